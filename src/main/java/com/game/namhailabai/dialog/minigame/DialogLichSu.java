/*
 * Dialog that wraps a GroupLichSu holding history entries for two minigames. Callers add entries
 * one at a time, then call onShowTX or onShowMiniPoker, which reveals the matching sub-group,
 * hides the other and shows the dialog. Every method casts groupDialog to GroupLichSu, so
 * initGroup must have installed one before any of them runs.
 */
package com.game.namhailabai.dialog.minigame;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.minigame.minipoker.HistoryMiniPokerInfo;
import com.game.namhailabai.dialog.minigame.taixiu.HistoryTXInfo;

public class DialogLichSu extends BaseDialog {
	public DialogLichSu(Window.WindowStyle windowStyle, MainGame mainGame) {
		super(windowStyle, mainGame);
	}

	@Override
	public void initGroup() {
		groupDialog = new GroupLichSu(mainGame, this);
	}

	public void addItemTX(HistoryTXInfo historyTXInfo) {
		((GroupLichSu) groupDialog).addItemTX(historyTXInfo);
	}

	public void addItemMiniPoker(HistoryMiniPokerInfo historyMiniPokerInfo) {
		((GroupLichSu) groupDialog).addItemMiniPoker(historyMiniPokerInfo);
	}

	public void onShowTX() {
		((GroupLichSu) groupDialog).groupLichSu_MiniPoker.setVisible(false);
		((GroupLichSu) groupDialog).groupLichSu_TX.setVisible(true);
		((GroupLichSu) groupDialog).showTX();
		// The dialog is shown only after the visible sub-group has been switched and filled.
		onShow();
	}

	public void onShowMiniPoker() {
		((GroupLichSu) groupDialog).groupLichSu_MiniPoker.setVisible(true);
		((GroupLichSu) groupDialog).groupLichSu_TX.setVisible(false);
		((GroupLichSu) groupDialog).showMiniPoker();
		onShow();
	}

	public void resetData() {
		((GroupLichSu) groupDialog).resetData();
	}
}
