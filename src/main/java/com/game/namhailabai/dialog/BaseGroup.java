/*
 * Base content panel: the constructor stores the game and the owning dialog, then calls initGroup,
 * so subclasses build their children there with both already set. show and hide are empty hooks
 * that BaseDialog calls.
 */
package com.game.namhailabai.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.game.namhailabai.MainGame;

/**
 * Content of a BaseDialog, built once at construction by initGroup().
 */
public abstract class BaseGroup extends Group {
	public MainGame mainGame;
	public BaseDialog dialog;

	public BaseGroup(MainGame mainGame, BaseDialog dialog) {
		this.mainGame = mainGame;
		this.dialog = dialog;
		initGroup();
	}

	public abstract void initGroup();

	public void show() {
	}

	public void hide() {
	}
}
