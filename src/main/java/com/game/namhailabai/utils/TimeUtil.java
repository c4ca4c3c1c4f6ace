/*
 * Formats seconds for timers; minutes are not capped, so 6000 gives 100:00.
 */
package com.game.namhailabai.utils;

public class TimeUtil {

	/** Seconds as "mm:ss", e.g. 75 gives "01:15"; negative counts show "00:00". */
	public static String formatTime(int seconds) {
		if (seconds < 0)
			seconds = 0;
		int m = seconds / 60, s = seconds % 60;
		return (m < 10 ? "0" : "") + m + ":" + (s < 10 ? "0" : "") + s;
	}
}
