/*
 * Dialog whose content is a GroupCauThoai. The int overload rebuilds the group's scroll pane for
 * the given game id and then runs the base show.
 */
package com.game.namhailabai.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.groups.GroupCauThoai;
import com.game.namhailabai.group.HistoryChat;

public class DialogCauThoai extends BaseDialog {

	public DialogCauThoai(Window.WindowStyle ws, MainGame mainGame) {
		super(ws, mainGame);
	}

	@Override
	public void initGroup() {
		groupDialog = new GroupCauThoai(mainGame, this);
	}
	
	public HistoryChat getHistoryChat(){
		// The cast holds only because initGroup installs a GroupCauThoai as groupDialog.
		return ((GroupCauThoai) groupDialog).historyChat;
	}
	
	public void onShow(int idGame) {
		((GroupCauThoai) groupDialog).createScollPane(idGame);
		super.onShow();
	}

}
