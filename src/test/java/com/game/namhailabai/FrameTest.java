/*
 * Checks the running game from the login screen: start-up, a settings checkbox that writes through
 * to both BaseInfo and MyPreference, and typing through the on-screen keyboard. The game is
 * started once and shared with the other tests through GameHarness.
 */
package com.game.namhailabai;

import static com.game.namhailabai.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Predicate;
import com.game.namhailabai.screen.LoadingScreen;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.utils.MyTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class FrameTest {
	@BeforeClass
	public static void startGame() throws Exception {
		start();
	}

	@Test
	public void startReachesLoginStage() throws Exception {
		assertSame(screen().login, screen().currenStage);
		assertEquals(MainScreen.StateGame.LOGIN, screen().stateGame);
		// Reads private LoadingScreen actors by reflection from a new instance built on the render
		// thread, and requires each one to have been added to a stage.
		for (String shown : new String[] { "lb_percen", "tenlua" })
			assertNotNull(onRender(() -> {
				java.lang.reflect.Field f = LoadingScreen.class.getDeclaredField(shown);
				f.setAccessible(true);
				return ((Actor) f.get(new LoadingScreen(screen().game))).getStage();
			}));
	}

	@Test
	public void settingToggleIsKept() throws Exception {
		onRender(new Runnable() {
			public void run() {
				screen().dialogSetting.onShow();
			}
		});
		final boolean before = BaseInfo.gI().isAmThanh;
		ArrayList<CheckBox> boxes = new ArrayList<CheckBox>();
		for (Actor a : screen().dialogSetting.groupDialog.getChildren())
			if (a instanceof CheckBox)
				boxes.add((CheckBox) a);
		// The second CheckBox in child order is the sound toggle. The flip must show both in
		// BaseInfo and in the stored preference.
		click(boxes.get(1));
		assertEquals(!before, BaseInfo.gI().isAmThanh);
		assertEquals(!before, new MyPreference().getAmthanh());
		onRender(new Runnable() {
			public void run() {
				screen().dialogSetting.onHide();
			}
		});
	}

	@Test
	public void keyboardTypesIntoField() throws Exception {
		final MyTextField user = find(screen().login.getRoot(), MyTextField.class, new Predicate<MyTextField>() {
			public boolean evaluate(MyTextField f) {
				return f.getMessageText().contains("Tên đăng nhập");
			}
		});
		onRender(new Runnable() {
			public void run() {
				// Empties the field first, so the expected text is exactly the two keys sent
				// below.
				user.setText("");
			}
		});
		click(user);
		assertTrue(screen().keyboard.isVisible());
		click(find(screen().keyboard, TextButton.class, new Predicate<TextButton>() {
			public boolean evaluate(TextButton b) {
				return b.getText().toString().equals("a");
			}
		}));
		onRender(new Runnable() {
			public void run() {
				// Sends a key straight to the input processor, so the field receives one tapped
				// key and one typed key, giving ab.
				Gdx.input.getInputProcessor().keyTyped('b');
			}
		});
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return user.getText().equals("ab");
			}
		}, 5);
	}
}
