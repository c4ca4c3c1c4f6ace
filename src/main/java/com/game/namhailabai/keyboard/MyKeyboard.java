/*
 * An on-screen keyboard of TextButtons that edits one MyTextField by replacing its whole text and
 * putting the cursor at the end. onSetTextField must come first, because key taps are ignored
 * until a field is set and onShow reads that field's position. onShow can slide a given group up
 * out of the keyboard's way. It records the distance so that onHide, or the next onShow, can slide
 * the group back.
 */
package com.game.namhailabai.keyboard;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.math.Vector2;
import com.game.namhailabai.ChildScrListener;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.utils.MyTextField;

/**
 * On-screen keyboard at the bottom of MainScreen.stageDialog. It types into the field given by
 * onSetTextField; the action key runs the listener given by onShow.
 */
public class MyKeyboard extends Group {
	private static final String[] ROWS = { "1234567890", "qwertyuiop", "asdfghjkl", "zxcvbnm" };
	private static final float KEY_W = 110, KEY_H = 58, GAP = 8;

	private final MainGame mainGame;
	private final TextButton.TextButtonStyle keyStyle;
	private MyTextField field;
	private ChildScrListener onAction;
	private TextButton btnAction;
	private boolean upper;
	private Group lifted;
	private float liftBy;

	public MyKeyboard(MainGame mainGame) {
		this.mainGame = mainGame;
		Skin skin = ResourceManager.shared().skinKeyboard;
		keyStyle = skin.get(TextButton.TextButtonStyle.class);
		// The keyboard holds five rows of 58-pixel keys with 8-pixel gaps, so it is 5 × 66 + 8 =
		// 338 pixels tall.
		setSize(MainGame._WIDGTH, 5 * (KEY_H + GAP) + GAP);
		Image bkg = new Image(ResourceManager.shared().atlasKeyBoard.findRegion("bg"));
		bkg.setSize(getWidth(), getHeight());
		bkg.addListener(new ClickListener());
		addActor(bkg);
		for (int r = 0; r < ROWS.length; r++) {
			String row = ROWS[r];
			// This centres each letter row; a 10-key row takes 10 × 118 = 1180 pixels.
			float x = (getWidth() - row.length() * (KEY_W + GAP)) / 2;
			for (int i = 0; i < row.length(); i++) {
				final String c = row.substring(i, i + 1);
				addKey(c, x + i * (KEY_W + GAP), rowY(r), KEY_W, new Runnable() {
					public void run() {
						BaseInfo.gI().startKeyboardNormal();
						type(upper ? c.toUpperCase() : c);
					}
				});
			}
		}
		addKey("Shift", GAP, rowY(3), KEY_W * 1.5f, new Runnable() {
			public void run() {
				// The case stays toggled until Shift is pressed again; it is not reset after a
				// letter is typed.
				upper = !upper;
			}
		});
		addKey("Xóa", getWidth() - GAP - KEY_W * 1.5f, rowY(3), KEY_W * 1.5f, new Runnable() {
			public void run() {
				BaseInfo.gI().startKeyboardDelete();
				String text = field.getText();
				// On an empty field the delete key does nothing.
				if (text.length() > 0)
					setFieldText(text.substring(0, text.length() - 1));
			}
		});
		addKey("Ẩn", GAP, rowY(4), KEY_W * 1.5f, new Runnable() {
			public void run() {
				onHide();
			}
		});
		addKey(" ", (getWidth() - KEY_W * 5) / 2, rowY(4), KEY_W * 5, new Runnable() {
			public void run() {
				BaseInfo.gI().startKeyboardSpase();
				type(" ");
			}
		});
		btnAction = addKey("", getWidth() - GAP - KEY_W * 1.5f, rowY(4), KEY_W * 1.5f, new Runnable() {
			public void run() {
				// The listener is taken before onHide runs, because onHide clears onAction.
				ChildScrListener listener = onAction;
				onHide();
				if (listener != null)
					listener.onChildScrDismiss();
			}
		});
	}

	private float rowY(int row) {
		// Row 0 is the top row: rowY(0) = 338 − 66 = 272 and rowY(4) = 8.
		return getHeight() - (row + 1) * (KEY_H + GAP);
	}

	private TextButton addKey(String text, float x, float y, float w, final Runnable onTap) {
		TextButton key = new TextButton(text, keyStyle);
		key.setBounds(x, y, w, KEY_H);
		key.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// This guard is what keeps field non-null inside every key's Runnable.
				if (field != null)
					onTap.run();
			}
		});
		addActor(key);
		return key;
	}

	private void type(String s) {
		// A max length of 0 or less means no limit; once the limit is reached, further characters
		// are dropped.
		if (field.getMaxLength() > 0 && field.getText().length() >= field.getMaxLength())
			return;
		setFieldText(field.getText() + s);
	}

	private void setFieldText(String text) {
		field.setText(text);
		field.setCursorPosition(text.length());
	}

	/**
	 * Puts the keyboard above everything on the dialog stage.
	 */
	public void onAddKeyBoard() {
		mainGame.mainScreen.stageDialog.addActor(this);
		toFront();
		setVisible(false);
	}

	public void onSetTextField(MyTextField field, boolean isStageField, String hint) {
		this.field = field;
		field.setMessageText(hint);
		if (field.getStage() != null)
			field.getStage().setKeyboardFocus(field);
	}

	/**
	 * Shows the keyboard, lifting group when the field would sit under it.
	 */
	public void onShow(String actionText, boolean isDialog, Group group, ChildScrListener onAction) {
		this.onAction = onAction;
		btnAction.setText(actionText.length() == 0 ? "OK" : actionText);
		setPosition(0, 0);
		setVisible(true);
		// Undoing any earlier lift first keeps liftBy from adding up over repeated calls to
		// onShow.
		restoreLifted();
		Vector2 pos = field.localToStageCoordinates(new Vector2(0, 0));
		if (group != null && pos.y < getHeight()) {
			lifted = group;
			// The group is lifted so the field clears the keyboard's top by 10. A field at stage y
			// 100 gives 338 − 100 + 10 = 248.
			liftBy = getHeight() - pos.y + 10;
			group.addAction(Actions.moveBy(0, liftBy, 0.2f));
		}
	}

	public void onHide() {
		setVisible(false);
		onAction = null;
		restoreLifted();
	}

	private void restoreLifted() {
		if (lifted != null) {
			// A group that is no longer on a stage is moved at once, since no stage would run an
			// action added to it.
			if (lifted.getStage() == null)
				lifted.moveBy(0, -liftBy);
			else
				lifted.addAction(Actions.moveBy(0, -liftBy, 0.2f));
			lifted = null;
		}
	}
}
