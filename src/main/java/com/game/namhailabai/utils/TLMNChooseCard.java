/*
 * Finds the hand positions to pre-select as a hint. nhac grows one tapped card into a set that
 * beats the table, and tach grows two chosen card ids into a set or a straight. Both walk the rank
 * order from seq, collect positions per rank through positions and take, and return them via
 * toArray. The wrap flag switches to the Sâm order and to comparing ranks only.
 */
package com.game.namhailabai.utils;

import java.util.ArrayList;

/**
 * Card hints ("nhắc"): hand positions to pre-select. Ranks follow RTL (0 is the 3, 11 the A,
 * 12 the 2); a 2 never sits in a TLMN straight. With wrap (Sâm) the order A, 2, 3, ..., K, A is
 * used, so A-2-3 is the lowest straight, and suits do not break ties.
 */
public class TLMNChooseCard {

	/**
	 * Cards that, with the card at index, make a set of the table's kind (pair, triple, four,
	 * straight or run of pairs) that beats it; null when there is none.
	 */
	public static int[] getArrIndexCardNhac(int index, int[] hand, int[] table) {
		return nhac(index, hand, table, false);
	}

	/**
	 * Two cards of one rank: every card of that rank (the set). Otherwise the straight through the
	 * two chosen cards, run on upwards as far as the hand allows; null when a rank in between is
	 * missing.
	 */
	public static int[] getArrIndexCardNhac(int[] choose, int[] hand) {
		return tach(choose, hand, false);
	}

	static int rank(int id) {
		return RTL.getCardInfo(id)[1];
	}

	private static int key(int id) {
		return rank(id) * 4 + RTL.getCardInfo(id)[0];
	}

	private static int[] seq(boolean wrap) {
		// Without wrap the slots are ranks 0..11, leaving out the 2. With wrap there are 14 slots:
		// A and 2 first, then 3 up to A again, so the A sits at both slot 0 and slot 13.
		int[] s = new int[wrap ? 14 : 12];
		int k = 0;
		if (wrap) {
			s[k++] = 11;
			s[k++] = 12;
		}
		for (int r = 0; r < 12; r++)
			s[k++] = r;
		return s;
	}

	/**
	 * Positions of the cards of a rank, lowest suit first.
	 */
	private static ArrayList<Integer> positions(int[] hand, int r) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < hand.length; i++) {
			if (hand[i] < 52 && rank(hand[i]) == r) {
				int j = 0;
				while (j < list.size() && key(hand[list.get(j)]) < key(hand[i]))
					j++;
				list.add(j, i);
			}
		}
		return list;
	}

	/**
	 * g cards of rank r, including index when it has that rank; the highest suits if high.
	 */
	private static boolean take(int[] hand, int r, int g, int index, boolean high, ArrayList<Integer> out) {
		ArrayList<Integer> list = positions(hand, r);
		if (list.size() < g)
			return false;
		int n = 0;
		// The tapped card counts toward g and is removed from the list, so it is not taken a
		// second time.
		if (rank(hand[index]) == r) {
			out.add(index);
			list.remove(Integer.valueOf(index));
			n++;
		}
		for (int i = 0; n < g; i++, n++)
			out.add(list.get(high ? list.size() - 1 - i : i));
		return true;
	}

	private static int maxKey(int[] hand, ArrayList<Integer> pos) {
		int max = -1;
		for (int p : pos)
			max = Math.max(max, key(hand[p]));
		return max;
	}

	private static int[] toArray(ArrayList<Integer> list) {
		int[] result = new int[list.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = list.get(i);
		return result;
	}

	static int[] nhac(int index, int[] hand, int[] table, boolean wrap) {
		if (index < 0 || index >= hand.length || hand[index] >= 52 || table == null || table.length < 2)
			return null;
		int[] count = new int[13];
		int distinct = 0, tableMax = -1;
		for (int id : table) {
			if (count[rank(id)]++ == 0)
				distinct++;
			tableMax = Math.max(tableMax, key(id));
		}
		// Every rank must appear exactly g times. For example, 5-5-6-6-7-7 gives distinct 3 and g
		// 2, while 3-3-4 gives g = 3 / 2 = 1 and then fails on the two 3s.
		int g = table.length / distinct;
		for (int c : count)
			if (c != 0 && c != g)
				return null;
		int r = rank(hand[index]);
		ArrayList<Integer> picked = new ArrayList<Integer>();
		if (distinct == 1) {
			if (!take(hand, r, g, index, true, picked))
				return null;
			int top = maxKey(hand, picked);
			// With wrap only ranks compare (key / 4); otherwise suits break ties. For example, a
			// pair topped by key 19 beats a pair topped by key 18.
			return (wrap ? top / 4 > tableMax / 4 : top > tableMax) ? toArray(picked) : null;
		}
		if (distinct < 3)
			return null;
		int[] seq = seq(wrap);
		int tableEnd = -1;
		// The first window of seq whose slots all have count g shows that the table's ranks are
		// consecutive. Without wrap, a table holding a 2 never matches.
		for (int s = 0; s + distinct <= seq.length && tableEnd < 0; s++) {
			boolean match = true;
			for (int j = s; j < s + distinct; j++)
				match &= count[seq[j]] == g;
			if (match)
				tableEnd = s + distinct - 1;
		}
		if (tableEnd < 0)
			return null;
		// Windows run from the table's own window upward and must contain the tapped rank. For
		// example, table 5-6-7 against a hand 6-7-8 with no 5 skips the 5-6-7 window and returns
		// 6-7-8.
		for (int s = Math.max(0, tableEnd - distinct + 1); s + distinct <= seq.length; s++) {
			int e = s + distinct - 1;
			boolean hasR = false;
			for (int j = s; j <= e; j++)
				hasR |= seq[j] == r;
			if (!hasR)
				continue;
			picked.clear();
			boolean ok = true;
			ArrayList<Integer> top = new ArrayList<Integer>();
			for (int j = s; j <= e && ok; j++) {
				// Lower ranks give their lowest suits into picked. The top rank gives its highest
				// suits into top, and top alone settles a tie within the table's own window.
				ok = take(hand, seq[j], g, index, j == e, j == e ? top : picked);
			}
			if (!ok)
				continue;
			if (e == tableEnd && (wrap || maxKey(hand, top) <= tableMax))
				continue;
			picked.addAll(top);
			return toArray(picked);
		}
		return null;
	}

	static int[] tach(int[] choose, int[] hand, boolean wrap) {
		if (choose == null || choose.length != 2)
			return null;
		int ia = -1, ib = -1;
		for (int i = 0; i < hand.length; i++) {
			if (hand[i] == choose[0])
				ia = i;
			if (hand[i] == choose[1])
				ib = i;
		}
		if (ia < 0 || ib < 0 || hand[ia] >= 52 || hand[ib] >= 52)
			return null;
		if (rank(hand[ia]) == rank(hand[ib]))
			return toArray(positions(hand, rank(hand[ia])));
		int[] seq = seq(wrap);
		int lo = -1, hi = -1;
		// Picks the closest pair of seq slots that holds the two ranks. With wrap, an A and a K
		// pair as slots 13 and 12 rather than 0 and 12. Without wrap a 2 has no slot, so the
		// result is null.
		for (int p = 0; p < seq.length; p++) {
			for (int q = p + 1; q < seq.length; q++) {
				boolean pair = (seq[p] == rank(hand[ia]) && seq[q] == rank(hand[ib])) || (seq[p] == rank(hand[ib]) && seq[q] == rank(hand[ia]));
				if (pair && (lo < 0 || q - p < hi - lo)) {
					lo = p;
					hi = q;
				}
			}
		}
		if (lo < 0)
			return null;
		// Extends upward while the hand holds the next rank, stopping before a second A. For
		// example, choosing 4 and 6 from 4-5-6-7-9 widens the straight to 4-7.
		while (hi + 1 < seq.length && seq[hi + 1] != seq[lo] && !positions(hand, seq[hi + 1]).isEmpty())
			hi++;
		ArrayList<Integer> picked = new ArrayList<Integer>();
		picked.add(ia);
		picked.add(ib);
		for (int j = lo; j <= hi; j++) {
			if (seq[j] == rank(hand[ia]) || seq[j] == rank(hand[ib]))
				continue;
			ArrayList<Integer> list = positions(hand, seq[j]);
			if (list.isEmpty())
				return null;
			picked.add(list.get(0));
		}
		return toArray(picked);
	}
}
