/*
 * Plays the looping "doithuong" sprite animation at 0.1 s per frame, with the group sized to the
 * first "doithuong" region. The clock advances inside draw, so the animation moves only on frames
 * where the actor is drawn.
 */
package com.game.namhailabai.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.game.namhailabai.manager.ResourceManager;

public class DoiThuong extends Group {

    private Animation<TextureRegion> animation = new Animation<>(0.1f,
            ResourceManager.shared().atlasMain.createSprites("doithuong"), PlayMode.LOOP);

    private boolean isStart;

    float stateTime;
    TextureRegion currentFrame;

    public DoiThuong() {
        
        setSize(ResourceManager.shared().atlasMain.findRegion("doithuong").getRegionWidth(),
                ResourceManager.shared().atlasMain.findRegion("doithuong").getRegionHeight());

        isStart = true;
        stateTime = 0f;
    }

    float timeDL;

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // Uses Gdx's frame delta instead of an act delta; with LOOP the frame index wraps, e.g.
        // stateTime 0.35 gives index 3 modulo the frame count.
        stateTime += Gdx.graphics.getDeltaTime();
        currentFrame = animation.getKeyFrame(stateTime, true);

        timeDL += Gdx.graphics.getDeltaTime();
        if (timeDL >= 1.8f) {
            timeDL = 0;
        }

        // Drawn at the region's own pixel size at the actor's position.
        batch.draw(currentFrame, getX(), getY());
    }

}
