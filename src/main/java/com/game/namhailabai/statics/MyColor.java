/*
 * Shared libGDX colors built from 0–255 channel values divided by 255. The fields are non-final
 * and Color is mutable, so any change reaches every user.
 */
package com.game.namhailabai.statics;

import com.badlogic.gdx.graphics.Color;

public class MyColor {
	public static Color BLUE = new Color(45 / 255f, 178 / 255f, 248 / 255f, 1f);
	public static Color GRAY = new Color(148 / 255f, 148 / 255f, 148 / 255f, 1f);
	public static Color BLUE2 = new Color(8 / 255f, 178 / 255f, 185 / 255f, 1f);
	public static Color WHITE80 = new Color(1f, 1f, 1f, 0.5f);
	
}
