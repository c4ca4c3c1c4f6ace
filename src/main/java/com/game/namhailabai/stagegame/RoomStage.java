/*
 * Shows the table list for the selected game in a scrolling panel under four column headers.
 * openStage clears the list and sends a join request. The reply arrives in onListTable, which
 * rebuilds one row per table. Clicking a row stores that table's details in BaseInfo and opens
 * dialogRutTien with the table's minimum and maximum money.
 */
package com.game.namhailabai.stagegame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.group.CommonGroup;
import com.game.namhailabai.group.NumberPlayer;
import com.game.namhailabai.group.RoomInfo;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.network.Message;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.stagegame.base.GameStage;
import com.game.namhailabai.statics.BaseInfo;

import java.io.IOException;

/**
 * The tables of the chosen game (MainGame.gameID); picking one asks for the money to bring.
 */
public class RoomStage extends GameStage {
	public CommonGroup commonGroup;
	private Sprite bkg;
	private Image panel;
	private Table table;

	public RoomStage(MainScreen screen) {
		super(screen);
		// The background is a sprite, not an actor, so draw paints it before the actors and it
		// stays behind them.
		bkg = new Sprite(ResourceManager.shared().bkgchongame);
		bkg.setSize(MainGame._WIDGTH, MainGame._HEIGHT);
		commonGroup = new CommonGroup(this);
		addActor(commonGroup);

		// The nine-patch keeps 20 px at the left, right and bottom and 100 px at the top from
		// stretching as the panel grows.
		panel = new Image(new NinePatch(ResourceManager.shared().khungchonphong, 20, 20, 100, 20));
		panel.setSize(MainGame._WIDGTH * 0.8f, MainGame._HEIGHT - 150);
		panel.setPosition(MainGame._WIDGTH / 2 - panel.getWidth() / 2, 20);
		addActor(panel);
		String[] heads = {"BÀN", "MỨC CƯỢC", "TỐI THIỂU", "NGƯỜI CHƠI"};
		for (int i = 0; i < heads.length; i++) {
			Label head = new Label(heads[i], new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
			head.setFontScale(0.7f);
			// Headers split the panel width, less 60 px, into four equal columns starting 40 px in
			// from the left and 55 px below the top.
			head.setPosition(panel.getX() + 40 + i * (panel.getWidth() - 60) / 4, panel.getY() + panel.getHeight() - 55);
			addActor(head);
		}
		table = new Table();
		table.align(Align.top);
		ScrollPane scroll = new ScrollPane(table, ResourceManager.shared().skinMain);
		// Only vertical scrolling is allowed.
		scroll.setScrollingDisabled(true, false);
		scroll.setSize(panel.getWidth() - 40, panel.getHeight() - 80);
		scroll.setPosition(panel.getX() + 20, panel.getY() + 10);
		addActor(scroll);
	}

	/**
	 * Each request refreshes the list, also when coming back from a table.
	 */
	@Override
	public void openStage() {
		super.openStage();
		table.clear();
		SendData.onJoinGame(screen.game.gameID);
	}

	/**
	 * Byte count, then per table: byte id, name, int bet, int min money, int max money, byte
	 * seated, byte seats.
	 */
	public void onListTable(Message message) throws IOException {
		// Clearing first means a second reply replaces the list instead of adding to it.
		table.clear();
		// Fields must be read in the exact order the server writes them; one misread shifts every
		// later field.
		int n = message.reader().readByte();
		for (int i = 0; i < n; i++) {
			final RoomInfo info = new RoomInfo();
			info.setId(message.reader().readByte());
			info.setName(message.reader().readUTF());
			info.setMoney(message.reader().readInt());
			info.setNeedMoney(message.reader().readInt());
			// The max money is not stored in RoomInfo, so it is captured here for the row's click
			// handler.
			final int max = message.reader().readInt();
			info.setnUser(message.reader().readByte());
			int seats = message.reader().readByte();
			table.row();
			table.add(createRow(info, max, seats, i));
		}
	}

	private Group createRow(final RoomInfo info, final int max, int seats, int i) {
		Group row = new Group();
		// Even and odd rows alternate backgrounds.
		Image bkgRow = new Image(i % 2 == 0 ? ResourceManager.shared().bkgrow1 : ResourceManager.shared().bkgrow2);
		bkgRow.setSize(panel.getWidth() - 60, 60);
		// Each row is 4 px taller than its background, which leaves a gap between rows.
		row.setSize(bkgRow.getWidth(), bkgRow.getHeight() + 4);
		row.addActor(bkgRow);
		// Uses the same four-column split as the headers: name, bet and minimum money as labels,
		// with the seat count in the last column.
		float w = row.getWidth() / 4;
		String[] texts = {info.getName(), BaseInfo.formatMoneyDetail((int) info.getMoney()),
				BaseInfo.formatMoneyDetail(info.getNeedMoney())};
		for (int k = 0; k < texts.length; k++) {
			Label label = new Label(texts[k], new Label.LabelStyle(ResourceManager.shared().font,
					k == 0 ? Color.WHITE : Color.YELLOW));
			label.setBounds(20 + k * w, 0, w - 20, bkgRow.getHeight());
			// Labels ignore touches, so a tap anywhere on the row reaches the row's listener.
			label.setTouchable(Touchable.disabled);
			row.addActor(label);
		}
		NumberPlayer number = new NumberPlayer(info.getnUser(), seats);
		number.setPosition(10 + 3 * w, bkgRow.getHeight() / 2);
		row.addActor(number);
		row.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// BaseInfo is filled before the dialog shows, so whatever follows the dialog can
				// read the chosen table.
				BaseInfo.gI().idTable = info.getId();
				BaseInfo.gI().nameTale = info.getName();
				BaseInfo.gI().moneyTable = (int) info.getMoney();
				BaseInfo.gI().moneyNeedTable = info.getNeedMoney();
				screen.dialogRutTien.onShow(info.getNeedMoney(), max, 0, info.getId(), BaseInfo.gI().idRoom,
						screen.game.gameID);
			}
		});
		return row;
	}

	@Override
	public void draw() {
		getBatch().begin();
		bkg.draw(getBatch());
		getBatch().end();
		super.draw();
	}
}
