/*
 * Builds the ranking panel: a framed background, a title, a close button, two alternative
 * column-header groups and one vertically scrolling table that both minigames share. initGroup
 * lays out everything once; initInfoTX or initInfoMiniPoker then shows the matching header group,
 * hides the other and replaces every table row with rows built from the given list. The header
 * positions and the per-row column offsets follow the same thirds or sixths split, so a change to
 * one needs the same change to the other.
 */
package com.game.namhailabai.dialog.minigame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.BaseGroup;
import com.game.namhailabai.dialog.minigame.taixiu.TopPlayerTXInfo;
import com.game.namhailabai.group.ArrayCard;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.utils.MyButton;

import java.util.ArrayList;

public class GroupBXH extends BaseGroup {
	/**
	 * Inner frame that the headers and the scroll pane are placed against.
	 */
	Image bkgDetail;
	private ScrollPane scroll;
	/**
	 * Holds one Group per ranking entry and is emptied on every refill.
	 */
	Table table;

	/**
	 * Header rows; only one is visible at a time, set by whichever initInfo method ran last.
	 */
	private Group groupBXH_TX, groupBXH_MiniPoker;

	public GroupBXH(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	@Override
	public void initGroup() {
		// The nine-patch stretches to the size set below while its borders keep their pixel size.
		Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
		this.addActor(bkg);
		bkg.setSize(MainGame._WIDGTH - 50, 500);
		setSize(bkg.getWidth(), bkg.getHeight());
		// Centre origin so that scaling or rotating the group happens around its middle.
		setOrigin(getWidth() / 2, getHeight() / 2);

		Label label_title = new Label("BẢNG XẾP HẠNG",
				new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
		label_title.setWidth(getWidth() - 30);
		label_title.setPosition(15, getHeight() - 65);
		label_title.setAlignment(Align.center);
		addActor(label_title);

		MyButton btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
			@Override
			public void precessClicked() {
				GroupBXH.this.dialog.onHide();
			}
		};
		// Pins the close button to the top-right corner of the panel.
		btnCancel.setPosition(getWidth() - btnCancel.getWidth(), getHeight() - btnCancel.getHeight());
		this.addActor(btnCancel);

		bkgDetail = new Image(new NinePatch(ResourceManager.shared().khungchonphong, 0, 0, 50, 10));
		bkgDetail.setSize(getWidth() - 40, getHeight() - 80);
		// The inset of 20 and 10 is added to the group's own current x and y.
		bkgDetail.setPosition(getX() + 20, getY() + 10);
		this.addActor(bkgDetail);

		Label.LabelStyle labelStyle = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);

		groupBXH_TX = new Group();
		groupBXH_MiniPoker = new Group();

		this.addActor(groupBXH_TX);
		this.addActor(groupBXH_MiniPoker);

		// The Tài Xỉu header splits the frame width into three equal columns: rank, name and
		// amount won.
		float _w = bkgDetail.getWidth() / 3;
		// The header baseline sits 50 below the top of the frame; every header label uses this y.
		float y = bkgDetail.getY() + bkgDetail.getHeight() - 50;

		Label label = new Label("HẠNG", labelStyle);
		label.setPosition(bkgDetail.getX(), y);
		label.setWidth(_w);
		label.setAlignment(Align.center);
		label.setFontScale(0.9f);
		groupBXH_TX.addActor(label);

		Image image = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
		image.setPosition(label.getX() + label.getWidth(), label.getY() - 3);
		groupBXH_TX.addActor(image);

		Label label1 = new Label("TÊN NGƯỜI CHƠI", labelStyle);
		label1.setPosition(bkgDetail.getX() + _w, y);
		label1.setWidth(_w);
		label1.setAlignment(Align.center);
		label1.setFontScale(0.9f);
		groupBXH_TX.addActor(label1);

		Image image1 = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
		image1.setPosition(label1.getX() + label1.getWidth(), label1.getY() - 3);
		groupBXH_TX.addActor(image1);

		Label label2 = new Label("SỐ TIỀN THẮNG", labelStyle);
		label2.setPosition(bkgDetail.getX() + _w * 2, y);
		label2.setWidth(_w);
		label2.setAlignment(Align.center);
		label2.setFontScale(0.9f);
		groupBXH_TX.addActor(label2);

		// The mini poker header uses sixths instead: time takes two sixths minus 50, name takes
		// one sixth plus 50, and bet, win and cards take one sixth each.
		_w = bkgDetail.getWidth() / 6;
		y = bkgDetail.getY() + bkgDetail.getHeight() - 50;

		Label label3 = new Label("THỜI GIAN", labelStyle);
		label3.setPosition(bkgDetail.getX(), y);
		label3.setWidth(_w * 2 - 50);
		label3.setAlignment(Align.center);
		label3.setFontScale(0.9f);
		groupBXH_MiniPoker.addActor(label3);

		Image image2 = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
		image2.setPosition(label3.getX() + label3.getWidth(), label3.getY() - 3);
		groupBXH_MiniPoker.addActor(image2);

		Label label4 = new Label("TÊN NGƯỜI CHƠI", labelStyle);
		// The name column starts where the time column ends, so the 50 taken from time is given to
		// name. With a frame width of 600, _w is 100: time covers 0 to 150, name 150 to 300, bet
		// 300 to 400, win 400 to 500 and cards 500 to 600.
		label4.setPosition(bkgDetail.getX() + _w * 2 - 50, y);
		label4.setWidth(_w + 50);
		label4.setAlignment(Align.center);
		label4.setFontScale(0.9f);
		groupBXH_MiniPoker.addActor(label4);

		Image image3 = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
		image3.setPosition(label4.getX() + label4.getWidth(), label4.getY() - 3);
		groupBXH_MiniPoker.addActor(image3);

		Label label5 = new Label("ĐẶT", labelStyle);
		label5.setPosition(bkgDetail.getX() + _w * 3, y);
		label5.setWidth(_w);
		label5.setAlignment(Align.center);
		label5.setFontScale(0.9f);
		groupBXH_MiniPoker.addActor(label5);

		Image image4 = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
		image4.setPosition(label5.getX() + label5.getWidth(), label5.getY() - 3);
		groupBXH_MiniPoker.addActor(image4);

		Label label6 = new Label("THẮNG", labelStyle);
		label6.setPosition(bkgDetail.getX() + _w * 4, y);
		label6.setWidth(_w);
		label6.setAlignment(Align.center);
		label6.setFontScale(0.9f);
		groupBXH_MiniPoker.addActor(label6);

		Image image5 = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
		image5.setPosition(label6.getX() + label6.getWidth(), label6.getY() - 3);
		groupBXH_MiniPoker.addActor(image5);

		Label label7 = new Label("BỘ BÀI", labelStyle);
		label7.setPosition(bkgDetail.getX() + _w * 5, y);
		label7.setWidth(_w);
		label7.setAlignment(Align.center);
		label7.setFontScale(0.9f);
		groupBXH_MiniPoker.addActor(label7);

		table = new Table();
		scroll = new ScrollPane(table, ResourceManager.shared().skinMain);
		// Horizontal scrolling is disabled, so rows only scroll vertically.
		scroll.setScrollingDisabled(true, false);
		// The pane is 70 shorter than the frame, leaving the top band free for the header labels.
		scroll.setSize(bkgDetail.getWidth() - 10, bkgDetail.getHeight() - 70);
		scroll.setPosition(bkgDetail.getX() + 5, bkgDetail.getY() + 5);
		this.addActor(scroll);
	}

	/**
	 * Rebuilds the table for mini poker. An empty list leaves the table empty, and a null list
	 * throws NullPointerException at infos.size().
	 */
	public void initInfoMiniPoker(ArrayList<TopPlayerMiniPokerInfo> infos) {
		groupBXH_MiniPoker.setVisible(true);
		groupBXH_TX.setVisible(false);

		Group g;
		table.clear();

		for (int i = 0; i < infos.size(); i++) {
			g = new Group();
			// Each entry starts a new table row, so the rows stack one under another.
			table.row();
			table.align(Align.top);

			Image bkgRow;

			// Even indexes get one row texture and odd indexes the other, giving alternating
			// stripes.
			if (i % 2 == 0)
				bkgRow = new Image(ResourceManager.shared().bkgrow1);
			else
				bkgRow = new Image(ResourceManager.shared().bkgrow2);

			bkgRow.setWidth(scroll.getWidth());
			// The row group takes the scroll pane's width and the texture's own height, which
			// makes it the cell size the table lays out.
			g.setSize(bkgRow.getWidth(), bkgRow.getHeight());
			g.addActor(bkgRow);

			// Columns are sixths of the row width, which is the scroll width, so they are measured
			// 10 narrower than the header's sixths.
			float _w = g.getWidth() / 6;
			float y = 5;

			Label.LabelStyle labelStyle1 = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
			Label label = new Label(infos.get(i).time, labelStyle1);
			label.setPosition(0, y);
			label.setWidth(_w * 2 - 50);
			label.setAlignment(Align.center);
			label.setFontScale(0.9f);
			g.addActor(label);

			Label labelName = new Label(infos.get(i).name, labelStyle1);
			labelName.setPosition(_w * 2 - 50, y);
			labelName.setWidth(_w + 50);
			labelName.setAlignment(Align.center);
			labelName.setFontScale(0.9f);
			g.addActor(labelName);

			// Money columns use cyan to set them apart from the white text columns.
			Label.LabelStyle labelStyle2 = new Label.LabelStyle(ResourceManager.shared().font, Color.CYAN);
			Label labelBet = new Label(BaseInfo.formatMoneyDetail(infos.get(i).bet), labelStyle2);
			labelBet.setPosition(_w * 3, y);
			labelBet.setWidth(_w);
			labelBet.setAlignment(Align.center);
			labelBet.setFontScale(0.9f);
			g.addActor(labelBet);

			Label labelMoney = new Label(BaseInfo.formatMoneyDetail(infos.get(i).win), labelStyle2);
			labelMoney.setPosition(_w * 4, y);
			labelMoney.setWidth(_w);
			labelMoney.setAlignment(Align.center);
			labelMoney.setFontScale(0.9f);
			g.addActor(labelMoney);

			ArrayCard arrCard = new ArrayCard(1, (int) (_w), true, 5, false, false, mainGame,
					MainScreen.getTypeCard(8));
			arrCard.setArrCard(infos.get(i).card);
			// The card strip starts 10 inside the sixth column and is drawn at three-quarter
			// scale.
			arrCard.setPosition(_w * 5 + 10, 5);
			arrCard.setScale(0.75f);
			g.addActor(arrCard);

			table.add(g);
		}
	}

	/**
	 * Rebuilds the table for Tài Xỉu in three columns, mirroring the header thirds. An empty list
	 * leaves the table empty, and a null list throws NullPointerException.
	 */
	public void initInfoTX(ArrayList<TopPlayerTXInfo> infos) {
		groupBXH_MiniPoker.setVisible(false);
		groupBXH_TX.setVisible(true);

		Group g;
		table.clear();

		for (int i = 0; i < infos.size(); i++) {
			g = new Group();
			table.row();
			table.align(Align.top);

			Image bkgRow;

			if (i % 2 == 0)
				bkgRow = new Image(ResourceManager.shared().bkgrow1);
			else
				bkgRow = new Image(ResourceManager.shared().bkgrow2);

			bkgRow.setWidth(scroll.getWidth());
			g.setSize(bkgRow.getWidth(), bkgRow.getHeight());
			g.addActor(bkgRow);

			float _w = g.getWidth() / 3;
			float y = 5;

			Label.LabelStyle labelStyle1 = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
			// The rank is the list position plus one, so the list must already be in rank order;
			// index 0 shows "1".
			Label label = new Label((i + 1) + "", labelStyle1);
			label.setPosition(0, y);
			label.setWidth(_w);
			label.setAlignment(Align.center);
			label.setFontScale(0.9f);
			g.addActor(label);

			Label labelName = new Label(infos.get(i).name, labelStyle1);
			labelName.setPosition(_w, y);
			labelName.setWidth(_w);
			labelName.setAlignment(Align.center);
			labelName.setFontScale(0.9f);
			g.addActor(labelName);

			Label.LabelStyle labelStyle2 = new Label.LabelStyle(ResourceManager.shared().font, Color.CYAN);
			Label labelMoney = new Label(BaseInfo.formatMoneyDetail(infos.get(i).money), labelStyle2);
			labelMoney.setPosition(_w * 2, y);
			labelMoney.setWidth(_w);
			labelMoney.setAlignment(Align.center);
			labelMoney.setFontScale(0.9f);
			g.addActor(labelMoney);

			this.table.add(g);
		}
	}
}
