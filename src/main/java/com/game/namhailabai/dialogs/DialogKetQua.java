/*
 * Dialog on a GroupKetQua. onShow takes a Vector of InfoWin entries and passes it to the group's
 * setInfo before the dialog is shown.
 */
package com.game.namhailabai.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.components.InfoWin;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.groups.GroupKetQua;

import java.util.Vector;

public class DialogKetQua extends BaseDialog {

	public DialogKetQua(Window.WindowStyle ws, MainGame mainGame) {
		super(ws, mainGame);
	}

	@Override
	public void initGroup() {
		groupDialog = new GroupKetQua(mainGame, this);
	}
	
	public void onShow(Vector<InfoWin> info) {
		((GroupKetQua)groupDialog).setInfo(info);
		// Runs after setInfo, so the group already holds the new entries when the dialog opens.
		onShow();
	}
}
