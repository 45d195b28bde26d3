/*
 * Lets tests check which asset sounds were loaded and which were played, through its two public
 * lists.
 */
package com.talvario.totalpool;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's SoundPool loads nothing from a file descriptor: this one gives each sound loaded
 * from an asset its own id, keeps the asset's length, and records the ids played.
 */
@Implements(SoundPool.class)
public class ShadowAssetSoundPool extends ShadowSoundPool {

	public final List<Long> loadedLengths = new ArrayList<Long>();
	public final List<Integer> played = new ArrayList<Integer>();

	@Implementation
	protected int load(AssetFileDescriptor descriptor, int priority) {
		loadedLengths.add(descriptor.getLength());
		// Ids count up from 1 in load order, so a sound's id is its index in loadedLengths plus
		// one.
		return loadedLengths.size();
	}

	@Implementation
	protected int _play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
		played.add(soundId);
		// Every play reports stream 1; played keeps the sound ids in call order.
		return 1;
	}
}
