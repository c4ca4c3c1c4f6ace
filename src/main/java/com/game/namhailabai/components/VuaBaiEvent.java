/*
 * Plain record of an event: title, content, link, open and end dates.
 */
package com.game.namhailabai.components;

public class VuaBaiEvent {
	public String title;
	public String content;
	public String link;
	public String dateOpen;
	public String dateEnd;
}
