/*
 * Tests the scene screen: the first start's bookkeeping, tap-to-open and panning on the scene
 * view, and when the rating prompt shows. start() builds the activity and idles the main looper so
 * that posted work has run. Tasks holds AsyncTasks so each test can count them.
 */
package world.easysolution.drawdots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;

import com.flurry.android.FlurryAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import world.easysolution.application.DrawDotsApp;
import world.easysolution.drawdots.utils.Settings;

@RunWith(RobolectricTestRunner.class)
public class SceneActivityTest {
	private Tasks tasks;
	private Context app;

	@Before
	public void setUp() {
		tasks = Tasks.record();
		app = RuntimeEnvironment.getApplication();
	}

	private SceneActivity start() {
		SceneActivity activity = Robolectric.buildActivity(SceneActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Test
	public void theStartOpensTheSceneAndRecordsTheInstallOnce() {
		// The language is stored before the start so the activity's resources come up in that
		// locale.
		new Settings(app).setLanguage("uk");
		SceneActivity activity = start();
		assertNotNull(activity.findViewById(R.id.sceneView));
		assertNotNull(DrawDotsApp.soundControl);
		assertEquals("uk", activity.getResources().getConfiguration().locale.getLanguage());
		// The rating helper's launch count lives in one preference file, and the install date and
		// version in another.
		assertEquals(1, prefs("apprater").getLong("launch_count", 0));
		assertTrue(FlurryAgent.isSessionActive());
		String installDate = prefs("settings").getString("install_date", "");
		assertFalse(installDate.isEmpty());
		assertEquals("1.0", prefs("settings").getString("install_version", ""));
		// The first start queues one AsyncTask.
		assertEquals(1, tasks.queued.size());

		// A second start keeps the install date, queues nothing new and only bumps the launch
		// count.
		start();
		assertEquals(installDate, prefs("settings").getString("install_date", ""));
		assertEquals(1, tasks.queued.size());
		assertEquals(2, prefs("apprater").getLong("launch_count", 0));
	}

	private void touch(SceneView view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void aTapOnAnAnimalOpensItsPictureAndADragPansInsideTheScene() {
		SceneActivity activity = start();
		SceneView scene = (SceneView) activity.findViewById(R.id.sceneView);
		scene.draw(new Canvas(Bitmap.createBitmap(scene.getWidth(), scene.getHeight(), Bitmap.Config.ARGB_8888)));
		// Scene art is 512 units high and is scaled to the view; a 1023-pixel-high view gives
		// scale 2, which puts the chicken tap at (800, 774).
		float scale = (scene.getHeight() + 1) / 512f;

		// the chicken stands at 378..421 across and 359..414 down
		touch(scene, MotionEvent.ACTION_DOWN, 400 * scale, 387 * scale);
		touch(scene, MotionEvent.ACTION_UP, 400 * scale, 387 * scale);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(SceneView.ANIMAL_CHICKEN, started.getIntExtra("animal", 0));
		assertEquals(1, Settings.getQuestionAnsweredCount(activity));

		// Panning follows the finger: a 50-pixel move to the left shifts offsetX by -50, and
		// further moves add up.
		touch(scene, MotionEvent.ACTION_DOWN, 500, 100);
		touch(scene, MotionEvent.ACTION_MOVE, 450, 100);
		assertEquals(-50f, (float) ReflectionHelpers.getField(scene, "offsetX"), 0.01f);
		touch(scene, MotionEvent.ACTION_MOVE, 400, 100);
		assertEquals(-100f, (float) ReflectionHelpers.getField(scene, "offsetX"), 0.01f);
		// Dragging far left stops where the right edge of the 1024-unit-wide scene meets the
		// view's right edge.
		touch(scene, MotionEvent.ACTION_MOVE, 0, 100);
		assertEquals(scene.getWidth() - 1024 * scale, (float) ReflectionHelpers.getField(scene, "offsetX"), 0.01f);
		touch(scene, MotionEvent.ACTION_UP, 0, 100);
		touch(scene, MotionEvent.ACTION_DOWN, 0, 100);
		// Dragging far right stops at 0, the scene's left edge.
		touch(scene, MotionEvent.ACTION_MOVE, 900, 100);
		assertEquals(0f, (float) ReflectionHelpers.getField(scene, "offsetX"), 0.01f);
	}

	@Test
	public void theRatingPromptComesAfterEnoughLaunchesAndDaysUntilNever() {
		start();
		// A fresh install shows no prompt.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Ten launches and a first launch four days back are enough for the prompt to show.
		prefs("apprater").edit().putLong("launch_count", 10)
				.putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L).commit();
		start();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		// The negative button declines for good: the dialog closes and later starts show no
		// prompt.
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prompt.isShowing());
		// Reset clears the remembered dialog, so a null afterwards means no new prompt was shown.
		ShadowAlertDialog.reset();
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
