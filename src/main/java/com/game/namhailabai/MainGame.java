/*
 * libGDX entry object that keeps the platform bridge and, in create(), builds the preferences and
 * the AssetManager, queues every resource through ResourceManager, then hands control to
 * LoadingScreen.
 */
package com.game.namhailabai;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.screen.LoadingScreen;
import com.game.namhailabai.screen.MainScreen;

public class MainGame extends Game {
	/**
	 * Layout size that BaseDialog.onShow and the dialog groups measure against.
	 */
	public static int _WIDGTH = 1280;
	public static int _HEIGHT = 720;
	public static int providerID;

	public AssetManager manager;
	public MainScreen mainScreen;
	public int gameID;
	public IPlatformUI ui;
	public MyPreference myPref;

	public MainGame(IPlatformUI ui) {
		this.ui = ui;
	}

	@Override
	public void create() {
		// Built here rather than in the constructor because MyPreference reads Gdx.app, which the
		// backend sets only once the application starts.
		myPref = new MyPreference();
		manager = new AssetManager();
		ResourceManager.shared().load(manager);
		ResourceManager.shared().loadSound(manager);
		setScreen(new LoadingScreen(this));
	}
}
