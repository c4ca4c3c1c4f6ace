/*
 * Plain record of one gift: id, name, image link, price, telco.
 */
package com.game.namhailabai.components;

public class GiftInfo {
	public int id;
	public String name;
	public String links;
	public int price;
	public String telco;
}
