/*
 * Wraps one libGDX Preferences store: each getter reads a key with a default, and each setter
 * writes one key and flushes at once, so every change reaches storage before the call returns.
 */
package com.game.namhailabai;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Settings kept between starts.
 */
public class MyPreference {
	private final Preferences pref;

	public MyPreference() {
		pref = Gdx.app.getPreferences("namhailabai");
	}

	public String getUsername() {
		return pref.getString("username", "");
	}

	public void putUsername(String username) {
		// The flush runs on every put; writing several keys together would still flush once per
		// key.
		pref.putString("username", username).flush();
	}

	public String getPassword() {
		return pref.getString("password", "");
	}

	public void putPassword(String password) {
		pref.putString("password", password).flush();
	}

	public boolean getNhacnen() {
		// All four switches default to true, so a fresh install starts with each of them on until
		// the player turns it off.
		return pref.getBoolean("nhacnen", true);
	}

	public void putNhacnen(boolean value) {
		pref.putBoolean("nhacnen", value).flush();
	}

	public boolean getAmthanh() {
		return pref.getBoolean("amthanh", true);
	}

	public void putAmthanh(boolean value) {
		pref.putBoolean("amthanh", value).flush();
	}

	public boolean getNhanloimoi() {
		return pref.getBoolean("nhanloimoi", true);
	}

	public void putNhanloimoi(boolean value) {
		pref.putBoolean("nhanloimoi", value).flush();
	}

	public boolean getTuDongSS() {
		return pref.getBoolean("tudongss", true);
	}

	public void putTuDongSS(boolean value) {
		pref.putBoolean("tudongss", value).flush();
	}
}
