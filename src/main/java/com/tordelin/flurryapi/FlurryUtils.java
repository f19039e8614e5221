package com.tordelin.flurryapi;

import android.content.Context;
import android.provider.Settings;

import com.flurry.android.FlurryAgent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends analytics sessions and events to Flurry. A test device reports under the debug key.
 */
public class FlurryUtils {
	private static boolean initialized = false;

	public static void onStartSession(Context context) {
		if (!initialized) {
			int key = isTestDevice(context) ? R.string.flurryApiKeyDebug : R.string.flurryApiKey;
			new FlurryAgent.Builder().build(context.getApplicationContext(), context.getString(key));
			initialized = true;
		}
		FlurryAgent.onStartSession(context);
	}

	public static void onEndSession(Context context) {
		FlurryAgent.onEndSession(context);
	}

	public static void logEvent(String eventName) {
		FlurryAgent.logEvent(eventName);
	}

	public static void logEvent(String eventName, String value) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("value", value);
		FlurryAgent.logEvent(eventName, params);
	}

	/**
	 * True when every device counts as a test device, or when this device's Android id is listed
	 * in testDevices.
	 */
	public static boolean isTestDevice(Context context) {
		if (context.getResources().getBoolean(R.bool.all_devices_for_test))
			return true;
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return Arrays.asList(context.getResources().getStringArray(R.array.testDevices)).contains(deviceId);
	}
}
