/*
 * One reward-list entry: player name, gift name, price and time.
 */
package com.game.namhailabai.components;

public class RewardItem {
	public String full_name;
	public String giftname;
	public int price;
	public String time;
}
