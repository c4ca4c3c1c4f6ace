/*
 * Sets up a four-seat table drawn on the banchan sprite, with one StartReady control as its only
 * extra actor. The CasinoStage hooks are overridden so that initPlayer builds the seats. Joining a
 * table only records the master, and the setMasterSecond notification passes the nick on to
 * startReady.
 */
package com.game.namhailabai.stagegame.casino;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.player.ABSUser;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.stagegame.base.CasinoStage;
import com.game.namhailabai.stagegame.base.StartReady;

public class ChanStage4 extends CasinoStage {
	public StartReady startReady;

	public ChanStage4(MainScreen screen) {
		super(screen);
	}

	@Override
	protected void initBan() {
		table = new Sprite(ResourceManager.shared().banchan);
		table.setPosition(MainGame._WIDGTH / 2 - table.getWidth() / 2, MainGame._HEIGHT / 2 - table.getHeight() / 2);
	}

	@Override
	public void initPlayer() {
		// nUsers is set first, so the players array and the loop below are sized by it; initPos
		// and initGhe are called after it is set.
		nUsers = 4;
		initPos();
		initGhe();
		players = new ABSUser[nUsers];
		for (int i = 0; i < nUsers; i++) {
			players[i] = new ABSUser(this, i);
			addActor(players[i]);
		}
	}

	@Override
	protected void initOther() {
		startReady = new StartReady(this);
		addActor(startReady);
	}

	@Override
	public void disableAllBtnTable() {
		// Only startReady is hidden, since this stage adds no other buttons.
		startReady.setVisible(false);
	}

	@Override
	public void onJoinTableSuccess(String master) {
		setMaster(master);
	}

	@Override
	public void setMasterSecond(String nick) {
		startReady.show(nick);
	}
}
