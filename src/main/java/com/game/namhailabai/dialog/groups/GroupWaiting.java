/*
 * Draws a rotating spinner sprite at the screen centre while its dialog is showing. It hides the
 * dialog by itself after 15 seconds. act() advances the timer and turns the sprite, and show()
 * resets the timer and hides the on-screen keyboard.
 */
package com.game.namhailabai.dialog.groups;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.BaseGroup;
import com.game.namhailabai.manager.ResourceManager;

public class GroupWaiting extends BaseGroup {
    Sprite xoay2;

    public GroupWaiting(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    @Override
    public void initGroup() {
        xoay2 = new Sprite(ResourceManager.shared().atlasMain.findRegion("xoay2"));
        xoay2.setPosition(MainGame._WIDGTH / 2 - xoay2.getWidth() / 2, MainGame._HEIGHT / 2 - xoay2.getHeight() / 2);

    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (dialog.isShowing) {
            xoay2.draw(batch);
        }

    }

    private float count = 0;

    @Override
    public void act(float delta) {
        super.act(delta);
        // delta is in seconds, so the dialog closes 15 s after show() resets count. Because
        // rotate(-5) runs once per frame, the spin speed depends on the frame rate.
        count += delta;
        if (count >= 15) {
            dialog.onHide();
        }
        xoay2.rotate(-5);
    }

    @Override
    public void show() {
        super.show();
        mainGame.mainScreen.keyboard.onHide();
        count = 0;
    }
}
