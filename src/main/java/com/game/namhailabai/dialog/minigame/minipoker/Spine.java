/*
 * The spin lever: a thin stick image with a knob button at its top. A tap sends a spin request at
 * groupMiniPoker.typeBet and animates the knob down and back.
 */
package com.game.namhailabai.dialog.minigame.minipoker;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.utils.MyButton;

/**
 * The lever right of the reels. Pulling it (a tap on the knob) asks the server for a spin at the
 * selected bet, unless the reels are still turning.
 */
public class Spine extends Group {

    public Spine(final GroupMiniPoker groupMiniPoker) {
        final Image stick = new Image(ResourceManager.shared().atlasMain.findRegion("line2"));
        final MyButton knob = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_cuoc1"),
                "QUAY", ResourceManager.shared().font, Color.WHITE) {
            @Override
            public void precessClicked() {
                // Taps are ignored while the reels turn or the knob is still moving, so the 0.45 s
                // pull also blocks double taps.
                if (groupMiniPoker.arrCard.isSpin || hasActions())
                    return;
                SendData.startMiniPoker(groupMiniPoker.typeBet);
                float y = getY();
                addAction(Actions.sequence(Actions.moveTo(getX(), 10, 0.15f), Actions.moveTo(getX(), y, 0.3f)));
            }
        };
        setSize(knob.getWidth(), 210);
        // The stick is 10 px wide, centred, and leaves 20 px clear at the top and bottom.
        stick.setBounds(getWidth() / 2 - 5, 20, 10, getHeight() - 40);
        addActor(stick);
        knob.setPosition(0, getHeight() - knob.getHeight());
        addActor(knob);
    }
}
