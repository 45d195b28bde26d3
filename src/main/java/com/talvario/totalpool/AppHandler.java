/*
 * Platform hooks: play a sound by id, open the store.
 */
package com.talvario.totalpool;

public interface AppHandler {
	public void playSound(int sound, float volume);
	public void goToStore();
}
