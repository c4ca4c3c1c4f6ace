/*
 * Plain holder pairing a game id with its display name.
 */
package com.game.namhailabai.components;

public class GameInfo {
	public int id;
	public String name;
}
