/*
 * Dialog holding a GroupForgetPass. onShow(int) shows the dialog and then hands the type to the
 * group.
 */
package com.game.namhailabai.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.groups.GroupForgetPass;

public class DialogForgetPass extends BaseDialog {

	public DialogForgetPass(Window.WindowStyle ws, MainGame mainGame) {
		super(ws, mainGame);
	}

	@Override
	public void initGroup() {
		groupDialog = new GroupForgetPass(mainGame, this);
	}
	
	public void onShow(int type){
		// The type reaches setType only after the dialog is shown, so the group is changed while
		// already visible.
		onShow();
		((GroupForgetPass)groupDialog).setType(type);
	}

}
