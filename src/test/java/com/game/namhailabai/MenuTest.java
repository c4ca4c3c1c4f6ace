/*
 * Drives the running game through GameHarness to check the main menu of a freshly registered
 * account: the top bar, the notice strip, events, the forum link, avatar and profile edits, the
 * password change by SMS, the inbox and the gender picker. register() gives each test its own
 * nick, connects with a register message and waits until the menu shows this account with the
 * server's two unread messages. logOut() hides every dialog and the keyboard before pressing exit,
 * so the next test starts from the login screen with nothing open. BaseInfo.gI() and screen() are
 * shared by all tests, so tests that swap Gdx.net or game.ui put them back in a finally block.
 */
package com.game.namhailabai;

import static com.game.namhailabai.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.components.MessInfo;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.groups.GroupConfirm;
import com.game.namhailabai.dialog.groups.GroupDocThu;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.network.NetworkUtil;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.statics.Res;
import com.game.namhailabai.stubs.DesktopPlatform;
import com.game.namhailabai.utils.MyButton;
import com.game.namhailabai.utils.MyTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Proxy;

public class MenuTest {
	private String nick;

	@BeforeClass
	public static void startGame() throws Exception {
		start();
	}

	@Before
	public void register() throws Exception {
		// The nick is "mn" plus at most eight digits, so it is different on each run; for example,
		// nanoTime 123456789012 gives "mn56789012".
		nick = "mn" + System.nanoTime() % 100000000L;
		// The counter is zeroed on the render thread before connecting, so the wait below can only
		// pass on the count this login brings and not on a value left over from the previous test.
		onRender(() -> BaseInfo.gI().soTinNhan = 0);
		NetworkUtil.GI().connect(SendData.onGetMessageRegister(nick, "pass1234", "", "imei"));
		// All three conditions must hold together: the menu state, two unread messages and the
		// nick from the server, which shows that the menu data belongs to this account.
		waitFor(() -> screen().stateGame == MainScreen.StateGame.MENU && BaseInfo.gI().soTinNhan == 2
				&& nick.equals(BaseInfo.gI().mainInfo.nick), 10);
	}

	@After
	public void logOut() throws Exception {
		onRender(() -> {
			// Loops over a copied array, so dialogs that leave the stage while hiding cannot
			// disturb the loop.
			for (Actor a : screen().stageDialog.getActors().toArray())
				if (a instanceof BaseDialog)
					((BaseDialog) a).onHide();
			screen().keyboard.onHide();
		});
		click(screen().menu.commonGroup.btnExit);
		waitFor(() -> screen().stateGame == MainScreen.StateGame.LOGIN, 5);
	}

	/**
	 * Matches a visible button by comparing its image's region with the atlas region of that name
	 * by identity, so hidden buttons and buttons with another drawable type are skipped; returns
	 * null when none matches, and several tests rely on that.
	 */
	private static MyButton button(Group root, String region) {
		final TextureRegion r = ResourceManager.shared().atlasMain.findRegion(region);
		return find(root, MyButton.class, b -> b.isVisible() && b.image.getDrawable() instanceof TextureRegionDrawable
				&& ((TextureRegionDrawable) b.image.getDrawable()).getRegion() == r);
	}

	/**
	 * Matches only the exact, whole text of a visible label.
	 */
	private static Label label(Group root, String text) {
		return find(root, Label.class, l -> l.isVisible() && l.getText().toString().equals(text));
	}

	private static GroupConfirm confirm() {
		return (GroupConfirm) screen().dialogConfirm.groupDialog;
	}

	private static void waitConfirm(String text) throws Exception {
		// Both the dialog being open and the exact text are needed, so a confirm left open with
		// other text does not pass.
		waitFor(() -> screen().dialogConfirm.isShowing && confirm().lbl.getText().toString().equals(text), 5);
	}

	@Test
	public void barShowsPlayerMoneyAndUnreadBadge() throws Exception {
		// 50,000 Xu is the starting balance, and the badge "2" matches the two welcome messages
		// that register() waits for.
		waitFor(() -> label(screen().menu.getRoot(), "ID: " + nick) != null
				&& label(screen().menu.getRoot(), nick) != null
				&& screen().menu.btnnapxu.label.getText().toString().contains("50,000 Xu")
				&& label(screen().menu.commonGroup, "2") != null, 5);
	}

	@Test
	public void noticeScrollsServerAlerts() throws Exception {
		// Checked at once because the alerts arrived during login; the last one must be a server
		// alert.
		assertTrue(BaseInfo.gI().alertInfo.alerts.get(BaseInfo.gI().alertInfo.alerts.size() - 1).startsWith("Hiện có"));
		// An empty label is excluded so that only a strip actually showing one of the server's
		// alert texts passes.
		waitFor(() -> find(screen().menu.commonGroup.noti, Label.class,
				l -> !l.getText().toString().isEmpty() && BaseInfo.gI().alertInfo.alerts.contains(l.getText().toString())) != null, 10);
	}

	@Test
	public void noticeButtonOpensServerEvents() throws Exception {
		click(button(screen().menu.getRoot(), "thongbao"));
		assertTrue(screen().dialogEvent.isShowing);
		// Index 1 requires the server to send at least two events.
		String title = BaseInfo.gI().listEvent.get(1).title;
		click(find(screen().dialogEvent.groupDialog, MyButton.class, b -> b.label != null && b.label.getText().toString().equals(title)));
		assertNotNull(label(screen().dialogEvent.groupDialog, BaseInfo.gI().listEvent.get(1).content));
	}

	@Test
	public void noticeBarAndForumBranches() throws Exception {
		// The notice strip is taken to be the first Image in the common group that has a listener.
		Image bar = find(screen().menu.commonGroup, Image.class, i -> i.getListeners().size > 0);
		click(bar);
		assertTrue(screen().dialogEvent.isShowing);
		// Clearing the event list makes the next press of the notice button take its empty branch,
		// which shows a confirm instead of the event dialog.
		onRender(() -> {
			screen().dialogEvent.onHide();
			BaseInfo.gI().listEvent.clear();
		});
		click(button(screen().menu.getRoot(), "thongbao"));
		waitConfirm("Hiện tại không có thông báo nào!");
		assertFalse(screen().dialogEvent.isShowing);
		click(confirm().btnOK);
		// A one-element array lets the proxy's lambda write the URI back to the test.
		final String[] opened = new String[1];
		Net net = Gdx.net;
		// The proxy records the argument of openURI and answers true to every boolean method and
		// null to the others, so no browser is opened.
		Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class[] { Net.class }, (p, m, a) -> {
			opened[0] = m.getName().equals("openURI") ? (String) a[0] : opened[0];
			return m.getReturnType() == boolean.class ? true : null;
		});
		try {
			// The strip and the forum button must both ask first, open nothing before OK, and then
			// open Res.linkForum.
			for (Actor opener : new Actor[] { bar, button(screen().menu.getRoot(), "diendan1") }) {
				opened[0] = null;
				click(opener);
				waitConfirm("Bạn có muốn chuyển đến diễn đàn không?");
				assertNull(opened[0]);
				click(confirm().btnOK);
				assertEquals(Res.linkForum, opened[0]);
			}
		} finally {
			Gdx.net = net;
		}
	}

	@Test
	public void guideButtonOpensGuide() throws Exception {
		click(button(screen().menu.getRoot(), "luatchoi1"));
		assertTrue(screen().dialogHuongDan.isShowing);
	}

	@Test
	public void menuListsServerRewardWinners() throws Exception {
		waitFor(() -> screen().menu.menuGroup.scrollDanhSach != null
				&& label(screen().menu.menuGroup.scrollDanhSach, "Thẻ Viettel 100K") != null, 5);
	}

	@Test
	public void changedAvatarShowsOnMenuAndIsKept() throws Exception {
		click(screen().menu.avata);
		assertTrue(screen().dialogThongTin.isShowing);
		click(button(screen().dialogThongTin.groupDialog, "nut_doi_ava"));
		click(button(screen().dialogChangeAvatar.groupDialog, "avatar4"));
		assertFalse(screen().dialogThongTin.isShowing || screen().dialogChangeAvatar.isShowing);
		// Choosing "avatar4" must show getAvatar(3), and the same choice is stored as gender 3.
		waitFor(() -> screen().menu.avata.getDrawable() == ResourceManager.shared().getAvatar(3), 5);
		// Gender is set to 0 on the client, so only a fresh login that reads the value back from
		// the server can bring back 3.
		onRender(() -> BaseInfo.gI().mainInfo.gender = 0);
		screen().login.doLogin(nick, "pass1234");
		waitFor(() -> BaseInfo.gI().mainInfo.gender == 3, 5);
	}

	@Test
	public void nameAndPhoneEditedFromProfile() throws Exception {
		click(screen().menu.avata);
		// The first edit sets the name and must set editedName; the second edit sets the phone,
		// after which the profile no longer offers an edit button.
		editFromProfile("Ten Moi");
		waitFor(() -> label(screen().menu.getRoot(), "Ten Moi") != null, 5);
		assertTrue(BaseInfo.gI().mainInfo.editedName);
		editFromProfile("0912345678");
		waitFor(() -> "0912345678".equals(BaseInfo.gI().mainInfo.phoneNumber)
				&& label(screen().dialogThongTin.groupDialog, "SDT: 0912345678") != null
				&& button(screen().dialogThongTin.groupDialog, "edit") == null, 5);
	}

	private void editFromProfile(String value) throws Exception {
		click(button(screen().dialogThongTin.groupDialog, "edit"));
		// The edit form reuses the forget-password dialog; its first text field takes the value
		// and "button2" submits it.
		Group form = screen().dialogForgetPass.groupDialog;
		onRender(() -> find(form, MyTextField.class, f -> true).setText(value));
		click(button(form, "button2"));
		waitConfirm("Cập nhật thông tin thành công");
		// The confirm is hidden directly instead of by OK, so no OK handler runs.
		onRender(() -> screen().dialogConfirm.onHide());
	}

	@Test
	public void changePasswordChecksThenSendsServerSms() throws Exception {
		// Index 0 holds the SMS text and index 1 the port it went to.
		final String[] sms = new String[2];
		MainGame game = screen().game;
		IPlatformUI ui = game.ui;
		game.ui = new DesktopPlatform() {
			public void onSendSMS(String content, String port) {
				sms[0] = content;
				sms[1] = port;
			}
		};
		try {
			click(screen().menu.avata);
			// Each row holds the old, new and confirm passwords, then the expected prompt: empty
			// fields, mismatched passwords, then a valid pair that asks before sending.
			String[][] cases = { { "", "", "", "Bạn hãy nhập đủ thông tin" }, { "old123", "new1", "new2", "Mật khẩu không giống nhau!" },
					{ "old123", "new456", "new456", "Bạn muốn gửi tin nhắn để đổi mật khẩu?" } };
			for (String[] c : cases) {
				click(button(screen().dialogThongTin.groupDialog, "nut_doi_matkhau"));
				onRender(() -> {
					ResourceManager.shared().txtOldPass.setText(c[0]);
					ResourceManager.shared().txtNewPass.setText(c[1]);
					ResourceManager.shared().txtConfirm.setText(c[2]);
				});
				click(button(screen().dialogChangePass.groupDialog, "button2"));
				waitConfirm(c[3]);
				// Still null even in the third case, because the SMS must only be sent once OK is
				// pressed on the question.
				assertNull(sms[0]);
				click(confirm().btnOK);
			}
			// After the last OK, the text is "DMK", the nick and both passwords, sent to port
			// 8085.
			assertEquals("DMK " + nick + " old123 new456", sms[0]);
			assertEquals("8085", sms[1]);
		} finally {
			game.ui = ui;
		}
	}

	@Test
	public void inboxReadMarksMessageAndBadgeDrops() throws Exception {
		click(button(screen().menu.commonGroup, "mess1"));
		waitFor(() -> screen().dialogHomThu.isShowing, 5);
		String title = "Chào mừng " + nick;
		// The row, which is the label's parent, takes the click.
		click(label(screen().dialogHomThu.groupDialog, title).getParent());
		assertTrue(screen().dialogDocThu.isShowing);
		// Reading the welcome message shows its body beginning with the title and "!", and the
		// badge drops from 2 to 1.
		waitFor(() -> ((GroupDocThu) screen().dialogDocThu.groupDialog).lbl.getText().toString().startsWith(title + "!")
				&& label(screen().menu.commonGroup, "1") != null, 5);
		onRender(() -> {
			screen().dialogDocThu.onHide();
			screen().dialogHomThu.onHide();
		});
		// The inbox is reopened so the list is rebuilt before the read flags are checked.
		click(button(screen().menu.commonGroup, "mess1"));
		waitFor(() -> screen().dialogHomThu.isShowing, 5);
		for (MessInfo m : BaseInfo.gI().allMess)
			assertEquals(m.title, m.title.equals(title), m.isRead);
		assertEquals(1, BaseInfo.gI().soTinNhan);
	}

	@Test
	public void genderButtonsCallTheirListeners() throws Exception {
		final String[] picked = new String[1];
		// The second callback belongs to the "Nữ" button; clicking it must run that callback and
		// close the dialog.
		onRender(() -> screen().dialogGioiTinh.onShow(() -> picked[0] = "nam", () -> picked[0] = "nu"));
		click(find(screen().dialogGioiTinh.groupDialog, MyButton.class, b -> b.label != null && b.label.getText().toString().equals("Nữ")));
		assertEquals("nu", picked[0]);
		assertFalse(screen().dialogGioiTinh.isShowing);
	}
}
