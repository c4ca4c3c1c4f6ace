/*
 * Holds one shared float, 0.7, which is not final, so any code can reassign it at runtime.
 */
package com.game.namhailabai.statics;

public class MyFontScalse {
		public static float FONT_TITLE_SCALE_IN_BUTTON = 0.7f;
}
