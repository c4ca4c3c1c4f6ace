package com.game.namhailabai.network;

import com.badlogic.gdx.Gdx;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.components.MainInfo;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.stagegame.base.CasinoStage;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.statics.CMDClient;
import com.game.namhailabai.utils.RTL;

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
			case CMDClient.CMD_START_GAME:
			case CMDClient.CMD_SET_TURN:
			case CMDClient.CMD_FIRE_CARD:
			case CMDClient.CMD_PASS:
			case CMDClient.CMD_FINISH:
			case CMDClient.CMD_ALLCARD_FINISH:
			case CMDClient.CMD_BAOXAM:
				if (game.mainScreen.casino != null)
					onRound(game.mainScreen.casino, msg, r);
				break;
			default:
				break;
		}
	}

	/**
	 * Tiến lên and Sâm hands. Cards go as a count byte and one byte each.
	 * START_GAME: my cards, count byte and the playing nicks. SET_TURN: nick. FIRE_CARD: byte 0
	 * refused, or 1, nick, next turn's nick ("" when the hand ends) and the cards. PASS: nick, next
	 * nick, a new-round flag. ALLCARD_FINISH: nick and the cards left. FINISH: as onFinishGame reads.
	 * BAOXAM: byte 0 and the time to answer, or 1 and the nick that báo Sâm.
	 */
	private static void onRound(CasinoStage stage, Message msg, DataInputStream r) throws IOException {
		switch (msg.command) {
			case CMDClient.CMD_START_GAME: {
				int[] cards = readCards(r);
				String[] nicks = new String[r.readByte()];
				for (int i = 0; i < nicks.length; i++)
					nicks[i] = r.readUTF();
				stage.startTableOk(cards, msg, nicks);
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
				if (r.readBoolean())
					stage.onFinishTurn();
				stage.onNickSkip(nick, next);
				break;
			}
			case CMDClient.CMD_FINISH:
				stage.onFinishGame(msg);
				break;
			case CMDClient.CMD_ALLCARD_FINISH:
				stage.allCardFinish(r.readUTF(), readCards(r));
				break;
			case CMDClient.CMD_BAOXAM:
				if (r.readByte() == 0)
					stage.onHoiBaoXam(r.readByte());
				else
					stage.onNickBaoXam(r.readUTF());
				break;
		}
	}

	private static int[] readCards(DataInputStream r) throws IOException {
		byte[] cards = new byte[r.readByte()];
		r.readFully(cards);
		return RTL.fromByteArrayToIntArray(cards);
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
