/*
 * Plain pair of a player nick and an amount of money.
 */
package com.game.namhailabai.components;

public class InfoWinTo {
	public String nick;
	public int money;
}
