/*
 * One exchange request: id, gift name, request time and status code.
 */
package com.game.namhailabai.components;

public class TransactionItem {
	public int trans_id;
	public String giftname;
	public String request_time;
	public int status;
}
