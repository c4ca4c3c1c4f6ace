package com.game.namhailabai.network;

import com.badlogic.gdx.Gdx;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.components.MainInfo;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.stagegame.base.CasinoStage;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.statics.CMDClient;

import java.io.DataInputStream;
import java.io.IOException;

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
		if (s == null)
			return;
		switch (msg.command) {
			case CMDClient.CMD_START_FLIP:
				s.startFlip(r.readByte(), System.currentTimeMillis());
				break;
			case CMDClient.CMD_FLIP_CARD:
				for (int n = r.readByte(); n > 0; n--) {
					String nick = r.readUTF();
					byte pos = r.readByte(), card = r.readByte();
					if (s.getPlayer(nick) == 0)
						s.onCardFlip(pos);
					else
						s.onMoCard(s.players[s.getPlayer(nick)].cardHand.getCardbyPos(1), card);
				}
				s.setTurn(r.readUTF(), msg);
				break;
			case CMDClient.CMD_CUOC: {
				String nick = r.readUTF();
				int pot = r.readInt(), to = r.readInt();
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
