package com.game.namhailabai.stagegame;

import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.stagegame.base.GameStage;

public class RoomStage extends GameStage {

	public RoomStage(MainScreen screen) {
		super(screen);
	}
}
