/*
 * Turns a Group into a tappable button whose background image and optional centred label ignore
 * touches, so every tap lands on the group's one ClickListener. That listener calls
 * precessClicked, which subclasses override. sizeChanged keeps both children stretched to the
 * group whenever its size changes, which layout code relies on, for example with setSize(140, 50).
 */
package com.game.namhailabai.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * A background image with optional centred text; a tap calls precessClicked().
 */
public class MyButton extends Group {
	public Image image;
	public Label label;

	public MyButton(TextureRegion region) {
		init(new Image(region), null, null, null, 1);
	}

	public MyButton(TextureRegion region, String text, BitmapFont font, Color color) {
		init(new Image(region), text, font, color, 1);
	}

	public MyButton(TextureRegion region, String text, BitmapFont font, Color color, float fontScale) {
		init(new Image(region), text, font, color, fontScale);
	}

	public MyButton(NinePatch patch, String text, BitmapFont font, Color color) {
		init(new Image(patch), text, font, color, 1);
	}

	private void init(Image bkg, String text, BitmapFont font, Color color, float fontScale) {
		image = bkg;
		// The children take no touches, so hits go to the group and its listener.
		image.setTouchable(Touchable.disabled);
		addActor(image);
		// The button starts at the image's own size.
		setSize(image.getWidth(), image.getHeight());
		if (text != null) {
			label = new Label(text, new Label.LabelStyle(font, color));
			label.setFontScale(fontScale);
			label.setAlignment(Align.center);
			// The label fills the whole button, and center alignment puts the text in the middle.
			label.setSize(getWidth(), getHeight());
			label.setTouchable(Touchable.disabled);
			addActor(label);
		}
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				precessClicked();
			}
		});
	}

	@Override
	protected void sizeChanged() {
		super.sizeChanged();
		// The null checks cover a button with no label, and any size change before init has set
		// image.
		if (image != null)
			image.setSize(getWidth(), getHeight());
		if (label != null)
			label.setSize(getWidth(), getHeight());
	}

	public void setText(String text) {
		// On a button made without text this does nothing.
		if (label != null)
			label.setText(text);
	}

	/**
	 * Does nothing by default. Each button overrides it with its action.
	 */
	public void precessClicked() {
	}
}
