/*
 * Int codes for the games, numbered 0 to 11 without gaps, plus RESET held apart.
 */
package com.game.namhailabai.statics;

public class GameID {
	public static final int PHOM = 0;
	public static final int TLMN = 1;
	public static final int XITO = 2;
	public static final int NEW_MAUBINH = 3;
	public static final int BACAY = 4;
	public static final int LIENG = 5;
	public static final int XAM = 6;
	public static final int XIZACH = 7;
	public static final int POKER = 8;
	public static final int CHAN = 9;
	public static final int MAUBINHNHANH = 10;
	public static final int XOCDIA = 11;
	/**
	 * Negative, so it never equals any game code above.
	 */
	public static final int RESET = -1;
}
