/*
 * One row of a winners list: rank text, name, money, and whether the row is the local player.
 */
package com.game.namhailabai.components;

public class InfoWin {
	public String stt;
	public String name;
	public int money;
	public boolean isMe;

	public InfoWin(String stt, String name, int money, boolean isMe) {
		this.stt = stt;
		this.name = name;
		this.money = money;
		this.isMe = isMe;
	}
}
