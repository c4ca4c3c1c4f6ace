/*
 * A TextField subclass with no behaviour of its own; tests find the login inputs by this type.
 */
package com.game.namhailabai.utils;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

public class MyTextField extends TextField {
	public MyTextField(String text, Skin skin) {
		super(text, skin);
	}
}
