/*
 * Draws a wide scene bitmap scaled to the view's height, lays thirteen animal previews over it at
 * fixed scene coordinates, lets the user pan it sideways and reports taps on animals. onDraw
 * recomputes the scale and every preview's bounds each frame, and onTouchEvent hit-tests against
 * the bounds from the last draw, so a tap can only hit what has been drawn. The pan lives in
 * offsetX, which both methods apply. A tap is delivered through the OnSceneChange listener set by
 * the host.
 */
package world.easysolution.drawdots;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SceneView extends View {
	private Bitmap bmpScene;
	private Drawable dGoat, dPig, dHorse, dCow, dCock, dChicken, dGoose, dCat, dDog, dSquirrel, dLadybug, dDragonfly, dMouse;
	private SoundPool mSoundPool;
	/**
	 * Type codes 1 to 13 passed to OnSceneChange.onAnimalPressed; onTouchEvent maps each preview
	 * to one code.
	 */
	public final static int ANIMAL_COW = 1;
	public final static int ANIMAL_CHICKEN = 2;
	public final static int ANIMAL_COCK = 3;
	public final static int ANIMAL_GOAT = 4;
	public final static int ANIMAL_GOOSE = 5;
	public final static int ANIMAL_HORSE = 6;
	public final static int ANIMAL_PIG = 7;
	public final static int ANIMAL_CAT = 8;
	public final static int ANIMAL_DOG = 9;
	public final static int ANIMAL_MOUSE = 10;
	public final static int ANIMAL_DRAGONFLY = 11;
	public final static int ANIMAL_LADYBUG = 12;
	public final static int ANIMAL_SQUIRREL = 13;
	private Matrix matrix = new Matrix();
	/**
	 * Horizontal pan in view pixels, normally kept between minus the overflow of the scaled scene
	 * and zero, so the scene's left edge does not move right of the view's left edge.
	 */
	private float offsetX = 0;
	/**
	 * startX is the last touch position in scene-canvas coordinates; scale is rewritten by every
	 * onDraw and reused by onTouchEvent to clamp panning.
	 */
	private float startX = 0, startY = 0, scale = 1f;
	private OnSceneChange onSceneChange;

	public SceneView(Context context) {
		super(context);
		init(context);
	}

	public SceneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SceneView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setOnSceneChange(OnSceneChange onSceneChange) {
		this.onSceneChange = onSceneChange;
	}

	protected Context context;

	private void init(Context context) {
		this.context = context;

		// Resources are loaded only outside the layout editor; in edit mode the fields stay null
		// and onDraw draws nothing.
		if (!isInEditMode()) {
			BitmapDrawable d = (BitmapDrawable) getResources().getDrawable(R.drawable.scene_all);
			bmpScene = d.getBitmap();
			dGoat = getResources().getDrawable(R.drawable.preview_goat);
			dPig = getResources().getDrawable(R.drawable.preview_pig);
			dHorse = getResources().getDrawable(R.drawable.preview_horse);
			dCow = getResources().getDrawable(R.drawable.preview_cow);
			dCock = getResources().getDrawable(R.drawable.preview_cock);
			dChicken = getResources().getDrawable(R.drawable.preview_chicken);
			dGoose = getResources().getDrawable(R.drawable.preview_goose);
			dCat = getResources().getDrawable(R.drawable.preview_cat);
			dDog = getResources().getDrawable(R.drawable.preview_dog);
			dSquirrel = getResources().getDrawable(R.drawable.preview_squirell);
			dDragonfly = getResources().getDrawable(R.drawable.preview_dragonfly);
			dLadybug = getResources().getDrawable(R.drawable.preview_ladybug);
			dMouse = getResources().getDrawable(R.drawable.preview_mouse);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!isInEditMode()) {
			canvas.save();
			// The translation shifts the scene and every preview together, so the bounds below are
			// in unshifted canvas coordinates and touches must subtract offsetX to match them.
			canvas.translate(offsetX, 0);
			if (bmpScene != null && !bmpScene.isRecycled()) {
				// Scale fits the bitmap's height to the view height plus one pixel; a
				// 1023-pixel-high view over a 512-pixel bitmap gives scale 2.
				scale = (getHeight() + 1) / (bmpScene.getHeight() * 1f);
				matrix.setScale(scale, scale);
				canvas.drawBitmap(bmpScene, matrix, null);
				// Horse and cow bounds are written directly as top-down left, top, right, bottom
				// in scene units, unlike the arrays below.
				dHorse.setBounds((int) (685.186f * scale), (int) (286.43298f * scale), (int) (811.052f * scale), (int) (414.419f * scale));
				dCow.setBounds((int) (255.500f * scale), (int) (286.750f * scale), (int) (338.750f * scale), (int) (362.500f * scale));
				// left, top, right, bottom with y measured upwards from the bottom of the 512-unit-high scene
				float pigBounds[] = { 18.385f, 165.463f, 123.920f, 63.640f };
				// With scale 2, the pig's left becomes (int)(18.385 * 2) = 36 and its top
				// (int)((512 - 165.463) * 2) = 693.
				dPig.setBounds((int) (pigBounds[0] * scale), (int) ((512.0f - pigBounds[1]) * scale), (int) (pigBounds[2] * scale), (int) ((512.0f - pigBounds[3]) * scale));
				float chickenBounds[] = { 378.750f, 152.750f, 421.375f, 97.625f };
				dChicken.setBounds((int) (chickenBounds[0] * scale), (int) ((512.0f - chickenBounds[1]) * scale), (int) (chickenBounds[2] * scale), (int) ((512.0f - chickenBounds[3]) * scale));
				float cockBounds[] = { 447.875f, 205.875f, 506.250f, 134.625f };
				dCock.setBounds((int) (cockBounds[0] * scale), (int) ((512.0f - cockBounds[1]) * scale), (int) (cockBounds[2] * scale), (int) ((512.0f - cockBounds[3]) * scale));
				float goatBounds[] = { 43.664f, 280.898f, 150.083f, 191.272f };
				dGoat.setBounds((int) (goatBounds[0] * scale), (int) ((512.0f - goatBounds[1]) * scale), (int) (goatBounds[2] * scale), (int) ((512.0f - goatBounds[3]) * scale));
				float gooseBounds[] = { 910.400f, 251.376f, 971.034f, 182.080f };
				dGoose.setBounds((int) (gooseBounds[0] * scale), (int) ((512.0f - gooseBounds[1]) * scale), (int) (gooseBounds[2] * scale), (int) ((512.0f - gooseBounds[3]) * scale));
				float catBounds[] = { 353.125f, 350.875f, 400.250f, 300 };
				dCat.setBounds((int) (catBounds[0] * scale), (int) ((512.0f - catBounds[1]) * scale), (int) (catBounds[2] * scale), (int) ((512.0f - catBounds[3]) * scale));
				float dogBounds[] = { 537.931f, 268.347f, 612.885f, 186.853f };
				dDog.setBounds((int) (dogBounds[0] * scale), (int) ((512.0f - dogBounds[1]) * scale), (int) (dogBounds[2] * scale), (int) ((512.0f - dogBounds[3]) * scale));
				float squirrelBounds[] = { 223.583f, 410.250f, 265.116f, 373.843f };
				dSquirrel.setBounds((int) (squirrelBounds[0] * scale), (int) ((512.0f - squirrelBounds[1]) * scale), (int) (squirrelBounds[2] * scale), (int) ((512.0f - squirrelBounds[3]) * scale));
				float ladybugBounds[] = { 323.924f, 123.701f, 352.701f, 104.049f };
				dLadybug.setBounds((int) (ladybugBounds[0] * scale), (int) ((512.0f - ladybugBounds[1]) * scale), (int) (ladybugBounds[2] * scale), (int) ((512.0f - ladybugBounds[3]) * scale));

				float dragonflyBounds[] = { 775.922f, 354.123f, 808.528f, 326.997f };
				dDragonfly.setBounds((int) (dragonflyBounds[0] * scale), (int) ((512.0f - dragonflyBounds[1]) * scale), (int) (dragonflyBounds[2] * scale), (int) ((512.0f - dragonflyBounds[3]) * scale));

				float mouseBounds[] = { 882.236f, 278.076f, 916.201f, 243.299f };
				dMouse.setBounds((int) (mouseBounds[0] * scale), (int) ((512.0f - mouseBounds[1]) * scale), (int) (mouseBounds[2] * scale), (int) ((512.0f - mouseBounds[3]) * scale));

				// Later draws paint over earlier ones where previews overlap.
				dHorse.draw(canvas);
				dCow.draw(canvas);
				dPig.draw(canvas);
				dChicken.draw(canvas);
				dCock.draw(canvas);
				dGoat.draw(canvas);
				dGoose.draw(canvas);
				dCat.draw(canvas);
				dDog.draw(canvas);
				dSquirrel.draw(canvas);
				dLadybug.draw(canvas);
				dDragonfly.draw(canvas);
				dMouse.draw(canvas);

			}
			canvas.restore();
		}
	}

	public Bitmap getBitmap() {
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX() - offsetX;
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = x;
			startY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// startX stays in scene coordinates: with offsetX 0 and a down at 500, a move to 480
			// gives offsetX -20 and startX 480 - (-20) = 500; a further move to 470 reads x 490
			// and adds -10, so the scene follows the finger pixel for pixel.
			offsetX += (x - startX);
			if (offsetX > 0) {
				offsetX = 0;
			}
			// The lowest offset puts the scene's right edge at the view's right edge; a
			// 2000-pixel-wide scaled scene in an 800-pixel view keeps the offset within -1200 to
			// 0. When the scene is narrower than the view this bound is positive and overrides the
			// clamp to zero above.
			float minOffsetX = -(bmpScene.getWidth() * scale - getWidth());
			if (offsetX < minOffsetX) {
				offsetX = minOffsetX;
			}
			startX = event.getX() - offsetX;
			startY = y;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// Any finger lift, including the end of a pan, counts as a tap where it ends; every
			// preview whose last drawn bounds contain the point fires its own callback, so
			// overlapping previews can report several animals for one touch. Before the first draw
			// the bounds are empty and match nothing.
			if (dHorse.getBounds().contains((int) x, (int) y))
				if (onSceneChange != null) {
					onSceneChange.onAnimalPressed(ANIMAL_HORSE);
				}
			if (dCow.getBounds().contains((int) x, (int) y))
				if (onSceneChange != null) {
					onSceneChange.onAnimalPressed(ANIMAL_COW);
				}
			if (dChicken.getBounds().contains((int) x, (int) y))
				if (onSceneChange != null) {
					onSceneChange.onAnimalPressed(ANIMAL_CHICKEN);
				}
			if (dCock.getBounds().contains((int) x, (int) y))
				if (onSceneChange != null) {
					onSceneChange.onAnimalPressed(ANIMAL_COCK);
				}
			if (dGoat.getBounds().contains((int) x, (int) y))
				if (onSceneChange != null) {
					onSceneChange.onAnimalPressed(ANIMAL_GOAT);
				}
			if (dGoose.getBounds().contains((int) x, (int) y))
				if (onSceneChange != null) {
					onSceneChange.onAnimalPressed(ANIMAL_GOOSE);
				}
			if (dPig.getBounds().contains((int) x, (int) y))
				if (onSceneChange != null) {
					onSceneChange.onAnimalPressed(ANIMAL_PIG);
				}
			if (dCat.getBounds().contains((int) x, (int) y))
				if (onSceneChange != null) {
					onSceneChange.onAnimalPressed(ANIMAL_CAT);
				}
			if (dDog.getBounds().contains((int) x, (int) y))
				if (onSceneChange != null) {
					onSceneChange.onAnimalPressed(ANIMAL_DOG);
				}
			if (dSquirrel.getBounds().contains((int) x, (int) y))
				if (onSceneChange != null) {
					onSceneChange.onAnimalPressed(ANIMAL_SQUIRREL);
				}
			if (dDragonfly.getBounds().contains((int) x, (int) y))
				if (onSceneChange != null) {
					onSceneChange.onAnimalPressed(ANIMAL_DRAGONFLY);
				}
			if (dLadybug.getBounds().contains((int) x, (int) y))
				if (onSceneChange != null) {
					onSceneChange.onAnimalPressed(ANIMAL_LADYBUG);
				}
			if (dMouse.getBounds().contains((int) x, (int) y))
				if (onSceneChange != null) {
					onSceneChange.onAnimalPressed(ANIMAL_MOUSE);
				}

			invalidate();
			break;
		}
		// Returning true keeps this view receiving the MOVE and UP events of the gesture.
		return true;
	}

	/**
	 * Implemented by the host to learn which animal type was tapped.
	 */
	public interface OnSceneChange {
		public void onAnimalPressed(int animalType);
	}
}
