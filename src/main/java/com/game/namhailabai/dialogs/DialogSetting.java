/*
 * Dialog that adds only its content group to BaseDialog: initGroup installs a GroupSetting, built
 * with the game and this dialog as its owner.
 */
package com.game.namhailabai.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.groups.GroupSetting;

public class DialogSetting extends BaseDialog {

	public DialogSetting(Window.WindowStyle ws, MainGame mainGame) {
		super(ws, mainGame);
	}

	@Override
	public void initGroup() {
		groupDialog = new GroupSetting(mainGame, this);
	}

}
