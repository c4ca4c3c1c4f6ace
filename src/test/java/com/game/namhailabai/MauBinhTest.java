/*
 * Tests Mậu Binh both live and in isolation. One test plays a real hand through the UI, swapping
 * cards between the first and third rows before confirming. The other builds MauBinhStage objects
 * directly, feeds them hand-built join and rank messages, and steps time with act. Sign-in sends a
 * register message over NetworkUtil instead of using the login form.
 */
package com.game.namhailabai;

import static com.game.namhailabai.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.components.InfoWin;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.network.Message;
import com.game.namhailabai.network.NetworkUtil;
import com.game.namhailabai.player.ABSUser;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.stagegame.casino.MauBinhStage;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.statics.CMDClient;
import com.game.namhailabai.stagegame.MenuStage;
import com.game.namhailabai.utils.MyButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public class MauBinhTest {
	static final String NICK = TableTest.nick("mb");

	@BeforeClass
	public static void login() throws Exception {
		start();
		// Drops any open connection and shows the login stage before connecting, so the menu wait
		// below can only be met by this sign-in.
		onRender(() -> {
			screen().keyboard.onHide();
			NetworkUtil.GI().close();
			screen().setStage(MainScreen.StateGame.LOGIN);
		});
		NetworkUtil.GI().connect(SendData.onGetMessageRegister(NICK, "secret9", "", "imei"));
		waitFor(() -> screen().stateGame == MainScreen.StateGame.MENU, 30);
	}

	@AfterClass
	public static void logout() throws Exception {
		onRender(() -> {
			NetworkUtil.GI().close();
			screen().menu.setStatus(MenuStage.STATUS.MENU);
			screen().setStage(MainScreen.StateGame.LOGIN);
		});
	}

	@Test
	public void handArrangedSentAndRevealed() throws Exception {
		if (screen().menu.status == MenuStage.STATUS.MENU)
			click(TableTest.find(screen().menu.menuGroup, MyButton.class, "nut_chongame"));
		click(TableTest.await(screen().menu.getRoot(), MyButton.class, "MẬU BINH"));
		click(TableTest.await(screen().room.getRoot(), Label.class, "Bàn 2"));
		click(TableTest.await(screen().dialogRutTien.groupDialog, MyButton.class, "ĐỒNG Ý"));
		waitFor(() -> screen().casino instanceof MauBinhStage && screen().casino.players[0].isSit(), 30);
		MauBinhStage s = (MauBinhStage) screen().casino;
		click(s.startReady.btnStart);
		// Waits for five cards in row 0 and three in row 2, for the XepXong button, and for the
		// deal animation to end on each row's last card.
		waitFor(() -> s.rows[0].getSize() == 5 && s.rows[2].getSize() == 3 && s.btnXepXong.isVisible()
				&& !s.rows[0].getCardbyPos(4).hasActions() && !s.rows[2].getCardbyPos(2).hasActions(), 30);
		int a = s.rows[0].getCardbyPos(0).getId(), b = s.rows[2].getCardbyPos(0).getId();
		// Choosing a card in row 2 and then tapping a row 0 card swaps the two and leaves nothing
		// chosen. The tap lands at 10 percent of the card's height.
		click(s.rows[2].getCardbyPos(0));
		click(s.rows[0].getCardbyPos(0), 0.5f, 0.1f);
		assertEquals(b, s.rows[0].getCardbyPos(0).getId());
		assertEquals(a, s.rows[2].getCardbyPos(0).getId());
		assertEquals(0, s.rows[0].getArrCardChoose().length + s.rows[2].getArrCardChoose().length);
		click(s.btnXepXong);
		// After confirming, the local mark shows and row 0 stops taking touches.
		waitFor(() -> s.mark[0].isVisible() && s.rows[0].getTouchable() == Touchable.disabled, 10);

		// Counts the players before the result, then waits up to 60 seconds for the local player
		// to stop playing and for that many InfoWin entries.
		int n = s.getTotalPlayerPlaying();
		waitFor(() -> !s.players[0].isPlaying() && BaseInfo.gI().infoWin.size() == n, 60);
		int sum = 0;
		for (InfoWin w : BaseInfo.gI().infoWin)
			sum += w.money;
		assertEquals(0, sum);
		for (int i = 1; i < s.nUsers; i++)
			if (s.players[i].isSit())
				assertTrue(s.typeCard[i].isVisible() || s.mark[i].isVisible());
	}

	/** The reveal as CasinoStage.onRankMauBinh(Message) reads it: chi 5 (lủng), chi 4 (sập), chi 1-3 with and without the local lủng. */
	@Test
	public void revealBranches() throws Exception {
		String me = BaseInfo.gI().mainInfo.nick;
		String[] nicks = { me, "p1", "p2" };
		// These stages are built off-screen and driven by messages only; checked keeps a failing
		// assertion from stalling onRender.
		checked(() -> {
			MauBinhStage s = new MauBinhStage(screen());
			s.onJoinTableSuccess(join(nicks));
			s.startTableOk(new int[13], null, nicks);
			ABSUser p1 = s.players[1], p2 = s.players[2];

			// Chi 5 marks p1 as lủng with loaibai -1 while the local seat stays at 0. Money prints
			// with grouping, so -1200 shows as -1,200 Xu.
			s.onRankMauBinh(list(5, "p1", -1200));
			assertEquals(-1, p1.loaibai);
			assertEquals(0, s.players[0].loaibai);
			assertEquals("-1,200 Xu", money(p1));
			advance(s, 3);
			// Chi 1 reveals seats one at a time, about a second apart: seat 1 after 1.5 s and seat
			// 2 after 2.5 s. The lủng p1 shows no money; p2 shows -100, and the local seat shows
			// +100 although its own entry is 0.
			s.onRankMauBinh(chi(1, nicks, new int[] { 0, 100, -100 }));
			advance(s, 0.5f);
			assertFalse(shown(s, 1));
			advance(s, 1);
			assertTrue(shown(s, 1));
			assertNull(money(p1));
			assertFalse(shown(s, 2));
			advance(s, 1);
			assertTrue(shown(s, 2));
			assertEquals("-100 Xu", money(p2));
			assertEquals("+100 Xu", money(s.players[0]));

			// Chi 4 puts the sap3Chi image on the sập seat's mark.
			s.onRankMauBinh(list(4, "p2", 300));
			assertSame(ResourceManager.shared().sap3ChiRegion, ((TextureRegionDrawable) s.mark[2].getDrawable()).getRegion());
			assertTrue(s.mark[2].isVisible());

			advance(s, 3);
			// With the local player lủng, chi 2 shows p2's cards within 0.3 s, the first being 2 *
			// 13 + 0 = 26 from chi(), and no seat shows money.
			s.onRankMauBinh(list(5, me, -1200));
			s.onRankMauBinh(chi(2, nicks, new int[] { 0, 0, 500 }));
			advance(s, 0.3f);
			assertEquals(26, p2.cardHand.getCardbyPos(0).getId());
			assertNull(money(p2));
			assertNull(money(p1));
			s.dispose();
			return null;
		});
		// A chi 5 list with everyone at 0 brings up the toast checked below. This block asserts
		// nothing, so it goes through onRender directly.
		onRender(() -> {
			MauBinhStage s = new MauBinhStage(screen());
			s.onJoinTableSuccess(join(nicks));
			s.startTableOk(new int[13], null, nicks);
			s.onRankMauBinh(list(5, me, 0, "p1", 0, "p2", 0));
			s.dispose();
			return null;
		});
		waitFor(() -> find(screen().toast, Label.class, l -> l.getText().toString().equals("Hòa cả làng")) != null
				&& screen().toast.isVisible(), 5);
	}

	/** Runs on the render thread; a failed check comes back as an exception, leaving the thread running. */
	static void checked(Callable<Object> call) throws Exception {
		onRender(() -> {
			try {
				return call.call();
			} catch (AssertionError e) {
				throw new Exception(e);
			}
		});
	}

	private static void advance(MauBinhStage s, float seconds) {
		// Steps act in 0.1 s ticks, so 3 seconds is about 30 calls and timed reveals run without
		// real waiting.
		for (float t = 0; t < seconds; t += 0.1f)
			s.act(0.1f);
	}

	private static boolean shown(MauBinhStage s, int seat) {
		return s.typeCard[seat].isVisible() && s.players[seat].cardHand.getSize() == 5;
	}

	/** The visible money text on the seat, or null. */
	private static String money(ABSUser p) {
		// Returns the first visible label under the seat whose text starts with + or -, searched
		// depth-first.
		Label l = find(p, Label.class, x -> x.isVisible() && (x.getText().toString().startsWith("+") || x.getText().toString().startsWith("-")));
		return l == null ? null : l.getText().toString();
	}

	private static Message join(String[] nicks) throws IOException {
		// The field order must match what onJoinTableSuccess reads. It writes a seat byte, the
		// owner nick, the player count and four table fields, then for each player its nick, seat
		// index, an int, a byte, a boolean, another int and the nick again.
		Message m = new Message(CMDClient.CMD_JOIN_TABLE);
		DataOutputStream w = m.writer();
		w.writeByte(0);
		w.writeUTF(nicks[0]);
		w.writeByte(nicks.length);
		w.writeInt(20);
		w.writeBoolean(false);
		w.writeInt(1000);
		w.writeInt(5000);
		for (int i = 0; i < nicks.length; i++) {
			w.writeUTF(nicks[i]);
			w.writeByte(i);
			w.writeInt(3000);
			w.writeByte(0);
			w.writeBoolean(true);
			w.writeInt(3000);
			w.writeUTF(nicks[i]);
		}
		return new Message(m.command, m.getData());
	}

	/** Chi 4 or 5: nick and money pairs. */
	private static Message list(int chi, Object... entries) throws IOException {
		Message m = new Message(CMDClient.CMD_CALMB_RANKS);
		// Writes the chi byte and the entry count, then a nick and an int money for each entry.
		// For example, list(5, "p1", -1200) writes 5, 1, p1, -1200.
		m.writer().writeByte(chi);
		m.writer().writeByte(entries.length / 2);
		for (int i = 0; i < entries.length; i += 2) {
			m.writer().writeUTF((String) entries[i]);
			m.writer().writeInt((Integer) entries[i + 1]);
		}
		return m;
	}

	/** Chi k: every nick with hand type 1, its money and five cards from k * 13. */
	private static Message chi(int k, String[] nicks, int[] money) throws IOException {
		// For each nick it writes the name, type byte 1, the money, a count of 5 and ids k * 13 to
		// k * 13 + 4, for example 26 to 30 for chi 2.
		Message m = new Message(CMDClient.CMD_CALMB_RANKS);
		DataOutputStream w = m.writer();
		w.writeByte(k);
		w.writeByte(nicks.length);
		for (int i = 0; i < nicks.length; i++) {
			w.writeUTF(nicks[i]);
			w.writeByte(1);
			w.writeInt(money[i]);
			w.writeByte(5);
			for (int c = 0; c < 5; c++)
				w.writeByte(k * 13 + c);
		}
		return new Message(m.command, m.getData());
	}
}
