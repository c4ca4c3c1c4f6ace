/*
 * Dialog that adds only its content group to BaseDialog: initGroup installs a GroupChangeAvatar,
 * built with the game and this dialog as its owner.
 */
package com.game.namhailabai.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.groups.GroupChangeAvatar;

public class DialogChangeAvatar extends BaseDialog {

	public DialogChangeAvatar(Window.WindowStyle ws, MainGame mainGame) {
		super(ws, mainGame);
	}

	@Override
	public void initGroup() {
		groupDialog = new GroupChangeAvatar(mainGame, this);
	}

}
