/*
 * Dialog on a GroupHomThu. The overload that takes a list of MessInfo items passes it to the
 * group's show and then opens the dialog.
 */
package com.game.namhailabai.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.components.MessInfo;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.groups.GroupHomThu;

import java.util.ArrayList;

public class DialogHomThu extends BaseDialog {

	public DialogHomThu(Window.WindowStyle ws, MainGame mainGame) {
		super(ws, mainGame);
	}

	@Override
	public void initGroup() {
		groupDialog = new GroupHomThu(mainGame, this);
	}
	
	public void onShow(ArrayList<MessInfo> homThu) {
		((GroupHomThu)groupDialog).show(homThu);
		// The group is filled before this call, so the content is already in place when the dialog
		// appears.
		onShow();
	}
}
