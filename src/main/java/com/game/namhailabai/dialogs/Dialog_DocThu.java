/*
 * Dialog on a GroupDocThu that shows a scrollable text. The String overload sets the text and then
 * calls the no-argument onShow.
 */
package com.game.namhailabai.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.groups.GroupDocThu;

public class Dialog_DocThu extends BaseDialog {

	public Dialog_DocThu(Window.WindowStyle ws, MainGame mainGame) {
		super(ws, mainGame);
	}

	@Override
	public void initGroup() {
		groupDialog = new GroupDocThu(mainGame, this);
	}

	@Override
	public void onShow() {
		super.onShow();
		((GroupDocThu) groupDialog).scrollPane.setScrollPercentY(0);
	}

	public void onShow(String mess) {
		((GroupDocThu) groupDialog).setText(mess);
		onShow();
	}
}
