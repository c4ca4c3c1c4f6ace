/*
 * Runs the mini poker reel animation from a result given to startSpine. act() adds up time, and
 * once a reel's stop time passes it fixes that reel on its result card with a small bounce. Every
 * FRAME seconds it redraws the reels still running with random blurred faces. isSpin stays true
 * until all five reels have stopped, and other code reads it to block a new spin.
 */
package com.game.namhailabai.dialog.minigame.minipoker;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.namhailabai.manager.ResourceManager;

/**
 * The five reels between the two shadows of GroupMiniPoker (y 112 to 262 of the board). While
 * spinning each reel flips through blurred faces; reel i stops on its result card at
 * STOP + i * STOP_STEP seconds, all before the group shows the win 2.5 s after the spin starts.
 */
public class MiniPokerArrayCard extends Group {
    /**
     * STEP equals CARD_W, so cards sit edge to edge, and the row is 4 * 100 + 100 = 500 wide.
     */
    private static final float CARD_W = 100, CARD_H = 150, STEP = 100;
    private static final float STOP = 1f, STOP_STEP = 0.3f, FRAME = 0.05f;

    private final Image[] cards = new Image[5];
    private final int[] result = new int[5];
    private float time, frameTime;
    /**
     * Starting at 5 means no reel is running before the first spin.
     */
    private int stopped = 5;
    public boolean isSpin;

    public MiniPokerArrayCard(GroupMiniPoker groupMiniPoker) {
        setSize(STEP * 4 + CARD_W, CARD_H);
        setTouchable(Touchable.disabled);
        for (int i = 0; i < cards.length; i++) {
            cards[i] = new Image(ResourceManager.shared().card[52]);
            cards[i].setBounds(i * STEP, 0, CARD_W, CARD_H);
            addActor(cards[i]);
        }
    }

    public void startSpine(byte[] result) {
        for (int i = 0; i < cards.length; i++) {
            // Missing or out-of-range ids fall back to card 52. Example: {3, 60} gives reels 3,
            // 52, 52, 52 and 52.
            int id = i < result.length ? result[i] : -1;
            this.result[i] = id >= 0 && id < 52 ? id : 52;
            // Drops any bounce left from the last spin and puts the card back at y 0.
            cards[i].clearActions();
            cards[i].setY(0);
        }
        time = 0;
        // Starting at FRAME makes the first act() draw blurred faces at once.
        frameTime = FRAME;
        stopped = 0;
        isSpin = true;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!isSpin)
            return;
        time += delta;
        frameTime += delta;
        // A while loop, so one long frame can stop several reels. Reel 2 stops at 1 + 2 * 0.3 =
        // 1.6 s and the last reel at 2.2 s.
        while (stopped < cards.length && time >= STOP + stopped * STOP_STEP) {
            Image card = cards[stopped];
            card.setDrawable(new TextureRegionDrawable(ResourceManager.shared().card[result[stopped]]));
            // The card dips 10 px in 0.05 s and returns in 0.1 s.
            card.addAction(Actions.sequence(Actions.moveTo(card.getX(), -10, 0.05f), Actions.moveTo(card.getX(), 0, 0.1f)));
            stopped++;
        }
        if (stopped == cards.length) {
            isSpin = false;
        } else if (frameTime >= FRAME) {
            frameTime = 0;
            for (int i = stopped; i < cards.length; i++)
                cards[i].setDrawable(new TextureRegionDrawable(ResourceManager.shared().cardBlur[MathUtils.random(51)]));
        }
    }
}
