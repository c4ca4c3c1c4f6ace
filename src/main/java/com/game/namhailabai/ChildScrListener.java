/*
 * A single no-argument callback, used as the dismiss or choice hook handed to dialogs and the
 * keyboard.
 */
package com.game.namhailabai;

public interface ChildScrListener {
	void onChildScrDismiss();
}
