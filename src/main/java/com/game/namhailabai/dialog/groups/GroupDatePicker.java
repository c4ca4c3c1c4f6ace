/*
 * Builds a fixed 960×640 panel holding only a centred OK button placed 50 px from the bottom,
 * which hides the owning dialog when pressed.
 */
package com.game.namhailabai.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.BaseGroup;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.utils.MyButton;

public class GroupDatePicker extends BaseGroup{

    private MyButton btnOK;

    public GroupDatePicker(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    @Override
    public void initGroup() {
        // The size is hard-coded rather than taken from a background image, and the origin is then
        // centred on it.
        setSize(960, 640);
        setOrigin(getWidth() / 2, getHeight() / 2);

        btnOK = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"),
                "Đồng ý",
                ResourceManager.shared().font_blue, Color.WHITE){
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        btnOK.setPosition(getWidth() / 2 - btnOK.getWidth() / 2, 50);
        addActor(btnOK);
    }
}
