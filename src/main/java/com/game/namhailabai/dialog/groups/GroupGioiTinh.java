/*
 * Gender picker: a fixed 500x280 panel with Nam and Nữ buttons and a close button. The caller sets
 * clickNam and clickNu before showing it; each button runs its listener, if one is set, and then
 * hides the dialog, while the close button only hides.
 */
package com.game.namhailabai.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.ChildScrListener;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.BaseGroup;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.utils.MyButton;

public class GroupGioiTinh extends BaseGroup {

    /**
     * Assigned from outside after construction; if one is left null, its button just closes the
     * dialog.
     */
    public ChildScrListener clickNam;
    public ChildScrListener clickNu;

    public GroupGioiTinh(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    @Override
    public void initGroup() {
        Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
        bkg.setSize(500, 280);
        addActor(bkg);
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        Label label_title = new Label("GIỚI TÍNH",
                new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
        label_title.setWidth(getWidth() - 30);
        label_title.setPosition(15, getHeight() - 60);
        label_title.setAlignment(Align.center);
        addActor(label_title);

        MyButton btnNam = new MyButton(ResourceManager.shared().atlasMain.findRegion("button2"),
                "Nam", ResourceManager.shared().fontbutton, Color.WHITE) {
            @Override
            public void precessClicked() {
                // The listener runs before the hide, so it can still read the dialog's state.
                if (clickNam != null) {
                    clickNam.onChildScrDismiss();
                }
                dialog.onHide();
            }
        };
        // The buttons sit 15 pixels either side of the centre line; on the 500-wide panel Nam ends
        // at 235 and Nữ starts at 265, a 30-pixel gap.
        btnNam.setPosition(getWidth() / 2 - btnNam.getWidth() - 15, 60);
        addActor(btnNam);

        MyButton btnNu = new MyButton(ResourceManager.shared().atlasMain.findRegion("button2"),
                "Nữ", ResourceManager.shared().fontbutton, Color.WHITE) {
            @Override
            public void precessClicked() {
                if (clickNu != null) {
                    clickNu.onChildScrDismiss();
                }
                dialog.onHide();
            }
        };
        btnNu.setPosition(getWidth() / 2 + 15, 60);
        addActor(btnNu);

        // Closes without calling either listener, so the caller sees no choice.
        MyButton btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        btnCancel.setPosition(getWidth() - btnCancel.getWidth(), getHeight() - btnCancel.getHeight() - 5);
        addActor(btnCancel);
    }
}
