package com.game.namhailabai.network;

import com.badlogic.gdx.Gdx;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.components.AlertInfo;
import com.game.namhailabai.components.MainInfo;
import com.game.namhailabai.components.MessInfo;
import com.game.namhailabai.components.RewardItem;
import com.game.namhailabai.components.VuaBaiEvent;
import com.game.namhailabai.dialog.groups.GroupThongTin;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.statics.CMDClient;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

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
			case CMDClient.CMD_ALERT_LINK:
				onAlerts(r);
				break;
			case CMDClient.CMD_NEW_EVENT:
				onEvents(r);
				break;
			case CMDClient.CMD_LIST_REWARD:
				game.mainScreen.menu.menuGroup.setInfoReward(readRewards(r));
				break;
			case CMDClient.CMD_UNREAD_MESSAGE:
				BaseInfo.gI().soTinNhan = r.readInt();
				break;
			case CMDClient.CMD_SMS:
				BaseInfo.gI().SMS_CHANGE_PASS_SYNTAX = r.readUTF();
				BaseInfo.gI().SMS_CHANGE_PASS_NUMBER = r.readUTF();
				break;
			case CMDClient.CMD_GET_INBOX_MESSAGE:
				onInbox(game, r);
				break;
			default:
				break;
		}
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
		if (ok && game.mainScreen.dialogThongTin.isShowing)
			((GroupThongTin) game.mainScreen.dialogThongTin.groupDialog).show(BaseInfo.gI().mainInfo);
		showText(game, text);
	}

	/** int count, then each alert text. */
	private static void onAlerts(DataInputStream r) throws IOException {
		AlertInfo info = BaseInfo.gI().alertInfo;
		info.reset();
		for (int n = r.readInt(); n > 0; n--)
			info.alerts.add(r.readUTF());
	}

	/** int count, then title, content, link, dateOpen, dateEnd of each event. */
	private static void onEvents(DataInputStream r) throws IOException {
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
