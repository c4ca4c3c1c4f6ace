/*
 * Cycles through a list of alert texts; reset empties the list and restarts the rotation.
 */
package com.game.namhailabai.components;

import java.util.ArrayList;

/**
 * The server's scrolling alert texts, shown one after another.
 */
public class AlertInfo {
	public ArrayList<String> alerts = new ArrayList<String>();
	private int index;

	public String getAlertMessView() {
		if (alerts.isEmpty())
			return "";
		// The index moves before reading, so with three alerts successive calls return items 1, 2,
		// 0, 1 and so on.
		index = (index + 1) % alerts.size();
		return alerts.get(index);
	}

	public void reset() {
		alerts.clear();
		index = 0;
	}
}
