/*
 * Exercises the login stage against the live server through GameHarness. Each test first registers
 * a fresh name with login. It then uses loginMode or registerMode to put the stage on the right
 * form, fills it with fillLogin, and expects either a state change or a message in dialogConfirm.
 * expectMessage closes that dialog each time, so the next form in a loop can be sent. The tests
 * also cover the static name rules, the username check while typing, the kept credentials, and the
 * answers of the forgot-password dialog in each of its modes.
 */
package com.game.namhailabai.stagegame;

import static com.game.namhailabai.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Predicate;
import com.game.namhailabai.MyPreference;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.dialog.groups.GroupConfirm;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.utils.MyButton;
import com.game.namhailabai.utils.MyTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.Callable;

public class LoginTest {
	@BeforeClass
	public static void startGame() throws Exception {
		start();
	}

	private static String fresh(String tag) {
		// The tag plus nanoTime mod 10^9 in base 36 adds at most six characters, so a two-letter
		// tag stays within 15.
		return tag + Long.toString(System.nanoTime() % 1000000000L, 36);
	}

	private static MyButton loginButton(String text) {
		return button(screen().login.getRoot(), text);
	}

	/** Waits for dialogConfirm to show the text, then closes it. */
	private static void expectMessage(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen().dialogConfirm.isShowing
						&& ((GroupConfirm) screen().dialogConfirm.groupDialog).lbl.getText().toString().equals(text);
			}
		}, 10);
		// Closing on the render thread keeps the dialog from covering the next click.
		onRender(new Runnable() {
			public void run() {
				screen().dialogConfirm.onHide();
			}
		});
	}

	private static void waitState(final MainScreen.StateGame state) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen().stateGame == state;
			}
		}, 10);
	}

	private static void loginMode() throws Exception {
		// A visible re-password field means the register form is showing, so QUAY LẠI switches
		// back to login.
		toLoginStage();
		if (ResourceManager.shared().txtRePassword.isVisible())
			click(loginButton("QUAY LẠI"));
	}

	private static void registerMode() throws Exception {
		toLoginStage();
		// Only clicks ĐĂNG KÝ when the re-password field is hidden, so calling this on the
		// register form leaves it there.
		if (!ResourceManager.shared().txtRePassword.isVisible())
			click(loginButton("ĐĂNG KÝ"));
	}

	private static boolean labelShows(Group root, final String text) {
		return find(root, Label.class, new Predicate<Label>() {
			public boolean evaluate(Label l) {
				return l.getText().toString().equals(text);
			}
		}) != null;
	}

	@Test
	public void checkNameRules() {
		// -3 marks lengths outside 6 to 15, as 5 and 16 letters show, while 15 passes.
		for (String s : new String[] { "abcde", "abcdefghijklmnop" })
			assertEquals(s, -3, LoginStage.checkName(s));
		// Underscore, space and an accented letter all give -1.
		for (String s : new String[] { "abc_def", "abc def", "abcdéf" })
			assertEquals(s, -1, LoginStage.checkName(s));
		// These simple patterns give -4, while 234567 and 123457 pass.
		for (String s : new String[] { "aaaaaa", "123456", "0123456789" })
			assertEquals(s, -4, LoginStage.checkName(s));
		for (String s : new String[] { "abcdef", "234567", "123457", "abcdefghijklmno" })
			assertEquals(s, 1, LoginStage.checkName(s));
	}

	@Test
	public void registerChecksShowTheirMessages() throws Exception {
		// Registering taken first makes the last form reach the name-in-use answer.
		String taken = fresh("rg");
		login(taken);
		registerMode();
		// Each row is name, password, repeat and the expected message, sent in this order; after
		// all of them the stage must still be LOGIN.
		String[][] forms = {
				{ "", "abcdef9", "abcdef9", "Nhập vào tên đăng nhập" },
				{ "user01x", "", "", "Nhập vào mật khẩu" },
				{ "user01x", "abcdef9", "", "Nhập vào nhập lại mật khẩu" },
				{ "user_01", "abcdef9", "abcdef9", "Tên không được chứa ký tự đặc biệt!" },
				{ "abc", "abcdef9", "abcdef9", "Tên phải nhiều hơn 5 và ít hơn 15 ký tự" },
				{ "user01x", "abc", "abc", "Mật khẩu phải nhiều hơn 5 và ít hơn 15 ký tự" },
				{ "user01x", "abcdef9", "abcdef8", "Mật khẩu không giống nhau" },
				{ "user01x", "user01x", "user01x", "Mật khẩu không được trùng tên đăng nhập!" },
				{ "user01x", "123456", "123456", "Mật khẩu quá đơn giản" },
				{ taken, "abcdef9", "abcdef9", "Tên đăng nhập này đã được sử dụng" } };
		for (String[] f : forms) {
			fillLogin(f[0], f[1], f[2]);
			click(loginButton("ĐĂNG KÝ"));
			expectMessage(f[3]);
		}
		assertEquals(MainScreen.StateGame.LOGIN, screen().stateGame);
	}

	@Test
	public void registerOpensMenuWithNameIdAndMoney() throws Exception {
		final String name = fresh("nw");
		login(name);
		assertEquals(name, BaseInfo.gI().mainInfo.nick);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Group menu = screen().menu.getRoot();
				// The menu shows the nick, "ID: " with the nick, and the new account's 50000
				// formatted with three leading spaces.
				return labelShows(menu, name) && labelShows(menu, "ID: " + name)
						&& labelShows(menu, "   " + BaseInfo.formatMoneyDetail(50000));
			}
		}, 5);
	}

	@Test
	public void backButtonLogsOut() throws Exception {
		login(fresh("bk"));
		click(screen().menu.commonGroup.btnExit);
		assertEquals(MainScreen.StateGame.LOGIN, screen().stateGame);
		// A gift-code request after logout would bring a server answer in dialogConfirm if the
		// connection were still open; the sleep gives it time to show.
		SendData.onGiftCode("AFTERLOGOUT");
		Thread.sleep(1500);
		assertFalse("connection still open", screen().dialogConfirm.isShowing);
	}

	@Test
	public void loginWithKeptNameAndPassword() throws Exception {
		final String name = fresh("kp");
		login(name);
		registerMode();
		fillLogin("", "", "");
		click(loginButton("QUAY LẠI"));
		// Registering keeps the name and PASS in MyPreference and fills the login form's password
		// field with it.
		assertEquals(name, new MyPreference().getUsername());
		assertEquals(PASS, new MyPreference().getPassword());
		assertEquals(PASS, ResourceManager.shared().txtPassword.getText());
		// Clearing the nick means the later equality can only come from this new login.
		BaseInfo.gI().mainInfo.nick = "";
		// The click runs on the render thread and reports at once whether the waiting dialog
		// opened.
		boolean waiting = onRender(new Callable<Boolean>() {
			public Boolean call() {
				loginButton("ĐĂNG NHẬP").precessClicked();
				return screen().dialogWaitting.isShowing;
			}
		});
		assertTrue(waiting);
		waitState(MainScreen.StateGame.MENU);
		assertEquals(name, BaseInfo.gI().mainInfo.nick);
	}

	@Test
	public void loginRefusals() throws Exception {
		String name = fresh("wp");
		login(name);
		loginMode();
		// With an empty password no request is sent, so no waiting dialog shows; a wrong password
		// gets the server's refusal.
		fillLogin(name, "", "");
		click(loginButton("ĐĂNG NHẬP"));
		assertFalse(screen().dialogWaitting.isShowing);
		fillLogin(name, "saimatkhau1", "");
		click(loginButton("ĐĂNG NHẬP"));
		expectMessage("Mật khẩu không đúng");
		assertEquals(MainScreen.StateGame.LOGIN, screen().stateGame);
	}

	@Test
	public void usernameCheckWhileTyping() throws Exception {
		String taken = fresh("uc");
		login(taken);
		registerMode();
		// The username field is found by its hint text.
		MyTextField user = find(screen().login.getRoot(), MyTextField.class, new Predicate<MyTextField>() {
			public boolean evaluate(MyTextField f) {
				return f.getMessageText().contains("Tên đăng nhập");
			}
		});
		String[][] cases = { { "abc", "Tên phải nhiều hơn 5 và ít hơn 15 ký tự" },
				{ taken, "Tên đăng nhập này đã được sử dụng" } };
		for (final String[] c : cases) {
			// Each case focuses the field, types and presses the keyboard's Next, which runs the
			// check. toLoginStage then resets the stage for the next case.
			click(user);
			fillLogin(c[0], "", "");
			click(find(screen().keyboard, TextButton.class, new Predicate<TextButton>() {
				public boolean evaluate(TextButton b) {
					return b.getText().toString().equals("Next");
				}
			}));
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return labelShows(screen().login.getRoot(), c[1]);
				}
			}, 10);
			toLoginStage();
		}
	}

	@Test
	public void forgotPasswordShowsAnswer() throws Exception {
		String name = fresh("fp");
		login(name);
		loginMode();
		// The forgot-password link is a Label, not a button.
		click(find(screen().login.getRoot(), Label.class, new Predicate<Label>() {
			public boolean evaluate(Label l) {
				return l.getText().toString().equals("Quên mật khẩu?");
			}
		}));
		answer(name, "Tài khoản " + name + " chưa đăng ký số điện thoại, vui lòng liên hệ CSKH để lấy lại mật khẩu");
	}

	/** Types into the shown GroupForgetPass, presses ĐỒNG Ý and expects the answer. */
	private static void answer(final String text, String expected) throws Exception {
		// answer needs the dialog already open.
		assertTrue(screen().dialogForgetPass.isShowing);
		// The predicate takes the first MyTextField in the dialog.
		final MyTextField field = find(screen().dialogForgetPass.groupDialog, MyTextField.class, new Predicate<MyTextField>() {
			public boolean evaluate(MyTextField f) {
				return true;
			}
		});
		click(field);
		onRender(new Runnable() {
			public void run() {
				field.setText(text);
			}
		});
		click(find(screen().keyboard, TextButton.class, new Predicate<TextButton>() {
			public boolean evaluate(TextButton b) {
				return b.getText().toString().equals("Done");
			}
		}));
		// Done must hide the keyboard so it does not sit under the dialog's button.
		assertFalse("keyboard under the dialog", screen().keyboard.isVisible());
		Thread.sleep(300);
		click(button(screen().dialogForgetPass.groupDialog, "ĐỒNG Ý"));
		expectMessage(expected);
	}

	@Test
	public void phoneNameAndGiftCodeAnswers() throws Exception {
		login(fresh("pn"));
		// onShow is given the mode from the first column: 1 phone, 2 display name, 3 gift code.
		// The display name can change only once, so the second change is refused.
		String[][] cases = { { "1", "0912345678", "Cập nhật thông tin thành công" },
				{ "2", "Ten Moi", "Cập nhật thông tin thành công" },
				{ "2", "Ten Khac", "Tên hiển thị chỉ được đổi một lần" },
				{ "3", "TET2025", "Mã quà tặng TET2025 không hợp lệ hoặc đã được sử dụng" } };
		for (final String[] c : cases) {
			onRender(new Runnable() {
				public void run() {
					screen().dialogForgetPass.onShow(Integer.parseInt(c[0]));
				}
			});
			answer(c[1], c[2]);
		}
		// mainInfo holds the values of the accepted answers.
		assertEquals("0912345678", BaseInfo.gI().mainInfo.phoneNumber);
		assertEquals("Ten Moi", BaseInfo.gI().mainInfo.full_name);
	}

	@Test
	public void facebookSignIn() throws Exception {
		loginMode();
		// The nick is cleared so the "fb" prefix can only come from this sign-in.
		BaseInfo.gI().mainInfo.nick = "";
		click(loginButton("TÀI KHOẢN FACEBOOK"));
		waitState(MainScreen.StateGame.MENU);
		assertTrue(BaseInfo.gI().mainInfo.nick.startsWith("fb"));
	}
}
