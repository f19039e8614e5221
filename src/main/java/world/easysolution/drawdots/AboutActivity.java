/*
 * Shows the about screen with the installed version name, a rate button, a support link and a
 * promo-code dialog that opens on a long press of the version text. A code typed into that dialog
 * either flips the KeyStore full-version or debug flags on test devices, or goes to SLMTask.
 * SLMTask posts up to ten activation requests to a license server on a background thread through
 * httpPost and stores the full-version flag when one succeeds. The lifecycle callbacks open an
 * analytics session in onStart, close it in onStop and log each transition in between.
 */
package world.easysolution.drawdots;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tordelin.flurryapi.FlurryUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Locale;

import org.codechimp.apprater.AppRater;

public class AboutActivity extends Activity {

	private TextView tvAppVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		tvAppVersion = findViewById(R.id.tvAppVersion);

		try {
			// If the package lookup throws, setText is skipped and the label keeps whatever text
			// the layout gave it.
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			tvAppVersion.setText(getString(R.string.version) + ": " + version);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Returning true consumes the long press, so no ordinary click is delivered after the
		// promo dialog opens.
		tvAppVersion.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				showPromoDialog();
				return true;
			}
		});

		Button btnRateUs = findViewById(R.id.btnRateUs);
		btnRateUs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FlurryUtils.logEvent("RateUs");
				AppRater.rateNow(AboutActivity.this);
			}
		});

		Button btnSupport = findViewById(R.id.btnSupport);
		btnSupport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FlurryUtils.logEvent("optionSupport2");
				Locale locale = getResources().getConfiguration().locale;
				locale.getLanguage();

				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://dotsapp-support.example")));
			}
		});
	}

	public void showPromoDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.promo_code);

		LayoutInflater inflater = getLayoutInflater();
		// The view is inflated with no parent because the dialog supplies its own container when
		// setView is called.
		View dialoglayout = inflater.inflate(R.layout.promo_dialog, null);

		final EditText edPromo = (EditText) dialoglayout.findViewById(R.id.edPromo);

		builder.setView(dialoglayout);

		builder.setCancelable(true);
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String license = edPromo.getText().toString();
				// Each keyword takes effect only when isTestDevice is true. On any other device
				// the same text falls through to checkLicense and is treated as a real key, so
				// typing "full" there posts it to the server.
				if (license.equals("full") && FlurryUtils.isTestDevice(getApplicationContext())) {
					KeyStore.setKeyStatus(AboutActivity.this, true);
					Toast.makeText(getApplicationContext(), "set full version", Toast.LENGTH_LONG).show();
				} else if (license.equals("debug") && FlurryUtils.isTestDevice(getApplicationContext())) {
					KeyStore.setDebugStatus(AboutActivity.this, true);
					Toast.makeText(getApplicationContext(), "open debug menu", Toast.LENGTH_LONG).show();
				} else if (license.equals("free") && FlurryUtils.isTestDevice(getApplicationContext())) {
					KeyStore.setKeyStatus(AboutActivity.this, false);
					Toast.makeText(getApplicationContext(), "set free version", Toast.LENGTH_LONG).show();
				} else if (license.equals("release") && FlurryUtils.isTestDevice(getApplicationContext())) {
					KeyStore.setDebugStatus(AboutActivity.this, false);
					Toast.makeText(getApplicationContext(), "close debug menu", Toast.LENGTH_LONG).show();
				} else
					checkLicense(license);
			}
		});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Each confirm starts a fresh AsyncTask, and the outcome reaches the user only as a Toast in
	 * onPostExecute.
	 */
	private void checkLicense(String license) {
		SLMTask task = new SLMTask(license);
		task.execute();
	}

	public class SLMTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Written in doInBackground and read in onPostExecute. AsyncTask runs the second after the
		 * first, so no extra synchronization is used.
		 */
		private boolean checkResult = false;
		private String license;
		private String slmKey;
		private String transactionKey;
		private static final String baseURL = "http://slm.example/";

		public SLMTask(String license) {
			this.license = license;
			// The constructor runs on the calling thread, so resources and the package name are
			// read before any background work starts.
			slmKey = getString(R.string.slm_key);
			transactionKey = getPackageName();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Tries registered_domain values chance1 through chance10 and stops at the first
			// success. httpPost catches its own errors and returns false, so a network failure
			// moves on to the next attempt. Only exceptions thrown here, such as from URLEncoder,
			// end the loop early.
			for (int i = 1; i <= 10; i++)
				try {
					// Form-style body in which only the license text is URL-encoded. The secret
					// key and the package name are inserted as they are.
					String data = "slm_action=slm_activate&secret_key=" + slmKey + "&license_key="
							+ URLEncoder.encode(license, "UTF-8") + "&registered_domain=chance" + i + "&txn_id="
							+ transactionKey;

					checkResult = httpPost(baseURL, data);
					if (checkResult)
						break;
				} catch (Exception ex) {
					System.err.println("postData exception:  " + ex);
					break;
				}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread, so the KeyStore write and the Toast happen there.
			if (checkResult) {
				KeyStore.setKeyStatus(AboutActivity.this, true);
				Toast.makeText(getApplicationContext(), "License key activated", Toast.LENGTH_LONG).show();
			} else
				Toast.makeText(getApplicationContext(), "License key NOT activated", Toast.LENGTH_LONG).show();
			super.onPostExecute(result);
		}
	}

	/**
	 * Sends data as the request body, joins every response line into one string, strips braces and
	 * double quotes, then returns true only if both phrases appear. For example,
	 * {"result":"success","message":"License key activated"} becomes
	 * result:success,message:License key activated and yields true.
	 */
	private boolean httpPost(String url, String data) {
		try {
			// Create a URL for the desired page
			URL wsUrl = new URL(url);

			// Send the request, and continue
			URLConnection conn = wsUrl.openConnection();
			// Enabling output is required before getOutputStream can write the body.
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write(data);
			wr.flush();

			// Get the response
			BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String line, result = "";
			while ((line = rd.readLine()) != null) {
				System.out.println(line);
				result += line;

				Log.d("SLM", line);
			}

			result = result.replace("{", "").replace("}", "").replace("\"", "");

			if (result.contains("License key activated") && result.contains("success"))
				return true;

			wr.close();
			rd.close();
		} catch (Exception ex) {
			System.err.println(ex);
		}

		return false;
	}

	@Override
	protected void onStart() {

		super.onStart();
		// The session is opened after super.onStart so that the logged start event falls inside
		// it.
		FlurryUtils.onStartSession(this);
		FlurryUtils.logEvent("onStart AboutActivity");
	}

	@Override
	protected void onResume() {

		super.onResume();
		FlurryUtils.logEvent("onResume AboutActivity");
	}

	@Override
	protected void onPause() {
		// The pause event is logged before super.onPause while the session is still active.
		FlurryUtils.logEvent("onPause AboutActivity");
		super.onPause();
	}

	@Override
	protected void onStop() {

		super.onStop();
		FlurryUtils.logEvent("onStop AboutActivity");
		// The session closes after the stop event is logged, so that event is still counted in it.
		FlurryUtils.onEndSession(this);
	}
}
