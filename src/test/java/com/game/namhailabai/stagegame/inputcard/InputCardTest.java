/*
 * Builds TLMNStage and XamStage on the render thread without a server. It deals a fixed hand with
 * setArrCard and calls each card's first ClickListener directly. It then checks which card ids
 * getArrCardChoose reports as chosen after each tap, so each expected array is the whole choice at
 * that moment.
 */
package com.game.namhailabai.stagegame.inputcard;

import static com.game.namhailabai.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.namhailabai.group.ArrayCard;
import com.game.namhailabai.stagegame.base.CasinoStage;
import com.game.namhailabai.stagegame.casino.TLMNStage;
import com.game.namhailabai.stagegame.casino.XamStage;

import org.junit.BeforeClass;
import org.junit.Test;

/** Selection branches of the hand's click handlers, on a hand of a stage of each game. */
public class InputCardTest {
	@BeforeClass
	public static void startGame() throws Exception {
		start();
	}

	static int c(int suit, int rank) {
		// A card id is suit * 13 + rank; c(1, 3) is 16.
		return suit * 13 + rank;
	}

	static ArrayCard hand(CasinoStage stage, int... ids) {
		ArrayCard hand = stage.players[0].cardHand;
		hand.setArrCard(ids);
		return hand;
	}

	/**
	 * A null event is enough for clicked here, and the return is the chosen ids after the tap.
	 */
	static int[] tap(ArrayCard hand, int pos) {
		((ClickListener) hand.getCardbyPos(pos).getListeners().get(0)).clicked(null, 0, 0);
		return hand.getArrCardChoose();
	}

	@Test
	public void tienLenFirstChoiceBreakAndUnchoose() throws Exception {
		onRender(() -> {
			TLMNStage stage = new TLMNStage(screen());
			ArrayCard h = hand(stage, c(0, 3), c(1, 3), c(0, 4), c(0, 5), c(0, 6), c(0, 9));
			// The table holds a pair of rank 2, so the first tap on a rank-3 card lifts the pair
			// of 3s that beats it.
			stage.tableArrCard = new int[] { c(2, 2), c(3, 2) };
			assertArrayEquals("first choice lifts the pair that beats the table", new int[] { c(0, 3), c(1, 3) }, tap(h, 0));
			assertArrayEquals("a card out of the run drops the others", new int[] { c(0, 9) }, tap(h, 5));
			// With no table cards, tapping the only chosen card clears the choice.
			stage.tableArrCard = null;
			assertArrayEquals(new int[0], tap(h, 5));
			tap(h, 2);
			assertArrayEquals("two cards start the straight", new int[] { c(0, 4), c(0, 5), c(0, 6) }, tap(h, 3));
			assertArrayEquals("unchoosing clears to the end", new int[] { c(0, 4) }, tap(h, 3));
			stage.dispose();
			return null;
		});
	}

	@Test
	public void samWrapKeepsTwoAndThree() throws Exception {
		onRender(() -> {
			XamStage stage = new XamStage(screen());
			// Rank 12 is tapped first, then rank 0; in Xâm they join ranks 0, 1 and 2 into one
			// run.
			ArrayCard h = hand(stage, c(0, 0), c(0, 1), c(0, 2), c(0, 5), c(0, 11), c(0, 12));
			tap(h, 5);
			assertArrayEquals("the 2 then the 3 wrap into 2-3-4-5", new int[] { c(0, 0), c(0, 1), c(0, 2), c(0, 12) }, tap(h, 0));
			assertArrayEquals("unchoosing in a wrap keeps the 2", new int[] { c(0, 0), c(0, 12) }, tap(h, 1));
			// Redealing the same ids resets the choice before the no-wrap case.
			h.setArrCard(new int[] { c(0, 0), c(0, 1), c(0, 2), c(0, 5), c(0, 11), c(0, 12) });
			tap(h, 1);
			assertArrayEquals("without a wrap only cards from the tapped one on are dropped", new int[] { c(0, 1), c(0, 5) }, tap(h, 3));
			stage.dispose();
			return null;
		});
	}
}
