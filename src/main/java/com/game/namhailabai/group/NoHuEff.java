/*
 * Plays a coin burst: startEff scatters 70 coin images from the group's origin with random
 * velocities, and each coin then falls under gravity in its own act until it hides after three
 * seconds.
 */
package com.game.namhailabai.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.namhailabai.manager.ResourceManager;

import java.util.Random;

public class NoHuEff extends Group{
    MyImage[] image;
    public NoHuEff(){
        setTouchable(Touchable.disabled);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

    }

    public void startEff(){
        Random random = new Random();
        // The coins are made once, each with a random frame from coin1 to coin6, and reused on
        // every later call, which only resets them.
        if(image==null){
            image = new MyImage[70];
            for (int i = 0;i < image.length;i++){
                image[i] = new MyImage(ResourceManager.shared().atlasMain.findRegion("coin"+(1+random.nextInt(6))));
                addActor(image[i]);
            }
        }
        for (int i = 0;i < image.length;i++){
            image[i].setVisible(true);
            image[i].setPosition(0,0);
            // 800 - nextInt(1600) gives each axis a speed from -799 to 800 px/s.
            image[i].velocity = new Vector2(800- random.nextInt(1600), 800 - random.nextInt(1600));
            image[i].lifeTime =0;
        }
    }
    private class MyImage extends Image{
        Vector2 gravity = new Vector2(0, -1500);
        Vector2 velocity = new Vector2();
        float lifeTime;
        public MyImage(TextureRegion region) {
            super(region);
            setVisible(false);
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            if(isVisible()){
                // Velocity is updated before position, with gravity at -1500 px/s²; a coin
                // launched upward at 800 px/s peaks after about 0.53 s.
                velocity.x += gravity.x * delta;
                velocity.y += gravity.y * delta;
                float x = getX() + velocity.x * delta;
                float y = getY() + velocity.y * delta;
                setPosition(x,y);
                lifeTime += delta;
                if(lifeTime > 3){
                    lifeTime =0;
                    setVisible(false);
                }
            }
        }
    }
}
