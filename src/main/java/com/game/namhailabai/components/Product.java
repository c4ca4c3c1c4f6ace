/*
 * Plain record of a purchasable item: key, name and price.
 */
package com.game.namhailabai.components;

public class Product {
	public String key;
	public String name;
	public int price;
}
