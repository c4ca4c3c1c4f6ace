/*
 * Holds the shared playing logic that TLMNStage and XamStage extend, with two buttons for the
 * local player at seat 0. setTurn decides which buttons show, from whose turn it is and whether
 * tableArrCard holds cards. onFireCard, onFinishTurn and the start of a deal are the only places
 * that write tableArrCard, and it is kept in step with the tableArrCard1 row drawn in the middle.
 * onFinishTurn is reused by resetData and startTableOk, so every deal and every reset starts from
 * a clear table.
 */
package com.game.namhailabai.stagegame.casino;

import com.badlogic.gdx.graphics.Color;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.group.ArrayCard;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.network.Message;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.stagegame.base.CasinoStage;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.statics.Res;
import com.game.namhailabai.utils.MyButton;
import com.game.namhailabai.utils.RTL;

/**
 * The round shared by Tiến lên and Sâm: the dealt hand, turns, plays onto the table, passes and
 * the result. tableArrCard holds the cards to beat, null when the table is clear (a new round).
 */
public abstract class DanhBaiStage extends CasinoStage {
	/**
	 * btnDanh sends the chosen cards and btnBoLuot sends a pass. Both stay hidden until setTurn
	 * shows them.
	 */
	public MyButton btnDanh, btnBoLuot;

	public DanhBaiStage(MainScreen screen) {
		super(screen);
	}

	@Override
	protected void initCardTable() {
		tableArrCard1 = new ArrayCard(1, 600, false, 13, false, false, screen.game, "");
		// The row is placed 300 left of the screen centre, which is half of the 600 passed to
		// ArrayCard, and it is centred vertically on its own height.
		tableArrCard1.setPosition(MainGame._WIDGTH / 2 - 300, MainGame._HEIGHT / 2 - tableArrCard1.getHeight() / 2);
		addActor(tableArrCard1);
	}

	@Override
	protected void initOther() {
		btnDanh = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), Res.TXT_DANH, ResourceManager.shared().fontbutton, Color.WHITE) {
			@Override
			public void precessClicked() {
				// Seat 0 is the local player. Whatever cards are chosen are sent, with no check
				// made here.
				SendData.onFireCard(players[0].cardHand.getArrCardChoose());
			}
		};
		btnBoLuot = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), Res.TXT_BOLUOT, ResourceManager.shared().fontbutton, Color.WHITE) {
			@Override
			public void precessClicked() {
				SendData.onPass();
			}
		};
		// btnBoLuot sits 5 pixels in from the right edge at y 200, and btnDanh is stacked 5 pixels
		// above its top.
		btnBoLuot.setPosition(MainGame._WIDGTH - 5 - btnBoLuot.getWidth(), 200);
		btnDanh.setPosition(btnBoLuot.getX(), btnBoLuot.getTop() + 5);
		addActor(btnDanh);
		addActor(btnBoLuot);
		btnDanh.setVisible(false);
		btnBoLuot.setVisible(false);
	}

	@Override
	public void disableAllBtnTable() {
		// The buttons are null until initOther has run. Both are created together, so one check
		// covers both.
		if (btnDanh != null) {
			btnDanh.setVisible(false);
			btnBoLuot.setVisible(false);
		}
	}

	@Override
	public void resetData() {
		super.resetData();
		// A reset also clears the cards on the table.
		onFinishTurn();
	}

	@Override
	public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
		super.startTableOk(cardHand, msg, nickPlay);
		// Clearing at the deal makes the first turn a lead, so Bỏ lượt stays hidden for it.
		onFinishTurn();
		if (screen.dialogKetQua.isShowing)
			screen.dialogKetQua.onHide();
		players[0].cardHand.setArrCard(cardHand, true, true, true);
		// Each other seat that is playing gets as many backs as the local hand has cards. For
		// example, a 13-card hand gives 13 backs per opponent.
		for (int i = 1; i < nUsers; i++) {
			if (players[i].isPlaying())
				addCardHandOtherPlayer(cardHand.length, i);
		}
	}

	@Override
	public void setTurn(String nick, Message message) {
		super.setTurn(nick, message);
		// An empty nick never counts as the local turn, even if the name were empty too.
		boolean myTurn = nick.length() > 0 && nick.equals(players[0].getName());
		btnDanh.setVisible(myTurn);
		// Passing is offered only when there are cards to beat. On a lead, tableArrCard is null,
		// so the player must play.
		btnBoLuot.setVisible(myTurn && tableArrCard != null);
	}

	@Override
	public void onFireCard(String nick, String turnName, int[] card) {
		// The cards are stored as received, and only the copy shown in the middle row is sorted.
		tableArrCard = card;
		tableArrCard1.setArrCard(RTL.sort(card));
		super.onFireCard(nick, turnName, card);
	}

	@Override
	public void onNickSkip(String nick, String nextTurnName) {
		super.onNickSkip(nick, nextTurnName);
		// After a pass the turn moves on, so the buttons are recomputed for the next nick.
		setTurn(nextTurnName, null);
	}

	/**
	 * Everyone else passed: the table is cleared for the last player to lead.
	 */
	@Override
	public void onFinishTurn() {
		tableArrCard = null;
		tableArrCard1.setArrCard(new int[0]);
	}

	@Override
	public void onFinishGame(Message message) {
		super.onFinishGame(message);
		screen.dialogKetQua.onShow(BaseInfo.gI().infoWin);
	}
}
