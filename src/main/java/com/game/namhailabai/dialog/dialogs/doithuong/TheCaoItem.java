/*
 * Builds a fixed 170x120 tile from a GiftInfo: framed background, picture, name and yellow price.
 * The public constructor makes a scratch-card tile, and the protected one lets PhanQuaItem pass
 * false, which changes where the picture comes from and allows a remote image. Every child is made
 * untouchable, so taps land on the group's own listener, which first records the gift in
 * GroupDoiThuong and then starts the exchange.
 */
package com.game.namhailabai.dialog.dialogs.doithuong;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.game.namhailabai.components.GiftInfo;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.utils.HttpImageNew;

/**
 * One tile of the scratch-card strip: telco picture, name and price. A tap shows the gift in the
 * detail panel and asks to exchange it.
 */
public class TheCaoItem extends Group {

	public TheCaoItem(GroupDoiThuong groupDoiThuong, GiftInfo info) {
		this(groupDoiThuong, info, true);
	}

	protected TheCaoItem(final GroupDoiThuong groupDoiThuong, final GiftInfo info, final boolean isTheCao) {
		setSize(170, 120);
		Image bkg = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("khungavatar2"), 10, 10, 10, 10));
		bkg.setBounds(5, 0, getWidth() - 10, getHeight());
		addActor(bkg);

		Image image = new Image(GroupDoiThuong.getTureRegion(info, isTheCao));
		image.setScaling(Scaling.fit);
		image.setBounds(15, 45, getWidth() - 30, 70);
		addActor(image);
		// Only non-card tiles with a link longer than five characters hand this Image to
		// requestGift; the others keep the atlas picture from getTureRegion.
		if (!isTheCao && info.links.length() > 5) {
			new HttpImageNew().requestGift(info.links, image);
		}

		Label lbName = new Label(info.name, new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
		lbName.setFontScale(0.8f);
		lbName.setBounds(10, 22, getWidth() - 20, 22);
		lbName.setAlignment(Align.center);
		// Long names are cut with an ellipsis to fit the 150-pixel label; the price label has no
		// ellipsis.
		lbName.setEllipsis(true);
		addActor(lbName);

		Label lbPrice = new Label(BaseInfo.formatMoneyDetail(info.price), new Label.LabelStyle(ResourceManager.shared().font, Color.YELLOW));
		lbPrice.setFontScale(0.8f);
		lbPrice.setBounds(10, 2, getWidth() - 20, 22);
		lbPrice.setAlignment(Align.center);
		addActor(lbPrice);

		// Runs after all children are added; a child left touchable could take the tap so the
		// tile's listener would not fire.
		for (int i = 0; i < getChildren().size; i++) {
			getChildren().get(i).setTouchable(Touchable.disabled);
		}
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// setTemp comes before Doi, so the detail panel already holds the tapped gift when
				// the exchange request starts.
				groupDoiThuong.setTemp(info, isTheCao);
				groupDoiThuong.Doi(info);
			}
		});
	}
}
