package com.game.namhailabai.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.components.GameInfo;

import java.util.ArrayList;

public class ChooseGame extends Group {
	public MainGame mainGame;
	public ArrayList<GameInfo> games = new ArrayList<GameInfo>();

	public ChooseGame(MainGame mainGame) {
		this.mainGame = mainGame;
		setSize(MainGame._WIDGTH * 0.8f, MainGame._HEIGHT * 0.6f);
	}

	public void initListGame(ArrayList<GameInfo> infos) {
		games = infos;
	}
}
