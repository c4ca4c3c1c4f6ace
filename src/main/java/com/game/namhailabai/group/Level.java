/*
 * Shows a row of five star sprites and a "VIP POINT" label. setInfo turns a level into one to five
 * blue stars using fixed thresholds and updates the label. The sprites are not actors, so draw
 * repositions them from the group's position on every frame.
 */
package com.game.namhailabai.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.game.namhailabai.manager.ResourceManager;

public class Level extends Group {
    private TextureRegion star = ResourceManager.shared().atlasMain.findRegion("star");
    private Sprite[] sprite_star = new Sprite[5];
    private Label lb_level;

    public Level() {
        for (int i = 0; i < sprite_star.length; i++) {
            sprite_star[i] = new Sprite(star);
        }
        // Until setInfo is called, the first three stars show blue.
        for (int i = 0; i < 3; i++) {
            sprite_star[i].setRegion(ResourceManager.shared().atlasMain.findRegion("starblue"));
        }
        lb_level = new Label("VIP POINT: 12", new LabelStyle(ResourceManager.shared().font, new Color(0, 255, 255, 1)));
        // The label spans the width of five stars.
        lb_level.setWidth(star.getRegionWidth() * 5);
        lb_level.setPosition(0, star.getRegionHeight() / 2 - 5);
        this.addActor(lb_level);
        this.setTouchable(Touchable.disabled);
    }

    public void setInfo(int level, int star) {
        // Thresholds: below 5 gives 1 blue star, below 10 gives 2, below 20 gives 3, below 30
        // gives 4, else 5; e.g. level 12 gives 3, and a negative level still gives 1.
        int i = 0;
        if (level < 5) {
            i = 1;
        } else if (level < 10) {
            i = 2;
        } else if (level < 20) {
            i = 3;
        } else if (level < 30) {
            i = 4;
        } else
            i = 5;

        // Every star is reset first, so lowering the level turns previously blue stars back.
        for (int j = 0; j < sprite_star.length; j++) {
            sprite_star[j].setRegion(ResourceManager.shared().atlasMain.findRegion("star"));
        }

        for (int j = 0; j < i; j++) {
            sprite_star[j].setRegion(ResourceManager.shared().atlasMain.findRegion("starblue"));
        }
        lb_level.setText("VIP POINT: " + level);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        for (int i = 0; i < sprite_star.length; i++) {
            // Stars run left to right at their own width and are centred vertically on the group's
            // y.
            sprite_star[i].setPosition(this.getX() + i * sprite_star[i].getWidth(),
                    this.getY() - sprite_star[i].getHeight() / 2);
            sprite_star[i].draw(batch, parentAlpha);
        }
    }
}
