/*
 * A 500x70 notice banner, centred horizontally at y 200 and hidden at start. showToast works on
 * the render thread. It moves the banner to the end of the main screen's dialog stage, sets the
 * text, fades it in over 0.5 s, holds 3 s, fades out over 0.5 s and hides it. mainGame.mainScreen
 * must exist by the time that runnable runs.
 */
package com.game.namhailabai.player.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.manager.ResourceManager;

public class Toast extends Group {
	Label lb_thongbao;
	MainGame mainGame;

	public Toast(MainGame game) {
		mainGame = game;
		setTouchable(Touchable.disabled);
		// The 10 px nine-patch borders keep the corners unstretched at 500x70.
		Image bkg = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("khungavatar2"), 10, 10, 10, 10));
		bkg.setSize(500, 70);
		lb_thongbao = new Label("Lê Thị Hoa", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
		lb_thongbao.setPosition(0, 0);
		lb_thongbao.setSize(bkg.getWidth(), bkg.getHeight());
		lb_thongbao.setAlignment(Align.center);
		lb_thongbao.setWrap(true);
		setSize(bkg.getWidth(), bkg.getHeight());
		setPosition(MainGame._WIDGTH / 2 - getWidth() / 2, 200);
		addActor(bkg);
		addActor(lb_thongbao);
		setVisible(false);
	}

	public void showToast(final String mess) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// Detaching and re-adding puts the toast last, so it draws over the other dialog
				// actors.
				remove();
				mainGame.mainScreen.stageDialog.addActor(Toast.this);
				lb_thongbao.setText(mess);
				setVisible(true);
				// A repeat call restarts the timing instead of letting the old fade-out hide the
				// new text.
				clearActions();
				addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, 0.5f), Actions.delay(3), Actions.alpha(0, 0.5f), Actions.run(new Runnable() {
					@Override
					public void run() {
						setVisible(false);
					}
				})));
			}
		});
	}
}
