/*
 * Runs the game in a background LWJGL3 window against a local GameServer and lets JUnit threads
 * act on it. start points NetworkUtil at that server and launches the game once. onRender carries
 * calls to the render thread and back, and click, find and waitFor build on it. login and
 * toLoginStage walk the login screen the way the tests need.
 */
package com.game.namhailabai;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Predicate;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.network.NetworkUtil;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.stubs.DesktopPlatform;
import com.game.namhailabai.stubs.GameServer;
import com.game.namhailabai.utils.MyButton;
import com.game.namhailabai.utils.MyTextField;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Starts the server stand-in on a free local port and the game once per test JVM (under a
 * display, e.g. xvfb-run), and runs test code on the render thread.
 */
public class GameHarness {
	private static MainGame game;
	public static int port;

	/**
	 * Synchronized, so concurrent callers share one game; later calls return it without starting
	 * another server.
	 */
	public static synchronized MainGame start() throws Exception {
		if (game != null)
			return game;
		port = new GameServer(0).start().port;
		NetworkUtil.host = "127.0.0.1";
		NetworkUtil.port = port;
		game = new MainGame(new DesktopPlatform());
		// Lwjgl3Application runs its loop inside the constructor, so it needs its own thread. As a
		// daemon, that thread does not keep the JVM alive after the tests.
		Thread app = new Thread(new Runnable() {
			public void run() {
				Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
				config.setWindowedMode(1280, 720);
				config.disableAudio(true);
				new Lwjgl3Application(game, config);
			}
		});
		app.setDaemon(true);
		app.start();
		// Returns only once mainScreen exists and is the shown screen, waiting at most 60 seconds.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return game.mainScreen != null && game.getScreen() == game.mainScreen;
			}
		}, 60);
		return game;
	}

	public static MainScreen screen() {
		return game.mainScreen;
	}

	/**
	 * Runs the call on the render thread and returns its result.
	 */
	public static <T> T onRender(final Callable<T> call) throws Exception {
		// Atomic references carry the result and any exception from the render thread to the
		// waiting caller.
		final AtomicReference<T> result = new AtomicReference<T>();
		final AtomicReference<Exception> error = new AtomicReference<Exception>();
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				try {
					// Only Exception is caught. An Error such as AssertionError skips countDown,
					// so the caller gets the 20 second timeout instead of the failure;
					// MauBinhTest.checked wraps assertions for this path.
					result.set(call.call());
				} catch (Exception e) {
					error.set(e);
				}
				done.countDown();
			}
		});
		if (!done.await(20, TimeUnit.SECONDS))
			throw new AssertionError("render thread did not run the call");
		if (error.get() != null)
			throw error.get();
		return result.get();
	}

	public static void onRender(final Runnable run) throws Exception {
		// Lets Runnables and void lambdas use the same path, with a null result.
		onRender(new Callable<Object>() {
			public Object call() {
				run.run();
				return null;
			}
		});
	}

	/**
	 * Taps the middle of the actor through the game's input processor, as a finger would.
	 */
	public static void click(final Actor actor) throws Exception {
		click(actor, 0.5f, 0.5f);
	}

	/**
	 * Taps the actor at the given fractions of its width and height from its lower left corner.
	 */
	public static void click(final Actor actor, final float fx, final float fy) throws Exception {
		onRender(new Runnable() {
			public void run() {
				// Maps the point from actor to stage to screen coordinates, so the stage's own hit
				// test picks the receiver. An actor covered by another one does not get the tap.
				Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() * fx, actor.getHeight() * fy));
				actor.getStage().stageToScreenCoordinates(p);
				Gdx.input.getInputProcessor().touchDown((int) p.x, (int) p.y, 0, 0);
				Gdx.input.getInputProcessor().touchUp((int) p.x, (int) p.y, 0, 0);
			}
		});
	}

	/**
	 * Finds the first actor of the type under root that the test accepts.
	 */
	public static <T extends Actor> T find(Group root, Class<T> type, Predicate<T> test) {
		// Depth-first: each child is tested before its descendants, and an earlier sibling's
		// subtree wins. This runs on the calling thread, not through onRender.
		for (Actor child : root.getChildren()) {
			if (type.isInstance(child) && test.evaluate(type.cast(child)))
				return type.cast(child);
			if (child instanceof Group) {
				T found = find((Group) child, type, test);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Waits, checking on the render thread, until the condition holds.
	 */
	public static void waitFor(Callable<Boolean> condition, int seconds) throws Exception {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end) {
			// Until the application exists, Gdx.app is null and the loop just waits. A single
			// check can block up to 20 seconds inside onRender, past the deadline.
			if (Gdx.app != null && Boolean.TRUE.equals(onRender(condition)))
				return;
			Thread.sleep(100);
		}
		throw new AssertionError("condition not reached in " + seconds + " s");
	}

	/**
	 * Every test account shares this password.
	 */
	public static final String PASS = "matkhau9";

	/**
	 * Closes the dialogs and the keyboard and, when signed in, drops the connection and shows the
	 * login stage.
	 */
	public static void toLoginStage() throws Exception {
		onRender(new Runnable() {
			public void run() {
				MainScreen s = screen();
				s.keyboard.onHide();
				s.dialogConfirm.onHide();
				s.dialogWaitting.onHide();
				s.dialogForgetPass.onHide();
				// Only a signed-in session has its connection closed and its stage switched.
				if (s.stateGame != MainScreen.StateGame.LOGIN) {
					NetworkUtil.GI().close();
					s.setStage(MainScreen.StateGame.LOGIN);
				}
			}
		});
		Thread.sleep(300);
	}

	/**
	 * Signs the account in through LoginStage as a player would: registers name with PASS, or logs
	 * in with it when the name is taken, and returns once the menu shows.
	 */
	public static void login(String name) throws Exception {
		start();
		toLoginStage();
		// A visible repeat-password field is taken to mean the registration form is open;
		// otherwise the button is clicked once to open it.
		if (!ResourceManager.shared().txtRePassword.isVisible())
			click(button(screen().login.getRoot(), "ĐĂNG KÝ"));
		fillLogin(name, PASS, PASS);
		click(button(screen().login.getRoot(), "ĐĂNG KÝ"));
		// A taken name does not reach the menu; the confirm dialog showing marks that case.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen().stateGame == MainScreen.StateGame.MENU || screen().dialogConfirm.isShowing;
			}
		}, 10);
		if (screen().stateGame != MainScreen.StateGame.MENU) {
			toLoginStage();
			// Back on the login form, the repeated password is left empty.
			click(button(screen().login.getRoot(), "QUAY LẠI"));
			fillLogin(name, PASS, "");
			click(button(screen().login.getRoot(), "ĐĂNG NHẬP"));
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return screen().stateGame == MainScreen.StateGame.MENU;
				}
			}, 10);
		}
	}

	/**
	 * Types into the login stage's name, password and repeated password fields.
	 */
	public static void fillLogin(final String name, final String pass, final String repass) throws Exception {
		onRender(new Runnable() {
			public void run() {
				find(screen().login.getRoot(), MyTextField.class, new Predicate<MyTextField>() {
					public boolean evaluate(MyTextField f) {
						return f.getMessageText().contains("Tên đăng nhập");
					}
				}).setText(name);
				// The password fields are reached through ResourceManager rather than searched
				// for.
				ResourceManager.shared().txtPassword.setText(pass);
				ResourceManager.shared().txtRePassword.setText(repass);
			}
		});
	}

	/**
	 * The visible button under root whose label reads text.
	 */
	public static MyButton button(Group root, final String text) {
		// Hidden buttons and buttons without a label never match; the first match in find's order
		// wins.
		return find(root, MyButton.class, new Predicate<MyButton>() {
			public boolean evaluate(MyButton b) {
				return b.isVisible() && b.label != null && b.label.getText().toString().equals(text);
			}
		});
	}
}
