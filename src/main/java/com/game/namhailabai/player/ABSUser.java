/*
 * Builds and drives one table seat as a scene2d group: the avatar frame with name and money bars,
 * the hand, a turn timer, master, ready, rank and action badges, a bet chip, floating money text,
 * a chat bubble and an invite button. CreateInfoPlayer fills the seat from a PlayerInfo and
 * setExit empties it. resetData clears per-hand state between games. isSit decides which badges
 * may show, and act advances the turn dial each frame from a wall-clock start time.
 */
package com.game.namhailabai.player;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.components.PlayerInfo;
import com.game.namhailabai.group.ArrayCard;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.network.Message;
import com.game.namhailabai.network.NetworkUtil;
import com.game.namhailabai.player.groups.Chat;
import com.game.namhailabai.player.groups.Chip;
import com.game.namhailabai.player.groups.TimerCircle;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.stagegame.base.CasinoStage;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.statics.CMDClient;
import com.game.namhailabai.utils.MyButton;

/**
 * One seat of a card table, centred on stage.posPlayer[pos]. The actor name is the player's nick
 * ("" while the seat is empty). Seat 0 is the local player, whose hand is large and touchable.
 */
public class ABSUser extends Group {
	public CasinoStage casinoStage;
	public int pos;
	public ArrayCard cardHand;
	public String full_name = "";
	public int loaibai;
	public Label soBai;

	private Group info;
	private Image avatar, master, ready, rank, action;
	private Label lblName, lblMoney, lblMD;
	private MyButton btnInvite;
	private TimerCircle timer;
	private Chat chat;
	private Chip chip;
	private Vector2 chipPos;
	private boolean isSit, isPlaying, isReady, isInvite, isTurn;
	public int money;
	private long timeStart;

	public ABSUser(CasinoStage stage, int pos) {
		this.casinoStage = stage;
		this.pos = pos;
		ResourceManager rm = ResourceManager.shared();
		Image frame = new Image(rm.atlasMain.findRegion("khungavatar2"));
		float w = frame.getWidth(), h = frame.getHeight();
		setSize(w, h);
		setPosition(stage.posPlayer[pos].x - w / 2, stage.posPlayer[pos].y - h / 2);
		// Only children take touches, so taps on the seat's bare area pass through. info is
		// disabled below, so only the hand and the invite button react.
		setTouchable(Touchable.childrenOnly);

		// A seat whose centre lies more than 50 px right of the screen middle places its small
		// hand to the left of the avatar.
		boolean right = stage.posPlayer[pos].x > MainGame._WIDGTH / 2 + 50;
		if (pos == 0) {
			float x = w + 20;
			// The local hand runs from just right of the avatar to 130 px short of the screen's
			// right edge. Its y of 5 - getY() cancels the seat's own y, so the hand sits 5 px
			// above the bottom of the seat's parent.
			cardHand = new ArrayCard(0, (int) (MainGame._WIDGTH - 130 - getX() - x), false, 13, true, false, stage.screen.game, "");
			cardHand.setPosition(x, 5 - getY());
		} else {
			cardHand = new ArrayCard(right ? 2 : 0, 240, false, 13, false, false, stage.screen.game, "");
			cardHand.setScale(0.5f);
			cardHand.setPosition(right ? -130 : w + 10, 10);
		}
		addActor(cardHand);

		info = new Group();
		info.setTouchable(Touchable.disabled);
		avatar = new Image(rm.getAvatar(0));
		avatar.setBounds(5, 5, w - 10, h - 10);
		info.addActor(avatar);
		info.addActor(frame);
		Image bkgName = new Image(rm.atlasMain.createPatch("khungten"));
		bkgName.setBounds(0, h - 24, w, 24);
		Image bkgMoney = new Image(rm.atlasMain.createPatch("khungten"));
		bkgMoney.setBounds(0, 0, w, 24);
		info.addActor(bkgName);
		info.addActor(bkgMoney);
		lblName = new Label("", new Label.LabelStyle(rm.font, Color.WHITE));
		lblName.setFontScale(0.6f);
		lblName.setBounds(0, h - 24, w, 24);
		lblName.setAlignment(Align.center);
		lblName.setEllipsis(true);
		info.addActor(lblName);
		lblMoney = new Label("0", new Label.LabelStyle(rm.font, Color.YELLOW));
		lblMoney.setFontScale(0.6f);
		lblMoney.setBounds(0, 0, w, 24);
		lblMoney.setAlignment(Align.center);
		info.addActor(lblMoney);
		addActor(info);

		timer = new TimerCircle();
		timer.setPosition(w / 2 - timer.getWidth() / 2, h / 2 - timer.getHeight() / 2);
		timer.setTouchable(Touchable.disabled);
		addActor(timer);

		master = new Image(rm.atlasMain.findRegion("star"));
		master.setPosition(-master.getWidth() / 3, h - master.getHeight() * 2 / 3);
		addActor(master);
		ready = new Image(rm.atlasMain.findRegion("icon_sansang"));
		ready.setPosition(w - ready.getWidth() * 2 / 3, h - ready.getHeight() * 2 / 3);
		addActor(ready);
		rank = new Image(rm.thangRegions[0]);
		addActor(rank);
		action = new Image(rm.actionRegions[0]);
		addActor(action);

		soBai = new Label("0", new Label.LabelStyle(rm.fontMoneyVang, Color.WHITE));
		soBai.setAlignment(Align.center);
		// The count label covers the hand's scaled area, so on other seats it sits over the
		// half-size cards.
		soBai.setBounds(cardHand.getX(), cardHand.getY(), cardHand.getWidth() * cardHand.getScaleX(), cardHand.getHeight() * cardHand.getScaleY());
		addActor(soBai);

		// This vector runs from the seat centre to the screen centre, and the chip rests 70% of
		// the way along it. For example, a seat at (100, 360) on a 1280x720 screen gives (540, 0),
		// so the chip rests 378 px right of the avatar centre.
		Vector2 centre = new Vector2(MainGame._WIDGTH / 2 - stage.posPlayer[pos].x, MainGame._HEIGHT / 2 - stage.posPlayer[pos].y);
		chip = new Chip();
		chipPos = new Vector2(w / 2 + centre.x * 0.7f, h / 2 + centre.y * 0.7f);
		chip.setPosition(chipPos.x, chipPos.y);
		chip.setVisible(false);
		addActor(chip);

		btnInvite = new MyButton(rm.atlasMain.findRegion("icon_moichoi")) {
			@Override
			public void precessClicked() {
				NetworkUtil.GI().sendMessage(new Message(CMDClient.CMD_LIST_INVITE));
			}
		};
		btnInvite.setPosition(w / 2 - btnInvite.getWidth() / 2, h / 2 - btnInvite.getHeight() / 2);
		addActor(btnInvite);

		lblMD = new Label("", new Label.LabelStyle(rm.fontMoneyVang, Color.WHITE));
		lblMD.setTouchable(Touchable.disabled);
		addActor(lblMD);

		chat = new Chat();
		chat.setPosition(w / 2 - chat.getWidth() / 2, h);
		chat.setVisible(false);
		addActor(chat);

		// The seat starts empty, which also hides info and the badges built above.
		setExit();
	}

	public void CreateInfoPlayer(PlayerInfo pl) {
		// The actor name carries the nick. isSit becomes true before setMaster, setReady and
		// setInvite run, because each of them checks it.
		setName(pl.name);
		// A null or empty full name makes the label fall back to the nick.
		full_name = pl.full_name == null ? "" : pl.full_name;
		lblName.setText(full_name.length() > 0 ? full_name : pl.name);
		avatar.setDrawable(ResourceManager.shared().getAvatar(pl.gender));
		isSit = true;
		info.setVisible(true);
		setMoneyNonEff(pl.folowMoney);
		setMaster(pl.isMaster);
		setReady(pl.isReady);
		setInvite(pl.isVisibleInvite);
	}

	public void setExit() {
		setName("");
		full_name = "";
		isSit = false;
		isPlaying = false;
		money = 0;
		resetData();
		info.setVisible(false);
		setMaster(false);
		setReady(false);
		// isInvite keeps its last value. With isSit now false, that value alone decides whether
		// the invite button shows on the empty seat.
		setInvite(isInvite);
	}

	public void resetData() {
		// Clears the hand, count, rank, action, chip and turn timer but keeps the player, money,
		// ready and master state, which suits the gap between hands.
		cardHand.setArrCard(new int[0]);
		loaibai = 0;
		setSoBai(0);
		setVisibleRank(false);
		action.setVisible(false);
		chip.clearActions();
		chip.setPosition(chipPos.x, chipPos.y);
		chip.setMoneyChip(0);
		lblMD.setVisible(false);
		setTurn(false);
	}

	public boolean isSit() {
		return isSit;
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	public boolean isReady() {
		return isReady;
	}

	public void setReady(boolean isReady) {
		this.isReady = isReady;
		// The badge stays hidden on an empty seat even when the flag is true, though isReady still
		// records the flag.
		ready.setVisible(isReady && isSit);
	}

	public void setMaster(boolean isMaster) {
		master.setVisible(isMaster && isSit);
	}

	/**
	 * The invite button shows only while the seat is empty.
	 */
	public void setInvite(boolean isInvite) {
		this.isInvite = isInvite;
		btnInvite.setVisible(isInvite && !isSit);
	}

	public void setMoney(int money) {
		// The count starts from the old money, so the field is updated only after the animation is
		// queued.
		MainScreen.changeMoney(this.money, money, lblMoney);
		this.money = money;
	}

	public void setMoneyNonEff(int money) {
		this.money = money;
		lblMoney.setText(BaseInfo.formatMoneyDetailNoUnit(money));
	}

	/**
	 * Cancels any flight in progress and puts the chip back at its resting spot before setting the
	 * amount.
	 */
	public void setMoneyChip(int money) {
		chip.clearActions();
		chip.setPosition(chipPos.x, chipPos.y);
		chip.setMoneyChip(money);
	}

	/**
	 * The chip flies to the middle of the table and is cleared.
	 */
	public void flyMoney() {
		if (!chip.isVisible())
			return;
		// moveTo targets are in the seat's coordinates, so subtracting the seat position aims at
		// the screen centre. After 0.5 s, setMoneyChip(0) snaps the chip back and zeroes it.
		chip.addAction(Actions.sequence(Actions.moveTo(MainGame._WIDGTH / 2 - getX(), MainGame._HEIGHT / 2 - getY(), 0.5f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						setMoneyChip(0);
					}
				})));
	}

	public void setSoBai(int soBai) {
		this.soBai.setText("" + soBai);
		// Zero hides the count, which resetData relies on.
		this.soBai.setVisible(soBai > 0);
	}

	public void setCardHandInFinishGame(int[] cards) {
		soBai.setVisible(false);
		cardHand.setArrCard(cards, false, true, false);
	}

	public void setRank(int rank) {
		// Out-of-range ranks are ignored and leave the previous rank drawable in place.
		if (rank < 0 || rank >= ResourceManager.shared().thangRegions.length)
			return;
		this.rank.setDrawable(new TextureRegionDrawable(ResourceManager.shared().thangRegions[rank]));
		// The image is resized to the new region before centring, since regions can differ in
		// size.
		this.rank.setSize(this.rank.getPrefWidth(), this.rank.getPrefHeight());
		this.rank.setPosition(getWidth() / 2 - this.rank.getWidth() / 2, getHeight() / 2 - this.rank.getHeight() / 2);
		this.rank.setVisible(true);
	}

	public void setVisibleRank(boolean visible) {
		rank.setVisible(visible);
	}

	/**
	 * Shows actionRegions[action] over the seat for two seconds.
	 */
	public void setAction(int action) {
		if (action < 0 || action >= ResourceManager.shared().actionRegions.length)
			return;
		this.action.setDrawable(new TextureRegionDrawable(ResourceManager.shared().actionRegions[action]));
		this.action.setSize(this.action.getPrefWidth(), this.action.getPrefHeight());
		this.action.setPosition(getWidth() / 2 - this.action.getWidth() / 2, getHeight() - this.action.getHeight() / 2);
		this.action.setVisible(true);
		// Clearing first lets a new action get the full two seconds instead of being hidden early
		// by an older timer.
		this.action.clearActions();
		this.action.addAction(Actions.sequence(Actions.delay(2), Actions.visible(false)));
	}

	public void setTextChat(String text) {
		chat.setText(text);
	}

	/**
	 * Money change floating up from the seat; red when isRed.
	 */
	public void setTextMDSmall(String text, boolean isRed) {
		ResourceManager rm = ResourceManager.shared();
		lblMD.setStyle(new Label.LabelStyle(isRed ? rm.fontMoneyDo : rm.fontMoneyVang, Color.WHITE));
		lblMD.setText(text);
		lblMD.setSize(lblMD.getPrefWidth(), lblMD.getPrefHeight());
		lblMD.setPosition(getWidth() / 2 - lblMD.getWidth() / 2, getHeight() / 2);
		lblMD.setVisible(true);
		lblMD.clearActions();
		// The text rises 60 px over 1.5 s, stays 1 s, then hides. The clearActions above restarts
		// the run on repeated calls.
		lblMD.addAction(Actions.sequence(Actions.moveBy(0, 60, 1.5f), Actions.delay(1), Actions.visible(false)));
	}

	public void setTurn(boolean isTurn) {
		this.isTurn = isTurn;
		if (isTurn)
			timeStart = System.currentTimeMillis();
		// Every call resets the dial to zero, whether the turn begins or ends.
		timer.setPercentage(0);
		timer.setVisible(isTurn);
	}

	/**
	 * Starts the turn countdown from the given start time (ms).
	 */
	public void setReceiveTurnTime(long timeStart) {
		// setTurn stamps the local time, which is then overwritten by the given start, so a turn
		// that is already partly spent shows as such.
		setTurn(true);
		this.timeStart = timeStart;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (isTurn) {
			// Turn length is timerTurnTable seconds, at least one so the division never hits zero.
			// With 15 s (15000 ms) and 7500 ms elapsed this gives 50; the result caps at 100 once
			// time is up.
			float total = Math.max(1, BaseInfo.gI().timerTurnTable) * 1000f;
			timer.setPercentage(Math.min(100, (System.currentTimeMillis() - timeStart) * 100 / total));
		}
	}
}
