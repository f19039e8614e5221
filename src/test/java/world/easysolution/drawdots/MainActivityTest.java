/*
 * Drives the dot-joining screen under Robolectric. Each test opens an animal through the intent
 * extra and taps or drags over the view's dot positions, which it reads by reflection. It then
 * checks which dots turn active, which clips the shared sound pool played, the finish overlay, the
 * answer counters and the drawn pixels. Tasks holds the app's AsyncTasks, so a test decides when
 * the delayed clip plays.
 */
package world.easysolution.drawdots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import world.easysolution.application.DrawDotsApp;
import world.easysolution.drawdots.utils.Settings;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	private Tasks tasks;
	private MainActivity activity;
	private ColoringView view;
	private CarPath carDots;
	private List<PointF> dots;

	@Before
	public void setUp() {
		tasks = Tasks.record();
	}

	private void open(int animal) {
		// setup() runs the activity through creation and resume, so the view is laid out before
		// its dots are read.
		activity = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("animal", animal)).setup().get();
		view = (ColoringView) activity.findViewById(R.id.coloringView);
		readDots();
	}

	private void readDots() {
		// Reads the view's private dots field; it must be read again whenever another animal is
		// loaded.
		carDots = ReflectionHelpers.getField(view, "dots");
		dots = carDots.getDots();
	}

	private void touch(int action, PointF at) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.x, at.y, 0));
	}

	private void tap(int dot) {
		touch(MotionEvent.ACTION_DOWN, dots.get(dot));
		touch(MotionEvent.ACTION_UP, dots.get(dot));
	}

	private boolean active(int dot) {
		return carDots.activated.get(dot);
	}

	private boolean played(int rawId) {
		// Sounds go through the app-wide sound control, so the shadow of its private pool records
		// which resources were played.
		SoundPool pool = ReflectionHelpers.getField(DrawDotsApp.soundControl, "mSoundPool");
		return shadowOf(pool).wasResourcePlayed(rawId);
	}

	private int centrePixel() {
		// Draws the view into an offscreen bitmap of the view's size and samples its middle pixel.
		Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(picture));
		return picture.getPixel(view.getWidth() / 2, view.getHeight() / 2);
	}

	/**
	 * Russian is set because number and animal clips play only in Russian.
	 */
	@Test
	@Config(qualifiers = "+ru")
	public void joiningTheDotsInOrderShowsTheFinishedPicture() {
		open(SceneView.ANIMAL_COW);
		// Dot 1 before dot 0 is out of order: it stays inactive and its number clip doesn't play.
		tap(1);
		assertFalse(active(1));
		assertFalse(played(R.raw.number_2));
		int last = dots.size() - 1;
		// Taps every dot but the last, so the picture isn't finished yet.
		for (int i = 0; i < last; i++)
			tap(i);
		assertTrue(active(last - 1));
		assertTrue(played(R.raw.number_1) && played(R.raw.number_2));
		assertEquals(View.GONE, activity.findViewById(R.id.labelContainer).getVisibility());
		// Before completion the centre pixel is fully transparent (0).
		assertEquals(0, centrePixel());

		// The last dot finishes the picture: the label, next, home and balloon views appear and
		// one right answer is counted.
		tap(last);
		for (int id : new int[] { R.id.labelContainer, R.id.btnNextAnimal, R.id.btnHome, R.id.ivBalloons })
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		assertEquals(1, Settings.getQuestionAnsweredRight(activity));
		assertEquals(Color.rgb(0x79, 0x55, 0x48), centrePixel());
		// The animal clip waits in a queued AsyncTask until runAll runs it.
		assertFalse(played(R.raw.cow));
		tasks.runAll();
		assertTrue(played(R.raw.cow));
	}

	@Test
	public void aDragJoinsTheNextDotOnlyFromTheLastActiveDot() {
		open(SceneView.ANIMAL_PIG);
		tap(0);
		tap(1);
		// Dot 1 is the last active dot, so a drag that starts at dot 0 joins nothing.
		touch(MotionEvent.ACTION_DOWN, dots.get(0));
		touch(MotionEvent.ACTION_MOVE, dots.get(2));
		touch(MotionEvent.ACTION_UP, dots.get(2));
		assertFalse(active(2));
		touch(MotionEvent.ACTION_DOWN, dots.get(1));
		touch(MotionEvent.ACTION_MOVE, dots.get(3));
		assertFalse(active(3));
		// From dot 1, a drag straight to dot 3 skips dot 2 and fails; passing over dot 2 first
		// activates both.
		touch(MotionEvent.ACTION_MOVE, dots.get(2));
		touch(MotionEvent.ACTION_MOVE, dots.get(3));
		assertTrue(active(2) && active(3));
	}

	@Test
	public void thePictureIsDoneOnlyOnceEachTimeOneIsLoaded() {
		open(SceneView.ANIMAL_SQUIRREL);
		// Joining all dots twice still counts only once.
		for (int round = 0; round < 2; round++)
			for (int i = 0; i < dots.size(); i++)
				tap(i);
		assertEquals(1, Settings.getQuestionAnsweredRight(activity));

		// Loading another animal lets its completion count again; its dots must be re-read.
		view.loadAnimal(SceneView.ANIMAL_CAT);
		readDots();
		for (int i = 0; i < dots.size(); i++)
			tap(i);
		assertEquals(2, Settings.getQuestionAnsweredRight(activity));
	}

	@Test
	public void eachAnimalHasItsOutlineDotsAndPicture() {
		// Animals 1 to 13: each needs 3 to 20 dots, an outline path, a body picture, and dots more
		// than 100 pixels apart.
		for (int animal = 1; animal <= 13; animal++) {
			open(animal);
			assertTrue(dots.size() > 2 && dots.size() <= 20);
			assertTrue(ReflectionHelpers.getField(view, "path") != null);
			State state = ReflectionHelpers.getField(view, "state");
			assertTrue(state.body != null);
			for (int i = 0; i < dots.size(); i++)
				for (int j = i + 1; j < dots.size(); j++)
					assertTrue(Math.hypot(dots.get(i).x - dots.get(j).x, dots.get(i).y - dots.get(j).y) > 100);
		}
	}

	@Test
	public void theLabelIsRussianOnlyForRussianAndUkrainian() {
		open(SceneView.ANIMAL_COW);
		assertEquals("COW", ((TextView) activity.findViewById(R.id.tvLabel)).getText().toString());
		// Ukrainian also gets the Russian label.
		RuntimeEnvironment.setQualifiers("+uk");
		open(SceneView.ANIMAL_COW);
		assertEquals("КО-РО-ВА", ((TextView) activity.findViewById(R.id.tvLabel)).getText().toString());
	}

	@Test
	public void nextAnimalWrapsFromTheLastToTheFirst() {
		open(SceneView.ANIMAL_SQUIRREL);
		View next = activity.findViewById(R.id.btnNextAnimal);
		// The squirrel's next button shows the cow, so the order wraps from the last animal to the
		// first.
		assertEquals(R.drawable.btn_cow, shadowOf(next.getBackground()).getCreatedFromResId());
		next.performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(SceneView.ANIMAL_COW, started.getIntExtra("animal", 0));
		assertTrue(activity.isFinishing());
		// Moving on counts one answered question.
		assertEquals(1, Settings.getQuestionAnsweredCount(activity));

		open(SceneView.ANIMAL_COW);
		assertEquals(R.drawable.btn_chicken, shadowOf(activity.findViewById(R.id.btnNextAnimal).getBackground()).getCreatedFromResId());
	}

	@Test
	public void homeGoesBackToTheScene() {
		open(SceneView.ANIMAL_CAT);
		activity.findViewById(R.id.btnHome).performClick();
		// Home only finishes this activity, leaving the scene beneath it.
		assertTrue(activity.isFinishing());
	}
}
