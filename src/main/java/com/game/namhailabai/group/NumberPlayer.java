/*
 * Draws a row of seat icons, one per possible player, with the first current_NumPlayer shown as
 * taken and the rest as empty.
 */
package com.game.namhailabai.group;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.game.namhailabai.manager.ResourceManager;

public class NumberPlayer extends Group {
    private Sprite[] sprite_player;
    private TextureRegion emptySeat = ResourceManager.shared().atlasMain.findRegion("ngchoi0");

    public NumberPlayer(int current_NumPlayer, int max_NumPlayer) {
        sprite_player = new Sprite[max_NumPlayer];
        for (int i = 0; i < sprite_player.length; i++) {
            sprite_player[i] = new Sprite(emptySeat);
        }
        // current_NumPlayer must not exceed max_NumPlayer, or this indexes past the array.
        for (int i = 0; i < current_NumPlayer; i++)
            sprite_player[i].setRegion(ResourceManager.shared().atlasMain.findRegion("ngchoi1"));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        for (int i = 0; i < sprite_player.length; i++) {
            // Positions are recomputed on every draw: seat i sits at x = getX() + 10 + i × (width
            // + 10), centred vertically on getY().
            sprite_player[i].setPosition(getX() + 10 + i * (sprite_player[i].getWidth() + 10),
                    getY() - sprite_player[i].getHeight() / 2);
            sprite_player[i].draw(batch);
        }
    }
}
