/*
 * Base screen for the game. Width is fixed at MainGame._WIDGTH, and MainGame._HEIGHT is derived
 * from the device aspect ratio. Both feed one camera and a StretchViewport. Each frame, render
 * clears the screen and then calls update and the subclass's draw, in that order.
 */
package com.game.namhailabai.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.game.namhailabai.MainGame;

public abstract class DefaultScreen implements Screen {
    public MainGame game;
    protected OrthographicCamera camera;
    public Viewport viewport;

    public DefaultScreen(MainGame game) {
        this.game = game;
        // The shared static height is rewritten by each screen constructed. For example, a
        // 1920x1080 device with width 1280 gives 1080/1920*1280 = 720, matching the aspect ratio,
        // so stretching doesn't distort.
        MainGame._HEIGHT = (int) (Gdx.graphics.getHeight() / (float) Gdx.graphics.getWidth() * MainGame._WIDGTH);
        camera = new OrthographicCamera();
        camera.setToOrtho(false, MainGame._WIDGTH, MainGame._HEIGHT);
        camera.position.set(MainGame._WIDGTH / 2, MainGame._HEIGHT / 2, 0);
        camera.update();
        viewport = new StretchViewport(MainGame._WIDGTH, MainGame._HEIGHT,
                camera);
    }

    @Override
    public void resize(int width, int height) {
        camera.update();
        // The world size is restored from the shared statics before the viewport adapts to the new
        // window.
        viewport.setWorldSize(MainGame._WIDGTH, MainGame._HEIGHT);
        viewport.update(width, height);
    }

    @Override
    public void render(float delta) {
        try {
            // The GL30 path clears the colour and depth buffers; the fallback clears colour only.
            Gdx.graphics.getGL30().glClearColor(1, 0, 0, 1);
            Gdx.graphics.getGL30().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        } catch (Exception e) {
            // GL30 unavailable: fall back to GL20
            try {
                Gdx.gl.glClearColor(0, 0, 0, 1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            } catch (Exception e2) {
            }

        }

        update(delta);
        draw(delta);
    }

    protected void update(float delta) {
    }

    protected abstract void draw(float delta);

}
