/*
 * Dialog on a GroupMoiBan. onShow takes a list of InProfile entries and passes it to the group's
 * show, then calls the base onShow.
 */
package com.game.namhailabai.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.components.InProfile;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.groups.GroupMoiBan;

import java.util.ArrayList;

public class DialogMoiBan extends BaseDialog {

	public DialogMoiBan(Window.WindowStyle ws, MainGame mainGame) {
		super(ws, mainGame);
	}

	@Override
	public void initGroup() {
		groupDialog = new GroupMoiBan(mainGame, this);

	}
	
	public void onShow(ArrayList<InProfile> list){
		((GroupMoiBan)groupDialog).show(list);
		// The list is handed to the group first, so it is in place before the dialog becomes
		// visible.
		super.onShow();
	}

}
