/*
 * Passes both hint lookups to TLMNChooseCard with wrap on, so the A sits both below the 2 and
 * above the K.
 */
package com.game.namhailabai.utils;

/**
 * Sâm hints: as TLMNChooseCard, with A-2-3 straights and ranks only.
 */
public class XamChooseCard {

	public static int[] getArrIndexCardNhac(int index, int[] hand, int[] table) {
		return TLMNChooseCard.nhac(index, hand, table, true);
	}

	public static int[] getArrIndexCardNhac(int[] choose, int[] hand) {
		return TLMNChooseCard.tach(choose, hand, true);
	}
}
