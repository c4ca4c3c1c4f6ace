package com.game.namhailabai.stubs;

import java.util.Arrays;

/**
 * Stands in for the game server's hand ranking in Xì tố and Mậu binh: hands of one to five cards
 * under the poker order that Res.TYPECARD lists (0 mậu thầu ... 8 thùng phá sảnh). Card ids are
 * suit * 13 + rank with rank 0 the 3 ... 11 the A, 12 the 2; in poker order the 2 is lowest.
 */
final class PokerHand {
	private PokerHand() {
	}

	/** 0 for the 2 up to 12 for the A. */
	static int value(int id) {
		return (id % 13 + 1) % 13;
	}

	/** The Res.TYPECARD index of the hand; straights and flushes need five cards. */
	static int type(int[] cards) {
		return (int) (score(cards) >> 40);
	}

	/**
	 * Larger is stronger: the type, then the values that decide inside it (the group sizes first,
	 * then high to low). A wheel (A 2 3 4 5) is a straight to the 5.
	 */
	static long score(int[] cards) {
		int[] count = new int[13];
		boolean flush = cards.length == 5;
		for (int id : cards) {
			count[value(id)]++;
			flush &= id / 13 == cards[0] / 13;
		}
		int[] order = new int[cards.length];
		int n = 0;
		for (int size = 4; size > 0; size--)
			for (int v = 12; v >= 0; v--)
				if (count[v] == size)
					order[n++] = v;
		int top = count[order[0]], second = n > 1 ? count[order[1]] : 0;
		boolean straight = n == 5 && (order[0] - order[4] == 4 || order[0] == 12 && order[1] == 3);
		if (straight && order[0] == 12 && order[1] == 3)
			order = new int[] { 3, 2, 1, 0, -1 };
		int type = straight && flush ? 8 : top == 4 ? 7 : top == 3 && second == 2 ? 6 : flush ? 5 : straight ? 4
				: top == 3 ? 3 : top == 2 && second == 2 ? 2 : top == 2 ? 1 : 0;
		long s = 0;
		for (int i = 0; i < 5; i++)
			s = s * 16 + (i < n ? order[i] + 2 : 0);
		return (long) type << 40 | s;
	}

	/** score, then the suit of the best card (cơ highest), so two hands never tie. */
	static long scoreSuit(int[] cards) {
		int best = -1;
		for (int id : cards)
			if (best < 0 || value(id) * 4 + id / 13 > value(best) * 4 + best / 13)
				best = id;
		return score(cards) * 4 + best / 13;
	}

	/**
	 * The three chi of an arrangement sent as 13 ids: chi 1 (5), chi 2 (5), chi 3 (3).
	 */
	static int[][] chi(int[] arranged) {
		return new int[][] { Arrays.copyOfRange(arranged, 0, 5), Arrays.copyOfRange(arranged, 5, 10),
				Arrays.copyOfRange(arranged, 10, 13) };
	}

	/** A fouled arrangement (lủng): chi 1 must be at least chi 2, and chi 2 at least chi 3. */
	static boolean lung(int[] arranged) {
		int[][] c = chi(arranged);
		return score(c[0]) < score(c[1]) || score(c[1]) < score(c[2]);
	}

	/**
	 * The best five of the 13 as chi 1, the best five of the rest as chi 2, the last three as chi
	 * 3; this is never fouled.
	 */
	static int[] arrange(int[] hand) {
		int[] rest = hand.clone();
		int[] chi1 = best5(rest);
		rest = without(rest, chi1);
		int[] chi2 = best5(rest);
		rest = without(rest, chi2);
		int[] out = new int[13];
		System.arraycopy(chi1, 0, out, 0, 5);
		System.arraycopy(chi2, 0, out, 5, 5);
		System.arraycopy(rest, 0, out, 10, 3);
		return out;
	}

	private static int[] best5(int[] cards) {
		int[] best = null, pick = new int[5];
		long bestScore = -1;
		int n = cards.length;
		for (int mask = 0; mask < 1 << n; mask++) {
			if (Integer.bitCount(mask) != 5)
				continue;
			for (int i = 0, k = 0; i < n; i++)
				if ((mask >> i & 1) != 0)
					pick[k++] = cards[i];
			long s = score(pick);
			if (s > bestScore) {
				bestScore = s;
				best = pick.clone();
			}
		}
		return best;
	}

	private static int[] without(int[] cards, int[] taken) {
		int[] out = new int[cards.length - taken.length];
		int k = 0;
		for (int id : cards) {
			boolean in = false;
			for (int t : taken)
				in |= t == id;
			if (!in)
				out[k++] = id;
		}
		return out;
	}

	/**
	 * Thắng trắng as thangTrangRegions orders them: 0 rồng cuốn (13 of one suit), 1 sảnh rồng (13
	 * values), 2 five pairs and a triple, 3 six pairs, 4 three flushes, 5 three straights; -1 for
	 * none. The last two need an arrangement that is not fouled.
	 */
	static int thangTrang(int[] arranged) {
		int[] count = new int[13];
		boolean oneSuit = true;
		for (int id : arranged) {
			count[value(id)]++;
			oneSuit &= id / 13 == arranged[0] / 13;
		}
		int pairs = 0, triples = 0, distinct = 0;
		for (int c : count) {
			distinct += c > 0 ? 1 : 0;
			pairs += c / 2;
			triples += c == 3 ? 1 : 0;
		}
		if (distinct == 13)
			return oneSuit ? 0 : 1;
		if (pairs == 6)
			return triples == 1 ? 2 : 3;
		int[][] c = chi(arranged);
		boolean flushes = true, straights = true;
		for (int[] one : c) {
			boolean same = true, run = true;
			int[] v = new int[one.length];
			for (int i = 0; i < one.length; i++) {
				same &= one[i] / 13 == one[0] / 13;
				v[i] = value(one[i]);
			}
			Arrays.sort(v);
			for (int i = 1; i < v.length; i++)
				run &= v[i] == v[i - 1] + 1 || i == v.length - 1 && v[i] == 12 && v[0] == 0 && v[i - 1] == v.length - 2;
			flushes &= same;
			straights &= run;
		}
		return lung(arranged) ? -1 : flushes ? 4 : straights ? 5 : -1;
	}
}
