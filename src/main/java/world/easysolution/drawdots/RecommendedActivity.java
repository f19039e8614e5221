/*
 * Builds a screen of recommended apps from numbered string arrays and sends taps to the store page
 * of the chosen package. onCreate reads the arrays recommended1, recommended2 and so on until one
 * is missing, parses each into a RecommendedInfo, filters the entries by locale and drawable, and
 * lays them out two per inflated row. Each shown image carries its package name as its tag, which
 * onClick turns into a market URI. onStart and onStop open and close an analytics session around
 * the screen.
 */
package world.easysolution.drawdots;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelin.flurryapi.FlurryUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecommendedActivity extends Activity implements View.OnClickListener {
	private List<RecommendedInfo> infoList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		infoList = new ArrayList<RecommendedInfo>();
		int id = 1;
		// The loop ends at the first index with no such array, so a gap in the numbering hides
		// every later entry.
		for(int i = 1; id != 0; i++) {
			id = getResources().getIdentifier("recommended"+ i, "array", getPackageName()); 
			if(id != 0) {
				String[] arr = getResources().getStringArray(id);
				RecommendedInfo info = new RecommendedInfo();
				// Each item is a key=value string; unknown keys are ignored, and a repeated key
				// overwrites the earlier value.
				for(int j = 0; j < arr.length; j++ ) {
					if(arr[j].startsWith("name=")) {
						info.name = arr[j].replace("name=", "");
					}
					if(arr[j].startsWith("name_en=")) {
						info.nameEN = arr[j].replace("name_en=", "");
					}
					if(arr[j].startsWith("package=")) {
						info.packageName = arr[j].replace("package=", "");
					}
					if(arr[j].startsWith("drawable=")) {
						info.drawableName = arr[j].replace("drawable=", "");
						info.drawableRes = getResources().getIdentifier(info.drawableName, "drawable", getPackageName()); 
					}
				}
				// An entry is kept only when its drawable resolved and, outside the ru and uk
				// locales, it also has an English name.
				if((info.nameEN != null || isRusLang()) && info.drawableRes != 0)
					infoList.add(info);
			}
		}
		
		setContentView(R.layout.activity_recommended);
		ViewGroup rootView = findViewById(R.id.rootView);
		
		// Padding to an even count lets the loop below read i+1 without going past the end. The
		// filler has a null name, so its slot is hidden; five entries give three rows, the last
		// with an empty right slot.
		if(infoList.size()%2 != 0) {
			infoList.add(new RecommendedInfo());
		}
		
		for(int i = 0; i < infoList.size(); i+=2 ) {
			RecommendedInfo info1 = infoList.get(i);
			RecommendedInfo info2 = infoList.get(i+1);
			View recommendedItems = getLayoutInflater().inflate(R.layout.recommend_items, null);
			ImageView ivRecommended1 = recommendedItems.findViewById(R.id.ivRecomended1);
			ImageView ivRecommended2 = recommendedItems.findViewById(R.id.ivRecomended2);
			TextView tvRecommended1 = recommendedItems.findViewById(R.id.tvRecommended1);
			TextView tvRecommended2 = recommendedItems.findViewById(R.id.tvRecommended2);
			
			// A slot is shown only when name is set, even in locales that display nameEN instead.
			if(info1.name != null) {
				ivRecommended1.setImageResource(info1.drawableRes);
				ivRecommended1.setOnClickListener(this);
				ivRecommended1.setTag(info1.packageName);
				if(isRusLang())
					tvRecommended1.setText(info1.name);
				else
					tvRecommended1.setText(info1.nameEN);
			}
			else {
				ivRecommended1.setVisibility(View.INVISIBLE);
				tvRecommended1.setVisibility(View.INVISIBLE);
			}
			
			if(info2.name != null) {
				ivRecommended2.setImageResource(info2.drawableRes);
				ivRecommended2.setOnClickListener(this);
				ivRecommended2.setTag(info2.packageName);
				if(isRusLang())
					tvRecommended2.setText(info2.name);
				else
					tvRecommended2.setText(info2.nameEN);
			}
			else {
				ivRecommended2.setVisibility(View.INVISIBLE);
				tvRecommended2.setVisibility(View.INVISIBLE);
			}
			rootView.addView(recommendedItems);
		}
		
		
	}
	
	private boolean isRusLang() {
		Locale current = getResources().getConfiguration().locale ;
		String lang = current.getLanguage();
		
		return lang.equals("ru") || lang.equals("uk");
	}
	
	@Override
	public void onClick(View v) {
		FlurryUtils.logEvent("goToRecommendedApp", v.getTag().toString());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + v.getTag().toString()));
		startActivity(intent);
	}
	
	@Override
	protected void onStart() {
        super.onStart();
        FlurryUtils.onStartSession(this);
        FlurryUtils.logEvent("RecommendedActivity onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryUtils.logEvent("RecommendedActivity onStop");
        FlurryUtils.onEndSession(this);
    }
}
