/*
 * Sends analytics events to the Mixpanel track endpoint. Each postValue overload builds a JSON
 * event holding one to three string properties, plus the stored distinct id and the token from
 * resources. postData then hands the event to a new AsyncTask, whose background thread
 * Base64-encodes it and posts it through httpPost as the form field data. Responses are only
 * logged and failures only printed, so callers get no result.
 */
package world.easysolution.drawdots.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.UUID;

import world.easysolution.drawdots.R;

public class MixPanel {
	private static final String PREF_NAME = "settings";
	
	private final static String baseURL = "http://api.mixpanel.com/track/";

	private Context context;

	private String token;
	/**
	 * Per-install id kept under user_uid in the shared settings preferences, read once at
	 * construction.
	 */
	private String distinctId;

	public MixPanel(Context context) {
		this.context = context;

		token = context.getString(R.string.mixPanelToken);

		distinctId = MixPanel.getDistinctId(context);
	}

	/**
	 * Returns the stored id, or a new random UUID if none is stored, and writes the value back on
	 * every call, so the first call fixes the id for later ones. commit writes synchronously.
	 */
	public static String getDistinctId(Context context) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		String value = sPref.getString("user_uid", null);
		if (value == null) {
			value = UUID.randomUUID().toString();
		}
		SharedPreferences.Editor ed = sPref.edit();
		ed.putString("user_uid", value);
		ed.commit();

		return value;
	}

	private void httpPost(String URL, String data) {
		OutputStreamWriter wr = null;
		BufferedReader rd = null;
		try {
			URL url = new URL(URL);
			URLConnection conn = url.openConnection();
			conn.setDoOutput(true);
			// Writing the body and then reading the response lines completes the request. The
			// lines go to stdout and the log.
			wr = new OutputStreamWriter(
					conn.getOutputStream());
			wr.write(data);
			wr.flush();

			rd = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));
			String line;
			while ((line = rd.readLine()) != null) {
				System.out.println(line);
				Log.d("MixPanel", line);
			}
		} catch (Exception e) {
			System.err.println(e);
		} finally {
			try {
				if (wr != null)
					wr.close();
				if (rd != null)
					rd.close();
			} catch (IOException e) {
				System.err.println(e);
			}
		}
	}

	public void postValue(String eventName, String keyCode, String keyValue) {

		// Example: postValue("AllAnswered", "solved", "1") yields { "event": "AllAnswered",
		// "properties": { "distinct_id": ..., "token": ..., "solved": "1" }}. Keys and values are
		// inserted as given.
		final String data = "{ \"event\": \"" + eventName + "\", "
				+ "\"properties\": {  \"distinct_id\": \"" + distinctId
				+ "\",  \"token\": \"" + token + "\",  \"" + keyCode
				+ "\": \"" + keyValue + "\" }" + "}";

		postData(data);
	}

	public void postValue(String eventName, String keyCode1, String keyValue1,
			String keyCode2, String keyValue2) {

		final String data = "{ \"event\": \"" + eventName + "\", "
				+ "\"properties\": {  \"distinct_id\": \"" + distinctId
				+ "\",  \"token\": \"" + token + "\",  \"" + keyCode1
				+ "\": \"" + keyValue1 + "\",  \"" + keyCode2 + "\": \""
				+ keyValue2 + "\" }" + "}";

		postData(data);
	}
	
	public void postValue(String eventName, String keyCode1, String keyValue1,
			String keyCode2, String keyValue2, String keyCode3, String keyValue3) {

		final String data = "{ \"event\": \"" + eventName + "\", "
				+ "\"properties\": {  \"distinct_id\": \"" + distinctId
				+ "\",  \"token\": \"" + token + "\",  \"" + keyCode1
				+ "\": \"" + keyValue1 + "\",  \"" + keyCode2 + "\": \""
				+ keyValue2 + "\",  \"" + keyCode3 + "\": \""
				+ keyValue3 + "\" }" + "}";

		postData(data);
	}

	/**
	 * Each event gets its own task, since an AsyncTask instance can be executed only once.
	 */
	private void postData(String data) {
		MixPanelTask task = new MixPanelTask(data);
		task.execute();
	}

	/**
	 * Inner class, so the task can call the outer instance's httpPost.
	 */
	public class MixPanelTask extends AsyncTask<Void, Void, Void> {
		private String data;

		public MixPanelTask(String data) {
			this.data = data;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Uses the platform default charset for the bytes. The Base64 text is kept on one line
			// and form-encoded, so its plus signs, slashes and padding reach the server intact.
			String base64data = Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
			try {
				httpPost(baseURL, "data=" + URLEncoder.encode(base64data, "UTF-8"));
			} catch (Exception e) {
				System.err.println("postData exception:  " + e);
			}
			return null;
		}
	}
}
