/*
 * A top-up dialog holding a GroupNapTien. Each time it opens, it runs the base show logic and then
 * sends SendData.onGetInfoSMS.
 */
package com.game.namhailabai.dialog.napxu;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.dialog.BaseDialog;

public class DialogNapTien extends BaseDialog {

	public DialogNapTien(Window.WindowStyle ws, MainGame mainGame) {
		super(ws, mainGame);
	}

	@Override
	public void initGroup() {
		groupDialog = new GroupNapTien(mainGame, this);
	}

	/** The SMS packages, store packs and tabs follow the server's answer to this request. */
	@Override
	public void onShow() {
		super.onShow();
		SendData.onGetInfoSMS();
	}
}
