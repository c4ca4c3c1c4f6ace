/*
 * Runs the XitoStage table end to end against a live server through GameHarness. The class-level
 * login registers NICK and waits for the MENU state, and the logout hook closes the connection and
 * returns to LOGIN, so every test starts signed in. The first test follows one hand from the shown
 * card through raise, fold and payout. It then keeps re-seating with the least money until the
 * stake is lost, to check the all-in pot. The other two tests build MoneyInPot and XitoStage
 * directly and assert their rules without the network.
 */
package com.game.namhailabai;

import static com.game.namhailabai.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.components.InfoWin;
import com.game.namhailabai.group.ArrayCard;
import com.game.namhailabai.group.Card;
import com.game.namhailabai.group.MoneyChip;
import com.game.namhailabai.group.MoneyInPot;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.network.NetworkUtil;
import com.game.namhailabai.player.groups.Chip;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.stagegame.MenuStage;
import com.game.namhailabai.stagegame.casino.XitoStage;
import com.game.namhailabai.stagegame.inputcard.XitoInput;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.utils.MyButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class XitoTest {
	/**
	 * One nick from TableTest.nick is shared by the login hook and every test, so the whole class
	 * plays as one account.
	 */
	static final String NICK = TableTest.nick("xito");

	@BeforeClass
	public static void login() throws Exception {
		start();
		// These run through onRender so they happen on the render thread; hiding the keyboard and
		// closing any earlier connection lets the login begin from a plain LOGIN stage.
		onRender(() -> {
			screen().keyboard.onHide();
			NetworkUtil.GI().close();
			screen().setStage(MainScreen.StateGame.LOGIN);
		});
		// Connecting with a register message both creates the account and signs in; nothing
		// continues until the state reaches MENU.
		NetworkUtil.GI().connect(SendData.onGetMessageRegister(NICK, "secret9", "", "imei"));
		waitFor(() -> screen().stateGame == MainScreen.StateGame.MENU, 30);
	}

	@AfterClass
	public static void logout() throws Exception {
		onRender(() -> {
			NetworkUtil.GI().close();
			screen().menu.setStatus(MenuStage.STATUS.MENU);
			screen().setStage(MainScreen.StateGame.LOGIN);
		});
	}

	@Test
	public void handFromShownCardToPot() throws Exception {
		// The cast holds only if the table that TableTest.sit returns is a Xì tố stage.
		XitoStage s = (XitoStage) TableTest.sit("XÌ TỐ", 2);
		click(s.startReady.btnStart);
		ArrayCard hand = s.players[0].cardHand;
		// Waits for the choosing phase with exactly two cards dealt and no actions still running
		// on the second card, so the click lands on a settled card.
		waitFor(() -> s.isChooseCard && hand.getSize() == 2 && !hand.getCardbyPos(1).hasActions(), 30);
		Card shown = hand.getCardbyPos(1);
		// Every playing seat antes moneyTable, so the pot opens at n * ante; for example, 2
		// players and an ante of 1000 give 2000.
		int id = shown.getId(), ante = BaseInfo.gI().moneyTable, n = s.getTotalPlayerPlaying();
		assertEquals(n * ante, s.moneyInPot.moneyInPot);
		// Choosing a card to show must drop isChooseCard on the client at once, before any server
		// answer.
		click(shown);
		assertFalse(s.isChooseCard);
		// The server echoes position 1 (a timeout would show position 0), and shows the bots' cards.
		waitFor(() -> hand.getSize() == 2 && hand.getCardbyPos(1).getId() == id
				&& s.players[1].cardHand.getSize() == 2 && s.players[1].cardHand.getCardbyPos(1).getId() != 52, 15);

		// No bet has been made yet in this round, so check is offered.
		waitFor(() -> s.groupButton.isVisible(), 30);
		assertTrue(s.btnCheck.isVisible());
		click(s.btnRaise);
		// Waits in two steps: first until the raise of one ante reaches the pot, then until the
		// next round deals a third card. By then every player has matched, so the pot is 2 * n *
		// ante; 2 players and 1000 give 4000.
		waitFor(() -> s.moneyInPot.moneyInPot >= (n + 1) * ante, 10);
		waitFor(() -> s.groupButton.isVisible() && hand.getSize() == 3, 30);
		assertEquals(2 * n * ante, s.moneyInPot.moneyInPot);
		click(s.btnFold);
		// Folding greys the hand, which shows as card 0 taking Color.GRAY.
		waitFor(() -> hand.getCardbyPos(0).getColor().equals(Color.GRAY), 10);

		// A hand is over when seat 0 is no longer playing and the pot has been cleared.
		waitFor(() -> !s.players[0].isPlaying() && s.moneyInPot.moneyInPot == 0, 90);
		// The infoWin amounts must sum to zero. My loss is the ante plus the one raise, -2 * ante,
		// and the first entry is a winner with a positive amount.
		int sum = 0;
		for (InfoWin w : BaseInfo.gI().infoWin) {
			sum += w.money;
			if (w.isMe)
				assertEquals(-2 * ante, w.money);
		}
		assertEquals(0, sum);
		assertTrue(BaseInfo.gI().infoWin.get(0).money > 0);

		// Back with the least the table takes (the bots bring twice that or more), all in until it is
		// lost; then I ante nothing, and the pot shown is what the winner gets.
		XitoStage t = null;
		// The loop runs at least once, because t starts null, and repeats while the last result
		// shows me winning. The tries cap fails the test after 8 rounds rather than looping
		// forever.
		for (int tries = 0; t == null || BaseInfo.gI().infoWin.stream().anyMatch(w -> w.isMe && w.money > 0); tries++) {
			assertTrue(tries < 8);
			// all is a final copy of t so that the lambdas below can read it.
			XitoStage all = t = sitWithLeast();
			startHand(all);
			waitFor(() -> all.groupButton.isVisible(), 30);
			click(all.btnAllIn);
			waitFor(() -> !all.players[0].isPlaying() && all.moneyInPot.moneyInPot == 0, 90);
		}
		XitoStage last = t;
		startHand(last);
		// The pot is read through onRender so the value comes from the render thread.
		int pot = onRender(() -> last.moneyInPot.moneyInPot);
		assertEquals((int) onRender(() -> (last.getTotalPlayerPlaying() - 1) * ante), pot);
		assertEquals(0, (int) onRender(() -> last.players[0].money));
		waitFor(() -> !last.players[0].isPlaying() && last.moneyInPot.moneyInPot == 0, 90);
		InfoWin w = BaseInfo.gI().infoWin.get(0);
		assertEquals(pot, w.money + (w.isMe ? 0 : ante));
	}

	/** Leaves the table and sits at Bàn 2 again with the slider at its least. */
	private static XitoStage sitWithLeast() throws Exception {
		// Exit asks for confirmation, and the room list must be showing before the table label can
		// be found.
		click(screen().casino.btn_Exit);
		TableTest.confirm();
		waitFor(() -> screen().stateGame == MainScreen.StateGame.ROOM, 30);
		click(TableTest.await(screen().room.getRoot(), Label.class, "Bàn 2"));
		onRender(() -> {
			// The predicate accepts any Slider, so this is the first one in the withdrawal dialog.
			Slider bar = find(screen().dialogRutTien.groupDialog, Slider.class, b -> true);
			bar.setValue(bar.getMinValue());
		});
		click(TableTest.await(screen().dialogRutTien.groupDialog, MyButton.class, "ĐỒNG Ý"));
		// Returns only once the casino stage shows seat 0 occupied, so callers can read players[0]
		// at once.
		waitFor(() -> screen().stateGame == MainScreen.StateGame.CASINO && screen().casino.players[0].isSit(), 30);
		return (XitoStage) screen().casino;
	}

	/** Starts a hand and shows the second card. */
	private static void startHand(XitoStage s) throws Exception {
		// Uses the same settled-card wait as the main test, then clicks position 1 to show it.
		ArrayCard hand = s.players[0].cardHand;
		click(s.startReady.btnStart);
		waitFor(() -> s.isChooseCard && hand.getSize() == 2 && !hand.getCardbyPos(1).hasActions(), 30);
		click(hand.getCardbyPos(1));
	}

	@Test
	public void moneyInPotRules() throws Exception {
		MauBinhTest.checked(() -> {
			MoneyInPot pot = new MoneyInPot();
			// chip is the first Chip child of the pot; it shows the pot's displayed amount and
			// visibility.
			Chip chip = find(pot, Chip.class, c -> true);
			// A zero amount adds no player entry, and with no entries minIsPlaying returns -1.
			pot.addChip(0, "a", false);
			assertTrue(pot.chipsPlayer.isEmpty());
			assertEquals(-1, pot.minIsPlaying());
			// All four amounts count toward moneyInPot (100 + 300 + 200 + 100 = 700), but the
			// empty name gets no entry. The entries are one per name, "a" and "b". b's entry stays
			// skipped after a later non-skip add and sums to 300. addChip leaves the chip's amount
			// at 0.
			pot.addChip(100, "", false);
			pot.addChip(300, "a", false);
			pot.addChip(200, "b", true);
			pot.addChip(100, "b", false);
			assertEquals(700, pot.moneyInPot);
			assertEquals(0, chip.getMoneyChip());
			assertEquals(2, pot.chipsPlayer.size());
			assertTrue(pot.chipsPlayer.get(1).isSkip);
			assertEquals(300, pot.chipsPlayer.get(1).money);
			// The least money among entries that are not skipped is a's 300; after addChip2 adds c
			// with 50 it is 50, while moneyInPot stays 700.
			assertEquals(300, pot.minIsPlaying());
			pot.addChip2(50, "c", false);
			assertEquals(700, pot.moneyInPot);
			assertEquals(50, pot.minIsPlaying());

			// Taking 400 from an entry holding 300 leaves it unchanged, taking exactly 300 empties
			// it, and an unknown name changes nothing.
			pot.rutChip("a", 400);
			assertEquals(300, pot.chipsPlayer.get(0).money);
			pot.rutChip("a", 300);
			pot.rutChip("z", 10);
			assertEquals(0, pot.chipsPlayer.get(0).money);
			// clearChipsPlayer keeps both entries; once all of them are skipped, minIsPlaying
			// falls back to -1.
			pot.clearChipsPlayer();
			assertEquals(2, pot.chipsPlayer.size());
			for (MoneyChip m : pot.chipsPlayer)
				m.isSkip = true;
			assertEquals(-1, pot.minIsPlaying());

			// A positive pot shows the chip; a negative one is stored as 0 and hides it.
			pot.setMoneyInPot(500);
			assertTrue(chip.isVisible());
			pot.setMoneyInPot(-5);
			assertEquals(0, pot.moneyInPot);
			assertFalse(chip.isVisible());
			// The non-modifier setter given -1 leaves the chip amount at 0; resetData then drops
			// every entry.
			pot.setmMoneyInPotNonModifier(-1);
			assertEquals(0, chip.getMoneyChip());
			pot.resetData();
			assertTrue(pot.chipsPlayer.isEmpty());
			return null;
		});
	}

	@Test
	public void xitoInputBranches() throws Exception {
		MauBinhTest.checked(() -> {
			// The stage is built off the network, so only XitoInput's local branches run.
			XitoStage s = new XitoStage(screen());
			ArrayCard hand = s.players[0].cardHand;
			hand.setArrCard(new int[] { 4, 17, 30 });
			for (int k = 0; k < 3; k++)
				hand.getCardbyPos(k).setMo(true);
			assertTrue(hand.getCardbyPos(0).getListeners().first() instanceof XitoInput);
			// Outside the choosing phase a tap shows the card through its cardBlur region.
			tap(hand.getCardbyPos(0));
			assertSame(rm().cardBlur[4], region(hand.getCardbyPos(0)));

			// In the choosing phase, the tapped card ends the phase and shows its clear region; a
			// later tap on another card goes back to blur.
			s.isChooseCard = true;
			tap(hand.getCardbyPos(2));
			assertFalse(s.isChooseCard);
			assertSame(rm().card[30], region(hand.getCardbyPos(2)));
			tap(hand.getCardbyPos(1));
			assertSame(rm().cardBlur[17], region(hand.getCardbyPos(1)));

			// Choosing again flips card 0 from blur to its clear region.
			s.isChooseCard = true;
			tap(hand.getCardbyPos(0));
			assertFalse(s.isChooseCard);
			assertSame(rm().card[4], region(hand.getCardbyPos(0)));
			s.dispose();
			return null;
		});
	}

	private static ResourceManager rm() {
		return ResourceManager.shared();
	}

	private static TextureRegion region(Card card) {
		return ((TextureRegionDrawable) card.getDrawable()).getRegion();
	}

	/**
	 * Calls the listener directly with a null event, so the cards need not be on screen.
	 */
	private static void tap(Card card) {
		((XitoInput) card.getListeners().first()).clicked(null, 0, 0);
	}
}
