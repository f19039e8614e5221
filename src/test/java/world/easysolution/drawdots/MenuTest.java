/*
 * Tests the overflow menu shared by the scene and dot screens, the recommended-apps list, and the
 * about screen with its promo-code dialog. Each menu test presses the screen's more button, clicks
 * one dialog entry and inspects the intent Robolectric recorded instead of starting it. Tasks
 * keeps AsyncTasks queued, so the licence check runs only when a test calls runAll.
 */
package world.easysolution.drawdots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * Store link for this package; rating opens it as it is, and remove-ads adds the full
	 * package's suffix.
	 */
	private static final String STORE = "market://details?id=world.easysolution.drawdots";
	private Tasks tasks;

	@Before
	public void setUp() {
		tasks = Tasks.record();
	}

	/** Opens the menu with the screen's own button, presses one entry and returns what it started. */
	private Intent pick(Activity activity, int button) {
		activity.findViewById(R.id.btnMore).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		menu.findViewById(button).performClick();
		// Each pick also checks that the entry closed the dialog, so the next pick opens a fresh
		// one.
		assertFalse(menu.isShowing());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void theMenuOpensFromTheSceneAndFromTheDotScreen() {
		Activity[] screens = { Robolectric.buildActivity(SceneActivity.class).setup().get(),
				Robolectric.buildActivity(MainActivity.class).setup().get() };
		for (Activity screen : screens) {
			// Both screens must route the same five entries to the same targets.
			assertEquals(RecommendedActivity.class.getName(), pick(screen, R.id.btnRecommended).getComponent().getClassName());
			assertEquals(AboutActivity.class.getName(), pick(screen, R.id.btnAbout).getComponent().getClassName());
			assertEquals(STORE, pick(screen, R.id.btnRate).getDataString());
			assertEquals(STORE + ".full", pick(screen, R.id.btnRemoveAds).getDataString());
			assertTrue(pick(screen, R.id.btnSupport).getDataString().startsWith("http://"));
		}
	}

	@Test
	public void removeAdsIsHiddenOnceUnlocked() {
		Activity scene = Robolectric.buildActivity(SceneActivity.class).setup().get();
		scene.findViewById(R.id.btnMore).performClick();
		assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.btnRemoveAds).getVisibility());
		// Once the key flag is set, the next menu opened hides remove-ads.
		KeyStore.setKeyStatus(scene, true);
		scene.findViewById(R.id.btnMore).performClick();
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btnRemoveAds).getVisibility());
	}

	@Test
	public void removeAdsFallsBackToTheWebStoreWhenNoStoreAppAnswers() {
		Application app = RuntimeEnvironment.getApplication();
		// Registers one browser that answers plain web view intents and makes Robolectric fail any
		// start that no activity resolves, so the store-scheme intent has no taker.
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
		shadowOf(app).checkActivities(true);
		Activity dots = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With no store app, remove-ads opens a web page that carries the same full package id.
		String page = pick(dots, R.id.btnRemoveAds).getDataString();
		assertTrue(page, page.startsWith("http://") && page.endsWith("?id=world.easysolution.drawdots.full"));
	}

	private TextView slot(ViewGroup row, int id) {
		return (TextView) row.findViewById(id);
	}

	@Test
	public void recommendedAppsShowTwoARowNamedByLocale() {
		RecommendedActivity activity = Robolectric.buildActivity(RecommendedActivity.class).setup().get();
		ViewGroup rows = (ViewGroup) activity.findViewById(R.id.rootView);
		// The list fills two rows of two, and the second row holds only one app.
		assertEquals(2, rows.getChildCount());
		ViewGroup second = (ViewGroup) rows.getChildAt(1);
		assertEquals("Road rules: parking", slot(second, R.id.tvRecommended1).getText().toString());
		assertEquals(View.INVISIBLE, second.findViewById(R.id.ivRecomended2).getVisibility());
		// The first row's second icon opens that app's store page.
		rows.getChildAt(0).findViewById(R.id.ivRecomended2).performClick();
		assertEquals("market://details?id=world.easysolution.pddmemory", shadowOf(activity).getNextStartedActivity().getDataString());

		// Names follow the locale, so Russian shows the Russian name.
		RuntimeEnvironment.setQualifiers("+ru");
		activity = Robolectric.buildActivity(RecommendedActivity.class).setup().get();
		rows = (ViewGroup) activity.findViewById(R.id.rootView);
		assertEquals("ПДД: переход", slot((ViewGroup) rows.getChildAt(0), R.id.tvRecommended1).getText().toString());
	}

	/** Lists one more recommended app, whose drawable the app doesn't hold. */
	public static class WithMissingDrawable extends RecommendedActivity {
		/**
		 * Resource id that the overridden getIdentifier returns for recommended4 and that the
		 * overridden getStringArray answers itself.
		 */
		private static final int EXTRA = 0x7f07fffe;
		private Resources resources;

		@Override
		public Resources getResources() {
			// Built once and cached, so every call returns the same Resources, which shares
			// assets, metrics and configuration with the base.
			final Resources base = super.getResources();
			if (resources == null)
				resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
					@Override
					public int getIdentifier(String name, String type, String defPackage) {
						return name.equals("recommended4") ? EXTRA : base.getIdentifier(name, type, defPackage);
					}

					@Override
					public String[] getStringArray(int id) {
						// An entry in key=value form that names a drawable the app doesn't have.
						return id == EXTRA ? new String[] { "name=Нет", "name_en=None", "package=org.example.none", "drawable=no_such_icon" }
								: base.getStringArray(id);
					}
				};
			return resources;
		}
	}

	@Test
	public void anEntryWithoutADrawableIsLeftOut() {
		RecommendedActivity activity = Robolectric.buildActivity(WithMissingDrawable.class).setup().get();
		ViewGroup rows = (ViewGroup) activity.findViewById(R.id.rootView);
		// The extra entry is dropped: the row count stays at two and the second row's second slot
		// stays hidden.
		assertEquals(2, rows.getChildCount());
		assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.tvRecommended2).getVisibility());
	}

	@Test
	public void aboutShowsTheVersionAndOpensTheStoreAndSupport() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// The version text comes from the app's version name.
		assertEquals("Version: 1.0", ((TextView) about.findViewById(R.id.tvAppVersion)).getText().toString());
		about.findViewById(R.id.btnRateUs).performClick();
		assertEquals(STORE, shadowOf(about).getNextStartedActivity().getDataString());
		about.findViewById(R.id.btnSupport).performClick();
		assertTrue(shadowOf(about).getNextStartedActivity().getDataString().startsWith("http://"));
	}

	@Test
	public void aPromoCodeOffATestDeviceGoesToTheLicenceServerAndStaysLocked() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// One code is a plain word and one has a key-like form; neither unlocks here.
		for (String code : new String[] { "full", "ABCD-1234" }) {
			ShadowToast.reset();
			// A long press on the version text opens the promo dialog.
			about.findViewById(R.id.tvAppVersion).performLongClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) dialog.findViewById(R.id.edPromo)).setText(code);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Idling the main looper lets the click's work run, which queues exactly one AsyncTask
			// for the licence check.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(1, tasks.queued.size());
			// Running it delivers the answer back on the main looper, which shows the
			// not-activated toast.
			tasks.runAll();
			assertEquals("License key NOT activated", ShadowToast.getTextOfLatestToast());
			assertFalse(KeyStore.isKeyUnblocked(about));
		}
	}
}
