package com.game.namhailabai.network;

import com.badlogic.gdx.Gdx;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.components.MainInfo;
import com.game.namhailabai.dialog.minigame.taixiu.GroupTaiXiu;
import com.game.namhailabai.dialog.minigame.taixiu.ResultTaiXiu;
import com.game.namhailabai.dialog.minigame.taixiu.TaiXiuInfo;
import com.game.namhailabai.dialog.minigame.taixiu.TopPlayerTXInfo;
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
			case CMDClient.CMD_MINIGAME_START:
			case CMDClient.CMD_MINIGAME_FINISH:
			case CMDClient.CMD_MINIGAME_RISE:
			case CMDClient.CMD_MINIGAME_INFO:
			case CMDClient.CMD_TOP_ROUNDMINIGAME:
				onTaiXiu(game, msg.command, r);
				break;
			default:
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
				if (!game.mainScreen.dialogTaiXiu.isShowing)
					game.mainScreen.miniGame.onWait(timeRise);
				break;
			case CMDClient.CMD_MINIGAME_FINISH:
				byte f1 = r.readByte(), f2 = r.readByte(), f3 = r.readByte();
				int tongTai = r.readInt(), tongXiu = r.readInt(), playersTai = r.readInt(), playersXiu = r.readInt();
				tx.info.moneyWin = r.readInt();
				tx.info.moneyRefund = r.readInt();
				BaseInfo.gI().mainInfo.money = r.readInt();
				tx.onFinishGame(f1, f2, f3, tongTai, tongXiu, playersTai, playersXiu);
				tx.onWait(r.readInt());
				break;
			case CMDClient.CMD_MINIGAME_RISE:
				if (r.readByte() != 1) {
					game.mainScreen.toast.showToast(r.readUTF());
					break;
				}
				byte side = r.readByte();
				int money = r.readInt();
				BaseInfo.gI().mainInfo.money = r.readInt();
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
				game.mainScreen.dialogWaitting.onHide();
				game.mainScreen.dialogBXH.onShowTX(top);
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
