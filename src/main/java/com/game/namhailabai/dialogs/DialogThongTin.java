/*
 * Dialog on a GroupThongTin. onShow takes a MainInfo, passes it to the group's show, and then
 * opens the dialog.
 */
package com.game.namhailabai.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.components.MainInfo;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.groups.GroupThongTin;

public class DialogThongTin extends BaseDialog {

	public DialogThongTin(Window.WindowStyle ws, MainGame mainGame) {
		super(ws, mainGame);
	}

	@Override
	public void initGroup() {
		groupDialog = new GroupThongTin(mainGame, this);
	}
	
	public void onShow(MainInfo mainInfo) {
		((GroupThongTin)groupDialog).show(mainInfo);
		// This is the inherited onShow, called after the group has been filled with the given
		// MainInfo.
		onShow();
	}

}
