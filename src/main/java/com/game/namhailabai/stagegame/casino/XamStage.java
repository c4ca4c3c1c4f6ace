/*
 * Runs a five-seat Sâm table on top of DanhBaiStage, with an extra báo-Sâm step. onHoiBaoXam shows
 * a centred prompt with a TimerXam countdown and two buttons. The player's answer, or
 * hetGioBaoXam, hides the prompt and sends the choice. onNickBaoXam marks the announcing seat and
 * shows a toast, and each new deal clears those marks.
 */
package com.game.namhailabai.stagegame.casino;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.group.TimerXam;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.network.Message;
import com.game.namhailabai.player.ABSUser;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.stagegame.base.StartReady;
import com.game.namhailabai.utils.MyButton;

public class XamStage extends DanhBaiStage {
	public StartReady startReady;
	/**
	 * Holds the prompt: timerXam above, with the Báo Sâm and Không buttons side by side below it.
	 */
	private Group groupBaoXam;
	private TimerXam timerXam;
	/**
	 * One báo-Sâm badge per seat, indexed by seat position.
	 */
	private Image[] markBaoXam;

	public XamStage(MainScreen screen) {
		super(screen);
	}

	@Override
	public void initPlayer() {
		// Sâm seats five players, one more than the other DanhBaiStage table.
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
	public void disableAllBtnTable() {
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

	@Override
	protected void initOther() {
		super.initOther();
		startReady = new StartReady(this);
		addActor(startReady);
		groupBaoXam = new Group();
		MyButton btnBao = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "Báo Sâm", ResourceManager.shared().fontbutton, Color.WHITE) {
			@Override
			public void precessClicked() {
				answerBaoXam(true);
			}
		};
		MyButton btnKhong = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "Không", ResourceManager.shared().fontbutton, Color.WHITE) {
			@Override
			public void precessClicked() {
				answerBaoXam(false);
			}
		};
		// Không starts 10 pixels right of Báo Sâm, and the group is as wide as Không's right edge.
		btnKhong.setX(btnBao.getWidth() + 10);
		timerXam = new TimerXam(this);
		// The height is the button row plus the timer plus a 10-pixel gap, and the timer is
		// centred above the buttons.
		groupBaoXam.setSize(btnKhong.getRight(), btnBao.getHeight() + timerXam.getHeight() + 10);
		timerXam.setPosition(groupBaoXam.getWidth() / 2 - timerXam.getWidth() / 2, btnBao.getHeight() + 10);
		groupBaoXam.addActor(timerXam);
		groupBaoXam.addActor(btnBao);
		groupBaoXam.addActor(btnKhong);
		groupBaoXam.setPosition(MainGame._WIDGTH / 2 - groupBaoXam.getWidth() / 2, MainGame._HEIGHT / 2 - groupBaoXam.getHeight() / 2);
		groupBaoXam.setVisible(false);
		addActor(groupBaoXam);
		markBaoXam = new Image[nUsers];
		for (int i = 0; i < nUsers; i++) {
			markBaoXam[i] = new Image(ResourceManager.shared().atlasMain.findRegion("baoxam"));
			markBaoXam[i].setScale(0.5f);
			// The badge is drawn at half scale near the seat's top-right corner, 30 pixels in from
			// each side.
			markBaoXam[i].setPosition(players[i].getRight() - 30, players[i].getTop() - 30);
			markBaoXam[i].setTouchable(Touchable.disabled);
			markBaoXam[i].setVisible(false);
			addActor(markBaoXam[i]);
		}
	}

	@Override
	public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
		super.startTableOk(cardHand, msg, nickPlay);
		// Each new deal clears every badge from the previous game.
		for (Image mark : markBaoXam)
			mark.setVisible(false);
	}

	@Override
	public void onHoiBaoXam(byte time) {
		groupBaoXam.setVisible(true);
		// time is handed straight to timerXam as its countdown.
		timerXam.setActive(time);
	}

	@Override
	public void onNickBaoXam(String name) {
		markBaoXam[getPlayer(name)].setVisible(true);
		screen.toast.showToast(players[getPlayer(name)].full_name + " báo Sâm");
	}

	private void answerBaoXam(boolean bao) {
		// The timer is stopped before the answer is sent.
		timerXam.setDeActive();
		groupBaoXam.setVisible(false);
		SendData.onBaoXam(bao);
	}

	/**
	 * Sends a refusal and hides the prompt without deactivating timerXam, which answerBaoXam does.
	 */
	public void hetGioBaoXam() {
		groupBaoXam.setVisible(false);
		SendData.onBaoXam(false);
	}
}
