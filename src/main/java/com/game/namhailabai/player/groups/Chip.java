/*
 * Shows a bet amount: a chip icon overlapping a framed, scaled-down label. setMoneyChip stores the
 * amount and picks one of five chip icons from how many times the table stake it is. It hides the
 * group at zero and otherwise formats the text on the render thread. getMoneyChip returns whatever
 * either setter stored last.
 */
package com.game.namhailabai.player.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.statics.BaseInfo;

public class Chip extends Group {
	private Image image_chip;
	private Label lb_sochip;
	private int soChip;

	public Chip() {
		image_chip = new Image(ResourceManager.shared().chipRegions[0][0]);
		Image bkg = new Image(ResourceManager.shared().atlasMain.createPatch("khungten"));
		bkg.setSize(80, 27);
		lb_sochip = new Label("100k", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
		lb_sochip.setFontScale(0.6f);
		lb_sochip.setSize(bkg.getWidth() - 15, bkg.getHeight());
		lb_sochip.setAlignment(Align.center);

		setSize(bkg.getWidth(), bkg.getHeight());
		// The frame starts left of the group's origin and is centred vertically.
		bkg.setPosition(-bkg.getWidth() / 2 + 3, getHeight() / 2 - lb_sochip.getHeight() / 2);
		// The label is shifted 25 px right to leave room for the chip icon, which overlaps the
		// frame's left end.
		lb_sochip.setPosition(bkg.getX() + 25, bkg.getY());
		image_chip.setPosition(bkg.getX() - 3, getHeight() / 2 - image_chip.getHeight() / 2 - 2);
		setTouchable(Touchable.disabled);
		addActor(bkg);
		addActor(lb_sochip);
		// Added last so the icon draws above the frame and the label.
		addActor(image_chip);
	}

	/**
	 * Only stores the value; the icon, text and visibility stay unchanged.
	 */
	public void setSoChip(int soChip) {
		this.soChip = soChip;
	}

	public void setMoneyChip(final int money) {
		this.soChip = money;
		TextureRegionDrawable textDraw;
		// All thresholds are strict. With a table stake of 1000, 25000 selects index 4, exactly
		// 20000 falls to index 3, and 1000 falls to index 0.
		if (money > BaseInfo.gI().moneyTable * 20) {
			textDraw = new TextureRegionDrawable(ResourceManager.shared().chipRegions[0][4]);
		} else if (money > BaseInfo.gI().moneyTable * 10) {
			textDraw = new TextureRegionDrawable(ResourceManager.shared().chipRegions[0][3]);
		} else if (money > BaseInfo.gI().moneyTable * 5) {
			textDraw = new TextureRegionDrawable(ResourceManager.shared().chipRegions[0][2]);
		} else if (money > BaseInfo.gI().moneyTable * 1) {
			textDraw = new TextureRegionDrawable(ResourceManager.shared().chipRegions[0][1]);
		} else {
			textDraw = new TextureRegionDrawable(ResourceManager.shared().chipRegions[0][0]);
		}
		image_chip.setDrawable(textDraw);
		// Only zero hides the chip; negative amounts are still shown.
		if (money == 0) {
			setVisible(false);
		} else {
			setVisible(true);
			// The icon and visibility change right away, but the text changes on the next render
			// frame.
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					lb_sochip.setText(BaseInfo.formatMoney(money));
				}
			});
		}
	}

	public int getMoneyChip() {
		return this.soChip;
	}
}
