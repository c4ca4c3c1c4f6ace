/*
 * Dialog that adds only its content group to BaseDialog: initGroup installs a GroupWaiting, built
 * with the game and this dialog as its owner.
 */
package com.game.namhailabai.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.groups.GroupWaiting;

public class DialogWaiting extends BaseDialog {

	public DialogWaiting(Window.WindowStyle ws, MainGame mainGame) {
		super(ws, mainGame);
	}

	@Override
	public void initGroup() {
		groupDialog = new GroupWaiting(mainGame, this);
	}

}
