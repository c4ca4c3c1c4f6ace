/*
 * Exchange dialog: a BaseDialog whose content is a GroupDoiThuong, created in initGroup while the
 * base constructor runs.
 */
package com.game.namhailabai.dialog.dialogs.doithuong;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.dialog.BaseDialog;

public class DialogDoiThuong extends BaseDialog {

	public DialogDoiThuong(Window.WindowStyle ws, MainGame mainGame) {
		super(ws, mainGame);
	}

	@Override
	public void initGroup() {
		groupDialog = new GroupDoiThuong(mainGame, this);
	}
}
