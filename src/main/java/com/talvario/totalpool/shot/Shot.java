/*
 * Holds a shot's starting play state and stroke parameters, each freshly built.
 */
package com.talvario.totalpool.shot;

import com.talvario.totalpool.gameplay.PlayState;

public class Shot {

	public PlayState initialPlayState = new PlayState();
	public ShotParameters initialShotParameters = new ShotParameters();
}
