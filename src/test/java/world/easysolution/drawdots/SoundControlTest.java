/*
 * Checks which raw clips SoundControl plays for given sound ids, reading the played resources from
 * the shadow of its private SoundPool.
 */
package world.easysolution.drawdots;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundControlTest {
	private final SoundControl sounds = new SoundControl(RuntimeEnvironment.getApplication());
	/**
	 * The pool is a private field, read by reflection and wrapped in its shadow.
	 */
	private final ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(sounds, "mSoundPool"));

	@Test
	@Config(qualifiers = "+ru")
	public void numberAndAnimalClipsPlayInRussian() {
		// Ids 1 and 20 play number clips, 21 plays cow and 33 plays belka; a clip not asked for,
		// such as number_2, stays unplayed.
		sounds.startSound(1);
		sounds.startSound(20);
		sounds.startSound(21);
		sounds.startSound(33);
		assertTrue(pool.wasResourcePlayed(R.raw.number_1));
		assertTrue(pool.wasResourcePlayed(R.raw.number_20));
		assertTrue(pool.wasResourcePlayed(R.raw.cow));
		assertTrue(pool.wasResourcePlayed(R.raw.belka));
		assertFalse(pool.wasResourcePlayed(R.raw.number_2));
	}

	@Test
	public void nothingPlaysInOtherLanguages() {
		// Without the Russian qualifier the same ids play nothing.
		sounds.startSound(1);
		sounds.startSound(21);
		assertFalse(pool.wasResourcePlayed(R.raw.number_1));
		assertFalse(pool.wasResourcePlayed(R.raw.cow));
	}
}
