/*
 * Hosts the pannable animal scene and turns a tap on an animal into a launch of MainActivity
 * carrying that animal's type; it also defines a menu dialog of store, support, rating and about
 * actions. onCreate builds the shared Settings first, then wires AppRater events and the SceneView
 * callback. The lifecycle methods bracket a FlurryUtils session between onStart and onStop and log
 * each transition. Static helpers build timestamped file paths under external storage.
 */
package world.easysolution.drawdots;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.tordelin.flurryapi.FlurryUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

import org.codechimp.apprater.AppRater;

import world.easysolution.drawdots.utils.Settings;

public class SceneActivity extends Activity {
	private SceneView sceneView;
	/**
	 * Static and reassigned on every onCreate, so it holds the Settings of the most recently
	 * created instance.
	 */
	public static Settings settings;
	/**
	 * Pattern used by getDateFileName; it has one-second resolution, so two names made within the
	 * same second come out equal.
	 */
	private final static String FILE_NAME_FORMAT = "yyyy-MM-dd-HH-mm-ss";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scene);
		settings = new Settings(SceneActivity.this);
		settings.setInstallDateAndVersion();
		settings.applyLanguage(settings.getLanguage());

		AppRater.app_launched(this);
		// Each rater callback only logs an event and changes nothing else; the listener is
		// attached after app_launched has registered this launch.
		AppRater.setOnAppRaterEvents(new AppRater.OnAppRater() {
			@Override
			public void show() {
				FlurryUtils.logEvent("appRaterShow");
			}

			@Override
			public void remindLater() {
				FlurryUtils.logEvent("appRaterEvent", "remindLater");
			}

			@Override
			public void rateNow() {
				FlurryUtils.logEvent("appRaterEvent", "rateNow");
			}

			@Override
			public void dontReminder() {
				FlurryUtils.logEvent("appRaterEvent", "dontReminder");
			}

			@Override
			public void cancel() {
				FlurryUtils.logEvent("appRaterEvent", "cancel");
			}
		});

		View btnMore = findViewById(R.id.btnMore);
		btnMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.showMenuDialog(SceneActivity.this);
			}
		});
		sceneView = findViewById(R.id.sceneView);
		sceneView.setOnSceneChange(new SceneView.OnSceneChange() {

			@Override
			public void onAnimalPressed(int animalType) {
				Intent intent = new Intent(SceneActivity.this, MainActivity.class);
				intent.putExtra("animal", animalType);
				FlurryUtils.logEvent("chooseAnimal", "" + animalType);
				Settings.addQuestionAnsweredCount(self());
				startActivity(intent);
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Session start here pairs with onEndSession in onStop, so a session spans the time the
		// activity is visible.
		FlurryUtils.onStartSession(this);
		FlurryUtils.logEvent("onStart SceneActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		FlurryUtils.logEvent("onResume SceneActivity");
	}

	@Override
	protected void onPause() {
		FlurryUtils.logEvent("onPause SceneActivity");
		super.onPause();
	}

	@Override
	protected void onStop() {

		super.onStop();
		FlurryUtils.logEvent("onStop SceneActivity");
		FlurryUtils.onEndSession(this);
	}

	/**
	 * Builds a fresh untitled dialog on each call; every button logs an event, starts its target
	 * and then dismisses the dialog.
	 */
	public void showMenuDialog() {
		FlurryUtils.logEvent("showMenuDialog");
		final Dialog dialog = new Dialog(self());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View layout = getLayoutInflater().inflate(R.layout.menu_dialog, null);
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
				Intent intent = new Intent(self(), RecommendedActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});

		btnRemoveAds.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FlurryUtils.logEvent("RemoveAds");
				// open the store page of the full version, falling back to the web store
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					String downloadLink = "market://details?id=" + getPackageName() + ".full";
					if (downloadLink != null && downloadLink.length() > 0) {
						intent.setData(Uri.parse(downloadLink));
						startActivity(intent);
					}
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName() + ".full")));
				}
				dialog.dismiss();
			}
		});

		// The remove-ads entry is hidden once KeyStore reports the key unblocked, or whenever the
		// show_ads resource flag is false.
		if (KeyStore.isKeyUnblocked(this) || !getResources().getBoolean(R.bool.show_ads)) {
			btnRemoveAds.setVisibility(View.GONE);

		}

		btnSupport.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://support-forum.example")));
				FlurryUtils.logEvent("optionSupport");
				dialog.dismiss();
			}
		});

		btnRate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FlurryUtils.logEvent("rateNow click");
				AppRater.rateNow(self());
				dialog.dismiss();
			}
		});

		btnAbout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FlurryUtils.logEvent("OpenAbout");
				Intent intent = new Intent(self(), AboutActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * True only for the language codes ru and uk of the current configuration locale.
	 */
	private boolean isRusLang() {
		Locale current = getResources().getConfiguration().locale;
		String lang = current.getLanguage();
		return lang.equals("ru") || lang.equals("uk");
	}

	/**
	 * Joins folder path, a timestamp name and the extension; for folder Pics and extension png it
	 * yields <external storage>/Pics/yyyy-MM-dd-HH-mm-ss.png with the current time filled in.
	 */
	public static String getFullFileName(String folderName, String extension) {
		String fileFullName = getFolderPath(folderName) + "/";
		fileFullName += getDateFileName();
		fileFullName += "." + extension;
		return fileFullName;
	}

	/**
	 * A null folderName returns null without touching storage; otherwise the folder under the
	 * external storage root is created when missing and its absolute path is returned whether or
	 * not mkdirs succeeded.
	 */
	public static String getFolderPath(String folderName) {
		String result = null;
		if (folderName != null) {
			File sdCard = Environment.getExternalStorageDirectory();
			File folderPath = new File(sdCard, folderName);
			if (!folderPath.exists()) {
				folderPath.mkdirs();
			}
			result = folderPath.getAbsolutePath();
		}
		return result;
	}

	public static String getDateFileName() {
		String result = null;
		try {
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat(FILE_NAME_FORMAT);
			result = df.format(c.getTime());
		} catch (Exception e) {
			// If formatting throws, the name falls back to the hex form of a random UUID's hash,
			// at most eight hex digits.
			result = Integer.toHexString(UUID.randomUUID().hashCode());
		}
		return result;

	}

	/**
	 * Inside the anonymous listeners this names the listener, so they call self() to get the
	 * activity as a Context.
	 */
	private Context self() {
		return this;
	}

}
