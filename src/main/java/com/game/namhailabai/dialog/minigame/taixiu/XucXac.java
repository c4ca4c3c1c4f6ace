/*
 * Draws three dice and animates a roll. show() stores the faces and starts a ROLL_TIME countdown.
 * act() shows random faces and tilts every FRAME seconds until the countdown ends, then shows the
 * stored faces upright. setInfo shows faces at once but leaves a running roll alone.
 */
package com.game.namhailabai.dialog.minigame.taixiu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.manager.ResourceManager;

/**
 * The three dice, each a box with its face number. show() rolls for ROLL_TIME seconds and lands
 * on the given faces, before GroupTaiXiu's 2 s win highlight starts.
 */
public class XucXac extends Group {
    /**
     * The group is 3 * 40 + 2 * 8 = 136 px wide.
     */
    private static final float SIZE = 40, GAP = 8, ROLL_TIME = 1.5f, FRAME = 0.08f;

    private final Image[] dice = new Image[3];
    private final Label[] faces = new Label[3];
    private final byte[] result = new byte[3];
    /**
     * rollTime above zero means a roll is running.
     */
    private float rollTime, frameTime;

    public XucXac() {
        setSize(SIZE * 3 + GAP * 2, SIZE);
        setOrigin(Align.center);
        setTouchable(Touchable.disabled);
        for (int i = 0; i < 3; i++) {
            dice[i] = new Image(ResourceManager.shared().atlasMain.findRegion("bkg2"));
            dice[i].setBounds(i * (SIZE + GAP), 0, SIZE, SIZE);
            dice[i].setOrigin(Align.center);
            addActor(dice[i]);
            faces[i] = new Label("1", new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
            // Each face label has the same bounds as its die, so the number is centred on it.
            faces[i].setBounds(dice[i].getX(), 0, SIZE, SIZE);
            faces[i].setAlignment(Align.center);
            addActor(faces[i]);
        }
    }

    public void show(byte face1, byte face2, byte face3) {
        result[0] = face1;
        result[1] = face2;
        result[2] = face3;
        rollTime = ROLL_TIME;
        // The first random face appears after FRAME seconds.
        frameTime = 0;
        setVisible(true);
    }

    /**
     * Shows a known result without rolling. While a roll is running it is left to land on its
     * own faces, which are the same round's result.
     */
    public void setInfo(ResultTaiXiu info) {
        setVisible(true);
        if (rollTime > 0)
            return;
        setFaces(info.face1, info.face2, info.face3);
    }

    private void setFaces(int f1, int f2, int f3) {
        faces[0].setText("" + f1);
        faces[1].setText("" + f2);
        faces[2].setText("" + f3);
        // Rotation is reset so the dice stand upright once they land or when setInfo runs.
        for (Image die : dice)
            die.setRotation(0);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (rollTime <= 0)
            return;
        rollTime -= delta;
        frameTime += delta;
        // The frame that takes rollTime to zero or below lands the dice. At 60 fps that is about
        // the 90th frame after show().
        if (rollTime <= 0) {
            setFaces(result[0], result[1], result[2]);
        } else if (frameTime >= FRAME) {
            frameTime = 0;
            // MathUtils.random(1, 6) includes both ends, so every face 1 to 6 can appear.
            setFaces(MathUtils.random(1, 6), MathUtils.random(1, 6), MathUtils.random(1, 6));
            for (Image die : dice)
                die.setRotation(MathUtils.random(-20f, 20f));
        }
    }
}
