package com.game.namhailabai.network;

import com.badlogic.gdx.Gdx;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.components.GiftInfo;
import com.game.namhailabai.components.MainInfo;
import com.game.namhailabai.components.Product;
import com.game.namhailabai.components.RewardItem;
import com.game.namhailabai.components.SMSInfo;
import com.game.namhailabai.components.TransactionItem;
import com.game.namhailabai.dialog.dialogs.doithuong.GroupDoiThuong;
import com.game.namhailabai.dialog.napxu.GroupNapTien;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.statics.CMDClient;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Called on the reader thread; each message is handled on the render thread.
 */
public class MessageHandler {

	public static void onMessage(final Message msg) {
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
		DataInputStream r = msg.reader();
		switch (msg.command) {
			case CMDClient.CMD_LOGIN:
				onLogin(game, r);
				break;
			case CMDClient.CMD_REGISTER:
			case CMDClient.CMD_SERVER_MESSAGE:
				showText(game, r.readUTF());
				break;
			case CMDClient.CMD_UPDATE_PROFILE:
				onUpdateProfile(game, r);
				break;
			case CMDClient.CMD_CHECK_USERNAME:
				game.mainScreen.login.onCheckUsername(r.readByte());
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
				String text = r.readUTF();
				BaseInfo.gI().mainInfo.money = r.readInt();
				showText(game, text);
				break;
			}
			case CMDClient.CMD_LIST_TRANSACTION:
				onListTrans(game, r);
				break;
			case CMDClient.CMD_LIST_REWARD:
				onListReward(game, r);
				break;
			default:
				break;
		}
	}

	/** short count, each port, syntax, Viettel syntax, int charge, int money got. */
	private static void onSms9029(MainGame game, DataInputStream r) throws IOException {
		ArrayList<SMSInfo> list = new ArrayList<SMSInfo>();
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
		BaseInfo.gI().isCharging = r.readBoolean();
		BaseInfo.gI().isPurchase = r.readBoolean();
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

	/** short count, each full name, gift name, int price, time. */
	private static void onListReward(MainGame game, DataInputStream r) throws IOException {
		ArrayList<RewardItem> list = new ArrayList<RewardItem>();
		for (int n = r.readShort(); n > 0; n--) {
			RewardItem item = new RewardItem();
			item.full_name = r.readUTF();
			item.giftname = r.readUTF();
			item.price = r.readInt();
			item.time = r.readUTF();
			list.add(item);
		}
		game.mainScreen.dialogWaitting.onHide();
		if (game.mainScreen.dialogDoiThuong.isShowing)
			((GroupDoiThuong) game.mainScreen.dialogDoiThuong.groupDialog).setInfoReward(list);
	}

	private static void showText(MainGame game, String text) {
		game.mainScreen.dialogWaitting.onHide();
		game.mainScreen.dialogConfirm.onShow(text);
	}

	/** byte 1 then the MainInfo fields (see readMainInfo), or byte 0 then the server's text. */
	private static void onLogin(MainGame game, DataInputStream r) throws IOException {
		if (r.readByte() != 1) {
			BaseInfo.gI().isLogin = false;
			showText(game, r.readUTF());
			return;
		}
		readMainInfo(r, BaseInfo.gI().mainInfo);
		game.mainScreen.dialogWaitting.onHide();
		BaseInfo.gI().isLogin = true;
		game.mainScreen.setStage(MainScreen.StateGame.MENU);
	}

	/** byte ok, text, int type (0 display name, 5 phone), the stored value. */
	private static void onUpdateProfile(MainGame game, DataInputStream r) throws IOException {
		boolean ok = r.readByte() == 1;
		String text = r.readUTF();
		int type = r.readInt();
		String value = r.readUTF();
		if (ok && type == 0) {
			BaseInfo.gI().mainInfo.full_name = value;
			BaseInfo.gI().mainInfo.editedName = true;
		} else if (ok)
			BaseInfo.gI().mainInfo.phoneNumber = value;
		showText(game, text);
	}

	static void readMainInfo(DataInputStream r, MainInfo info) throws IOException {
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
}
