/*
 * One inbox message; GroupHomThu sets isRead when the row is opened.
 */
package com.game.namhailabai.components;

public class MessInfo {
	public int id;
	public String from;
	public String title;
	public String content;
	public boolean isRead;
}
