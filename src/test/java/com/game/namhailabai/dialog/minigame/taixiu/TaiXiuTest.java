/*
 * Tests the Tài Xỉu panel GroupTaiXiu and its data classes. The live round logs in a fresh name,
 * opens the panel from the minigame menu and bets on both sides. It then closes and reopens the
 * panel across the result and checks payout, balance, history and ranking. The second test checks
 * ResultTaiXiu and TaiXiuInfo offline, then the bet picker's keypad and limits. Buttons are found
 * by label text or by atlas region name prefix, and toasts by their labels.
 */
package com.game.namhailabai.dialog.minigame.taixiu;

import static com.game.namhailabai.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.namhailabai.group.MiniGame;
import com.game.namhailabai.network.NetworkUtil;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.utils.MyButton;

import org.junit.BeforeClass;
import org.junit.Test;

public class TaiXiuTest {
	@BeforeClass
	public static void startGame() throws Exception {
		start();
	}

	@Test
	public void roundTakesBetsPaysAndIsRecorded() throws Exception {
		// The current time mod 1000000 gives each run a fresh account of "tx" plus up to six
		// digits.
		String name = "tx" + System.currentTimeMillis() % 1000000;
		login(name);
		final GroupTaiXiu tx = (GroupTaiXiu) screen().dialogTaiXiu.groupDialog;
		final MiniGame mini = screen().miniGame;
		click(byRegion(mini, "btn_minigame"));
		// The minigame group scales open; clicks inside it are made only once the scale has
		// reached 1.
		waitFor(() -> mini.gr_taiXiu.getScaleX() == 1, 5);
		click(byRegion(mini.gr_taiXiu, "btn_taixiu"));
		// The time left is timeRise minus the time since timeReceiveRise; waiting until it exceeds
		// 6000 ms leaves room for all three bets before betting closes.
		waitFor(() -> tx.lb_timeRise.isVisible() && tx.timeRise - (System.currentTimeMillis() - tx.timeReceiveRise) > 6000, 40);

		// 100K is more than the account holds, so a toast refuses it. The 1K and 5K bets then take
		// the starting 50000 down to 44000.
		bet(tx, tx.buttonDatTai, "100K");
		waitFor(() -> toastSays("không đủ tiền"), 5);
		bet(tx, tx.buttonDatTai, "1K");
		waitFor(() -> tx.info.myMoneyTai == 1000 && !tx.pickMoney.isVisible(), 5);
		bet(tx, tx.buttonDatXiu, "5K");
		waitFor(() -> tx.info.mymoneyXiu == 5000 && BaseInfo.gI().mainInfo.money == 44000, 5);

		// Holding the close until 500–700 ms after timeReceiveRise makes the icon check below
		// compare against a known elapsed time.
		waitFor(() -> System.currentTimeMillis() - tx.timeReceiveRise > 500 && System.currentTimeMillis() - tx.timeReceiveRise < 700, 5);
		click(byRegion(tx, "btn_close"));
		// timeWait is not accessible from here, so reflection reads it off the MiniGame instance.
		java.lang.reflect.Field iconTime = MiniGame.class.getDeclaredField("timeWait");
		iconTime.setAccessible(true);
		assertTrue(iconTime.getInt(mini) <= tx.timeRise - 500); // the icon counts the betting time left
		waitFor(() -> find(mini.gr_taiXiu, Label.class, l -> l.isVisible() && l.getText().toString().matches("00:\\d\\d")) != null, 3);
		click(byRegion(mini.gr_taiXiu, "btn_taixiu"));
		// face1 > 0 excludes the unset result, which reset marks with -1.
		waitFor(() -> tx.xucxac.isVisible() && tx.info.moneyWin > 0 && tx.info.resultTaiXiu.face1 > 0, 30);
		final ResultTaiXiu rs = tx.info.resultTaiXiu;
		// Totals of 11 or more are Tài here. The win is the stake doubled, 1000 to 2000 or 5000 to
		// 10000, so the balance ends at 44000 + 2000 = 46000 or 44000 + 10000 = 54000.
		boolean tai = rs.getRs() >= 11;
		assertEquals(tai ? 2000 : 10000, tx.info.moneyWin);
		assertEquals(tai ? 46000 : 54000, BaseInfo.gI().mainInfo.money);

		Thread.sleep(3000);
		click(byRegion(tx, "btn_info"));
		Group lichSu = screen().dialogLichSu.groupDialog;
		// The history row shows the three faces joined by '-' and the total, the 6,000 total bet,
		// and the amount won.
		assertNotNull(label(lichSu, rs.face1 + "-" + rs.face2 + "-" + rs.face3 + " " + rs.getRs()));
		assertNotNull(label(lichSu, "6,000"));
		assertNotNull(label(lichSu, tai ? "2,000" : "10,000"));
		click(byRegion(lichSu, "cancel"));
		click(byRegion(tx, "btn_lichsu"));
		waitFor(() -> screen().dialogBXH.isShowing, 5);
		// The ranking dialog must list this name with the stake of the winning side.
		assertNotNull(label(screen().dialogBXH.groupDialog, name));
		assertNotNull(label(screen().dialogBXH.groupDialog, tai ? "1,000 Xu" : "5,000 Xu"));
		onRender(() -> {
			screen().dialogBXH.onHide();
			screen().dialogTaiXiu.onHide();
			NetworkUtil.GI().close();
			screen().setStage(MainScreen.StateGame.LOGIN);
		});
	}

	@Test
	public void resultInfoAndStakeRules() throws Exception {
		// getType is 0 for totals 3 to 10 (1+1+1, 3+3+4) and 1 for 11 to 18 (3+4+4, 6+6+6).
		assertEquals(0, new ResultTaiXiu((byte) 1, (byte) 1, (byte) 1).getType());
		assertEquals(0, new ResultTaiXiu((byte) 3, (byte) 3, (byte) 4).getType());
		assertEquals(1, new ResultTaiXiu((byte) 3, (byte) 4, (byte) 4).getType());
		assertEquals(1, new ResultTaiXiu((byte) 6, (byte) 6, (byte) 6).getType());

		TaiXiuInfo from = new TaiXiuInfo();
		from.resultTaiXiu = new ResultTaiXiu((byte) 2, (byte) 3, (byte) 4);
		from.id = 7;
		from.mymoneyXiu = 500;
		from.timeWait = 3000;
		from.history = new byte[] { 1, 0 };
		TaiXiuInfo info = new TaiXiuInfo();
		info.resultTaiXiu = new ResultTaiXiu((byte) 1, (byte) 1, (byte) 1);
		info.moneyWin = 9;
		// copyValue copies id, mymoneyXiu, timeWait, history and the result by value, so the edits
		// to from after it do not reach info; moneyWin keeps its 9.
		info.copyValue(from);
		from.history[0] = 0;
		from.resultTaiXiu.face1 = 6;
		assertEquals(7, info.id);
		assertEquals(500, info.mymoneyXiu);
		assertEquals(3000, info.timeWait);
		assertEquals(1, info.history[0]);
		assertEquals(2, info.resultTaiXiu.face1);
		assertEquals(9, info.moneyWin);
		// reset zeroes the four amounts and marks the result unset with face1 = -1.
		info.reset();
		assertEquals(0, info.id + info.mymoneyXiu + info.timeWait + info.moneyWin);
		assertEquals(-1, info.resultTaiXiu.face1);

		final GroupTaiXiu tx = (GroupTaiXiu) screen().dialogTaiXiu.groupDialog;
		onRender(() -> screen().dialogTaiXiu.onShow());
		click(tx.buttonDatXiu);
		// The picker opens by scaling, so it is used only once scaleY reaches 1.
		waitFor(() -> tx.pickMoney.getScaleY() == 1, 5);
		// Confirming the empty amount is refused as too little.
		click(byText(tx.pickMoney, "ĐỒNG Ý"));
		waitFor(() -> toastSays("ít hơn"), 5);
		// Keypad keys append digits: 2, 000, 000, 1 give 20,000,001, which is refused as too much.
		// Xóa drops the last digit, giving 2,000,000.
		click(byText(tx.pickMoney, "SỐ KHÁC"));
		for (String key : new String[] { "2", "000", "000", "1" })
			click(byText(tx.pickMoney, key));
		assertEquals("20,000,001", tx.buttonDatXiu.label.getText().toString());
		click(byText(tx.pickMoney, "ĐỒNG Ý"));
		waitFor(() -> toastSays("nhiều hơn"), 5);
		click(byText(tx.pickMoney, "Xóa"));
		assertEquals("2,000,000", tx.buttonDatXiu.label.getText().toString());
		// A quick pick replaces the amount; closing the picker resets the side's label to 0.
		click(byText(tx.pickMoney, "CHỌN NHANH"));
		click(byText(tx.pickMoney, "50K"));
		assertEquals("50,000", tx.buttonDatXiu.label.getText().toString());
		click(byText(tx.pickMoney, "ĐÓNG"));
		assertEquals("0", tx.buttonDatXiu.label.getText().toString());
		waitFor(() -> !tx.pickMoney.isVisible(), 5); // a dialog hidden mid-close would close the panel at its next show
		onRender(() -> screen().dialogTaiXiu.onHide());
	}

	/**
	 * Shared by every live bet: open the picker on one side, wait for it to scale fully in, pick
	 * the amount and confirm.
	 */
	private static void bet(final GroupTaiXiu tx, MyButton side, String amount) throws Exception {
		click(side);
		waitFor(() -> tx.pickMoney.getScaleY() == 1, 5);
		click(byText(tx.pickMoney, amount));
		click(byText(tx.pickMoney, "ĐỒNG Ý"));
	}

	private static boolean toastSays(String text) {
		// Requires the toast to be visible, so a hidden toast with old text does not count.
		return screen().toast.isVisible() && label(screen().toast, text) != null;
	}

	private static Label label(Group root, final String text) {
		return find(root, Label.class, l -> l.getText().toString().contains(text));
	}

	private static MyButton byText(Group root, final String text) {
		return find(root, MyButton.class, b -> b.label != null && b.label.getText().toString().equals(text));
	}

	/**
	 * Matches a MyButton whose image is an atlas region whose name starts with the prefix; buttons
	 * drawn any other way are skipped.
	 */
	private static MyButton byRegion(Group root, final String region) {
		return find(root, MyButton.class, b -> b.image.getDrawable() instanceof TextureRegionDrawable
				&& ((TextureRegionDrawable) b.image.getDrawable()).getRegion() instanceof AtlasRegion
				&& ((AtlasRegion) ((TextureRegionDrawable) b.image.getDrawable()).getRegion()).name.startsWith(region));
	}
}
