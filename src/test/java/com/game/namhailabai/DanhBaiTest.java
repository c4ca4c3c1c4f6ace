/*
 * Drives whole card hands through the UI. Each test signs in a fresh account, sits alone at table
 * 2, presses start, then plays by clicking hand cards and the play and pass buttons. Helpers wait
 * on the render thread for visible text, for the local turn and for the result dialog. result
 * checks the InfoWin list that closes every hand.
 */
package com.game.namhailabai;

import static com.game.namhailabai.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.namhailabai.components.InfoWin;
import com.game.namhailabai.group.ArrayCard;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.stagegame.MenuStage;
import com.game.namhailabai.stagegame.base.StartReady;
import com.game.namhailabai.stagegame.casino.DanhBaiStage;
import com.game.namhailabai.stagegame.casino.TLMNStage;
import com.game.namhailabai.stagegame.casino.XamStage;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.utils.MyButton;
import com.game.namhailabai.utils.RTL;

import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A Tiến lên hand and a Sâm hand with báo Sâm, against the stand-in's bots, from the start button to the result. */
public class DanhBaiTest {
	@Before
	public void signIn() throws Exception {
		// The name is db plus eight digits of nanoTime, so each test normally gets a new account;
		// login logs in instead when the name is taken.
		login(String.format("db%08d", System.nanoTime() % 100000000));
	}

	@After
	public void signOut() throws Exception {
		// Closes the result dialog and resets the menu before signing out, so the next test's
		// navigation starts from the menu.
		onRender(() -> {
			screen().dialogKetQua.onHide();
			screen().menu.setStatus(MenuStage.STATUS.MENU);
		});
		toLoginStage();
	}

	static Actor byText(Group root, String text) {
		// Labels match on their text and MyButtons on their label's text. Any other actor compares
		// the text with null and never matches.
		return find(root, Actor.class, a -> a.isVisible() && text.equals(a instanceof Label ? ((Label) a).getText().toString()
				: a instanceof MyButton && ((MyButton) a).label != null ? ((MyButton) a).label.getText().toString() : null));
	}

	static Actor await(Group root, String text) throws Exception {
		waitFor(() -> byText(root, text) != null, 30);
		return byText(root, text);
	}

	/** Sits at the empty table 2 of the game (so the player is the master), starts and waits for the dealt hand. */
	static DanhBaiStage startHand(String game, int cards) throws Exception {
		onRender(() -> screen().menu.setStatus(MenuStage.STATUS.CHOOSE_GAME));
		click(await(screen().menu.getRoot(), game));
		click(await(screen().room.getRoot(), "Bàn 2"));
		click(await(screen().dialogRutTien.groupDialog, "ĐỒNG Ý"));
		waitFor(() -> screen().stateGame == MainScreen.StateGame.CASINO && screen().casino.players[0].isSit(), 30);
		DanhBaiStage cs = (DanhBaiStage) screen().casino;
		// Any stage other than TLMNStage is cast to XamStage.
		StartReady sr = cs instanceof TLMNStage ? ((TLMNStage) cs).startReady : ((XamStage) cs).startReady;
		waitFor(() -> sr.isVisible() && sr.btnStart.isVisible(), 30);
		click(sr.btnStart);
		ArrayCard hand = cs.players[0].cardHand;
		// Waits until the last card has no running actions, so the deal animation is over before
		// the ids are read.
		waitFor(() -> hand.getSize() == cards && !hand.getCardbyPos(cards - 1).hasActions(), 30);
		int[] ids = hand.getArrCardAll2();
		assertArrayEquals(RTL.sort(ids), ids);
		// A seat counts as playing exactly when it holds cards whose first one is the back, id 52.
		for (int i = 1; i < cs.nUsers; i++)
			assertEquals(cs.players[i].isPlaying(), cs.players[i].cardHand.getSize() > 0 && cs.players[i].cardHand.getCardbyPos(0).getId() == 52);
		return cs;
	}

	/** Waits for the local turn; false when the hand ended first. */
	static boolean myTurn(DanhBaiStage cs) throws Exception {
		waitFor(() -> cs.btnDanh.isVisible() || screen().dialogKetQua.isShowing, 60);
		return !screen().dialogKetQua.isShowing;
	}

	static int key(int id) {
		return RTL.getCardInfo(id)[1] * 4 + RTL.getCardInfo(id)[0];
	}

	static void play(DanhBaiStage cs, int pos) throws Exception {
		ArrayCard hand = cs.players[0].cardHand;
		int id = hand.getCardbyPos(pos).getId(), n = hand.getSize();
		click(hand.getCardbyPos(pos));
		click(cs.btnDanh);
		// A played card must leave the hand. A last card may instead end the hand, which shows the
		// result dialog.
		waitFor(() -> hand.getSize() == n - 1 && IntStream.of(hand.getArrCardAll2()).noneMatch(c -> c == id)
				|| screen().dialogKetQua.isShowing, 10);
	}

	static int result(int seats) {
		// Expects one InfoWin per seat, with money summing to zero, and returns the local player's
		// share.
		assertEquals(seats, BaseInfo.gI().infoWin.size());
		int sum = 0, mine = 0;
		for (InfoWin w : BaseInfo.gI().infoWin) {
			sum += w.money;
			if (w.isMe)
				mine = w.money;
		}
		assertEquals(0, sum);
		return mine;
	}

	@Test
	public void tienLenHandPlaysRefusesPassesAndEnds() throws Exception {
		DanhBaiStage cs = startHand("TIẾN LÊN", 13);
		ArrayCard hand = cs.players[0].cardHand;
		boolean refused = false, played = false, passed = false;
		while (myTurn(cs)) {
			int[] table = cs.tableArrCard;
			// When leading a round, pass is not offered, and the lowest card (position 0 in the
			// sorted hand) is played.
			if (table == null) {
				assertFalse(cs.btnBoLuot.isVisible());
				play(cs, 0);
				continue;
			}
			// Once per hand, the test tries the lowest card where it cannot win, against a
			// multi-card table or a higher single. It expects the refusal toast and an unchanged
			// hand.
			if (!refused && (table.length > 1 || key(hand.getCardbyPos(0).getId()) < key(table[0]))) {
				int n = hand.getSize();
				onRender(() -> hand.getCardbyPos(0).setChoose(true));
				click(cs.btnDanh);
				await(screen().toast, "Không thể đánh!");
				assertEquals(n, hand.getSize());
				onRender(() -> hand.getCardbyPos(0).setChoose(false));
				refused = true;
			}
			int beat = -1;
			// Scans from the top down, so beat ends at the lowest position that still beats a
			// single card. It stays -1 against multi-card tables.
			for (int i = hand.getSize() - 1; i >= 0 && table.length == 1; i--)
				if (key(hand.getCardbyPos(i).getId()) > key(table[0]))
					beat = i;
			// Plays a beating card only once. Every other turn passes and waits for the buttons to
			// close.
			if (!played && beat >= 0) {
				play(cs, beat);
				played = true;
			} else {
				click(cs.btnBoLuot);
				waitFor(() -> !cs.btnDanh.isVisible(), 10);
				passed = true;
			}
		}
		assertTrue(refused && played && passed);
		result(cs.getTotalPlayer());
		assertSame(cs, screen().casino);
	}

	@Test
	public void samBaoSamThenTheHandEnds() throws Exception {
		DanhBaiStage cs = startHand("SÂM", 10);
		click(await(cs.getRoot(), "Báo Sâm"));
		await(screen().toast, cs.players[0].full_name + " báo Sâm");
		while (myTurn(cs)) {
			assertNull("the declarer leads each round", cs.tableArrCard);
			play(cs, cs.players[0].cardHand.getSize() - 1);
		}
		int seats = cs.getTotalPlayer();
		// The win or loss is 20 * 200 for each other seat, for example 12000 with four seats.
		assertEquals(20 * 200 * (seats - 1), Math.abs(result(seats)));
	}
}
