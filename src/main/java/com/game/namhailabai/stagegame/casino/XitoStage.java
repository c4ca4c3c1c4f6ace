package com.game.namhailabai.stagegame.casino;

import com.game.namhailabai.player.ABSUser;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.stagegame.base.CasinoStage;
import com.game.namhailabai.stagegame.base.StartReady;

public class XitoStage extends CasinoStage {
	public StartReady startReady;
	public boolean isChooseCard;

	public XitoStage(MainScreen screen) {
		super(screen);
	}

	@Override
	public void initPlayer() {
		nUsers = 5;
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
