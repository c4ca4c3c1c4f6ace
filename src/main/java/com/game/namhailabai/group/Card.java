/*
 * An Image that shows one card face from ResourceManager and switches between the normal and the
 * dimmed region whenever id or isMo changes. It also lifts itself when the card is chosen.
 */
package com.game.namhailabai.group;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.namhailabai.manager.ResourceManager;

/**
 * One card: ResourceManager.card[id], 52 being the back. A chosen card is lifted by a quarter of
 * its height. setMo(true) shows the dimmed face (cardBlur), used for a card only its owner sees.
 */
public class Card extends Image {
	public boolean isChoose;
	private int id;
	private boolean isMo;

	public Card(int id) {
		super(ResourceManager.shared().card[id]);
		this.id = id;
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
		updateImage();
	}

	public void setMo(boolean isMo) {
		this.isMo = isMo;
		updateImage();
	}

	/**
	 * The card moves only when the flag actually changes, so repeated calls never stack. A card
	 * 120 high rises 30 when chosen and drops 30 when released.
	 */
	public void setChoose(boolean isChoose) {
		if (this.isChoose != isChoose)
			moveBy(0, isChoose ? getHeight() / 4 : -getHeight() / 4);
		this.isChoose = isChoose;
	}

	private void updateImage() {
		setDrawable(new TextureRegionDrawable(isMo ? ResourceManager.shared().cardBlur[id] : ResourceManager.shared().card[id]));
	}
}
