/*
 * Starts the desktop build: takes the server host and port from the command line, falling back to
 * Res.IP and Res.PORT, then opens a 1280x720 window running MainGame with the desktop platform
 * bridge.
 */
package com.game.namhailabai.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.network.NetworkUtil;
import com.game.namhailabai.statics.Res;
import com.game.namhailabai.stubs.DesktopPlatform;

/**
 * Desktop start: optional args host and port of the game server.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		NetworkUtil.host = args.length > 0 ? args[0] : Res.IP;
		// With one argument only the host changes and Res.PORT is kept; a non-numeric second
		// argument throws NumberFormatException before any window opens.
		NetworkUtil.port = args.length > 1 ? Integer.parseInt(args[1]) : Res.PORT;
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("namhailabai");
		config.setWindowedMode(1280, 720);
		new Lwjgl3Application(new MainGame(new DesktopPlatform()), config);
	}
}
