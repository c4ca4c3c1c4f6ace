/*
 * Plain record of a player's nick, full name and money.
 */
package com.game.namhailabai.components;

public class InProfile {
	public String nick;
	public String full_name;
	public int money;
}
