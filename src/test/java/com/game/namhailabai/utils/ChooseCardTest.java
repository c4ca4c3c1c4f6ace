/*
 * Unit-tests the static hint functions TLMNChooseCard.getArrIndexCardNhac and
 * XamChooseCard.getArrIndexCardNhac. Given the tapped position, the hand and the table cards, they
 * return the hand positions to lift, or null when nothing built from that card beats the table.
 * The overload taking two chosen ids and the hand builds a run or a set from them. sorted lets
 * expected positions be compared whatever order the functions return them in.
 */
package com.game.namhailabai.utils;

import static org.junit.Assert.*;

import org.junit.Test;

/** The hint rules: positions in the hand that the chosen card or cards lift. */
public class ChooseCardTest {
	/** suit 0 bích .. 3 cơ; rank 0 the 3 .. 11 the A, 12 the 2 */
	static int c(int suit, int rank) {
		// For example, c(0, 5) is 5 and c(3, 5) is 44.
		return suit * 13 + rank;
	}

	@Test
	public void tienLenHintBeatsTheTableFromTheChosenCard() {
		int[] hand = { c(0, 5), c(3, 5), c(0, 7), c(1, 7), c(3, 7) };
		int[] pairOf6 = { c(0, 6), c(1, 6) };
		// Against a pair of rank 3, tapping the rank-4 card at position 2 lifts it with the suit-3
		// card at 4 rather than the one at 3. A rank-2 card cannot beat the pair, so the result is
		// null.
		assertArrayEquals(new int[] { 2, 4 }, TLMNChooseCard.getArrIndexCardNhac(2, hand, pairOf6));
		assertNull(TLMNChooseCard.getArrIndexCardNhac(0, hand, pairOf6));
		// A same-rank pair beats the table only with a higher suit: suits 1 and 3 beat 0 and 2,
		// while suits 0 and 1 do not.
		assertArrayEquals(new int[] { 1, 3 }, TLMNChooseCard.getArrIndexCardNhac(1, new int[] { c(0, 7), c(1, 7), c(2, 7), c(3, 7) },
				new int[] { c(0, 7), c(2, 7) }));
		assertNull(TLMNChooseCard.getArrIndexCardNhac(0, new int[] { c(0, 7), c(1, 7) }, new int[] { c(0, 7), c(2, 7) }));

		int[] run = { c(1, 4), c(1, 5), c(1, 6), c(2, 6) };
		// A run beats a lower run, or one of equal ranks only with a higher top suit. The suit-3
		// run is not beaten, and a run ending in rank 12 gives null.
		assertArrayEquals(new int[] { 0, 1, 2 }, TLMNChooseCard.getArrIndexCardNhac(2, run, new int[] { c(0, 3), c(0, 4), c(0, 5) }));
		assertArrayEquals(new int[] { 0, 1, 3 }, TLMNChooseCard.getArrIndexCardNhac(0, run, new int[] { c(0, 4), c(0, 5), c(0, 6) }));
		assertNull(TLMNChooseCard.getArrIndexCardNhac(0, run, new int[] { c(3, 4), c(3, 5), c(3, 6) }));
		assertNull(TLMNChooseCard.getArrIndexCardNhac(3, new int[] { c(0, 10), c(0, 11), c(0, 12) }, new int[] { c(1, 9), c(1, 10), c(1, 11) }));

		// Three consecutive pairs of ranks 1 to 3 beat the three pairs of ranks 0 to 2.
		int[] pairs = { c(0, 4), c(1, 4), c(0, 5), c(1, 5), c(0, 6), c(1, 6) };
		assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 5 }, sorted(TLMNChooseCard.getArrIndexCardNhac(4, pairs,
				new int[] { c(0, 3), c(1, 3), c(0, 4), c(1, 4), c(0, 5), c(1, 5) })));
	}

	@Test
	public void tienLenSplitHintRunsOrSetsFromTwoChosenCards() {
		int[] hand = { c(0, 2), c(0, 3), c(1, 3), c(2, 3), c(0, 4), c(0, 5), c(0, 7) };
		// Ranks 2 and 3 extend to the run of ranks 2 to 5, and a pair of rank 3 grows to the set
		// of three. Ranks 5 and 7 are not adjacent, and in Tiến lên ranks 11 and 12 do not wrap to
		// 0, so both give null.
		assertArrayEquals(new int[] { 0, 1, 4, 5 }, sorted(TLMNChooseCard.getArrIndexCardNhac(new int[] { c(0, 2), c(0, 3) }, hand)));
		assertArrayEquals(new int[] { 1, 2, 3 }, sorted(TLMNChooseCard.getArrIndexCardNhac(new int[] { c(1, 3), c(2, 3) }, hand)));
		assertNull(TLMNChooseCard.getArrIndexCardNhac(new int[] { c(0, 5), c(0, 7) }, hand));
		assertNull(TLMNChooseCard.getArrIndexCardNhac(new int[] { c(0, 11), c(0, 12) }, new int[] { c(0, 0), c(0, 11), c(0, 12) }));
	}

	@Test
	public void samHintWrapsTwoToThreeAndIgnoresSuits() {
		int[] hand = { c(0, 0), c(0, 1), c(0, 2), c(0, 11), c(0, 12) };
		// In Xâm, rank 12 wraps to ranks 0 and 1, so 12-0-1 beats 11-12-0, and 0-1-2 beats 12-0-1.
		assertArrayEquals(new int[] { 0, 1, 4 }, sorted(XamChooseCard.getArrIndexCardNhac(4, hand, new int[] { c(1, 11), c(1, 12), c(1, 0) })));
		assertArrayEquals(new int[] { 0, 1, 2 }, sorted(XamChooseCard.getArrIndexCardNhac(2, hand, new int[] { c(1, 12), c(1, 0), c(1, 1) })));
		// Xâm ignores suits, so a same-rank pair never beats a pair, while Tiến lên lets the
		// higher suits win.
		assertNull(XamChooseCard.getArrIndexCardNhac(0, new int[] { c(2, 7), c(3, 7) }, new int[] { c(0, 7), c(1, 7) }));
		assertNotNull(TLMNChooseCard.getArrIndexCardNhac(0, new int[] { c(2, 7), c(3, 7) }, new int[] { c(0, 7), c(1, 7) }));
		// Two chosen cards of ranks 0 and 12 extend through the wrap to ranks 12, 0, 1 and 2.
		assertArrayEquals(new int[] { 0, 1, 2, 4 }, sorted(XamChooseCard.getArrIndexCardNhac(new int[] { c(0, 0), c(0, 12) }, hand)));
	}

	static int[] sorted(int[] a) {
		// Null results pass through unchanged, so assertNull still works on them.
		if (a != null)
			java.util.Arrays.sort(a);
		return a;
	}
}
