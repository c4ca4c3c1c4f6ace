/*
 * A fixed panel, 80% of screen width and 60% of height, that turns a list of GameInfo into buttons
 * inside a vertically scrolling table. Clicking a button stores that game's id in MainGame.gameID
 * and switches MainScreen to ROOM.
 */
package com.game.namhailabai.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.components.GameInfo;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.utils.MyButton;

import java.util.ArrayList;

/**
 * The games the server lists, three to a row; picking one sets MainGame.gameID and opens the room.
 */
public class ChooseGame extends Group {
	public MainGame mainGame;
	public ArrayList<GameInfo> games = new ArrayList<GameInfo>();
	private ScrollPane scroll;

	public ChooseGame(MainGame mainGame) {
		this.mainGame = mainGame;
		setSize(MainGame._WIDGTH * 0.8f, MainGame._HEIGHT * 0.6f);
	}

	public void initListGame(ArrayList<GameInfo> infos) {
		games = infos;
		// Removing the previous scroll pane lets each call rebuild the list instead of stacking a
		// new one on top.
		if (scroll != null)
			scroll.remove();
		Table table = new Table();
		table.align(Align.top);
		for (int i = 0; i < infos.size(); i++) {
			// The final copy gives each button's click handler its own game.
			final GameInfo info = infos.get(i);
			// A new row starts at indices 0, 3, 6 and so on, so seven games give rows of 3, 3 and
			// 1.
			if (i % 3 == 0)
				table.row();
			MyButton btn = new MyButton(ResourceManager.shared().atlasMain.findRegion("tlmn"), info.name,
					ResourceManager.shared().fontbutton, Color.WHITE) {
				@Override
				public void precessClicked() {
					mainGame.gameID = info.id;
					mainGame.mainScreen.setStage(MainScreen.StateGame.ROOM);
				}
			};
			btn.label.setAlignment(Align.bottom);
			table.add(btn).size(btn.getWidth(), btn.getHeight()).pad(15);
		}
		scroll = new ScrollPane(table, ResourceManager.shared().skinMain);
		scroll.setScrollingDisabled(true, false);
		scroll.setSize(getWidth(), getHeight());
		addActor(scroll);
	}
}
