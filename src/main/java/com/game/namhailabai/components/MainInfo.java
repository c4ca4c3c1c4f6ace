/*
 * The local player's profile and statistics; every string field starts as "" rather than null, so
 * views can read it before it is filled.
 */
package com.game.namhailabai.components;

public class MainInfo {
	public String nick = "";
	public String full_name = "";
	public int money;
	public int level;
	public int gender;
	public int type;
	public String status = "";
	public String address = "";
	public String birthday = "";
	public String phoneNumber = "";
	public boolean editedName;
	public String LanDangNhapCuoi = "";
	public int soGDThanhCong;
	public int soLanThang;
	public int soLanThua;
	public int soTienMax;
}
