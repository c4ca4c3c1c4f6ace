/*
 * Declares the device services the shared game code calls: phone permission and IMEI, login,
 * calls, network check, payment, SMS and analytics. Each launcher supplies its own implementation;
 * the desktop one passes a DesktopPlatform.
 */
package com.game.namhailabai;

/**
 * Bridge to the device the game runs on, handed to MainGame by the platform launcher.
 */
public interface IPlatformUI {
	boolean checkPhonePermission();

	void requestPhonePermission();

	String getImei();

	void loginFaceBook();

	void onCallPhone(String phone);

	boolean onCheckNetwork();

	void onPayment(String productKey);

	void onSendSMS(String content, String port);

	void sendEvent(String category, String action);

	void trackScreen(String name);
}
