/*
 * Stand-in for the AppRater rating-prompt library, which no package registry here serves: only the
 * members this app calls. It counts launches and days in its own preferences file and, past both
 * thresholds, asks to rate now, later or never.
 */
package org.codechimp.apprater;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRater {
	private static final String PREF_NAME = "apprater";
	private static final int DAYS_UNTIL_PROMPT = 3;
	private static final int LAUNCHES_UNTIL_PROMPT = 7;
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private static OnAppRater onAppRater;

	public interface OnAppRater {
		void show();

		void remindLater();

		void rateNow();

		void dontReminder();

		void cancel();
	}

	public static void setOnAppRaterEvents(OnAppRater listener) {
		onAppRater = listener;
	}

	/**
	 * Counts this launch and shows the prompt once both the launch and the day thresholds are
	 * reached, unless "never" was chosen.
	 */
	public static void app_launched(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, 0);
		if (prefs.getBoolean("dontshowagain", false))
			return;
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		long firstLaunch = prefs.getLong("date_firstlaunch", 0);
		if (firstLaunch == 0)
			firstLaunch = System.currentTimeMillis();
		prefs.edit().putLong("launch_count", launchCount).putLong("date_firstlaunch", firstLaunch).commit();
		if (launchCount >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * DAY_MILLIS)
			showRateDialog(context, prefs);
	}

	/**
	 * Opens this package's store page, or the web store page when no store app answers.
	 */
	public static void rateNow(Context context) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
		} catch (ActivityNotFoundException e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
		}
	}

	private static void showRateDialog(final Context context, final SharedPreferences prefs) {
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle("Rate " + context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						prefs.edit().putBoolean("dontshowagain", true).commit();
						rateNow(context);
						if (onAppRater != null)
							onAppRater.rateNow();
					}
				})
				.setNeutralButton("Later", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// Counting starts again from this launch.
						prefs.edit().putLong("launch_count", 0).putLong("date_firstlaunch", System.currentTimeMillis()).commit();
						if (onAppRater != null)
							onAppRater.remindLater();
					}
				})
				.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						prefs.edit().putBoolean("dontshowagain", true).commit();
						if (onAppRater != null)
							onAppRater.dontReminder();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface d) {
						if (onAppRater != null)
							onAppRater.cancel();
					}
				})
				.create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface d) {
				if (onAppRater != null)
					onAppRater.show();
			}
		});
		dialog.show();
	}
}
