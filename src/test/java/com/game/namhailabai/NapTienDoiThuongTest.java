/*
 * Tests the top-up and redemption dialogs against the server, with a freshly registered account
 * for each test. openNapTien and openDoiThuong log in and then press private menu buttons read by
 * reflection through field(). Every check goes through clickForConfirm, which blanks the confirm
 * label first, so text left from the previous step cannot satisfy the wait. After each test, all
 * dialogs are hidden, the connection is closed and the screen returns to login on the render
 * thread. The money assertions rely on the starting balance of 50,000.
 */
package com.game.namhailabai;

import static com.game.namhailabai.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.components.GiftInfo;
import com.game.namhailabai.components.MessInfo;
import com.game.namhailabai.dialog.dialogs.doithuong.GroupDoiThuong;
import com.game.namhailabai.dialog.dialogs.doithuong.TheCaoItem;
import com.game.namhailabai.dialog.groups.GroupConfirm;
import com.game.namhailabai.dialog.napxu.GroupNapTien;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.network.NetworkUtil;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.stubs.DesktopPlatform;
import com.game.namhailabai.utils.MyButton;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NapTienDoiThuongTest {
	private String nick;

	@BeforeClass
	public static void startGame() throws Exception {
		start();
	}

	@After
	public void closeDialogsAndLogOut() throws Exception {
		onRender(() -> {
			screen().dialogConfirm.onHide();
			screen().dialogForgetPass.onHide();
			screen().dialogNapTien.onHide();
			screen().dialogDoiThuong.onHide();
			NetworkUtil.GI().close();
			screen().setStage(MainScreen.StateGame.LOGIN);
		});
	}

	private void login() throws Exception {
		// The nick is "u12" plus nanoTime in base 36, which makes it new for each login.
		nick = "u12" + Long.toString(System.nanoTime(), 36);
		NetworkUtil.GI().connect(SendData.onGetMessageRegister(nick, "matkhau9", "", "imei"));
		// The wait allows 20 because registering, logging in and building the menu all have to
		// finish first.
		waitFor(() -> nick.equals(BaseInfo.gI().mainInfo.nick) && screen().currenStage == screen().menu, 20);
	}

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField only looks at the runtime class itself, so the field must be declared
		// there and not on a superclass.
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static MyButton button(Group root, String text) {
		// Matches a button by its label text, and only when the button and all its ancestors are
		// visible.
		return find(root, MyButton.class, b -> b.label != null && b.label.getText().toString().equals(text) && shown(b));
	}

	private static boolean shown(Actor a) {
		// Walks up the parents; reaching null ends the walk as shown, so one hidden ancestor is
		// enough to make the actor count as hidden.
		return a == null || a.isVisible() && shown(a.getParent());
	}

	private static GroupConfirm confirm() {
		return (GroupConfirm) screen().dialogConfirm.groupDialog;
	}

	/** Clicks, then waits for the confirm dialog to show a text starting with the expected one. */
	private static void clickForConfirm(Actor a, String expected) throws Exception {
		// Without blanking, a confirm still showing the same opening text would pass the wait
		// before the click had any effect.
		onRender(() -> confirm().lbl.setText(""));
		click(a);
		waitFor(() -> screen().dialogConfirm.isShowing && confirm().lbl.getText().toString().startsWith(expected), 10);
	}

	private static void confirmOk() throws Exception {
		click(confirm().btnOK);
	}

	private GroupNapTien openNapTien() throws Exception {
		login();
		click((Actor) field(screen().menu, "btnnapxu"));
		// Waits for the product list because the dialog's tabs are built from it.
		waitFor(() -> screen().dialogNapTien.isShowing && !BaseInfo.gI().listProduct.isEmpty(), 10);
		return (GroupNapTien) screen().dialogNapTien.groupDialog;
	}

	private GroupDoiThuong openDoiThuong() throws Exception {
		login();
		click((Actor) field(screen().menu.menuGroup, "btn_doithuong"));
		waitFor(() -> screen().dialogDoiThuong.isShowing, 10);
		return (GroupDoiThuong) screen().dialogDoiThuong.groupDialog;
	}

	private void redeem(GroupDoiThuong g, String gift, int moneyAfter) throws Exception {
		click(button(g, "Thẻ cào"));
		// Picks the card item whose inner label equals the gift name; the first confirm asks, and
		// after OK the server takes the price and reports the request as pending.
		clickForConfirm(find(g, TheCaoItem.class, i -> find(i, Label.class, l -> l.getText().toString().equals(gift)) != null), "Bạn muốn đổi");
		confirmOk();
		waitFor(() -> BaseInfo.gI().mainInfo.money == moneyAfter && confirm().lbl.getText().toString().contains("chờ duyệt"), 10);
		confirmOk();
	}

	@Test
	public void scratchCardChecksThenTheServerRefuses() throws Exception {
		final GroupNapTien g = openNapTien();
		// Each row holds the card code, the serial, the type passed to setTypeCard and the
		// expected reply. Empty, blank and 16-digit codes are refused locally, as is a blank
		// serial; the last two rows reach the server, which refuses them by naming the card type
		// and code.
		Object[][] cases = { { "", "1", 2, "Mã số thẻ không hợp lệ!" }, { "   ", "1", 2, "Mã số thẻ không hợp lệ!" },
				{ "1234567890123456", "1", 2, "Mã số thẻ không hợp lệ!" }, { "12345", " ", 2, "Bạn hãy nhập vào số Serial" },
				{ "12345", "", 4, "Thẻ FPT mã 12345 không được chấp nhận" }, { "67890", "99", 0, "Thẻ Mobifone mã 67890 không được chấp nhận" } };
		for (final Object[] c : cases) {
			onRender(() -> {
				ResourceManager.shared().txtMaSoThe.setText((String) c[0]);
				ResourceManager.shared().txtSeri.setText((String) c[1]);
				g.setTypeCard((Integer) c[2]);
			});
			clickForConfirm(button(g, "NẠP"), (String) c[3]);
			confirmOk();
		}
		// None of the refused cards may change the balance.
		assertEquals(50000, BaseInfo.gI().mainInfo.money);
	}

	@Test
	public void smsPackReachesTheDevice() throws Exception {
		final GroupNapTien g = openNapTien();
		final List<String> sent = new ArrayList<String>();
		IPlatformUI device = screen().game.ui;
		screen().game.ui = new DesktopPlatform() {
			public void onSendSMS(String content, String port) {
				// Each entry is stored as "port: content", so port and text are checked in a
				// single string.
				sent.add(port + ": " + content);
			}
		};
		try {
			click(button(g, "SMS"));
			click(find(g, Label.class, l -> l.getText().toString().equals("Mobifone")));
			// The 16,000 Xu button confirms 20,000 Xu and sends "NAP20" plus the nick to 9029; for
			// the other carrier, the 8,000 button confirms 10,000 and adds a "VT " prefix.
			clickForConfirm(button(g, "Nạp 16,000 Xu"), "Nạp 20,000 Xu bằng SMS của nhà mạng MOBIFONE?");
			confirmOk();
			click(find(g, Label.class, l -> l.getText().toString().equals("Viettel")));
			clickForConfirm(button(g, "Nạp 8,000 Xu"), "Nạp 10,000 Xu bằng SMS của nhà mạng VIETTEL?");
			confirmOk();
			// Both sends must have arrived before their order and texts are compared.
			waitFor(() -> sent.size() == 2, 5);
			assertEquals("9029: NAP20 " + nick, sent.get(0));
			assertEquals("9029: VT NAP10 " + nick, sent.get(1));
		} finally {
			screen().game.ui = device;
		}
	}

	@Test
	public void storePackIsUnpaid() throws Exception {
		GroupNapTien g = openNapTien();
		click(button(g, "GOOGLE"));
		// The store tab's NẠP button sits inside group_iap; the purchase is reported as unpaid and
		// the balance stays the same.
		clickForConfirm(button((Group) field(g, "group_iap"), "NẠP"), "Giao dịch chưa được thanh toán!");
		assertEquals(50000, BaseInfo.gI().mainInfo.money);
	}

	@Test
	public void tabsFollowTheServerAndGiftCodeOpensItsForm() throws Exception {
		final GroupNapTien g = openNapTien();
		final Actor title = (Actor) field(g, "labelTitle"), iap = (Actor) field(g, "btn_iap"), card = (Actor) field(g, "btn_napxu");
		// With both tabs enabled by the server, both tab buttons show and the title is hidden.
		waitFor(() -> iap.isVisible() && card.isVisible() && !title.isVisible(), 5);
		// With only the second flag on, the title replaces both tab buttons; with only the first
		// flag on, just the card tab button shows.
		onRender(() -> g.setVisible(false, true));
		assertTrue(title.isVisible() && !card.isVisible() && !iap.isVisible());
		onRender(() -> g.setVisible(true, false));
		assertTrue(!title.isVisible() && card.isVisible() && !iap.isVisible());
		onRender(() -> g.setVisible(true, true));
		click(button(g, "TỶ GIÁ"));
		// Each tab shows its own panel and hides the others.
		assertTrue(((Actor) field(g, "scrollPane")).isVisible() && !((Actor) field(g, "group_iap")).isVisible());
		click(button(g, "SMS"));
		assertTrue(((Actor) field(g, "scrollSMS9029")).isVisible() && !((Actor) field(g, "groupNapThe")).isVisible());
		click(button(g, "THẺ CÀO"));
		click(find(g, Label.class, l -> l.getText().toString().equals("Gift code")).getParent());
		assertTrue(screen().dialogForgetPass.isShowing);
	}

	@Test
	public void giftCodeOfTheWelcomeMailCreditsOnce() throws Exception {
		final GroupNapTien g = openNapTien();
		// Requesting the inbox opens its dialog; it is hidden at once because only the messages
		// loaded into BaseInfo are needed.
		SendData.onGetInboxMessage();
		waitFor(() -> screen().dialogHomThu.isShowing, 10);
		onRender(() -> screen().dialogHomThu.onHide());
		Matcher mail = null;
		for (MessInfo m : BaseInfo.gI().allMess)
			if (m.title.equals("Quà tân thủ"))
				mail = Pattern.compile("mã quà tặng (\\w+).* thêm ([\\d,]+) Xu").matcher(m.content);
		assertTrue(mail.find());
		final String code = mail.group(1);
		// The bar must read three spaces and then the formatted sum of 50,000 and the bonus, with
		// the commas stripped before parsing.
		final String bar = "   " + BaseInfo.formatMoneyDetail(50000 + Integer.parseInt(mail.group(2).replace(",", "")));
		// The same code is entered twice: the first try credits it, the second is refused, and the
		// bar must show the same single credit after both.
		for (String answer : new String[] { "Nhập mã quà tặng thành công, bạn được cộng " + mail.group(2) + " Xu",
				"Mã quà tặng " + code + " không hợp lệ" }) {
			click(find(g, Label.class, l -> l.getText().toString().equals("Gift code")).getParent());
			Group form = screen().dialogForgetPass.groupDialog;
			final TextField txt = (TextField) field(form, "txt");
			onRender(() -> txt.setText(code));
			clickForConfirm(button(form, "ĐỒNG Ý"), answer);
			waitFor(() -> screen().menu.btnnapxu.label.getText().toString().equals(bar), 5);
			confirmOk();
		}
	}

	@Test
	public void redeemTakesThePriceAndAPendingOneCanBeCancelled() throws Exception {
		final GroupDoiThuong g = openDoiThuong();
		// The 10K card takes 12,000 (50,000 down to 38,000), and cancelling the pending request
		// gives it all back.
		redeem(g, "Thẻ Viettel 10K", 38000);
		click(button(g, "Lịch sử giao dịch"));
		waitFor(() -> button(g, "HỦY GIAO DỊCH") != null, 10);
		clickForConfirm(button(g, "HỦY GIAO DỊCH"), "Bạn muốn hủy giao dịch này?");
		confirmOk();
		waitFor(() -> BaseInfo.gI().mainInfo.money == 50000 && confirm().lbl.getText().toString().startsWith("Đã hủy"), 10);
		// Once cancelled, the pending row no longer offers a cancel button.
		assertNull(button(g, "HỦY GIAO DỊCH"));
	}

	@Test
	public void winnersListTheRedemptions() throws Exception {
		final GroupDoiThuong g = openDoiThuong();
		// The 20K card takes 24,000 (50,000 down to 26,000).
		redeem(g, "Thẻ Mobifone 20K", 26000);
		click(button(g, "Danh sách đổi"));
		waitFor(() -> find(g, Label.class, l -> l.getText().toString().equals(nick)) != null, 10);
	}

	@Test
	public void balanceRuleOfTheExchange() throws Exception {
		final GroupDoiThuong g = openDoiThuong();
		final GiftInfo gift = new GiftInfo();
		gift.name = "Quà";
		gift.links = "";
		gift.telco = "VTT";
		// With a balance of 50,000 the answer changes between 29,999 and 30,000. Both the button
		// and a direct call to Doi must give the same answer, so both ways follow one rule.
		for (int price : new int[] { 29999, 30000 }) {
			gift.price = price;
			final String expected = price < 30000 ? "Bạn muốn đổi" : "Bạn cần phải có ít nhất";
			onRender(() -> g.setTemp(gift, true));
			clickForConfirm((Actor) field(g, "btn_doi"), expected);
			click(confirm().btnCancel);
			// Blanked again because Doi is called directly instead of through clickForConfirm.
			onRender(() -> confirm().lbl.setText(""));
			onRender(() -> g.Doi(gift));
			waitFor(() -> confirm().lbl.getText().toString().startsWith(expected), 5);
			click(confirm().btnCancel);
		}
		gift.price = 985000;
		onRender(() -> g.setTemp(gift, true));
		// A price of 985,000 requires 1,005M Xu, which is 20,000 above the price.
		clickForConfirm((Actor) field(g, "btn_doi"), "Bạn cần phải có ít nhất 1,005M Xu");
		click(confirm().btnCancel);
		assertEquals(50000, BaseInfo.gI().mainInfo.money);
	}
}
