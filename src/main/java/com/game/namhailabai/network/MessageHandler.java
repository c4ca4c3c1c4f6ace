package com.game.namhailabai.network;

import com.badlogic.gdx.Gdx;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.components.MainInfo;
import com.game.namhailabai.dialog.minigame.TopPlayerMiniPokerInfo;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.statics.CMDClient;
import com.game.namhailabai.utils.RTL;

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
			case CMDClient.CMD_START_MINIPOKER:
				onStartMiniPoker(game, r);
				break;
			case CMDClient.CMD_INFO_MINIPOKER:
				game.mainScreen.dialogMinipoker.onInfo(new int[] { r.readInt(), r.readInt(), r.readInt() });
				break;
			case CMDClient.CMD_TOP_MINIPOKER:
				onTopMiniPoker(game, r);
				break;
			default:
				break;
		}
	}

	/** byte 1, five cards, byte cardType, int win, int money, text, byte typeBet, long idMatch; or byte 0 and a text. */
	private static void onStartMiniPoker(MainGame game, DataInputStream r) throws IOException {
		if (r.readByte() != 1) {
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
