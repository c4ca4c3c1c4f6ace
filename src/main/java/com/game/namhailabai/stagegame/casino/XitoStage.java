/*
 * Runs a five-seat Xì tố table on the poker sprite. Antes go into moneyInPot, and the local player
 * picks which hole card to show, counted down by lblChonBai. One extra card is dealt per round,
 * and the last round's bets fly to the pot. cuoc and maxCuoc track the current round's stakes: bet
 * updates them before calling setTurn, which uses them to choose between Check and a priced Call.
 * onAddCardTbl and startTableOk reset them. The bet and round callbacks read the rest of their
 * server Message in a fixed order: money, then next turn.
 */
package com.game.namhailabai.stagegame.casino;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.group.ArrayCard;
import com.game.namhailabai.group.Card;
import com.game.namhailabai.group.MoneyChip;
import com.game.namhailabai.group.MoneyInPot;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.network.Message;
import com.game.namhailabai.player.ABSUser;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.stagegame.base.CasinoStage;
import com.game.namhailabai.stagegame.base.StartReady;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.statics.Res;
import com.game.namhailabai.utils.MyButton;

import java.io.IOException;

public class XitoStage extends CasinoStage {
	public StartReady startReady;
	/**
	 * True while the local player may choose which card to show, and reset whenever the choice or
	 * the game ends.
	 */
	public boolean isChooseCard;
	public MoneyInPot moneyInPot;
	public Label lblChonBai;
	public Group groupButton;
	public MyButton btnCheck, btnCall, btnRaise, btnFold, btnAllIn;
	/** This betting round's stake of each seat, and the highest of them. */
	private int[] cuoc;
	private int maxCuoc;

	public XitoStage(MainScreen screen) {
		super(screen);
	}

	@Override
	public void initPlayer() {
		nUsers = 5;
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
	protected void initBan() {
		table = new Sprite(ResourceManager.shared().banpoker);
		table.setPosition(MainGame._WIDGTH / 2 - table.getWidth() / 2, MainGame._HEIGHT / 2 - table.getHeight() / 2);
	}

	@Override
	protected void initOther() {
		startReady = new StartReady(this);
		addActor(startReady);
		ResourceManager rm = ResourceManager.shared();
		cuoc = new int[nUsers];
		moneyInPot = new MoneyInPot();
		moneyInPot.setPosition(MainGame._WIDGTH / 2, MainGame._HEIGHT / 2 + 30);
		addActor(moneyInPot);
		lblChonBai = new Label("", new Label.LabelStyle(rm.font, Color.YELLOW));
		lblChonBai.setAlignment(Align.center);
		lblChonBai.setPosition(MainGame._WIDGTH / 2, MainGame._HEIGHT / 2 - 40, Align.center);
		lblChonBai.setVisible(false);
		addActor(lblChonBai);

		groupButton = new Group();
		// The slot sets each button's x and its action: 0 is check or call, 1 is a raise of
		// moneyTable, 2 is all-in with players[0].money, and 3 is fold. Check and Call share slot
		// 0, and setTurn shows only one of them.
		btnCheck = betButton(Res.TXT_CHECK[1], 0);
		btnCall = betButton(Res.TXT_CALL[1], 0);
		btnRaise = betButton(Res.TXT_RAISE[1], 1);
		btnAllIn = betButton(Res.TXT_ALLIN[1], 2);
		btnFold = betButton(Res.TXT_FOLD[1], 3);
		groupButton.setPosition(10, 10);
		groupButton.setVisible(false);
		addActor(groupButton);
	}

	private MyButton betButton(String text, final int slot) {
		MyButton button = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), text,
				ResourceManager.shared().fontbutton, Color.WHITE) {
			@Override
			public void precessClicked() {
				// The whole group hides before sending, so one turn sends one action.
				groupButton.setVisible(false);
				if (slot == 0)
					SendData.onTheo(true);
				else if (slot == 1)
					SendData.onCuoc(BaseInfo.gI().moneyTable);
				else if (slot == 2)
					SendData.onCuoc(players[0].money);
				else
					SendData.onTheo(false);
			}
		};
		button.setSize(140, 50);
		// Buttons are 140 wide at a 145 step, so they sit at x 0, 145, 290 and 435 with 5-pixel
		// gaps.
		button.setPosition(slot * 145, 0);
		groupButton.addActor(button);
		return button;
	}

	@Override
	public void disableAllBtnTable() {
		startReady.setVisible(false);
		groupButton.setVisible(false);
	}

	/** Each player's stake of the table, or all the player has, goes into the pot; every hand gets two cards. */
	@Override
	public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
		super.startTableOk(cardHand, msg, nickPlay);
		isChooseCard = false;
		lblChonBai.setVisible(false);
		moneyInPot.resetData();
		cuoc = new int[nUsers];
		maxCuoc = 0;
		for (String nick : nickPlay) {
			ABSUser player = players[getPlayer(nick)];
			// Ante: a player short of the stake puts in what they have. With moneyTable 1000 and
			// 600 in hand, 600 goes in and the player is left with 0.
			int ante = Math.min(BaseInfo.gI().moneyTable, player.money);
			moneyInPot.addChip(ante, nick, false);
			player.setMoney(player.money - ante);
		}
		// The pot's total is passed back to setMoneyInPot once all antes are added.
		moneyInPot.setMoneyInPot(moneyInPot.moneyInPot);
		for (int i = 0; i < nUsers; i++) {
			// The local hand shows its real ids, each marked with setMo(true). Other playing seats
			// get two cards of id 52.
			if (i == 0 && players[0].isPlaying()) {
				players[0].cardHand.setArrCard(cardHand, true, true, false);
				for (int k = 0; k < cardHand.length; k++)
					players[0].cardHand.getCardbyPos(k).setMo(true);
			} else if (players[i].isPlaying())
				players[i].cardHand.setArrCard(new int[] { 52, 52 }, true, true, false);
		}
	}

	@Override
	public void startFlip(final byte time, long timeReceiveTurnChonBai) {
		isChooseCard = true;
		lblChonBai.clearActions();
		lblChonBai.setVisible(true);
		// A one-element array lets the Runnable count down. With time 10 the label reads 10
		// through 1, one second apart, then hides.
		final int[] left = { time };
		lblChonBai.addAction(Actions.sequence(Actions.repeat(time, Actions.sequence(Actions.run(new Runnable() {
			@Override
			public void run() {
				lblChonBai.setText(Res.TXT_CHONBAI + left[0]--);
			}
		}), Actions.delay(1))), Actions.visible(false)));
	}

	/** The server's answer to the choice: value is the position of the card shown to the others. */
	@Override
	public void onCardFlip(byte value) {
		isChooseCard = false;
		lblChonBai.clearActions();
		lblChonBai.setVisible(false);
		ArrayCard hand = players[0].cardHand;
		int[] ids = hand.getArrCardAll2();
		if (ids.length < 2)
			return;
		// Afterwards the card the others see is at position 1 and the hidden one at 0. With value
		// 0 the pair is swapped first; any other value leaves it as dealt.
		if (value == 0)
			hand.setArrCard(new int[] { ids[1], ids[0] }, false, true, false);
		hand.getCardbyPos(0).setMo(true);
		hand.getCardbyPos(1).setMo(false);
	}

	@Override
	public void setTurn(String nick, Message message) {
		super.setTurn(nick, message);
		groupButton.setVisible(nick.equals(players[0].getName()) && players[0].isPlaying());
		// For example, with maxCuoc 2000 and 500 already staked, Call reads 1500 and Check is
		// hidden.
		int toCall = maxCuoc - cuoc[0];
		btnCheck.setVisible(toCall == 0);
		btnCall.setVisible(toCall > 0);
		btnCall.setText(Res.TXT_CALL[1] + " " + BaseInfo.formatMoney(toCall));
	}

	/** The message goes on with the player's money left at the table and the next turn. */
	@Override
	public void onNickCuoc(int moneyInPot, int soTienTo, int moneyBoRa, String nick, Message message) {
		bet(nick, moneyBoRa, Res.AC_TO, message);
		// The pot total is taken from the message after bet runs, so the server's figure replaces
		// whatever addChip left.
		this.moneyInPot.moneyInPot = moneyInPot;
		BaseInfo.gI().startToAudio();
	}

	/** money: what the call cost, 0 for a check, -1 for a fold. */
	@Override
	public void onHaveNickTheo(int money, String nick, Message message) {
		if (money < 0) {
			// A fold greys the player's cards and flags their chips in the pot with isSkip.
			ArrayCard hand = players[getPlayer(nick)].cardHand;
			for (int k = 0; k < hand.getSize(); k++)
				hand.getCardbyPos(k).setColor(Color.GRAY);
			for (MoneyChip chip : moneyInPot.chipsPlayer)
				if (chip.name.equals(nick))
					chip.isSkip = true;
		}
		// A fold is recorded as a 0-money action with AC_UPBO.
		bet(nick, Math.max(0, money), money < 0 ? Res.AC_UPBO : money == 0 ? Res.AC_XEMBAI : Res.AC_THEO, message);
	}

	private void bet(String nick, int money, int action, Message message) {
		int pos = getPlayer(nick);
		// Stakes add up within a round. For example, 500 then a call of 1500 gives 2000, which
		// also lifts maxCuoc if it is higher.
		cuoc[pos] += money;
		maxCuoc = Math.max(maxCuoc, cuoc[pos]);
		moneyInPot.addChip(money, nick, false);
		players[pos].setMoneyChip(cuoc[pos]);
		players[pos].setAction(action);
		players[pos].setTurn(false);
		try {
			// The int and then the UTF must be read in this order, matching the message. A read
			// failure is only printed.
			players[pos].setMoney(message.reader().readInt());
			setTurn(message.reader().readUTF(), message);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A new round: the stakes go into the pot, and a count byte is followed by a nick and a card
	 * per player, then the next turn.
	 */
	@Override
	public void onAddCardTbl(Message message) {
		try {
			// Stakes fly to the pot before cuoc is reset for the new round.
			flyMoney();
			cuoc = new int[nUsers];
			maxCuoc = 0;
			moneyInPot.setMoneyInPot(moneyInPot.moneyInPot);
			// The count byte comes first. Each entry is a nick followed by one card id.
			for (int n = message.reader().readByte(); n > 0; n--) {
				ABSUser player = players[getPlayer(message.reader().readUTF())];
				addCard(player.cardHand, message.reader().readByte());
			}
			setTurn(message.reader().readUTF(), message);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void addCard(ArrayCard hand, int id) {
		int[] old = hand.getArrCardAll2();
		int[] ids = new int[old.length + 1];
		System.arraycopy(old, 0, ids, 0, old.length);
		ids[old.length] = id;
		// This is computed before the rebuild. The local player's first, hidden card is marked
		// again afterwards, but only if a card was already there.
		boolean mo = old.length > 0 && hand == players[0].cardHand;
		hand.setArrCard(ids, false, true, false);
		if (mo)
			hand.getCardbyPos(0).setMo(true);
		Card card = hand.getCardbyPos(old.length);
		// The new card starts at the screen centre, converted to the hand's coordinates, and
		// slides to its laid-out place over Res.speedCard.
		Vector2 from = hand.stageToLocalCoordinates(new Vector2(MainGame._WIDGTH / 2, MainGame._HEIGHT / 2));
		float x = card.getX(), y = card.getY();
		card.setPosition(from.x, from.y);
		card.addAction(Actions.moveTo(x, y, Res.speedCard));
		BaseInfo.gI().startchiabaiAudio();
	}

	/** Hands are shown as dealt, the hidden card first. */
	@Override
	public void allCardFinish(String nick, int[] card) {
		players[getPlayer(nick)].setCardHandInFinishGame(card);
	}

	/** The pot, with the last round's stakes, flies to the player who won money. */
	@Override
	public void onFinishGame(Message message) {
		// A copy of the command and data is taken first, so this method reads the result list from
		// its start whatever super.onFinishGame reads from message.
		Message copy = new Message(message.command, message.getData());
		isChooseCard = false;
		lblChonBai.setVisible(false);
		super.onFinishGame(message);
		try {
			int total = moneyInPot.moneyInPot;
			moneyInPot.setMoneyInPot(total);
			// Each entry is a nick, a skipped byte and an int of money. The first seat with
			// positive money receives the whole pot, and setting total to 0 keeps later entries
			// from getting chips.
			for (int n = copy.reader().readByte(); n > 0; n--) {
				String nick = copy.reader().readUTF();
				copy.reader().readByte();
				if (copy.reader().readInt() > 0 && total > 0) {
					moneyInPot.chiaChipToPlayer(total, players[getPlayer(nick)], this);
					BaseInfo.gI().startWinAudio();
					total = 0;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
