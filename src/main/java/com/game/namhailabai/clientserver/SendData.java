package com.game.namhailabai.clientserver;

import com.game.namhailabai.network.Message;
import com.game.namhailabai.network.NetworkUtil;
import com.game.namhailabai.statics.CMDClient;

import java.io.IOException;

public class SendData {

	private static void send(Message m) {
		NetworkUtil.GI().sendMessage(m);
	}

	private static Message withByte(byte cmd, byte b) {
		Message m = new Message(cmd);
		try {
			m.writer().writeByte(b);
		} catch (IOException e) {
		}
		return m;
	}

	private static Message withInt(byte cmd, int i) {
		Message m = new Message(cmd);
		try {
			m.writer().writeInt(i);
		} catch (IOException e) {
		}
		return m;
	}

	private static Message withUTF(byte cmd, String s) {
		Message m = new Message(cmd);
		try {
			m.writer().writeUTF(s);
		} catch (IOException e) {
		}
		return m;
	}

	public static Message onGetMessageRegister(String username, String password, String phone, String imei) {
		Message m = new Message(CMDClient.CMD_REGISTER);
		try {
			m.writer().writeUTF(username);
			m.writer().writeUTF(password);
			m.writer().writeUTF(phone);
			m.writer().writeUTF(imei);
		} catch (IOException e) {
		}
		return m;
	}

	public static Message onGetMessageUpdateVersionNew(int providerID) {
		return withInt(CMDClient.CMD_UPDATE_VERSION_NEW, providerID);
	}

	public static Message onGetMessageIntroduceFriend(int providerID) {
		return withInt(CMDClient.INTRODUCE_FRIEND, providerID);
	}

	public static void onFlipCard(byte index) {
		send(withByte(CMDClient.CMD_FLIP_CARD, index));
	}

	public static void onGetInboxMessage() {
		send(new Message(CMDClient.CMD_GET_INBOX_MESSAGE));
	}

	public static void onGetInfoGift() {
		send(new Message(CMDClient.CMD_INFO_GIFT));
	}

	public static void onGetInfoSMS() {
		send(new Message(CMDClient.CMD_INFO_SMS_APPSTORE));
	}

	public static void onGetInfoMiniPoker() {
		send(new Message(CMDClient.CMD_INFO_MINIPOKER));
	}

	public static void onGetInfoTX() {
		send(new Message(CMDClient.CMD_MINIGAME_INFO));
	}

	public static void onGetListGetout() {
		send(new Message(CMDClient.CMD_LIST_REWARD));
	}

	public static void onGetListTrans() {
		send(new Message(CMDClient.CMD_LIST_TRANSACTION));
	}

	public static void onGetTopMiniPoker() {
		send(new Message(CMDClient.CMD_TOP_MINIPOKER));
	}

	public static void onGetTopTaiXiu() {
		send(new Message(CMDClient.CMD_TOP_ROUNDMINIGAME));
	}

	public static void onJoinTable(String name, int idTable, String password, int money) {
		Message m = new Message(CMDClient.CMD_JOIN_TABLE);
		try {
			m.writer().writeUTF(name);
			m.writer().writeInt(idTable);
			m.writer().writeUTF(password);
			m.writer().writeInt(money);
		} catch (IOException e) {
		}
		send(m);
	}

	public static void onOutTable() {
		send(new Message(CMDClient.CMD_EXIT_TABLE));
	}

	public static void onRejectTrans(int transId) {
		send(withInt(CMDClient.CMD_REJECT_TRANSACTION, transId));
	}

	/** side: 1 tài, 0 xỉu */
	public static void onRiseTX(byte side, int money) {
		Message m = withByte(CMDClient.CMD_MINIGAME_RISE, side);
		try {
			m.writer().writeInt(money);
		} catch (IOException e) {
		}
		send(m);
	}

	public static void onSendGift(int giftId) {
		send(withInt(CMDClient.CMD_SEND_GIFT, giftId));
	}

	public static void onSendMsgChat(String text) {
		send(withUTF(CMDClient.CMD_CHAT_MSG, text));
	}

	/** An empty password unlocks the table. */
	public static void onSetTblPass(String password) {
		send(withUTF(CMDClient.CMD_SET_PASSWORD, password));
	}

	public static void onUpdateProfile(int type, String value) {
		Message m = withInt(CMDClient.CMD_UPDATE_PROFILE, type);
		try {
			m.writer().writeUTF(value);
		} catch (IOException e) {
		}
		send(m);
	}

	public static void startMiniPoker(byte typeBet) {
		send(withByte(CMDClient.CMD_START_MINIPOKER, typeBet));
	}

	/** Sent through connect, since the player is not signed in yet when asking for the password. */
	public static void onForgetPass(String username) {
		NetworkUtil.GI().connect(withUTF(CMDClient.CMD_GET_PASS, username));
	}

	public static void onGiftCode(String code) {
		send(withUTF(CMDClient.CMD_GIFTCODE, code));
	}

	public static void onReadMessage(int id) {
		send(withInt(CMDClient.CMD_READ_MESSAGE, id));
	}

	public static void onInviteFriend(String nick) {
		send(withUTF(CMDClient.CMD_INVITE_FRIEND, nick));
	}

	/** byte count, then one byte per card id. */
	public static void onFireCard(int[] cards) {
		Message m = new Message(CMDClient.CMD_FIRE_CARD);
		try {
			m.writer().writeByte(cards.length);
			for (int c : cards)
				m.writer().writeByte(c);
		} catch (IOException e) {
		}
		send(m);
	}

	public static void onPass() {
		send(new Message(CMDClient.CMD_PASS));
	}

	/** byte 1 báo Sâm, 0 không. */
	public static void onBaoXam(boolean bao) {
		send(withByte(CMDClient.CMD_BAOXAM, (byte) (bao ? 1 : 0)));
	}

	/** Asks for the game list and the quick chat phrases. */
	public static void onGetListGame() {
		send(new Message(CMDClient.CMD_LISTGAME));
	}

	/** Asks for the tables of the game. */
	public static void onJoinGame(int gameID) {
		send(withInt(CMDClient.CMD_JOIN_GAME, gameID));
	}

	/** Toggles the local player's ready mark. */
	public static void onReady() {
		send(new Message(CMDClient.CMD_READY));
	}

	public static void onStartGame() {
		send(new Message(CMDClient.CMD_START_GAME));
	}
}
