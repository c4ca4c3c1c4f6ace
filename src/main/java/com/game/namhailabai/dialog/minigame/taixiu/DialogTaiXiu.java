/*
 * A dialog whose content is a GroupTaiXiu created with this dialog as its owner.
 */
package com.game.namhailabai.dialog.minigame.taixiu;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.dialog.BaseDialog;

public class DialogTaiXiu extends BaseDialog {

	public DialogTaiXiu(Window.WindowStyle ws, MainGame mainGame) {
		super(ws, mainGame);
	}

	@Override
	public void initGroup() {
		groupDialog = new GroupTaiXiu(mainGame, this);
	}
}
