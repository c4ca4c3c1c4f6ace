/*
 * One SMS option: port, two syntax strings, and the money charged and received.
 */
package com.game.namhailabai.components;

public class SMSInfo {
	public String port;
	public String syntax;
	public String syntaxVT;
	public int moneyCharge;
	public int moneyGet;
}
