/*
 * Answers the game's platform calls locally: permission and network checks always pass, a random
 * id is kept in preferences, and sign-in and purchase results are posted back to the render
 * thread.
 */
package com.game.namhailabai.stubs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.game.namhailabai.IPlatformUI;
import com.game.namhailabai.statics.BaseInfo;

import java.util.UUID;

/**
 * Stand-in for the phone the game runs on: permissions and network always granted, calls, SMS
 * and analytics printed to stdout, Facebook sign-in answered with a local token, and the store
 * purchase always unpaid unless a test sets {@link #paid}.
 */
public class DesktopPlatform implements IPlatformUI {
	public static boolean paid;

	public boolean checkPhonePermission() {
		return true;
	}

	public void requestPhonePermission() {
	}

	public String getImei() {
		Preferences pref = Gdx.app.getPreferences("namhailabai");
		if (!pref.contains("imei"))
			pref.putString("imei", UUID.randomUUID().toString()).flush();
		return pref.getString("imei");
	}

	public void loginFaceBook() {
		final String token = "fb-" + getImei();
		System.out.println("[device] facebook sign-in: " + token);
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				BaseInfo.gI().game.mainScreen.login.doLoginFB(token);
			}
		});
	}

	public void onCallPhone(String phone) {
		System.out.println("[device] call " + phone);
	}

	public boolean onCheckNetwork() {
		return true;
	}

	public void onPayment(String productKey) {
		System.out.println("[device] store purchase " + productKey + ": " + (paid ? "paid" : "unpaid"));
		final boolean ok = paid;
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				BaseInfo.gI().game.mainScreen.dialogConfirm.onShow(ok ? "Giao dịch thành công!" : "Giao dịch chưa được thanh toán!");
			}
		});
	}

	public void onSendSMS(String content, String port) {
		System.out.println("[device] sms to " + port + ": " + content);
	}

	public void sendEvent(String category, String action) {
		System.out.println("[analytics] event " + category + " / " + action);
	}

	public void trackScreen(String name) {
		System.out.println("[analytics] screen " + name);
	}
}
