/*
 * Plays short sound clips, numbered 1 to 33, from one SoundPool, and only while the configured
 * language is Russian or Ukrainian. The constructor loads every clip once through init; startSound
 * maps a 1-based number to its loaded id, and unloadAll frees them again.
 */
package world.easysolution.drawdots;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.Locale;

public class SoundControl {
	private SoundPool mSoundPool;
	/**
	 * Slots 0 to 19 hold number_1 to number_20; slots 20 to 28 hold the cow through dog clips in
	 * the same order as SceneView's ANIMAL_ codes 1 to 9, and slots 29 to 32 hold the last four
	 * raw clips.
	 */
	private int[] mSoundId = new int[33];
	private int mStreamId = 0;
	private Context context;

	public SoundControl(Context context) {
		this.context = context;
		init(context);
	}

	private boolean isRusLang() {
		Locale current = context.getResources().getConfiguration().locale;
		String lang = current.getLanguage();
		return lang.equals("ru") || lang.equals("uk");
	}

	/**
	 * number is 1-based and must lie in 1 to 33, or indexing mSoundId throws; in other languages
	 * the call does nothing.
	 */
	public void startSound(int number) {
		if (isRusLang()) {
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			float curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Both channels play at the music stream's current fraction of its maximum; a volume
			// of 9 out of 15 gives 0.6.
			float leftVolume = curVolume / maxVolume;
			float rightVolume = curVolume / maxVolume;
			int priority = 1;
			int no_loop = 0; // 0 - нет повторов
			float normal_playback_rate = 1f; // проигрывание в нормальном
												// темпе
			mStreamId = mSoundPool.play(mSoundId[number - 1], leftVolume, rightVolume, priority, no_loop, normal_playback_rate);
		}
	}

	public void init(Context context) {
		// Guarded so a second call keeps the existing pool and ids; at most four clips sound at
		// once.
		if (mSoundPool == null) {
			mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);

			// load works asynchronously, so a clip played before its load finishes may stay
			// silent.
			mSoundId[0] = mSoundPool.load(context, R.raw.number_1, 1);
			mSoundId[1] = mSoundPool.load(context, R.raw.number_2, 1);
			mSoundId[2] = mSoundPool.load(context, R.raw.number_3, 1);
			mSoundId[3] = mSoundPool.load(context, R.raw.number_4, 1);
			mSoundId[4] = mSoundPool.load(context, R.raw.number_5, 1);
			mSoundId[5] = mSoundPool.load(context, R.raw.number_6, 1);
			mSoundId[6] = mSoundPool.load(context, R.raw.number_7, 1);
			mSoundId[7] = mSoundPool.load(context, R.raw.number_8, 1);
			mSoundId[8] = mSoundPool.load(context, R.raw.number_9, 1);
			mSoundId[9] = mSoundPool.load(context, R.raw.number_10, 1);
			mSoundId[10] = mSoundPool.load(context, R.raw.number_11, 1);
			mSoundId[11] = mSoundPool.load(context, R.raw.number_12, 1);
			mSoundId[12] = mSoundPool.load(context, R.raw.number_13, 1);
			mSoundId[13] = mSoundPool.load(context, R.raw.number_14, 1);
			mSoundId[14] = mSoundPool.load(context, R.raw.number_15, 1);
			mSoundId[15] = mSoundPool.load(context, R.raw.number_16, 1);
			mSoundId[16] = mSoundPool.load(context, R.raw.number_17, 1);
			mSoundId[17] = mSoundPool.load(context, R.raw.number_18, 1);
			mSoundId[18] = mSoundPool.load(context, R.raw.number_19, 1);
			mSoundId[19] = mSoundPool.load(context, R.raw.number_20, 1);
			mSoundId[20] = mSoundPool.load(context, R.raw.cow, 1);
			mSoundId[21] = mSoundPool.load(context, R.raw.chicken, 1);
			mSoundId[22] = mSoundPool.load(context, R.raw.cock, 1);
			mSoundId[23] = mSoundPool.load(context, R.raw.goat, 1);
			mSoundId[24] = mSoundPool.load(context, R.raw.goose, 1);
			mSoundId[25] = mSoundPool.load(context, R.raw.horse, 1);
			mSoundId[26] = mSoundPool.load(context, R.raw.pig2, 1);
			mSoundId[27] = mSoundPool.load(context, R.raw.cat, 1);
			mSoundId[28] = mSoundPool.load(context, R.raw.dog2, 1);
			mSoundId[29] = mSoundPool.load(context, R.raw.mush, 1);
			mSoundId[30] = mSoundPool.load(context, R.raw.babochka, 1);
			mSoundId[31] = mSoundPool.load(context, R.raw.bozhja_korovka, 1);
			mSoundId[32] = mSoundPool.load(context, R.raw.belka, 1);

		}
	}

	/**
	 * Frees each clip but keeps the pool, so a later init finds it non-null and does not reload.
	 */
	public void unloadAll() {
		if (mSoundPool != null) {
			for (int i = 0; i < mSoundId.length; i++) {
				mSoundPool.unload(mSoundId[i]);
			}
		}
	}
}
