/*
 * Message dialog built on a GroupConfirm that has OK and Cancel buttons, a title and scrollable
 * text. Each show overload sets the group's clickOK, the buttons' visibility and the text, then
 * calls the no-argument onShow. That onShow runs the base show, scrolls to the top and resets the
 * type to 0. Every group access sits in a catch that discards the exception, so a failure can
 * leave the dialog partly set up with nothing reported.
 */
package com.game.namhailabai.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.namhailabai.ChildScrListener;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.groups.GroupConfirm;

//thong bao
public class DialogConfirm extends BaseDialog {

	public DialogConfirm(Window.WindowStyle ws, MainGame mainGame) {
		super(ws, mainGame);
	}

	@Override
	public void initGroup() {
		groupDialog = new GroupConfirm(mainGame, this);
	}
	
	@Override
	public void onShow() {
		super.onShow();
		// These steps run after super.onShow, so the scroll reset and type 0 apply to every show,
		// including those made through the overloads.
		try {
			((GroupConfirm) groupDialog).scrollPane.setScrollPercentY(0);
			setType(0);
		} catch (Exception e) {
		}
	}

	public void onShow(String mess, String title) {
		try {
			((GroupConfirm) groupDialog).clickOK = null;
			((GroupConfirm) groupDialog).btnOK.setVisible(true);
			((GroupConfirm) groupDialog).btnCancel.setVisible(true);
			((GroupConfirm) groupDialog).setText(mess, title);
			onShow();
		} catch (Exception e) {
		}
	}

	public void onShow(String mess) {
		try {
			((GroupConfirm) groupDialog).clickOK = null;
			((GroupConfirm) groupDialog).btnOK.setVisible(true);
			((GroupConfirm) groupDialog).btnCancel.setVisible(true);
			((GroupConfirm) groupDialog).setText(mess, "THÔNG BÁO");
			// The default title is used whenever the caller gives none.
			onShow();
		} catch (Exception e) {
		}
	}
	
	public void onShow(String mess, ChildScrListener clickOK) {
		try {
			((GroupConfirm) groupDialog).clickOK = clickOK;
			((GroupConfirm) groupDialog).btnOK.setVisible(true);
			((GroupConfirm) groupDialog).btnCancel.setVisible(true);
			((GroupConfirm) groupDialog).setText(mess, "THÔNG BÁO");
			// This overload shows both buttons, unlike onShowDCN.
			onShow();
		} catch (Exception e) {
		}
	}

	//chi co nut OK, an nut Cancel
	public void onShowDCN(String mess, ChildScrListener clickOK) {
		try {
			((GroupConfirm) groupDialog).clickOK = clickOK;
			((GroupConfirm) groupDialog).btnOK.setVisible(true);
			((GroupConfirm) groupDialog).btnCancel.setVisible(false);
			((GroupConfirm) groupDialog).setText(mess, "THÔNG BÁO");
			onShow();
		} catch (Exception e) {
		}
	}

	public void setType(int type) {
		// An exception from the group is swallowed here, so a bad type gives no error to the
		// caller.
		try {
			((GroupConfirm) groupDialog).setType(type);
		} catch (Exception e) {
		}
	}

}
