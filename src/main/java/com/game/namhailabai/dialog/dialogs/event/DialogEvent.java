/*
 * Wraps the event list panel in a dialog. Showing it is skipped while the iOS review flag reports
 * true, so nothing appears in that state.
 */
package com.game.namhailabai.dialog.dialogs.event;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.statics.BaseInfo;

public class DialogEvent extends BaseDialog {
    public DialogEvent(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup() {
        // The dialog owns a GroupEvent built with this dialog, so the group's close button can
        // call back into onHide.
        groupDialog = new GroupEvent(mainGame, this);
    }

    @Override
    public void onShow() {
        // Only the parent onShow makes the dialog visible, so skipping it leaves the dialog
        // hidden.
        if (!BaseInfo.gI().iosReview.inReview()) {
            super.onShow();
        }
    }
}
