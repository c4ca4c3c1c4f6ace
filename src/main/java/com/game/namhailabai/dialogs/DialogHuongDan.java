/*
 * Dialog on a GroupHuongDan. onShow(int) runs the base show and then resets the group's buttons
 * for the given id.
 */
package com.game.namhailabai.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.groups.GroupHuongDan;

public class DialogHuongDan extends BaseDialog {

	public DialogHuongDan(Window.WindowStyle ws, MainGame mainGame) {
		super(ws, mainGame);
	}

	@Override
	public void initGroup() {
		groupDialog = new GroupHuongDan(mainGame, this);
	}

	public void onShow(int id) {
		// resetButton gets the id only after the base show has run.
		super.onShow();
		((GroupHuongDan) groupDialog).resetButton(id);
	}

}
