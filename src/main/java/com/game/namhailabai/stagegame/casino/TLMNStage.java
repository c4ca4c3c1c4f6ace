/*
 * Runs a four-seat Tiến lên table by adding a StartReady control to the shared DanhBaiStage play
 * buttons. The init and disable hooks call super first, then handle startReady. The master
 * notifications work the same as in the other casino stages.
 */
package com.game.namhailabai.stagegame.casino;

import com.game.namhailabai.player.ABSUser;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.stagegame.base.StartReady;

public class TLMNStage extends DanhBaiStage {
	public StartReady startReady;

	public TLMNStage(MainScreen screen) {
		super(screen);
	}

	@Override
	public void initPlayer() {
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
		// super.initOther creates the play buttons before startReady is added.
		super.initOther();
		startReady = new StartReady(this);
		addActor(startReady);
	}

	@Override
	public void disableAllBtnTable() {
		// The play buttons are hidden through DanhBaiStage first, then startReady.
		super.disableAllBtnTable();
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
