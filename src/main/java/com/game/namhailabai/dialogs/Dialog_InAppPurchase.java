/*
 * Dialog that adds only its content group to BaseDialog: initGroup installs a GroupInAppPurchase,
 * built with the game and this dialog as its owner.
 */
package com.game.namhailabai.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.groups.GroupInAppPurchase;

public class Dialog_InAppPurchase extends BaseDialog {

	public Dialog_InAppPurchase(Window.WindowStyle ws, MainGame mainGame) {
		super(ws, mainGame);
	}

	@Override
	public void initGroup() {
		groupDialog = new GroupInAppPurchase(mainGame, this);
	}
}
