/*
 * Stand-in for the OpenSL ES sound pool library that MainActivity was built against (not served
 * by any registry). It keeps the calls MainActivity makes and hands the work on to Android's own
 * android.media.SoundPool.
 */
package com.kytomaki.openslsoundpool;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

public class OpenSLSoundPool {
	private final SoundPool pool;

	/**
	 * The last three arguments tune the native OpenSL engine; SoundPool has no such settings.
	 */
	@SuppressWarnings("deprecation")
	public OpenSLSoundPool(int maxStreams, int engineRate, int engineFormat, int engineBuffers) {
		pool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
	}

	/** Returns the pool's id for the sound. */
	public int load(Context context, AssetFileDescriptor descriptor) {
		return pool.load(descriptor, 1);
	}

	public void play(int soundId, float volume) {
		pool.play(soundId, volume, volume, 1, 0, 1f);
	}

	public void release() {
		pool.release();
	}
}
