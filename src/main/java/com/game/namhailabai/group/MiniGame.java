/*
 * Builds a draggable floating launcher: a round button that, when tapped without dragging, pops
 * two sub-buttons out over a background panel, each opening a mini-game dialog. The group's origin
 * is the main button's centre, so every child is laid out relative to it. Each frame, act sends a
 * poker start request every four seconds while auto mode is on, updates the countdown label fed by
 * onWait, and cycles the main button through three images. show3Button animates the children in or
 * out and records the state in isShow.
 */
package com.game.namhailabai.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.utils.MyButton;
import com.game.namhailabai.utils.TimeUtil;

public class MiniGame extends Group {
    private MainGame mainGame;
    /**
     * Set while the group is being dragged, so the press that ends a drag does not also toggle the
     * sub-buttons; each new touchDown clears it.
     */
    private boolean isDrag;
    private Image bkgMinigame;
    private MyButton buttonMiniGame;
    public boolean isShow;
    public Group gr_taiXiu, gr_miniPoker;
    float timeBKG;

    // Tai xiu
    Label lblNumMess, lblTimeTX;
    long timeReceiveWait;
    /**
     * Countdown length in ms, measured from timeReceiveWait, the wall-clock time of the last
     * onWait call.
     */
    int timeWait;

    public MiniGame(MainGame mainGame) {
        this.mainGame = mainGame;
        isDrag = false;
        bkgMinigame = new Image(ResourceManager.shared().atlasMain.findRegion("popup_minigame2"));
        bkgMinigame.setTouchable(Touchable.disabled);
        bkgMinigame.setOrigin(Align.center);
        addActor(bkgMinigame);

        buttonMiniGame = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_minigame1")) {
            @Override
            public void precessClicked() {
                if (!isDrag)
                    show3Button(!isShow);
            }
        };
        buttonMiniGame.setPosition(-buttonMiniGame.getWidth() / 2, -buttonMiniGame.getHeight() / 2);

        isShow = false;
        setSize(bkgMinigame.getWidth(), bkgMinigame.getHeight());
        // Group width equals the panel width W, so the panel's left edge lands at -1.5W + 15,
        // fully left of the button; for W = 200 it spans x = -285 to -85.
        bkgMinigame.setPosition(-bkgMinigame.getWidth() - getWidth() / 2 + 15, -bkgMinigame.getHeight() / 2);

        // initGR reads the panel's position to place the sub-buttons, so it must run after the
        // line above.
        initGR();

        addActor(buttonMiniGame);

        setOrigin(Align.center);
        // The group itself never takes touches; the drag listener below still gets the events that
        // bubble up from the buttons.
        setTouchable(Touchable.childrenOnly);
        addListener(new DragListener() {
            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                super.drag(event, x, y, pointer);
                // Clamps the finger's stage position to at least 50 px from each edge, then moves
                // the button centre there; a drag to x = 20 puts it at x = 50.
                float xs = event.getStageX(), ys = event.getStageY();
                if (event.getStageX() < 50)
                    xs = 50;
                if (event.getStageX() > MainGame._WIDGTH - 50)
                    xs = MainGame._WIDGTH - 50;
                if (event.getStageY() < 50)
                    ys = 50;
                if (event.getStageY() > MainGame._HEIGHT - 50)
                    ys = MainGame._HEIGHT - 50;
                setPosition(xs, ys);
                isDrag = true;
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                isDrag = false;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                isDrag = false;
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    /**
     * Seconds counted toward the next automatic poker request; it only grows while the launcher is
     * visible and auto mode is on.
     */
    float  timeQuay = 0;
    @Override
    public void act(float delta) {
        super.act(delta);
        if (isVisible()) {
            if (mainGame.mainScreen.dialogMinipoker.isAuTo()) {
                timeQuay += delta;
                if (timeQuay > 4) {
                    timeQuay = 0;
                    SendData.startMiniPoker(mainGame.mainScreen.dialogMinipoker.typeBet());
                }
            }
        }

        // Remaining whole seconds: timeWait 15000 with 4200 ms elapsed gives 10800 / 1000 = 10.
        // Integer division truncates, so the label hides once less than a second is left.
        long time = (timeWait - (System.currentTimeMillis() - timeReceiveWait)) / 1000;
        if (time <= 0)
            time = 0;
        if (time > 0) {
            lblTimeTX.setText(TimeUtil.formatTime((int) time));
            lblTimeTX.setVisible(true);
        } else {
            lblTimeTX.setText("");
            lblTimeTX.setVisible(false);
        }

        // Xoay vong anh cua nut minigame
        timeBKG += delta;
        // Frames 1, 2 and 3 each show for 0.2 s; on the frame where timeBKG reaches 0.6 it is only
        // reset, so frame 3 stays one extra frame.
        if (timeBKG < 0.2f)
            buttonMiniGame.image.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("btn_minigame1")));
        else if (timeBKG < 0.4f)
            buttonMiniGame.image.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("btn_minigame2")));
        else if (timeBKG < 0.6f)
            buttonMiniGame.image.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("btn_minigame3")));
        else
            timeBKG = 0;
    }

    /**
     * isShow is set at once, before the animations end, so a quick second tap reverses them
     * partway.
     */
    public void show3Button(boolean value) {
        if (value) {
            rePos();

            // Clearing pending actions makes a reversal start from the current scale and position
            // rather than queue behind the previous animation.
            bkgMinigame.clearActions();
            gr_taiXiu.clearActions();
            gr_miniPoker.clearActions();
            bkgMinigame.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.2f), Actions.alpha(1, 0.2f)));
            gr_taiXiu.addAction(Actions.parallel(
                    Actions.scaleTo(1, 1, 0.3f),
                    Actions.moveTo(gr_taiXiu.getX(), gr_taiXiu.getHeight() / 2, 0.3f)));
            // Tai xiu rises to y = its height / 2 above the main button, and mini poker drops to y
            // = -10 - height / 2 below it. The mini poker scale-in takes 0.5 s while its move
            // takes 0.3 s.
            gr_miniPoker.addAction(Actions.parallel(
                    Actions.scaleTo(1, 1, 0.5f),
                    Actions.moveTo(gr_miniPoker.getX(), -10.0f - gr_miniPoker.getHeight() / 2, 0.3f)
            ));

        } else {

            gr_taiXiu.clearActions();
            gr_miniPoker.clearActions();
            bkgMinigame.clearActions();
            // Hiding shrinks everything to zero and returns both sub-groups to y = 0, the main
            // button's centre, keeping their x.
            bkgMinigame.addAction(Actions.parallel(Actions.scaleTo(0, 0, 0.2f), Actions.alpha(0, 0.2f)));
            gr_taiXiu.addAction(Actions.parallel(
                    Actions.scaleTo(0, 0, 0.3f),
                    Actions.moveTo(gr_taiXiu.getX(), 0.0f, 0.3f)));
            gr_miniPoker.addAction(Actions.parallel(
                    Actions.scaleTo(0, 0, 0.3f),
                    Actions.moveTo(gr_miniPoker.getX(), 0.0f, 0.3f)
            ));
        }
        isShow = value;
    }

    /**
     * Each sub-button is centred on its group's origin, so the scale animations grow and shrink
     * about the button centre.
     */
    private void initGR() {
        gr_taiXiu = new Group();
        MyButton button = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_taixiu")) {
            @Override
            public void precessClicked() {
                mainGame.mainScreen.dialogTaiXiu.onShow();
            }
        };
        gr_taiXiu.addActor(button);
        button.setPosition(-button.getWidth() / 2, -button.getHeight() / 2);
        gr_taiXiu.setSize(button.getWidth(), button.getHeight());
        addActor(gr_taiXiu);

        Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.YELLOW);
        lblTimeTX = new Label("1", style);
        lblTimeTX.setTouchable(Touchable.disabled);
        lblTimeTX.setFontScale(0.6f);
        lblTimeTX.setColor(Color.WHITE);
        lblTimeTX.setWidth(button.getWidth());
        lblTimeTX.setAlignment(Align.center);
        lblTimeTX.setPosition(-gr_taiXiu.getWidth() / 2, 33);
        gr_taiXiu.addActor(lblTimeTX);

        gr_miniPoker = new Group();
        MyButton button1 = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_minipoker")) {
            @Override
            public void precessClicked() {
                mainGame.mainScreen.dialogMinipoker.onShow();
            }
        };
        gr_miniPoker.addActor(button1);
        gr_miniPoker.setSize(button1.getWidth(), button1.getHeight());
        button1.setPosition(-button1.getWidth() / 2, -button1.getHeight() / 2);
        addActor(gr_miniPoker);

        // Starts collapsed, matching isShow = false: zero scale everywhere and a fully transparent
        // panel.
        gr_taiXiu.setScale(0);
        gr_miniPoker.setScale(0);
        bkgMinigame.setScale(0);
        bkgMinigame.setColor(1, 1, 1, 0);

        gr_taiXiu.setX(bkgMinigame.getX() + bkgMinigame.getWidth() / 2);
        gr_miniPoker.setX(bkgMinigame.getX() + bkgMinigame.getWidth() / 2);
    }

    /**
     * Moves the group to a spot where the panel on its left fits on screen. x is at least W / 2 +
     * panel width (300 when both are 200) and at most the screen width, and y stays half a panel
     * height inside the top and bottom edges.
     */
    private void rePos() {
        float bkgWidth = bkgMinigame.getWidth();
        float bkgHeight = bkgMinigame.getHeight();
        float posX = getX(), posY = getY();
        if (getX() < getWidth() / 2 + bkgWidth)
            posX = bkgWidth + getWidth() / 2;
        if (getX() > MainGame._WIDGTH)
            posX = MainGame._WIDGTH;
        if (getY() < bkgHeight / 2)
            posY = bkgHeight / 2;
        if (getY() > MainGame._HEIGHT - bkgHeight / 2)
            posY = MainGame._HEIGHT - bkgHeight / 2;
        addAction(Actions.moveTo(posX, posY, 0.3f));
    }

    public void onWait(int timeWait) {
        lblTimeTX.setVisible(true);
        this.timeWait = timeWait;
        timeReceiveWait = System.currentTimeMillis();
    }
}
