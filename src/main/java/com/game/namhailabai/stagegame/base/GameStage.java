/*
 * Base for the screen's stages: shares MainScreen's viewport and gives each stage a hook that runs
 * whenever it becomes current.
 */
package com.game.namhailabai.stagegame.base;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.game.namhailabai.screen.MainScreen;

public class GameStage extends Stage {
	public MainScreen screen;

	public GameStage(MainScreen screen) {
		super(screen.viewport);
		this.screen = screen;
	}

	/**
	 * Called each time MainScreen makes this the current stage.
	 */
	public void openStage() {
	}
}
