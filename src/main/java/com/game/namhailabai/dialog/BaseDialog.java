/*
 * Modal full-screen window holding one content group. onShow sizes it to the layout size, centres
 * the group, adds it to the dialog stage and raises the keyboard above it; onHide removes it and
 * closes the keyboard, and both then call the group's show or hide hook.
 */
package com.game.namhailabai.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.namhailabai.MainGame;

/**
 * A modal window covering the screen with its group centred, shown on MainScreen.stageDialog.
 */
public abstract class BaseDialog extends Window {
	public MainGame mainGame;
	public BaseGroup groupDialog;
	public boolean isShowing;

	public BaseDialog(Window.WindowStyle ws, MainGame mainGame) {
		super("", ws);
		this.mainGame = mainGame;
		setModal(true);
		setMovable(false);
		// initGroup runs from this constructor, before subclass field initialisers, so it can only
		// use what is set here, such as mainGame; addActor then needs groupDialog to be non-null.
		initGroup();
		addActor(groupDialog);
	}

	public abstract void initGroup();

	public void onShow() {
		setBounds(0, 0, MainGame._WIDGTH, MainGame._HEIGHT);
		groupDialog.setPosition((getWidth() - groupDialog.getWidth()) / 2, (getHeight() - groupDialog.getHeight()) / 2);
		mainGame.mainScreen.stageDialog.addActor(this);
		// Brings the keyboard above the dialog that was just added, so it stays usable on top of
		// it.
		mainGame.mainScreen.keyboard.toFront();
		isShowing = true;
		groupDialog.show();
	}

	public void onHide() {
		remove();
		mainGame.mainScreen.keyboard.onHide();
		isShowing = false;
		groupDialog.hide();
	}

	public void hide() {
		onHide();
	}
}
