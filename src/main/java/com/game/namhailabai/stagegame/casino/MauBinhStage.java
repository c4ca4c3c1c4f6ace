/*
 * Runs a four-seat Mậu Binh table, where the local player splits 13 cards into three rows and
 * swaps pairs of cards by tapping them. startTableOk deals the sorted hand into rows and attaches
 * the swap listener. btnXepXong packs the rows back into 13 ids for the server, and onFinalMauBinh
 * then locks them. The typeCard and mark arrays are indexed by seat from getPlayer. The rank, sập,
 * lủng and win callbacks fill in those images and the money text per seat as results arrive.
 */
package com.game.namhailabai.stagegame.casino;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.group.ArrayCard;
import com.game.namhailabai.group.Card;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.network.Message;
import com.game.namhailabai.player.ABSUser;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.stagegame.base.CasinoStage;
import com.game.namhailabai.stagegame.base.StartReady;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.statics.Res;
import com.game.namhailabai.utils.MyButton;
import com.game.namhailabai.utils.RTL;

public class MauBinhStage extends CasinoStage {
	public StartReady startReady;
	/** My three rows: chi 1 (5 cards), chi 2 (5) and chi 3 (3). */
	public ArrayCard[] rows;
	/**
	 * Sends the current arrangement of the three rows and hides itself.
	 */
	public MyButton btnXepXong;
	/** Per seat: the hand type of the chi being shown, and a mark (xếp xong, sập ba chi, thắng trắng). */
	public Image[] typeCard, mark;

	public MauBinhStage(MainScreen screen) {
		super(screen);
	}

	@Override
	public void initPlayer() {
		nUsers = 4;
		initPos();
		initGhe();
		players = new ABSUser[nUsers];
		for (int i = 0; i < nUsers; i++) {
			players[i] = new ABSUser(this, i);
			addActor(players[i]);
		}
	}

	@Override
	public void onJoinTableSuccess(String master) {
		setMaster(master);
	}

	@Override
	public void setMasterSecond(String nick) {
		startReady.show(nick);
	}

	@Override
	protected void initOther() {
		ResourceManager rm = ResourceManager.shared();
		// The local hand actor is hidden, because the three rows stand in for it.
		players[0].cardHand.setVisible(false);
		float x = players[0].getRight() + 100;
		rows = new ArrayCard[3];
		// Row k sits at y = 5 + k·80, so chi 1 is at y 5, chi 2 at 85 and chi 3 at 165. Each row
		// has its chi label 10 pixels to its left.
		for (int k = 2; k >= 0; k--) {
			rows[k] = new ArrayCard(0, 420, false, 5, true, false, screen.game, "");
			rows[k].setScale(0.7f);
			rows[k].setPosition(x, 5 + k * 80);
			addActor(rows[k]);
			Image chi = new Image(rm.chiRegions[k]);
			chi.setPosition(x - chi.getWidth() - 10, rows[k].getY() + 30);
			addActor(chi);
		}
		btnXepXong = new MyButton(rm.xepXongRegion) {
			@Override
			public void precessClicked() {
				// Ids are packed chi 1, chi 2, then chi 3, each in its displayed order, giving 5 +
				// 5 + 3 = 13.
				int[] cards = new int[13];
				for (int k = 0, n = 0; k < 3; k++)
					for (int id : rows[k].getArrCardAll2())
						cards[n++] = id;
				// The button hides before sending, so a second tap cannot send the arrangement
				// twice.
				setVisible(false);
				SendData.onFinalMauBinh(cards);
			}
		};
		btnXepXong.setPosition(x + 410, 150);
		btnXepXong.setVisible(false);
		addActor(btnXepXong);
		typeCard = new Image[nUsers];
		mark = new Image[nUsers];
		for (int i = 0; i < nUsers; i++) {
			typeCard[i] = new Image(rm.typecardRegions[0]);
			// Both images ignore touches, so taps reach the actors beneath them. reSetTypeCard
			// then starts them hidden.
			typeCard[i].setTouchable(Touchable.disabled);
			mark[i] = new Image(rm.xepXongRegion);
			mark[i].setTouchable(Touchable.disabled);
			mark[i].setPosition(players[i].getX() + players[i].getWidth() / 2 - mark[i].getWidth() / 2, players[i].getY() - 20);
			addActor(typeCard[i]);
			addActor(mark[i]);
			reSetTypeCard(i);
		}
		startReady = new StartReady(this);
		addActor(startReady);
	}

	@Override
	public void disableAllBtnTable() {
		startReady.setVisible(false);
		btnXepXong.setVisible(false);
	}

	@Override
	public void reSetTypeCard(int pos) {
		typeCard[pos].setVisible(false);
		mark[pos].setVisible(false);
	}

	/** My 13 cards go into the three rows in order; the others show 13 backs. */
	@Override
	public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
		super.startTableOk(cardHand, msg, nickPlay);
		for (int i = 0; i < nUsers; i++) {
			reSetTypeCard(i);
			// Seat 0 is skipped, because its cards go into the rows below.
			if (i > 0 && players[i].isPlaying())
				addCardHandOtherPlayer(13, i);
		}
		// The sorted hand is split by position: indices 0–4 go to chi 1, 5–9 to chi 2 and 10–12 to
		// chi 3. The hand must hold at least 13 ids, or the copy throws.
		int[] sorted = RTL.sort(cardHand);
		for (int k = 0; k < 3; k++) {
			int[] ids = new int[k < 2 ? 5 : 3];
			System.arraycopy(sorted, k * 5, ids, 0, ids.length);
			rows[k].setArrCard(ids, true, true, false);
			// With childrenOnly, the row itself takes no touches but its cards still do.
			rows[k].setTouchable(Touchable.childrenOnly);
			for (int n = 0; n < ids.length; n++)
				rows[k].getCardbyPos(n).addListener(swap);
		}
		btnXepXong.setVisible(true);
	}

	/** Runs after the card's own toggle: with two cards chosen, they change places. */
	private final ClickListener swap = new ClickListener() {
		/** The toggle may have just lifted the card off the touch: only its click chooses a second card, so any touch-up counts. */
		@Override
		public boolean isOver(Actor actor, float x, float y) {
			return true;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Rows are scanned in order, and the first chosen card is remembered. The next chosen
			// card found swaps ids with it, and both are unchosen. With only one card chosen
			// nothing changes. For example, choosing the third card of chi 1 and then the first of
			// chi 3 moves those two ids between the chi, while each row keeps its size.
			Card first = null;
			for (ArrayCard row : rows)
				for (int n = 0; n < row.getSize(); n++) {
					Card card = row.getCardbyPos(n);
					if (!card.isChoose)
						continue;
					if (first == null) {
						first = card;
						continue;
					}
					int id = first.getId();
					first.setId(card.getId());
					card.setId(id);
					first.setChoose(false);
					card.setChoose(false);
					return;
				}
		}
	};

	/** A player has sent the arrangement; mine can no longer change. */
	@Override
	public void onFinalMauBinh(String name) {
		int pos = getPlayer(name);
		if (pos == 0) {
			btnXepXong.setVisible(false);
			for (ArrayCard row : rows) {
				// The rows stop taking touches, and choices are cleared, so no half-made swap is
				// left on screen.
				row.setTouchable(Touchable.disabled);
				for (int n = 0; n < row.getSize(); n++)
					row.getCardbyPos(n).setChoose(false);
			}
		}
		// The xếp-xong mark is shown on every seat that sends, the local one included.
		showMark(pos, ResourceManager.shared().xepXongRegion);
	}

	@Override
	public void onRankMauBinh(byte chi, String namePlayer, byte typeCard, int moneyEarn, int[] cardChi) {
		int pos = showChi(chi, namePlayer, typeCard, cardChi);
		// The local seat's money is not shown for a normal chi result, while the nhanh variant
		// shows it for every seat.
		if (pos != 0)
			showMoney(pos, moneyEarn);
	}

	@Override
	public void onRankMauBinhNhanh(byte chi, String namePlayer, byte typeCard, int moneyEarn, int[] cardChi) {
		showMoney(showChi(chi, namePlayer, typeCard, cardChi), moneyEarn);
	}

	/** The chi's cards and hand type on the player's seat, or beside my row of that chi. */
	private int showChi(byte chi, String namePlayer, byte type, int[] cardChi) {
		int pos = getPlayer(namePlayer);
		// With a chi outside 1–3 nothing is drawn, but the seat is still returned so the caller
		// can show money.
		if (chi < 1 || chi > 3)
			return pos;
		// The mark is hidden so that the hand type can take its place.
		mark[pos].setVisible(false);
		// For the local player the chi fills its own row, chi − 1. For others it replaces their
		// whole hand display.
		ArrayCard cards = pos == 0 ? rows[chi - 1] : players[pos].cardHand;
		cards.setArrCard(cardChi, false, true, false);
		players[pos].soBai.setVisible(false);
		// A type outside typecardRegions still shows the cards, only without a hand-type label.
		if (type >= 0 && type < ResourceManager.shared().typecardRegions.length) {
			Image image = typeCard[pos];
			image.setDrawable(new TextureRegionDrawable(ResourceManager.shared().typecardRegions[type]));
			image.setSize(image.getPrefWidth() * 0.6f, image.getPrefHeight() * 0.6f);
			if (pos == 0)
				image.setPosition(cards.getX() + cards.getWidth() * cards.getScaleX() + 10, cards.getY() + 40);
			else
				image.setPosition(players[pos].getX() + players[pos].getWidth() / 2 - image.getWidth() / 2, players[pos].getY() - 25);
			image.setVisible(true);
		}
		return pos;
	}

	private void showMoney(int pos, int money) {
		// Zero shows nothing. A loss is written as a minus sign and the absolute amount, with true
		// as the second argument.
		if (money > 0)
			players[pos].setTextMDSmall("+" + BaseInfo.formatMoneyDetail(money), false);
		else if (money < 0)
			players[pos].setTextMDSmall("-" + BaseInfo.formatMoneyDetail(-money), true);
	}

	private void showMark(int pos, TextureRegion region) {
		mark[pos].setDrawable(new TextureRegionDrawable(region));
		// The size is reset to the region's pixel size, because the same mark shows different
		// regions over a game. The position is then recentred under the seat for that size.
		mark[pos].setSize(region.getRegionWidth(), region.getRegionHeight());
		mark[pos].setPosition(players[pos].getX() + players[pos].getWidth() / 2 - mark[pos].getWidth() / 2, players[pos].getY() - 20);
		mark[pos].setVisible(true);
	}

	/** Lost every chi to a player, or won every chi (money positive). */
	@Override
	public void onSapBaChi(String namePlayer, int moneyEarn) {
		int pos = getPlayer(namePlayer);
		showMark(pos, ResourceManager.shared().sap3ChiRegion);
		showMoney(pos, moneyEarn);
	}

	/** A fouled arrangement: the player loses every chi, and its results show no money. */
	@Override
	public void onLung(String namePlayer, int moneyEarn) {
		int pos = getPlayer(namePlayer);
		// The seat gets loaibai −1 and the RS_LUNG rank.
		players[pos].loaibai = -1;
		players[pos].setRank(Res.RS_LUNG);
		showMoney(pos, moneyEarn);
	}

	/** An instant win (thắng trắng) of the kind typeCard, as thangTrangRegions orders them. */
	@Override
	public void onWinMauBinh(String name, byte typeCard) {
		int pos = getPlayer(name);
		// A type outside thangTrangRegions shows no mark, but the win sound still plays.
		if (typeCard >= 0 && typeCard < ResourceManager.shared().thangTrangRegions.length)
			showMark(pos, ResourceManager.shared().thangTrangRegions[typeCard]);
		BaseInfo.gI().startWinAudio();
	}
}
