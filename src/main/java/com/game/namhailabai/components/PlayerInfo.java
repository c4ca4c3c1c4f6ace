/*
 * State of one seat at a table: identity, money, server seat index, and the master, ready and
 * invite flags.
 */
package com.game.namhailabai.components;

public class PlayerInfo {
	public String name;
	public String full_name;
	public int money;
	public int folowMoney;
	public byte gender;
	public int posServer;
	public boolean isMaster;
	public boolean isReady;
	public boolean isVisibleInvite;
}
