/*
 * Plays table scenes against the server: choosing a game, sitting with bots, chat, locking, ready
 * and auto-ready, invites, and results. A single account, NICK, is registered for the whole class.
 * sit() always goes back to the menu through toMenu() first, so each test works from wherever the
 * previous one stopped. The local find and await match a visible actor by label text, button label
 * or one of three atlas region names from region(). Other is a second client on its own socket,
 * speaking the same framed protocol for tests that need another player; some server replies are
 * instead injected straight into MessageHandler.
 */
package com.game.namhailabai;

import static com.game.namhailabai.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.dialog.groups.GroupConfirm;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.network.Message;
import com.game.namhailabai.network.MessageHandler;
import com.game.namhailabai.network.NetworkUtil;
import com.game.namhailabai.player.groups.Chat;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.stagegame.MenuStage;
import com.game.namhailabai.stagegame.base.CasinoStage;
import com.game.namhailabai.stagegame.casino.ChanStage4;
import com.game.namhailabai.stagegame.casino.TLMNStage;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.statics.CMDClient;
import com.game.namhailabai.statics.GameID;
import com.game.namhailabai.utils.MyButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class TableTest {
	/**
	 * Fixed when the class loads, so every test plays with the same account.
	 */
	static final String NICK = nick("tbl");
	static final String CHAN = "CHẮN";

	static String nick(String prefix) {
		// The prefix is followed by exactly six zero-padded digits; for example, a remainder of 42
		// gives "tbl000042".
		return String.format("%s%06d", prefix, System.nanoTime() % 1000000);
	}

	@BeforeClass
	public static void login() throws Exception {
		start();
		// Any connection and screen left by earlier test classes is dropped before this class
		// registers.
		onRender(() -> {
			screen().keyboard.onHide();
			NetworkUtil.GI().close();
			screen().setStage(MainScreen.StateGame.LOGIN);
		});
		NetworkUtil.GI().connect(SendData.onGetMessageRegister(NICK, "secret9", "", "imei"));
		waitFor(() -> screen().stateGame == MainScreen.StateGame.MENU, 30);
		// Auto-ready starts off, so tests decide when to tap ready; the auto-ready test turns it
		// on and restores it.
		BaseInfo.gI().isTuDongSS = false;
	}

	/** Back to the room, the menu, and out, leaving the menu on its main panel. */
	@AfterClass
	public static void logout() throws Exception {
		toMenu();
		// On the game-choice panel, the first exit goes back to the main panel and the second one
		// logs out.
		if (screen().menu.status == MenuStage.STATUS.CHOOSE_GAME)
			click(screen().menu.commonGroup.btnExit);
		click(screen().menu.commonGroup.btnExit);
		waitFor(() -> screen().stateGame == MainScreen.StateGame.LOGIN, 30);
	}

	static <T extends Actor> T find(Group root, Class<T> type, String text) {
		// The text is compared with the label's text, otherwise with the button's label, otherwise
		// with the region name, so "nut_chongame" can match a button that has no label.
		return GameHarness.find(root, type, a -> a.isVisible() && text.equals(a instanceof Label ? ((Label) a).getText().toString()
				: a instanceof MyButton && ((MyButton) a).label != null ? ((MyButton) a).label.getText().toString() : region(a)));
	}

	static String region(Actor a) {
		Image image = a instanceof MyButton ? ((MyButton) a).image : a instanceof Image ? (Image) a : null;
		if (image == null || !(image.getDrawable() instanceof TextureRegionDrawable))
			return null;
		TextureRegion r = ((TextureRegionDrawable) image.getDrawable()).getRegion();
		// Only these three regions get a name; any other region gives null and so never matches.
		for (String name : new String[] { "nut_chongame", "khoa2", "icon_moichoi" })
			if (r == ResourceManager.shared().atlasMain.findRegion(name))
				return name;
		return null;
	}

	static <T extends Actor> T await(Group root, Class<T> type, String text) throws Exception {
		waitFor(() -> find(root, type, text) != null, 30);
		// The actor is looked up again after the wait, so the result reflects the stage at that
		// moment.
		return find(root, type, text);
	}

	static void confirm() throws Exception {
		waitFor(() -> screen().dialogConfirm.isShowing, 30);
		click(((GroupConfirm) screen().dialogConfirm.groupDialog).btnOK);
	}

	static void toMenu() throws Exception {
		if (screen().stateGame == MainScreen.StateGame.CASINO) {
			// Leaving a table needs a confirm, and it lands in the room.
			click(screen().casino.btn_Exit);
			confirm();
			waitFor(() -> screen().stateGame == MainScreen.StateGame.ROOM, 30);
		}
		if (screen().stateGame == MainScreen.StateGame.ROOM) {
			// the room's own list answer, so that it does not land over the next game's room
			await(screen().room.getRoot(), Label.class, "Bàn 1");
			click(screen().room.commonGroup.btnExit);
		}
		waitFor(() -> screen().stateGame == MainScreen.StateGame.MENU, 30);
	}

	/** From wherever the player is: leaves the table, opens the game's room and sits at the table of that row. */
	static CasinoStage sit(String game, int row) throws Exception {
		toMenu();
		// The choose-game button is only pressed from the main panel; on the game-choice panel,
		// the games are already listed.
		if (screen().menu.status == MenuStage.STATUS.MENU)
			click(find(screen().menu.menuGroup, MyButton.class, "nut_chongame"));
		click(await(screen().menu.getRoot(), MyButton.class, game));
		// The room's header must carry the game's name, which proves the right room opened.
		assertNotNull(await(screen().room.commonGroup, Label.class, game));
		click(await(screen().room.getRoot(), Label.class, "Bàn " + row));
		// The carry-money dialog must be accepted before the player is seated in seat 0.
		click(await(screen().dialogRutTien.groupDialog, MyButton.class, "ĐỒNG Ý"));
		waitFor(() -> screen().stateGame == MainScreen.StateGame.CASINO && screen().casino.players[0].isSit(), 30);
		return screen().casino;
	}

	@Test
	public void choosesGameSitsWithBotsLeavesAndComesBack() throws Exception {
		CasinoStage cs = sit("TIẾN LÊN", 2);
		assertTrue(cs instanceof TLMNStage);
		assertEquals(NICK, cs.players[0].getName());
		// The table at row 2 holds the player and two bots, and the player is its master, so the
		// invite button shows.
		assertEquals(3, cs.getTotalPlayer());
		assertEquals(NICK, cs.masterID);
		assertNotNull(find(cs.getRoot(), MyButton.class, "icon_moichoi"));
		cs = sit(CHAN, 2);
		assertTrue(cs instanceof ChanStage4);
		assertEquals(3, cs.getTotalPlayer());
		assertNotNull(await(cs.getRoot(), Label.class, "NÂNG CAO"));
	}

	@Test
	public void chatShowsBubbleAndHistory() throws Exception {
		CasinoStage cs = sit(CHAN, 1);
		click(cs.btn_Chat);
		click(await(screen().dialogCauThoai.groupDialog, Label.class, "Hay quá!"));
		assertNotNull(await(cs.getHistoryChat(), Label.class, NICK + ": Hay quá!"));
		waitFor(() -> GameHarness.find(cs.players[0], Chat.class, c -> c.isVisible()) != null, 10);
	}

	@Test
	public void lockKeepsOthersOutUntilUnlocked() throws Exception {
		CasinoStage cs = sit(CHAN, 2);
		Other other = new Other(nick("oth"));
		click(cs.btn_Khoa);
		await(screen().toast, Label.class, "Đã khóa bàn");
		// The other client asks for the same table by number and is turned away with "Bàn đã khóa"
		// while it is locked.
		other.join(92);
		assertEquals("Bàn đã khóa", other.await(CMDClient.CMD_SERVER_MESSAGE).reader().readUTF());
		// The lock image "khoa2" appears on a locked table, and clicking it unlocks the table.
		click(find(cs.getRoot(), Image.class, "khoa2"));
		await(screen().toast, Label.class, "Đã mở khóa bàn");
		other.join(92);
		other.await(CMDClient.CMD_JOIN_TABLE);
		// The joiner makes four players; closing its socket takes the count back to three and
		// brings back the empty seat's invite button.
		waitFor(() -> cs.getTotalPlayer() == 4, 30);
		other.close();
		waitFor(() -> cs.getTotalPlayer() == 3 && find(cs.getRoot(), MyButton.class, "icon_moichoi") != null, 30);
	}

	@Test
	public void readyRunsTheAutoStartBar() throws Exception {
		CasinoStage cs = sit("TIẾN LÊN", 3);
		// At row 3 someone else is master, so the player gets a ready button instead of starting
		// the game.
		assertFalse(cs.masterID.equals(NICK));
		click(await(cs.getRoot(), MyButton.class, "SẴN SÀNG"));
		// The auto-start bar is taken to be a visible nine-patch image with running actions.
		waitFor(() -> cs.players[0].isReady() && GameHarness.find(cs.getRoot(), Image.class,
				i -> i.isVisible() && i.getDrawable() instanceof NinePatchDrawable && i.getActions().size > 0) != null, 30);
	}

	@Test
	public void autoReadyTapsTheReadyButtonWhenItShows() throws Exception {
		CasinoStage cs = sit("TIẾN LÊN", 3);
		BaseInfo.gI().isTuDongSS = true;
		try {
			// a hand's end and a leave at once show the button twice: tapped once, the next hand is dealt
			Message fin = new Message(CMDClient.CMD_FINISH);
			// The finish message carries a 0 byte and nothing else; both messages are handled in
			// one render call, so the ready button shows twice within a single frame.
			fin.writer().writeByte(0);
			Message exit = textMessage(CMDClient.CMD_EXIT_TABLE, nick("gone"));
			onRender(() -> {
				MessageHandler.onMessage(fin);
				MessageHandler.onMessage(exit);
			});
			waitFor(() -> cs.players[0].isPlaying(), 30);
			// Auto-ready must also work at a newly chosen table.
			CasinoStage again = sit("TIẾN LÊN", 1);
			waitFor(() -> again.players[0].isReady(), 30);
		} finally {
			BaseInfo.gI().isTuDongSS = false;
		}
	}

	@Test
	public void refusedInviteKeepsTheChosenGame() throws Exception {
		CasinoStage cs = sit("TIẾN LÊN", 2);
		click(cs.btn_Exit);
		confirm();
		waitFor(() -> screen().stateGame == MainScreen.StateGame.ROOM, 30);
		Message invite = textMessage(CMDClient.CMD_INVITE_FRIEND, "Lan");
		// The invite carries an inviter name and then five ints; the answer names 200000 Xu as the
		// minimum for that table.
		for (int v : new int[] { GameID.XAM, GameID.XAM * 10 + 8, 20000, 200000, 1000000 })
			invite.writer().writeInt(v);
		MessageHandler.onMessage(invite);
		// The first confirm accepts the invite; the second reports that the money is too low.
		confirm();
		await(screen().dialogConfirm.groupDialog, Label.class, "Bạn cần ít nhất 200000 Xu để vào bàn này");
		click(((GroupConfirm) screen().dialogConfirm.groupDialog).btnOK);
		// Refusing must leave the chosen game unchanged, and sitting at row 2 must still open a
		// TLMN table.
		assertEquals(GameID.TLMN, screen().game.gameID);
		click(await(screen().room.getRoot(), Label.class, "Bàn 2"));
		click(await(screen().dialogRutTien.groupDialog, MyButton.class, "ĐỒNG Ý"));
		waitFor(() -> screen().stateGame == MainScreen.StateGame.CASINO && screen().casino.players[0].isSit(), 30);
		assertTrue(screen().casino instanceof TLMNStage);
	}

	@Test
	public void resultsAndMoneyFromTheServerAnswers() throws Exception {
		CasinoStage cs = sit(CHAN, 2);
		String bot = null;
		// The last seated player other than seat 0 is taken as the bot.
		for (int i = 1; i < cs.nUsers; i++)
			if (cs.players[i].isSit())
				bot = cs.players[i].getName();
		Message fin = new Message(CMDClient.CMD_FINISH);
		// Two results: NICK with a 1 byte and +400, and the bot with a 3 byte and -400.
		fin.writer().writeByte(2);
		fin.writer().writeUTF(NICK);
		fin.writer().writeByte(1);
		fin.writer().writeInt(400);
		fin.writer().writeUTF(bot);
		fin.writer().writeByte(3);
		fin.writer().writeInt(-400);
		MessageHandler.onMessage(fin);
		Message money = new Message(CMDClient.CMD_UPDATEMONEY_PLAYER_INTBL);
		// One money update for NICK: a balance of 50,400 and a table amount of 2,400, which must
		// show as "2,400" on the player.
		money.writer().writeByte(1);
		money.writer().writeUTF(NICK);
		money.writer().writeInt(50400);
		money.writer().writeInt(2400);
		MessageHandler.onMessage(money);
		waitFor(() -> BaseInfo.gI().infoWin.size() == 2 && BaseInfo.gI().mainInfo.money == 50400, 30);
		assertNotNull(await(cs.players[0], Label.class, "2,400"));
		click(cs.btn_Ketqua);
		// The results dialog names the bot by its full name.
		assertNotNull(await(screen().dialogKetQua.groupDialog, Label.class, cs.players[cs.getPlayer(bot)].full_name));
		onRender(() -> screen().dialogKetQua.onHide());
	}

	@Test
	public void invitesGoBothWays() throws Exception {
		CasinoStage cs = sit(CHAN, 2);
		Other other = new Other(nick("inv"));
		click(find(cs.getRoot(), MyButton.class, "icon_moichoi"));
		click(await(screen().dialogMoiBan.groupDialog, MyButton.class, "MỜI"));
		// The invite the other client receives starts with the player's own full name.
		assertEquals(BaseInfo.gI().mainInfo.full_name, other.await(CMDClient.CMD_INVITE_FRIEND).reader().readUTF());
		onRender(() -> screen().dialogMoiBan.onHide());
		click(cs.btn_Exit);
		confirm();
		waitFor(() -> screen().stateGame == MainScreen.StateGame.ROOM, 30);
		// The other client sits at a table and then invites NICK, which reaches the player in the
		// room.
		other.join(94);
		other.await(CMDClient.CMD_JOIN_TABLE);
		other.send(textMessage(CMDClient.CMD_INVITE_FRIEND, NICK));
		click(await(screen().dialogConfirm.groupDialog, MyButton.class, "TỪ CHỐI TẤT CẢ"));
		// "Reject all" sets the flag, which is reset right away because BaseInfo is shared with
		// later tests.
		assertTrue(BaseInfo.gI().isTuChoiAll);
		BaseInfo.gI().isTuChoiAll = false;
		other.close();
	}

	static Message textMessage(byte cmd, String text) throws IOException {
		Message m = new Message(cmd);
		m.writer().writeUTF(text);
		return m;
	}

	/** A second player on its own socket. */
	static class Other {
		final Socket socket = new Socket("127.0.0.1", port);
		final DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		/**
		 * Replies are queued by the reader thread, so await can be called after they arrive.
		 */
		final LinkedBlockingQueue<Message> got = new LinkedBlockingQueue<Message>();

		Other(String nick) throws Exception {
			final DataInputStream in = new DataInputStream(socket.getInputStream());
			Thread reader = new Thread(() -> {
				try {
					while (true) {
						byte cmd = in.readByte();
						// Each frame is a command byte, an int length and that many bytes of
						// payload.
						byte[] data = new byte[in.readInt()];
						in.readFully(data);
						got.add(new Message(cmd, data));
					}
				} catch (IOException e) {
				}
			});
			// Marked as a daemon thread, so an unclosed client does not keep the JVM running.
			reader.setDaemon(true);
			reader.start();
			send(SendData.onGetMessageRegister(nick, "secret9", "", "imei"));
			// The constructor blocks until the login reply arrives, so the client is logged in
			// before it is used.
			await(CMDClient.CMD_LOGIN);
		}

		void send(Message m) throws IOException {
			// Writes the same framing that the reader thread parses.
			out.writeByte(m.command);
			out.writeInt(m.getData().length);
			out.write(m.getData());
			out.flush();
		}

		void join(int table) throws IOException {
			Message m = textMessage(CMDClient.CMD_JOIN_TABLE, "");
			// The join message carries an empty text, the table number, another empty text and
			// 10000.
			m.writer().writeInt(table);
			m.writer().writeUTF("");
			m.writer().writeInt(10000);
			send(m);
		}

		Message await(byte cmd) throws InterruptedException {
			// Replies with other commands are discarded. Each poll waits up to 30 seconds, so
			// every unrelated reply starts the wait again; an AssertionError is thrown only when a
			// poll times out.
			for (Message m; (m = got.poll(30, TimeUnit.SECONDS)) != null; )
				if (m.command == cmd)
					return m;
			throw new AssertionError("no answer " + cmd);
		}

		void close() throws IOException {
			socket.close();
		}
	}
}
