/*
 * Loading screen. Each frame it eases a displayed percentage toward game.manager's progress,
 * resizes the bar and moves a marker to the bar's end. When manager.update() reports completion,
 * ResourceManager takes the loaded resources, and a MainScreen is built and shown. The stage uses
 * the parent's viewport.
 */
package com.game.namhailabai.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.statics.BaseInfo;

public class LoadingScreen extends DefaultScreen {
	boolean isLoad = false;
	boolean isConnect = false;
	boolean isSend = false;
	private float percent = 0;

	/**
	 * Field initialisers run after the DefaultScreen constructor, so viewport is already set here.
	 */
	private Stage stage = new Stage(viewport);
	TextureAtlas atlas;
	private Image bkg, logo, bar1, bar2, tenlua;
	BitmapFont font;
	private Label lb_percen;

	public LoadingScreen(final MainGame game) {
		super(game);
		BaseInfo.gI().game = game;
		atlas = new TextureAtlas(Gdx.files.internal("mains/load.atlas"));
		bkg = new Image(atlas.findRegion("background"));
		bkg.setSize(MainGame._WIDGTH, MainGame._HEIGHT);
		logo = new Image(atlas.findRegion("logo"));
		bar1 = new Image(atlas.findRegion("bar1"));
		// The 20 px side borders keep the bar's caps intact as its width changes. 50 px is the
		// smallest width used.
		bar2 = new Image(new NinePatch(atlas.findRegion("bar2"), 20, 20, 5, 5));
		tenlua = new Image(atlas.findRegion("tenlua"));

		font = new BitmapFont(Gdx.files.internal("fonts/font.fnt"));
		// Linear filtering keeps text smooth when the stretch viewport scales it.
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Label.LabelStyle style = new Label.LabelStyle(font, Color.WHITE);
		lb_percen = new Label("sajhfjsak", style);
		lb_percen.setWidth(bar1.getWidth());
		lb_percen.setAlignment(Align.center);

		logo.setPosition(MainGame._WIDGTH / 2 - logo.getWidth() / 2, MainGame._HEIGHT / 2 - logo.getHeight() / 2);
		bar1.setPosition(MainGame._WIDGTH / 2 - bar1.getWidth() / 2, logo.getY() - bar1.getHeight() - 10);
		// The fill sits 1 px inside the frame.
		bar2.setPosition(bar1.getX() + 1, bar1.getY() + 1);
		lb_percen.setPosition(bar1.getX(), bar1.getY() - 30);

		stage.addActor(bkg);
		stage.addActor(logo);
		stage.addActor(bar1);
		stage.addActor(bar2);
		stage.addActor(tenlua);
		stage.addActor(lb_percen);

		bar2.setWidth(50);
	}

	@Override
	public void dispose() {
		// Only this screen's own atlas, font and stage are released.
		atlas.dispose();
		font.dispose();
		stage.dispose();
	}

	@Override
	protected void update(float delta) {
		super.update(delta);
		// act() with no argument takes its delta from Gdx.graphics rather than the delta passed
		// in.
		stage.act();
		// Each frame closes 10% of the gap. With progress 0.5 it goes 0 → 0.05 → 0.095, so the
		// speed depends on frame rate.
		percent = Interpolation.linear.apply(percent, game.manager.getProgress(), 0.1f);
		lb_percen.setText("Loading " + (int) (percent * 100) + "%");
		// Enforces a 50 px minimum. With a 400 px frame, 0.1 gives 40, which is raised to 50,
		// while 0.5 gives 200.
		if (percent * bar1.getWidth() < 50) {
			bar2.setWidth(50);
		} else {
			bar2.setWidth(percent * bar1.getWidth());
		}
		// The marker is centred on the fill's right end, nudged 5 px left and 3 px up.
		tenlua.setPosition(bar2.getX() + bar2.getWidth() - tenlua.getWidth() / 2 - 5, bar2.getY() + bar2.getHeight() / 2 - tenlua.getHeight() / 2 + 3);
		// Progress is read before update() advances loading. game.mainScreen is assigned before
		// setScreen, so code reaching it through game, such as Toast, finds it set.
		if (game.manager.update()) {
			ResourceManager.shared().getResource(game.manager);
			game.mainScreen = new MainScreen(game);
			game.setScreen(game.mainScreen);
		}
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	protected void draw(float delta) {
		stage.draw();
	}

}
