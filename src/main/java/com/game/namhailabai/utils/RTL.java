/*
 * Decodes card ids into suit and rank, sorts hands by a rank-major key and widens byte card lists
 * to ints. TLMNChooseCard reads ranks through getCardInfo.
 */
package com.game.namhailabai.utils;

/**
 * Card helpers. A card id is suit * 13 + rank: the suit is the row of the card sheet
 * (0 bích, 1 chuồn, 2 rô, 3 cơ) and the rank its column (0 is the 3, 11 the A, 12 the 2).
 * Id 52 is the back.
 */
public class RTL {

	/**
	 * Returns {suit, rank}.
	 */
	public static int[] getCardInfo(int id) {
		return new int[]{id / 13, id % 13};
	}

	/**
	 * A sorted copy, by rank then suit; backs go last.
	 */
	public static int[] sort(int[] cards) {
		// Works on a clone, so the caller's array is untouched. The strict comparison keeps equal
		// keys in their input order.
		int[] result = cards.clone();
		for (int i = 1; i < result.length; i++) {
			int c = result[i];
			int j = i - 1;
			while (j >= 0 && key(result[j]) > key(c)) {
				result[j + 1] = result[j];
				j--;
			}
			result[j + 1] = c;
		}
		return result;
	}

	private static int key(int id) {
		// Any id outside 0..51, such as the back 52, gets 100 + id and so sorts after every real
		// card. Otherwise id 14 (suit 1, rank 1), for example, gets 1 * 4 + 1 = 5.
		if (id < 0 || id >= 52)
			return 100 + id;
		return (id % 13) * 4 + id / 13;
	}

	public static int[] fromByteArrayToIntArray(byte[] data) {
		int[] result = new int[data.length];
		for (int i = 0; i < data.length; i++) {
			result[i] = data[i];
		}
		return result;
	}
}
