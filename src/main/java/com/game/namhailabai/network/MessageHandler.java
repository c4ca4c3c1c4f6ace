/*
 * Decodes server messages and applies them to the client. onMessage moves each message to the
 * render thread, and process switches on the command byte. Each handler reads the payload fields
 * in exact wire order, then updates the shared BaseInfo.gI() state or calls into MainScreen's
 * dialogs and the open CasinoStage. Reading one field too many or too few misaligns everything
 * after it in that message. Several handlers pass the Message itself on; because msg.reader()
 * returns one shared stream, the receiver continues from wherever this class stopped reading.
 */
package com.game.namhailabai.network;

import com.badlogic.gdx.Gdx;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.components.AlertInfo;
import com.game.namhailabai.components.GameInfo;
import com.game.namhailabai.components.GiftInfo;
import com.game.namhailabai.components.InProfile;
import com.game.namhailabai.components.MainInfo;
import com.game.namhailabai.components.MessInfo;
import com.game.namhailabai.components.PlayerInfo;
import com.game.namhailabai.components.Product;
import com.game.namhailabai.components.RewardItem;
import com.game.namhailabai.components.SMSInfo;
import com.game.namhailabai.components.TransactionItem;
import com.game.namhailabai.components.VuaBaiEvent;
import com.game.namhailabai.dialog.dialogs.doithuong.GroupDoiThuong;
import com.game.namhailabai.dialog.groups.GroupThongTin;
import com.game.namhailabai.dialog.minigame.TopPlayerMiniPokerInfo;
import com.game.namhailabai.dialog.minigame.taixiu.GroupTaiXiu;
import com.game.namhailabai.dialog.minigame.taixiu.ResultTaiXiu;
import com.game.namhailabai.dialog.minigame.taixiu.TaiXiuInfo;
import com.game.namhailabai.dialog.minigame.taixiu.TopPlayerTXInfo;
import com.game.namhailabai.dialog.napxu.GroupNapTien;
import com.game.namhailabai.player.ABSUser;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.stagegame.base.CasinoStage;
import com.game.namhailabai.stagegame.casino.ChanStage4;
import com.game.namhailabai.stagegame.casino.MauBinhStage;
import com.game.namhailabai.stagegame.casino.TLMNStage;
import com.game.namhailabai.stagegame.casino.XamStage;
import com.game.namhailabai.stagegame.casino.XitoStage;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.statics.CMDClient;
import com.game.namhailabai.statics.GameID;
import com.game.namhailabai.utils.RTL;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Called on the reader thread; each message is handled on the render thread.
 */
public class MessageHandler {

	public static void onMessage(final Message msg) {
		// postRunnable defers process to the render thread, so screen objects are only touched
		// there.
		Gdx.app.postRunnable(() -> {
			try {
				process(msg);
			} catch (IOException e) {
				e.printStackTrace();
			}
		});
	}

	private static void process(Message msg) throws IOException {
		MainGame game = BaseInfo.gI().game;
		// This stream is created here before any read, and it is the same one later handed out by
		// msg.reader() inside onTable and the stages.
		DataInputStream r = msg.reader();
		switch (msg.command) {
			case CMDClient.CMD_LOGIN:
				onLogin(game, r);
				break;
			case CMDClient.CMD_REGISTER:
			// Both commands carry only one text, which is shown in the confirm dialog.
			case CMDClient.CMD_SERVER_MESSAGE:
				showText(game, r.readUTF());
				break;
			case CMDClient.CMD_UPDATE_PROFILE:
				onUpdateProfile(game, r);
				break;
			case CMDClient.CMD_CHECK_USERNAME:
				// The login screen receives the raw status byte.
				game.mainScreen.login.onCheckUsername(r.readByte());
				break;
			case CMDClient.CMD_START_FLIP:
			case CMDClient.CMD_FLIP_CARD:
			case CMDClient.CMD_CUOC:
			case CMDClient.CMD_THEO:
			case CMDClient.CMD_ADDCARDTABLE_POCKER:
			case CMDClient.CMD_FINAL_MAUBINH:
			case CMDClient.CMD_WINMAUBINH:
			case CMDClient.CMD_CALMB_RANKS:
			case CMDClient.CMD_CALMB_NHANH_RANKS:
				onXitoMauBinh(game.mainScreen.casino, msg, r);
				break;
			case CMDClient.CMD_START_GAME:
			case CMDClient.CMD_SET_TURN:
			case CMDClient.CMD_FIRE_CARD:
			case CMDClient.CMD_PASS:
			case CMDClient.CMD_ALLCARD_FINISH:
			case CMDClient.CMD_BAOXAM:
				// onRound does not check for a missing stage itself, so the guard sits here;
				// onXitoMauBinh makes its own check.
				if (game.mainScreen.casino != null)
					onRound(game.mainScreen.casino, msg, r);
				break;
			case CMDClient.CMD_MINIGAME_START:
			case CMDClient.CMD_MINIGAME_FINISH:
			case CMDClient.CMD_MINIGAME_RISE:
			case CMDClient.CMD_MINIGAME_INFO:
			case CMDClient.CMD_TOP_ROUNDMINIGAME:
				onTaiXiu(game, msg.command, r);
				break;
			case CMDClient.CMD_SMS_9029:
				onSms9029(game, r);
				break;
			case CMDClient.CMD_INFO_SMS_APPSTORE:
				onInfoNapTien(game, r);
				break;
			case CMDClient.PAYCARD:
				showText(game, r.readUTF());
				break;
			case CMDClient.CMD_INFO_GIFT:
				onInfoGift(game, r);
				break;
			case CMDClient.CMD_SEND_GIFT:
			case CMDClient.CMD_REJECT_TRANSACTION: {
				// The text comes before the new balance on the wire, so it is read first and shown
				// after the money is stored.
				String text = r.readUTF();
				BaseInfo.gI().mainInfo.money = r.readInt();
				showText(game, text);
				break;
			}
			case CMDClient.CMD_SET_MONEY: // int, the account's money now; the bars read it every frame
				BaseInfo.gI().mainInfo.money = r.readInt();
				break;
			case CMDClient.CMD_LIST_TRANSACTION:
				onListTrans(game, r);
				break;
			case CMDClient.CMD_ALERT_LINK:
				onAlerts(r);
				break;
			case CMDClient.CMD_NEW_EVENT:
				onEvents(r);
				break;
			case CMDClient.CMD_LIST_REWARD:
				onListReward(game, readRewards(r));
				break;
			case CMDClient.CMD_UNREAD_MESSAGE:
				// Only the count is stored here; onInbox later overwrites it with its own count.
				BaseInfo.gI().soTinNhan = r.readInt();
				break;
			case CMDClient.CMD_SMS:
				// Syntax comes first, then the number; both are kept in BaseInfo for the
				// password-change SMS.
				BaseInfo.gI().SMS_CHANGE_PASS_SYNTAX = r.readUTF();
				BaseInfo.gI().SMS_CHANGE_PASS_NUMBER = r.readUTF();
				break;
			case CMDClient.CMD_GET_INBOX_MESSAGE:
				onInbox(game, r);
				break;
			case CMDClient.CMD_START_MINIPOKER:
				onStartMiniPoker(game, r);
				break;
			case CMDClient.CMD_INFO_MINIPOKER:
				// Java evaluates the three reads left to right, so the array keeps the wire order.
				game.mainScreen.dialogMinipoker.onInfo(new int[] { r.readInt(), r.readInt(), r.readInt() });
				break;
			case CMDClient.CMD_TOP_MINIPOKER:
				onTopMiniPoker(game, r);
				break;
			case CMDClient.CMD_LISTGAME:
				onListGame(game, r);
				break;
			case CMDClient.CMD_LIST_CHAT:
				onListChat(r);
				break;
			case CMDClient.CMD_LIST_TABLE:
				// The room parses the table list from the Message itself.
				game.mainScreen.room.onListTable(msg);
				break;
			case CMDClient.CMD_JOIN_TABLE:
				onJoinTable(game, msg);
				break;
			case CMDClient.CMD_LIST_INVITE:
				onListInvite(game, r);
				break;
			case CMDClient.CMD_INVITE_FRIEND:
				onInvite(game, r);
				break;
			case CMDClient.CMD_USER_JOIN_TABLE:
			case CMDClient.CMD_EXIT_TABLE:
			case CMDClient.CMD_SET_NEW_MASTER:
			case CMDClient.CMD_READY:
			case CMDClient.CMD_CHAT_MSG:
			case CMDClient.CMD_SET_PASSWORD:
			case CMDClient.CMD_TIME_AUTOSTART:
			case CMDClient.CMD_UPDATEMONEY_PLAYER_INTBL:
			case CMDClient.CMD_FINISH:
			case CMDClient.CMD_START_GAME_VIEW:
				onTable(game, msg);
				break;
			default:
				break;
		}
	}

	/**
	 * Xì tố and Mậu binh. FLIP_CARD: count, then nick, position and card of each shown card, then
	 * the first turn. CUOC: nick, pot, raise, money put in; THEO: nick, money put in (0 check, -1
	 * fold); both go on as the stage reads them.
	 */
	private static void onXitoMauBinh(CasinoStage s, Message msg, DataInputStream r) throws IOException {
		// With no stage, the payload is left unread and dropped.
		if (s == null)
			return;
		switch (msg.command) {
			case CMDClient.CMD_START_FLIP:
				s.startFlip(r.readByte(), System.currentTimeMillis());
				break;
			case CMDClient.CMD_FLIP_CARD:
				for (int n = r.readByte(); n > 0; n--) {
					String nick = r.readUTF();
					// Position and card are read for every entry even when nothing is shown, which
					// keeps the next entry aligned.
					byte pos = r.readByte(), card = r.readByte();
					// When getPlayer returns index 0, onCardFlip gets the sent position. For any
					// other seat, the card at position 1 of that hand is changed through onMoCard.
					if (s.getPlayer(nick) == 0)
						s.onCardFlip(pos);
					else if (s.players[s.getPlayer(nick)].cardHand.getSize() > 1) // none for one who joined to watch
						s.onMoCard(s.players[s.getPlayer(nick)].cardHand.getCardbyPos(1), card);
				}
				s.setTurn(r.readUTF(), msg);
				break;
			case CMDClient.CMD_CUOC: {
				String nick = r.readUTF();
				int pot = r.readInt(), to = r.readInt();
				// The third int is read inside the call, after pot and to, which matches its place
				// on the wire.
				s.onNickCuoc(pot, to, r.readInt(), nick, msg);
				break;
			}
			case CMDClient.CMD_THEO: {
				String nick = r.readUTF();
				s.onHaveNickTheo(r.readInt(), nick, msg);
				break;
			}
			case CMDClient.CMD_ADDCARDTABLE_POCKER:
				s.onAddCardTbl(msg);
				break;
			case CMDClient.CMD_FINAL_MAUBINH:
				s.onFinalMauBinh(r.readUTF());
				break;
			case CMDClient.CMD_WINMAUBINH:
				s.onWinMauBinh(r.readUTF(), r.readByte());
				break;
			case CMDClient.CMD_CALMB_RANKS:
				s.onRankMauBinh(msg);
				break;
			case CMDClient.CMD_CALMB_NHANH_RANKS:
				s.onRankMauBinhNhanh(msg);
				break;
		}
	}

	/**
	 * Tài xỉu. START: int betting ms. FINISH: 3 face bytes, ints money on tài, on xỉu, players on
	 * tài, on xỉu, my winnings, my refund, my money, wait ms. RISE: byte 1, side, int stake, my
	 * money; or byte 0 and a text. INFO: ints id, players tài, xỉu, money tài, xỉu, my tài, my xỉu,
	 * betting ms, wait ms, 3 face bytes (0 before the roll), byte count and the last results (1 tài,
	 * 0 xỉu), oldest first. TOP: int count, then name and money won.
	 */
	private static void onTaiXiu(MainGame game, byte cmd, DataInputStream r) throws IOException {
		GroupTaiXiu tx = (GroupTaiXiu) game.mainScreen.dialogTaiXiu.groupDialog;
		switch (cmd) {
			case CMDClient.CMD_MINIGAME_START:
				int timeRise = r.readInt();
				tx.startMiniGame(timeRise);
				// The countdown goes to the small miniGame widget only while the dialog is closed;
				// the dialog's group gets it either way.
				if (!game.mainScreen.dialogTaiXiu.isShowing)
					game.mainScreen.miniGame.onWait(timeRise);
				break;
			case CMDClient.CMD_MINIGAME_FINISH:
				byte f1 = r.readByte(), f2 = r.readByte(), f3 = r.readByte();
				int tongTai = r.readInt(), tongXiu = r.readInt(), playersTai = r.readInt(), playersXiu = r.readInt();
				tx.info.moneyWin = r.readInt();
				tx.info.moneyRefund = r.readInt();
				// The balance is stored before onFinishGame runs. The wait time, the last field,
				// is applied after the result.
				BaseInfo.gI().mainInfo.money = r.readInt();
				tx.onFinishGame(f1, f2, f3, tongTai, tongXiu, playersTai, playersXiu);
				tx.onWait(r.readInt());
				break;
			case CMDClient.CMD_MINIGAME_RISE:
				// Any status other than 1 shows the text as a toast and reads nothing more.
				if (r.readByte() != 1) {
					game.mainScreen.toast.showToast(r.readUTF());
					break;
				}
				byte side = r.readByte();
				int money = r.readInt();
				BaseInfo.gI().mainInfo.money = r.readInt();
				// OnRaise receives the stored balance, which was updated on the line before.
				tx.OnRaise(side, money, BaseInfo.gI().mainInfo.money);
				break;
			case CMDClient.CMD_MINIGAME_INFO:
				TaiXiuInfo info = new TaiXiuInfo();
				info.id = r.readInt();
				info.playerTai = r.readInt();
				info.playerXiu = r.readInt();
				info.moneyTai = r.readInt();
				info.moneyXiu = r.readInt();
				info.myMoneyTai = r.readInt();
				info.mymoneyXiu = r.readInt();
				info.timeRaise = r.readInt();
				info.timeWait = r.readInt();
				info.resultTaiXiu = new ResultTaiXiu(r.readByte(), r.readByte(), r.readByte());
				// The history length is a byte count, and readFully throws EOFException if fewer
				// bytes follow.
				info.history = new byte[r.readByte()];
				r.readFully(info.history);
				tx.onInfo(info);
				break;
			case CMDClient.CMD_TOP_ROUNDMINIGAME:
				ArrayList<TopPlayerTXInfo> top = new ArrayList<TopPlayerTXInfo>();
				for (int i = r.readInt(); i > 0; i--) {
					TopPlayerTXInfo p = new TopPlayerTXInfo();
					p.name = r.readUTF();
					p.money = r.readInt();
					top.add(p);
				}
				// The waiting dialog is closed before the leaderboard opens, as in the other list
				// replies.
				game.mainScreen.dialogWaitting.onHide();
				game.mainScreen.dialogBXH.onShowTX(top);
				break;
		}
	}

	/**
	 * Tiến lên and Sâm hands. Cards go as a count byte and one byte each.
	 * START_GAME: my cards, count byte and the playing nicks. SET_TURN: nick. FIRE_CARD: byte 0
	 * refused, or 1, nick, next turn's nick ("" when the hand ends) and the cards. PASS: nick, next
	 * nick, a new-round flag. ALLCARD_FINISH: nick and the cards left.
	 * BAOXAM: byte 0 and the time to answer, or 1 and the nick that báo Sâm.
	 */
	private static void onRound(CasinoStage stage, Message msg, DataInputStream r) throws IOException {
		switch (msg.command) {
			case CMDClient.CMD_START_GAME: {
				// Cards come before the nick list on the wire, so they are read into a local
				// first.
				int[] cards = readCards(r);
				stage.startTableOk(cards, msg, readNicks(r));
				break;
			}
			case CMDClient.CMD_SET_TURN:
				stage.setTurn(r.readUTF(), msg);
				break;
			case CMDClient.CMD_FIRE_CARD:
				if (r.readByte() == 1)
					stage.onFireCard(r.readUTF(), r.readUTF(), readCards(r));
				else
					stage.onFireCardFail();
				break;
			case CMDClient.CMD_PASS: {
				String nick = r.readUTF(), next = r.readUTF();
				// When the flag is set, onFinishTurn runs before onNickSkip records the pass.
				if (r.readBoolean())
					stage.onFinishTurn();
				stage.onNickSkip(nick, next);
				break;
			}
			case CMDClient.CMD_ALLCARD_FINISH:
				stage.allCardFinish(r.readUTF(), readCards(r));
				break;
			case CMDClient.CMD_BAOXAM:
				// A status byte of 0 is followed by a time byte; any other status is followed by a
				// nick.
				if (r.readByte() == 0)
					stage.onHoiBaoXam(r.readByte());
				else
					stage.onNickBaoXam(r.readUTF());
				break;
		}
	}

	private static String[] readNicks(DataInputStream r) throws IOException {
		String[] nicks = new String[r.readByte()];
		for (int i = 0; i < nicks.length; i++)
			nicks[i] = r.readUTF();
		return nicks;
	}

	private static int[] readCards(DataInputStream r) throws IOException {
		byte[] cards = new byte[r.readByte()];
		r.readFully(cards);
		// RTL.fromByteArrayToIntArray turns the card bytes into the int array the stages take.
		return RTL.fromByteArrayToIntArray(cards);
	}

	/** short count, each port, syntax, Viettel syntax, int charge, int money got. */
	private static void onSms9029(MainGame game, DataInputStream r) throws IOException {
		ArrayList<SMSInfo> list = new ArrayList<SMSInfo>();
		// An empty list still reaches init9029, which then gets no entries.
		for (int n = r.readShort(); n > 0; n--) {
			SMSInfo s = new SMSInfo();
			s.port = r.readUTF();
			s.syntax = r.readUTF();
			s.syntaxVT = r.readUTF();
			s.moneyCharge = r.readInt();
			s.moneyGet = r.readInt();
			list.add(s);
		}
		((GroupNapTien) game.mainScreen.dialogNapTien.groupDialog).init9029(list);
	}

	/** boolean card/SMS top-up on, boolean store on, short count, each product key, name, int price. */
	private static void onInfoNapTien(MainGame game, DataInputStream r) throws IOException {
		// Both flags are stored and then passed to the top-up group's setVisible.
		BaseInfo.gI().isCharging = r.readBoolean();
		BaseInfo.gI().isPurchase = r.readBoolean();
		// Clearing first makes each message replace the product list rather than add to it.
		BaseInfo.gI().listProduct.clear();
		for (int n = r.readShort(); n > 0; n--) {
			Product p = new Product();
			p.key = r.readUTF();
			p.name = r.readUTF();
			p.price = r.readInt();
			BaseInfo.gI().listProduct.add(p);
		}
		((GroupNapTien) game.mainScreen.dialogNapTien.groupDialog).setVisible(BaseInfo.gI().isCharging, BaseInfo.gI().isPurchase);
	}

	/** int balance to keep, then cards and goods: short count, each int id, name, links, int price, telco. */
	private static void onInfoGift(MainGame game, DataInputStream r) throws IOException {
		BaseInfo.gI().soDu = r.readInt();
		// Two blocks with the same record layout follow one another, card gifts then goods, each
		// with its own short count. The order in Arrays.asList fixes which list each block fills.
		for (ArrayList<GiftInfo> list : Arrays.asList(BaseInfo.gI().giftTheCao, BaseInfo.gI().giftPhanQua)) {
			list.clear();
			for (int n = r.readShort(); n > 0; n--) {
				GiftInfo g = new GiftInfo();
				g.id = r.readInt();
				g.name = r.readUTF();
				g.links = r.readUTF();
				g.price = r.readInt();
				g.telco = r.readUTF();
				list.add(g);
			}
		}
		// The exchange dialog opens only after both lists are filled.
		game.mainScreen.dialogWaitting.onHide();
		game.mainScreen.dialogDoiThuong.onShow();
	}

	/** short count, each int id, gift name, time, int status. */
	private static void onListTrans(MainGame game, DataInputStream r) throws IOException {
		ArrayList<TransactionItem> list = new ArrayList<TransactionItem>();
		for (int n = r.readShort(); n > 0; n--) {
			TransactionItem t = new TransactionItem();
			t.trans_id = r.readInt();
			t.giftname = r.readUTF();
			t.request_time = r.readUTF();
			t.status = r.readInt();
			list.add(t);
		}
		game.mainScreen.dialogWaitting.onHide();
		((GroupDoiThuong) game.mainScreen.dialogDoiThuong.groupDialog).setInfoTrans(list);
	}

	/** The winners go to the menu's list and, while it is open, to the exchange's list. */
	private static void onListReward(MainGame game, ArrayList<RewardItem> list) {
		// The menu list is always refreshed. The exchange dialog is updated only while it is
		// showing, which is also the only case that closes the waiting dialog.
		game.mainScreen.menu.menuGroup.setInfoReward(list);
		if (game.mainScreen.dialogDoiThuong.isShowing) {
			game.mainScreen.dialogWaitting.onHide();
			((GroupDoiThuong) game.mainScreen.dialogDoiThuong.groupDialog).setInfoReward(list);
		}
	}

	/** byte 1, five cards, byte cardType, int win, int money, text, byte typeBet, long idMatch; or byte 0 and a text. */
	private static void onStartMiniPoker(MainGame game, DataInputStream r) throws IOException {
		if (r.readByte() != 1) {
			// A refused spin calls setAuTo(false) on the dialog before the text is shown.
			game.mainScreen.dialogMinipoker.setAuTo(false);
			showText(game, r.readUTF());
			return;
		}
		byte[] result = new byte[5];
		r.readFully(result);
		byte cardType = r.readByte();
		int moneyWin = r.readInt(), moneyPlayer = r.readInt();
		String mess = r.readUTF();
		byte typeBet = r.readByte();
		// The new balance is stored before startSpine runs; idMatch, the last field, is read
		// inside the call.
		BaseInfo.gI().mainInfo.money = moneyPlayer;
		game.mainScreen.dialogMinipoker.startSpine(result, cardType, moneyWin, moneyPlayer, mess, typeBet, r.readLong());
	}

	/** byte count, then per win: name, int bet, int win, five cards, time. */
	private static void onTopMiniPoker(MainGame game, DataInputStream r) throws IOException {
		ArrayList<TopPlayerMiniPokerInfo> list = new ArrayList<TopPlayerMiniPokerInfo>();
		for (int n = r.readByte(); n > 0; n--) {
			TopPlayerMiniPokerInfo info = new TopPlayerMiniPokerInfo();
			info.name = r.readUTF();
			info.bet = r.readInt();
			info.win = r.readInt();
			byte[] card = new byte[5];
			r.readFully(card);
			info.card = RTL.fromByteArrayToIntArray(card);
			info.time = r.readUTF();
			list.add(info);
		}
		game.mainScreen.dialogWaitting.onHide();
		game.mainScreen.dialogBXH.onShowMiniPoker(list);
	}

	private static void showText(MainGame game, String text) {
		game.mainScreen.dialogWaitting.onHide();
		game.mainScreen.dialogConfirm.onShow(text);
	}

	/** byte 1 then the MainInfo fields (see readMainInfo), or byte 0 then the server's text. */
	private static void onLogin(MainGame game, DataInputStream r) throws IOException {
		if (r.readByte() != 1) {
			// A failed login clears isLogin and leaves mainInfo untouched.
			BaseInfo.gI().isLogin = false;
			showText(game, r.readUTF());
			return;
		}
		readMainInfo(r, BaseInfo.gI().mainInfo);
		game.mainScreen.dialogWaitting.onHide();
		BaseInfo.gI().isLogin = true;
		game.mainScreen.setStage(MainScreen.StateGame.MENU);
		// The game list is requested at once; its reply, CMD_LISTGAME, fills the menu through
		// onListGame.
		SendData.onGetListGame();
	}

	/** byte ok, text, int type (0 display name, 5 phone), the stored value. */
	private static void onUpdateProfile(MainGame game, DataInputStream r) throws IOException {
		// All four fields are read whatever the status, so the stream is fully consumed.
		boolean ok = r.readByte() == 1;
		String text = r.readUTF();
		int type = r.readInt();
		String value = r.readUTF();
		// On success, type 0 stores the display name and marks it edited. Every other type stores
		// the value as the phone number, so type 5 lands there too.
		if (ok && type == 0) {
			BaseInfo.gI().mainInfo.full_name = value;
			BaseInfo.gI().mainInfo.editedName = true;
		} else if (ok)
			BaseInfo.gI().mainInfo.phoneNumber = value;
		// The info dialog is redrawn only when it is open.
		if (ok && game.mainScreen.dialogThongTin.isShowing)
			((GroupThongTin) game.mainScreen.dialogThongTin.groupDialog).show(BaseInfo.gI().mainInfo);
		showText(game, text);
	}

	/** int count, then each alert text. */
	private static void onAlerts(DataInputStream r) throws IOException {
		AlertInfo info = BaseInfo.gI().alertInfo;
		// Resetting first makes each message replace the earlier alerts.
		info.reset();
		for (int n = r.readInt(); n > 0; n--)
			info.alerts.add(r.readUTF());
	}

	/** int count, then title, content, link, dateOpen, dateEnd of each event. */
	private static void onEvents(DataInputStream r) throws IOException {
		// Each message replaces the whole event list.
		BaseInfo.gI().listEvent.clear();
		for (int n = r.readInt(); n > 0; n--) {
			VuaBaiEvent e = new VuaBaiEvent();
			e.title = r.readUTF();
			e.content = r.readUTF();
			e.link = r.readUTF();
			e.dateOpen = r.readUTF();
			e.dateEnd = r.readUTF();
			BaseInfo.gI().listEvent.add(e);
		}
	}

	/** int count, then full_name, giftname, int price, time of each. */
	static ArrayList<RewardItem> readRewards(DataInputStream r) throws IOException {
		ArrayList<RewardItem> list = new ArrayList<RewardItem>();
		// Each call builds a new list, which onListReward hands to the menu and the exchange
		// dialog.
		for (int n = r.readInt(); n > 0; n--) {
			RewardItem item = new RewardItem();
			item.full_name = r.readUTF();
			item.giftname = r.readUTF();
			item.price = r.readInt();
			item.time = r.readUTF();
			list.add(item);
		}
		return list;
	}

	/** int count, then id, from, title, content, isRead of each message. */
	private static void onInbox(MainGame game, DataInputStream r) throws IOException {
		ArrayList<MessInfo> all = BaseInfo.gI().allMess;
		all.clear();
		// The unread count is recounted from the list and replaces the one set by
		// CMD_UNREAD_MESSAGE; five messages with two read leave 3.
		int unread = 0;
		for (int n = r.readInt(); n > 0; n--) {
			MessInfo m = new MessInfo();
			m.id = r.readInt();
			m.from = r.readUTF();
			m.title = r.readUTF();
			m.content = r.readUTF();
			m.isRead = r.readBoolean();
			if (!m.isRead)
				unread++;
			all.add(m);
		}
		BaseInfo.gI().soTinNhan = unread;
		game.mainScreen.dialogWaitting.onHide();
		game.mainScreen.dialogHomThu.onShow(all);
	}

	static void readMainInfo(DataInputStream r, MainInfo info) throws IOException {
		// The read order is the login payload layout, so a change in the server's layout must be
		// mirrored here field for field.
		info.nick = r.readUTF();
		info.full_name = r.readUTF();
		info.money = r.readInt();
		info.level = r.readInt();
		info.gender = r.readInt();
		info.phoneNumber = r.readUTF();
		info.address = r.readUTF();
		info.birthday = r.readUTF();
		info.status = r.readUTF();
		info.type = r.readByte();
		info.editedName = r.readBoolean();
		info.soGDThanhCong = r.readInt();
		info.soLanThang = r.readInt();
		info.soLanThua = r.readInt();
		info.soTienMax = r.readInt();
		info.LanDangNhapCuoi = r.readUTF();
	}

	/** byte count, then int id and name of each game. */
	private static void onListGame(MainGame game, DataInputStream r) throws IOException {
		ArrayList<GameInfo> games = new ArrayList<GameInfo>();
		for (int n = r.readByte(); n > 0; n--) {
			GameInfo info = new GameInfo();
			info.id = r.readInt();
			info.name = r.readUTF();
			games.add(info);
		}
		game.mainScreen.menu.initListGame(games);
	}

	/** Quick chat phrases: byte count, then per game int id (-1 for every game), byte count, the phrases. */
	private static void onListChat(DataInputStream r) throws IOException {
		for (int n = r.readByte(); n > 0; n--) {
			int id = r.readInt();
			ArrayList<String> list = new ArrayList<String>();
			for (int k = r.readByte(); k > 0; k--)
				list.add(r.readUTF());
			// put replaces any earlier phrase list stored for the same id.
			BaseInfo.gI().cauThoais.put(id, list);
		}
	}

	/** The game and table of the accepted invite; the game becomes MainGame.gameID when that table's join succeeds. */
	private static int inviteGameID, inviteTable = -1;

	/** Opens a new stage of MainGame.gameID, which reads the answer in onJoinTableSuccess(Message). */
	private static void onJoinTable(MainGame game, Message msg) {
		// A join answer for the invited table switches gameID to the invited game; for example,
		// table 12 after accepting an invite to 12. Every join answer clears the pending invite,
		// so it applies only once.
		if (BaseInfo.gI().idTable == inviteTable)
			game.gameID = inviteGameID;
		inviteTable = -1;
		MainScreen s = game.mainScreen;
		CasinoStage cs;
		// An unknown gameID returns here and leaves the current stage in place, with the Message
		// unread.
		switch (game.gameID) {
			case GameID.TLMN:
				cs = new TLMNStage(s);
				break;
			case GameID.XAM:
				cs = new XamStage(s);
				break;
			case GameID.XITO:
				cs = new XitoStage(s);
				break;
			case GameID.NEW_MAUBINH:
			case GameID.MAUBINHNHANH:
				cs = new MauBinhStage(s);
				break;
			case GameID.CHAN:
				cs = new ChanStage4(s);
				break;
			default:
				return;
		}
		// The old stage is disposed only after the new one exists and just before it is replaced.
		if (s.casino != null)
			s.casino.dispose();
		s.casino = cs;
		// The screen moves to CASINO before the stage reads the join answer. The Message reaches
		// the stage unread, so it parses from the first byte.
		s.setStage(MainScreen.StateGame.CASINO);
		cs.onJoinTableSuccess(msg);
	}

	/** byte count, then nick, full name, int money of each player who can be invited. */
	private static void onListInvite(MainGame game, DataInputStream r) throws IOException {
		ArrayList<InProfile> list = new ArrayList<InProfile>();
		// A count of zero still opens the invite dialog with an empty list.
		for (int n = r.readByte(); n > 0; n--) {
			InProfile p = new InProfile();
			p.nick = r.readUTF();
			p.full_name = r.readUTF();
			p.money = r.readInt();
			list.add(p);
		}
		game.mainScreen.dialogMoiBan.onShow(list);
	}

	/** The inviter's name, then int game, table id, bet, min money, max money. OK picks the money for that table. */
	private static void onInvite(final MainGame game, DataInputStream r) throws IOException {
		String from = r.readUTF();
		// Every field is read before the early return, so an ignored invite still consumes the
		// whole payload.
		final int gameID = r.readInt(), idTable = r.readInt(), bet = r.readInt(), min = r.readInt(), max = r.readInt();
		final MainScreen s = game.mainScreen;
		// Invites are dropped when receiving them is off, when all are refused, on the login
		// screen, or while already at a table.
		if (!BaseInfo.gI().isNhanLoiMoiChoi || BaseInfo.gI().isTuChoiAll || s.stateGame == MainScreen.StateGame.LOGIN
				|| s.stateGame == MainScreen.StateGame.CASINO)
			return;
		s.dialogConfirm.onShow(from + " mời bạn vào bàn, mức cược " + BaseInfo.formatMoneyDetail(bet), () -> {
			inviteGameID = gameID;
			// The table id is stored as a short in both places, so the later comparison in
			// onJoinTable sees equal values.
			inviteTable = (short) idTable;
			BaseInfo.gI().idTable = (short) idTable;
			BaseInfo.gI().moneyTable = bet;
			BaseInfo.gI().moneyNeedTable = min;
			s.dialogRutTien.onShow(min, max, 0, idTable, BaseInfo.gI().idRoom, gameID);
		});
		// setType(1) is applied after onShow has set up the dialog.
		s.dialogConfirm.setType(1);
	}

	/** Messages of the open table; dropped when no table is open. */
	private static void onTable(MainGame game, Message msg) throws IOException {
		MainScreen s = game.mainScreen;
		CasinoStage cs = s.casino;
		if (cs == null || s.stateGame != MainScreen.StateGame.CASINO)
			return;
		// This is the same shared stream as in process; nothing has been read from it yet for
		// these commands.
		DataInputStream r = msg.reader();
		String me = BaseInfo.gI().mainInfo.nick;
		switch (msg.command) {
			case CMDClient.CMD_USER_JOIN_TABLE: {
				// The receiver's own server seat, then the newcomer as in the join answer.
				int mySeat = r.readByte();
				PlayerInfo pl = new PlayerInfo();
				pl.name = r.readUTF();
				pl.posServer = r.readByte();
				pl.money = r.readInt();
				pl.gender = r.readByte();
				pl.isReady = r.readBoolean();
				pl.folowMoney = r.readInt();
				pl.full_name = r.readUTF();
				cs.setPlayerInfo(pl, mySeat);
				break;
			}
			case CMDClient.CMD_EXIT_TABLE: {
				String nick = r.readUTF();
				// When the leaving nick is this account's, the screen returns to ROOM; any other
				// nick is removed from the table.
				if (nick.equals(me)) {
					s.dialogWaitting.onHide();
					s.setStage(MainScreen.StateGame.ROOM);
				} else {
					cs.removePlayer(nick);
					// puts the invite button back on the freed seat
					cs.setMaster(cs.masterID);
				}
				break;
			}
			case CMDClient.CMD_SET_NEW_MASTER:
				cs.setMaster(r.readUTF());
				break;
			case CMDClient.CMD_READY: {
				String nick = r.readUTF();
				// The master is never shown as ready, whatever flag the server sends.
				cs.players[cs.getPlayer(nick)].setReady(r.readBoolean() && !nick.equals(cs.masterID));
				break;
			}
			case CMDClient.CMD_CHAT_MSG: {
				String nick = r.readUTF(), text = r.readUTF();
				cs.onMsgChat(nick, text);
				ABSUser p = cs.players[cs.getPlayer(nick)];
				// The chat history shows the player's full name when it is non-empty, otherwise
				// the nick, and marks lines sent from this account.
				cs.getHistoryChat().addChat(p.full_name.isEmpty() ? nick : p.full_name, text, nick.equals(me));
				break;
			}
			case CMDClient.CMD_SET_PASSWORD:
				s.toast.showToast(r.readUTF());
				break;
			case CMDClient.CMD_TIME_AUTOSTART:
				cs.onTimeAuToStart(r.readByte());
				break;
			case CMDClient.CMD_UPDATEMONEY_PLAYER_INTBL:
				cs.onUpdateMoneyTbl(msg);
				break;
			case CMDClient.CMD_FINISH:
				cs.onFinishGame(msg);
				break;
			case CMDClient.CMD_START_GAME_VIEW:
				// The nick list is read here; the stage reads the rest of the payload from the
				// same Message.
				cs.onStartForView(readNicks(r), msg);
				break;
			default:
				break;
		}
	}
}
