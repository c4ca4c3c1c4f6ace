/*
 * Shows one of two buttons stacked at the same spot below the table centre, sending a start or
 * ready request when tapped. show picks the button by comparing the master's nick with the local
 * nick, and hides both during a hand. act relabels the ready button every frame from the local
 * seat's ready flag.
 */
package com.game.namhailabai.stagegame.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.statics.Res;
import com.game.namhailabai.utils.MyButton;

/**
 * Between hands the master gets the start button and every other player the ready button.
 */
public class StartReady extends Group {
	private CasinoStage stage;
	public MyButton btnStart, btnReady;

	public StartReady(CasinoStage stage) {
		this.stage = stage;
		btnStart = new MyButton(ResourceManager.shared().atlasMain.findRegion("button2"), Res.TXT_BATDAU,
				ResourceManager.shared().fontbutton, Color.WHITE) {
			@Override
			public void precessClicked() {
				SendData.onStartGame();
			}
		};
		btnReady = new MyButton(ResourceManager.shared().atlasMain.findRegion("button2"), Res.TXT_SANSANG,
				ResourceManager.shared().fontbutton, Color.WHITE, 0.8f) {
			@Override
			public void precessClicked() {
				SendData.onReady();
			}
		};
		// The group is sized to the start button. Both buttons sit at its origin, and only one is
		// visible at a time.
		setSize(btnStart.getWidth(), btnStart.getHeight());
		setPosition(MainGame._WIDGTH / 2 - getWidth() / 2, MainGame._HEIGHT / 2 - 120);
		addActor(btnStart);
		addActor(btnReady);
		setVisible(false);
	}

	/**
	 * Called from setMasterSecond; nothing shows while a hand is on. With auto-ready on, a ready
	 * button that was hidden is tapped once as it shows, so a second call before the answer does
	 * not tap it back.
	 */
	public void show(String master) {
		boolean isMaster = master.equals(BaseInfo.gI().mainInfo.nick);
		// This is read before visibility changes, to know whether the ready button was already
		// showing.
		boolean shown = isVisible() && btnReady.isVisible();
		btnStart.setVisible(isMaster);
		btnReady.setVisible(!isMaster);
		setVisible(!stage.isPlaying && !stage.isStart);
		if (!shown && isVisible() && !isMaster && BaseInfo.gI().isTuDongSS && !stage.players[0].isReady())
			btnReady.precessClicked();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The label follows the local seat's ready flag every frame, switching between two texts.
		btnReady.setText(stage.players[0].isReady() ? Res.TXT_BOSANSANG : Res.TXT_SANSANG);
	}
}
