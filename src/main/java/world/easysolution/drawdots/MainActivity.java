/*
 * Activity that shows one connect-the-dots picture. The animal type comes from the "animal" intent
 * extra, with 1 as the default. That type picks the next-animal button image and the label text,
 * and is then handed to ColoringView.loadAnimal. When the view reports completion, the label and
 * the next and home buttons appear and a balloon animation plays. Going to the next animal starts
 * a fresh instance of this activity with the incremented type and finishes the current one. The
 * class also offers a static menu dialog and helpers that build timestamped file paths on external
 * storage.
 */
package world.easysolution.drawdots;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.tordelin.flurryapi.FlurryUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

import org.codechimp.apprater.AppRater;

import world.easysolution.drawdots.utils.Settings;

public class MainActivity extends Activity {

	private ColoringView coloringView;
	private TextView tvLabel;
	
	public static Settings settings;
	private int animalType = 1;

	private static final String FILE_NAME_FORMAT = "yyyy-MM-dd-HH-mm-ss";
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coloring);
		
		Intent intent = getIntent();
		if(intent!=null)
			animalType = intent.getIntExtra("animal", 1);

		final View btnMore = findViewById(R.id.btnMore);
		btnMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenuDialog(MainActivity.this);
			}
		});
		
		coloringView = findViewById(R.id.coloringView);
		
		tvLabel = findViewById(R.id.tvLabel);
		final View btnHome = findViewById(R.id.btnHome);
		btnHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FlurryUtils.logEvent("goToScene");
				finish();
			}
		});
		final View btnNextAnimal = findViewById(R.id.btnNextAnimal);
		btnNextAnimal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The type wraps back to 1 after 13: type 13 opens type 1, and type 5 opens 6.
				// Calling finish() afterwards keeps the back stack from growing with each picture.
				Intent intent = new Intent(self(), MainActivity.class);
				animalType++;
				if(animalType>13)
					animalType = 1;
				intent.putExtra("animal", animalType);
				FlurryUtils.logEvent("nextAnimal", ""+animalType);
				
				Settings.addQuestionAnsweredCount(self());
				
				startActivity(intent);
				
				finish();
			}
		});
		// Each known type selects one background drawable for the next button; a type outside
		// these constants keeps the layout's image.
		if(animalType==SceneView.ANIMAL_COW)
			btnNextAnimal.setBackgroundResource(R.drawable.btn_chicken);
		if(animalType==SceneView.ANIMAL_CHICKEN)
			btnNextAnimal.setBackgroundResource(R.drawable.btn_cock);
		if(animalType==SceneView.ANIMAL_COCK)
			btnNextAnimal.setBackgroundResource(R.drawable.btn_goat);
		if(animalType==SceneView.ANIMAL_GOAT)
			btnNextAnimal.setBackgroundResource(R.drawable.btn_goose);
		if(animalType==SceneView.ANIMAL_GOOSE)
			btnNextAnimal.setBackgroundResource(R.drawable.btn_horse);
		if(animalType==SceneView.ANIMAL_HORSE)
			btnNextAnimal.setBackgroundResource(R.drawable.btn_pig);
		if(animalType==SceneView.ANIMAL_PIG)
			btnNextAnimal.setBackgroundResource(R.drawable.btn_cat);
		if(animalType==SceneView.ANIMAL_CAT)
			btnNextAnimal.setBackgroundResource(R.drawable.btn_dog);
		if(animalType==SceneView.ANIMAL_DOG)
			btnNextAnimal.setBackgroundResource(R.drawable.btn_mouse);
		if(animalType==SceneView.ANIMAL_MOUSE)
			btnNextAnimal.setBackgroundResource(R.drawable.btn_dragonfly);
		if(animalType==SceneView.ANIMAL_DRAGONFLY)
			btnNextAnimal.setBackgroundResource(R.drawable.btn_ladybug);
		if(animalType==SceneView.ANIMAL_LADYBUG)
			btnNextAnimal.setBackgroundResource(R.drawable.btn_squirell);
		if(animalType==SceneView.ANIMAL_SQUIRREL)
			btnNextAnimal.setBackgroundResource(R.drawable.btn_cow);
		
		coloringView.setOnStateChange(new State.OnStateChange() {
			
			@Override
			public void onAnimalLoaded(String animalName) {
			}
		});
		coloringView.setOnViewChange(new ColoringView.OnViewChange() {
			@Override
			public void onAnimalReady() {
				// ColoringView guards this call with animalReady, so it runs once per picture. It
				// makes the label and buttons visible, records a right answer in Settings and
				// plays the balloon animation. The balloon view is hidden again when the animation
				// ends.
				final View ivBalloons = findViewById(R.id.ivBalloons);
				final View labelContainer = findViewById(R.id.labelContainer);
				labelContainer.setVisibility(View.VISIBLE);
				final View btnNextAnimal = findViewById(R.id.btnNextAnimal);
				btnNextAnimal.setVisibility(View.VISIBLE);
				final View btnHome = findViewById(R.id.btnHome);
				btnHome.setVisibility(View.VISIBLE);
				
				FlurryUtils.logEvent("AnimalReady");
				Settings.addQuestionAnsweredRight(self());
				
				Animation anim = AnimationUtils.loadAnimation(self(), R.anim.balloon);
				ivBalloons.setVisibility(View.VISIBLE);
				anim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {} 

					@Override
					public void onAnimationRepeat(Animation animation) {}

					@Override
					public void onAnimationEnd(Animation animation) {
						ivBalloons.setVisibility(View.INVISIBLE);
					}
				});

				ivBalloons.startAnimation(anim);
				
			}
		});
		
		// Locales whose language is Russian or Ukrainian get hyphenated Russian names, and all
		// others get English names; a type outside these constants leaves the label unchanged.
		if(isRusLang()) {
			if(animalType==SceneView.ANIMAL_COW)
				tvLabel.setText("КО-РО-ВА");
			if(animalType==SceneView.ANIMAL_PIG)
				tvLabel.setText("СВИНЬЯ");
			if(animalType==SceneView.ANIMAL_CHICKEN)
				tvLabel.setText("ЦЫП-ЛЁ-НОК");
			if(animalType==SceneView.ANIMAL_GOAT)
				tvLabel.setText("КО-ЗА");
			if(animalType==SceneView.ANIMAL_COCK)
				tvLabel.setText("ПЕ-ТУХ");
			if(animalType==SceneView.ANIMAL_HORSE)
				tvLabel.setText("ЛО-ШАДЬ");
			if(animalType==SceneView.ANIMAL_GOOSE)
				tvLabel.setText("ГУСЬ");
			if(animalType==SceneView.ANIMAL_CAT)
				tvLabel.setText("КОШ-КА");
			if(animalType==SceneView.ANIMAL_DOG)
				tvLabel.setText("СО-БА-КА");
			if(animalType==SceneView.ANIMAL_MOUSE)
				tvLabel.setText("МЫШЬ");
			if(animalType==SceneView.ANIMAL_DRAGONFLY)
				tvLabel.setText("БА-БОЧ-КА");
			if(animalType==SceneView.ANIMAL_LADYBUG)
				tvLabel.setText("БОЖЬ-Я КО-РОВ-КА");
			if(animalType==SceneView.ANIMAL_SQUIRREL)
				tvLabel.setText("БЕЛ-КА");
			
		} else {
			if(animalType==SceneView.ANIMAL_COW)
				tvLabel.setText("COW");
			if(animalType==SceneView.ANIMAL_PIG)
				tvLabel.setText("PIG");
			if(animalType==SceneView.ANIMAL_CHICKEN)
				tvLabel.setText("CHICKEN");
			if(animalType==SceneView.ANIMAL_GOAT)
				tvLabel.setText("GOAT");
			if(animalType==SceneView.ANIMAL_COCK)
				tvLabel.setText("COCK");
			if(animalType==SceneView.ANIMAL_HORSE)
				tvLabel.setText("HORSE");
			if(animalType==SceneView.ANIMAL_GOOSE)
				tvLabel.setText("GOOSE");
			if(animalType==SceneView.ANIMAL_CAT)
				tvLabel.setText("CAT");
			if(animalType==SceneView.ANIMAL_DOG)
				tvLabel.setText("DOG");
			if(animalType==SceneView.ANIMAL_MOUSE)
				tvLabel.setText("MOUSE");
			if(animalType==SceneView.ANIMAL_DRAGONFLY)
				tvLabel.setText("BUTTERFLY");
			if(animalType==SceneView.ANIMAL_LADYBUG)
				tvLabel.setText("LADYBUG");
			if(animalType==SceneView.ANIMAL_SQUIRREL)
				tvLabel.setText("SQUIRREL");
		}
		
		// Loading comes after listener setup, so the view has both listeners before any touch can
		// complete the picture.
		coloringView.loadAnimal(animalType);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// The session started here pairs with onEndSession in onStop.
		FlurryUtils.onStartSession(this);
		FlurryUtils.logEvent("onStart MainActivity");
	}
    @Override
    protected void onResume() {
        super.onResume();
        FlurryUtils.logEvent("onResume MainActivity");
    }
    @Override
    protected void onPause() {
        FlurryUtils.logEvent("onPause MainActivity");
    	super.onPause();
    }
    @Override
    protected void onStop() {
        super.onStop();
        FlurryUtils.logEvent("onStop MainActivity");
        FlurryUtils.onEndSession(this);
    }
    
    /**
     * Static, so any Activity can call it; that Activity supplies the layout inflater and starts
     * the target activities. Each button dismisses the dialog after acting.
     */
    public static void showMenuDialog(final Activity context) {
		FlurryUtils.logEvent("showMenuDialog");
		// custom dialog
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = context.getLayoutInflater();
		@SuppressLint("InflateParams")
		View layout = inflater.inflate(R.layout.menu_dialog, null);
		dialog.setContentView(layout);

		Button btnRecommended = layout.findViewById(R.id.btnRecommended);
		Button btnRemoveAds = layout.findViewById(R.id.btnRemoveAds);
		Button btnSupport = layout.findViewById(R.id.btnSupport);
		Button btnRate = layout.findViewById(R.id.btnRate);
		Button btnAbout = layout.findViewById(R.id.btnAbout);

		btnRecommended.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FlurryUtils.logEvent("OpenRecommended");
				// open recommended activity
				Intent intent = new Intent(context, RecommendedActivity.class);
				context.startActivity(intent);
				dialog.dismiss();
			}
		});

		btnRemoveAds.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FlurryUtils.logEvent("RemoveAds");

		        try {
		        	Intent intent = new Intent(Intent.ACTION_VIEW);
		        	// Builds the store page for this package with .full appended, so package a.b
		        	// links to a.b.full. When no app handles the market scheme, the catch opens
		        	// the same id on the web store.
		        	String link = "market://details?id=" + context.getPackageName();
		        	String fullPackage = ".full";
		        	link = link+fullPackage;
		        	
		        	if(link!=null && link.length()>0) {
		        		intent.setData(Uri.parse(link));
			        	context.startActivity(intent);
		        	}
		        } catch (ActivityNotFoundException err) {
		        	context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()+".full")));
		        }
				dialog.dismiss();
			}
		});
		// Remove-ads is hidden once the app is unlocked (stored flag or full package) or when the
		// show_ads resource is false.
		if(KeyStore.isKeyUnblocked(context) || !context.getResources().getBoolean(R.bool.show_ads)) {
			btnRemoveAds.setVisibility(Button.GONE);
		}
		
		btnSupport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// start support
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://support.example")));
				FlurryUtils.logEvent("optionSupport");

				dialog.dismiss();
			}
		});

		btnRate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FlurryUtils.logEvent("rateNow click");
				AppRater.rateNow(context);
				dialog.dismiss();
			}
		});

		btnAbout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FlurryUtils.logEvent("OpenAbout");
				Intent intent = new Intent(context, AboutActivity.class);
				context.startActivity(intent);

				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Compares the language code of the configuration locale; both ru and uk return true.
	 */
	private boolean isRusLang() {
		final Locale current = getResources().getConfiguration().locale;
		String lang = current.getLanguage();
		if(lang.equals("ru") || lang.equals("uk"))
			return true;
		return false;
	}	
	
	/**
	 * Joins the folder path, a slash, the timestamp and the extension. With a null folder,
	 * getFolderPath returns null, and string concatenation then yields a name starting with null/.
	 */
	public static String getFullFileName(String folderName, String fileExtention) {
		String fileName = getFolderPath(folderName)+"/";
		fileName += getDateFileName()+"."+fileExtention;
		return fileName;
	}

	/**
	 * Resolves the folder under external storage and creates it, with any parent folders, if it is
	 * absent. Returns the absolute path, or null for a null name.
	 */
	public static String getFolderPath(String folderName) {
		File storage = null;
		if(folderName != null){
			File environment = Environment.getExternalStorageDirectory();
			storage = new File(environment, folderName);
			if(!storage.exists()){
				storage.mkdirs();
			}
			return storage.getAbsolutePath();	
		}else
			return null;
	}
	
	/**
	 * The timestamp uses the yyyy-MM-dd-HH-mm-ss pattern, so names sort by time but repeat within
	 * one second. On any exception a hex hash of a random UUID is used instead.
	 */
	public static String getDateFileName() {
		String fileName;
		try {
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat(FILE_NAME_FORMAT);
			fileName = sdf.format(cal.getTime());
		} catch (Exception e) {
			fileName = Integer.toHexString(UUID.randomUUID().hashCode());
		}
		return fileName;
	}

    /**
     * Gives anonymous listeners the activity as a Context, since this inside them refers to the
     * listener.
     */
    private Context self() {
    	return this;
    }
	
}
