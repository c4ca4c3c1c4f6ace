/*
 * Checks the mini poker dialog, first against the server and then with hand-built
 * CMD_START_MINIPOKER replies handed straight to MessageHandler. The first test opens the minigame
 * panel, bets 1,000, spins, and compares the reel images with the cards in the history dialog. The
 * second injects a no-win, a small win, a jackpot and a refusal, then checks the match label, the
 * hand-type image, the money and the coin effect. The class logs out at the end only if it is
 * still past the login screen.
 */
package com.game.namhailabai;

import static com.game.namhailabai.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.namhailabai.dialog.minigame.minipoker.MiniPokerArrayCard;
import com.game.namhailabai.group.ArrayCard;
import com.game.namhailabai.group.Card;
import com.game.namhailabai.group.NoHuEff;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.network.Message;
import com.game.namhailabai.network.MessageHandler;
import com.game.namhailabai.network.NetworkUtil;
import com.game.namhailabai.screen.MainScreen.StateGame;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.statics.CMDClient;
import com.game.namhailabai.utils.MyButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class MiniPokerTest {
	@BeforeClass
	public static void startGame() throws Exception {
		start();
	}

	@AfterClass
	public static void logout() throws Exception {
		onRender(() -> {
			if (screen().stateGame != StateGame.LOGIN) {
				NetworkUtil.GI().close();
				screen().setStage(StateGame.LOGIN);
			}
		});
	}

	private static Group poker() {
		return screen().dialogMinipoker.groupDialog;
	}

	private static TextureRegion region(Actor a) {
		return a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable
				? ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() : null;
	}

	@Test
	public void spinAtBetLevelLandsCardsAndChangesMoney() throws Exception {
		login("mpspin" + System.nanoTime() % 100000);
		final int before = BaseInfo.gI().mainInfo.money;
		for (Actor a : screen().miniGame.getChildren())
			if (a instanceof MyButton && !screen().miniGame.isShow)
				click(a);
		// A scale of 1 means the panel's opening animation has finished.
		waitFor(() -> screen().miniGame.gr_miniPoker.getScaleX() == 1, 5);
		click(screen().miniGame.gr_miniPoker.getChildren().first());
		assertTrue(screen().dialogMinipoker.isShowing);
		click(find(poker(), MyButton.class, b -> b.label != null && b.label.getText().toString().equals("1,000")));
		click(find(poker(), MyButton.class, b -> b.label != null && b.label.getText().toString().equals("QUAY")));
		final MiniPokerArrayCard reels = find(poker(), MiniPokerArrayCard.class, r -> true);
		waitFor(() -> BaseInfo.gI().mainInfo.money != before && !reels.isSpin, 10);
		// Adding the 1,000 stake back must leave a multiple of 1,000: a loss gives -1000 + 1000 =
		// 0, and a 2,000 payout gives 1000 + 1000 = 2000.
		assertEquals(0, (BaseInfo.gI().mainInfo.money - before + 1000) % 1000);

		final TextureRegion info = ResourceManager.shared().atlasMain.findRegion("btn_info");
		click(find(poker(), MyButton.class, b -> region(b.image) == info));
		assertTrue(screen().dialogLichSu.isShowing);
		ArrayCard row = find(screen().dialogLichSu.groupDialog, ArrayCard.class, c -> true);
		assertEquals(5, row.getChildren().size);
		for (int i = 0; i < 5; i++)
			assertSame(ResourceManager.shared().card[((Card) row.getChildren().get(i)).getId()], region(reels.getChildren().get(i)));
		onRender(() -> {
			screen().dialogLichSu.onHide();
			screen().dialogMinipoker.onHide();
		});
	}

	/**
	 * A leading byte of 1 selects the result branch; then come five card bytes, the hand type, the
	 * win, the new balance, an empty text, a 0 byte and the match id. The refusal below writes 0
	 * and a message instead.
	 */
	private static void reply(int cardType, int win, int money, long idMatch) throws Exception {
		Message m = new Message(CMDClient.CMD_START_MINIPOKER);
		m.writer().writeByte(1);
		m.writer().write(new byte[] { 0, 14, 28, 42, 5 });
		m.writer().writeByte(cardType);
		m.writer().writeInt(win);
		m.writer().writeInt(money);
		m.writer().writeUTF("");
		m.writer().writeByte(0);
		m.writer().writeLong(idMatch);
		MessageHandler.onMessage(m);
	}

	private static Image handType(String name) {
		final TextureRegion r = ResourceManager.shared().atlasMain.findRegion(name);
		return find(poker(), Image.class, i -> region(i) == r);
	}

	private static boolean shows(String name) {
		Image i = handType(name);
		// A hand type counts as shown only when its image is visible and has grown to full scale.
		return i != null && i.isVisible() && i.getScaleX() == 1;
	}

	private static boolean coinsFlying() {
		// Coins are flying when any Image inside the NoHuEff is visible.
		return find(find(poker(), NoHuEff.class, e -> true), Image.class, Actor::isVisible) != null;
	}

	@Test
	public void spinResultsNoWinWinJackpotAndRefusal() throws Exception {
		login("mpbranch" + System.nanoTime() % 100000);
		onRender(() -> screen().dialogMinipoker.onShow());

		reply(-1, 0, 41000, 4241);
		// The match id shows as "#4241" once the reply is handled; the sleep then lets the spin
		// finish before the no-win checks.
		waitFor(() -> find(poker(), Label.class, l -> l.getText().toString().equals("#4241")) != null, 5);
		Thread.sleep(3200);
		assertEquals(41000, BaseInfo.gI().mainInfo.money);
		// For hand type -1, the "type_mauthau" image stays at scale 0, and no "+" label or coins
		// appear.
		assertEquals(0, handType("type_mauthau").getScaleX(), 0);
		assertNull(find(poker(), Label.class, l -> l.isVisible() && l.getText().toString().startsWith("+")));
		assertFalse(coinsFlying());

		reply(1, 200, 41200, 4242);
		// Hand type 1 with a win of 200 shows "doij" and "+200", but no coins.
		waitFor(() -> shows("doij"), 5);
		assertNotNull(find(poker(), Label.class, l -> l.isVisible() && l.getText().toString().startsWith("+200")));
		assertFalse(coinsFlying());

		// Hand type 9 shows "nohu" and starts the coin effect.
		reply(9, 1000000, 1041200, 4243);
		waitFor(() -> shows("nohu"), 5);
		assertTrue(coinsFlying());
		assertEquals(1041200, BaseInfo.gI().mainInfo.money);

		// Auto-spin is on, so the refusal must switch it off and show the server's text in the
		// confirm.
		onRender(() -> screen().dialogMinipoker.setAuTo(true));
		Message no = new Message(CMDClient.CMD_START_MINIPOKER);
		no.writer().writeByte(0);
		no.writer().writeUTF("Bạn không đủ tiền để quay");
		MessageHandler.onMessage(no);
		waitFor(() -> !screen().dialogMinipoker.isAuTo() && screen().dialogConfirm.isShowing, 5);
		onRender(() -> {
			screen().dialogConfirm.onHide();
			screen().dialogMinipoker.onHide();
		});
	}
}
