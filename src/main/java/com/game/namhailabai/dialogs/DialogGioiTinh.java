/*
 * Dialog on a GroupGioiTinh. Its show overload stores two listeners, clickNam and clickNu, on the
 * group and then runs the base show.
 */
package com.game.namhailabai.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.namhailabai.ChildScrListener;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.groups.GroupGioiTinh;

public class DialogGioiTinh extends BaseDialog {

	public DialogGioiTinh(Window.WindowStyle ws, MainGame mainGame) {
		super(ws, mainGame);
	}

	@Override
	public void initGroup() {
		groupDialog = new GroupGioiTinh(mainGame, this);
	}
	
	public void onShow(ChildScrListener clickNam, ChildScrListener clickNu) {
		((GroupGioiTinh)groupDialog).clickNam = clickNam;
		((GroupGioiTinh)groupDialog).clickNu = clickNu;
		super.onShow();
	}

}
