/*
 * The host's part on a desktop, for trying the game here: it starts PoolGame on libGDX's LWJGL
 * backend with the GL1 path, as Android does without GL20. Its store answers unpaid.
 * Run from the assets folder: mvn -Pdesktop compile exec:exec (add -Ddemo=demo for the demo build).
 */
package com.talvario.totalpool.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.talvario.totalpool.AppHandler;
import com.talvario.totalpool.PoolGame;

public class DesktopStarter {

	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Total Pool";
		config.width = 1280;
		config.height = 720;
		config.useGL20 = false;
		// The AppHandler handed to the game: playSound does nothing, so no sound goes through it
		// on the desktop, and goToStore only prints a line, so a demo build sent to the store
		// stays where it is.
		AppHandler store = new AppHandler() {
			public void playSound(int sound, float volume) {
			}

			public void goToStore() {
				System.out.println("Store: not purchased");
			}
		};
		// The demo flag is true only when the first argument is exactly demo; checking the length
		// first keeps an empty argument list from throwing.
		new LwjglApplication(new PoolGame(store, false, args.length > 0 && args[0].equals("demo")), config);
	}
}
