/*
 * Dialog that shows a ranking table for one of two minigames: initGroup installs a GroupBXH as its
 * content, and each onShow variant shows the dialog and then has that group rebuild its rows from
 * the given list.
 */
package com.game.namhailabai.dialog.minigame;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.minigame.taixiu.TopPlayerTXInfo;

import java.util.ArrayList;

public class DialogBXH extends BaseDialog {
	public DialogBXH(Window.WindowStyle windowStyle, MainGame mainGame) {
		super(windowStyle, mainGame);
	}

	@Override
	public void initGroup() {
		groupDialog = new GroupBXH(mainGame, this);
	}

	public void onShowTX(ArrayList<TopPlayerTXInfo> infos) {
		super.onShow();
		((GroupBXH) groupDialog).initInfoTX(infos);
	}

	public void onShowMiniPoker(ArrayList<TopPlayerMiniPokerInfo> infos) {
		super.onShow();
		((GroupBXH) groupDialog).initInfoMiniPoker(infos);
	}
}
