/*
 * A chat bubble: a skin background with a wrapped, centred white label on top. setText queues work
 * on the render thread. That work cuts the text to 25 characters, shows the bubble and plays a
 * pop-in, hold, shrink and hide sequence. The group ignores touches.
 */
package com.game.namhailabai.player.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.manager.ResourceManager;

public class Chat extends Group{
    private Label lblContent;

    public Chat(){
        Image bkg = new Image(ResourceManager.shared().skinMain.getDrawable("chat_bkg"));
        setWidth(bkg.getWidth());
        // The background's own origin is centred, but only the group is scaled below.
        bkg.setOriginX(bkg.getWidth() / 2);
        setHeight(bkg.getHeight());
        bkg.setOriginY(bkg.getHeight() / 2);
        this.addActor(bkg);

        // scale around the horizontal center of the bubble
        setOriginX(getWidth() / 2);

        // create the label
        Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
        lblContent = new Label("noi dung chat", style);
        // The label is inset 5 px on each side and 10 px from the bottom, with its top level with
        // the background's top. For example, a 200x80 background gives a 190x70 label at (5,10).
        lblContent.setPosition(5, 10);
        lblContent.setSize(bkg.getWidth() -10, bkg.getHeight() -10);
        lblContent.setWrap(true);
        lblContent.setAlignment(Align.center);
        addActor(lblContent);
        // Touches pass through to the actors underneath.
        setTouchable(Touchable.disabled);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    public void setText(final String content){
        // Every label change and action is deferred to the next render frame, so this can be
        // called from any thread.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // A null content throws here, inside the runnable. A 30-character message becomes
                // its first 25 characters plus "..", which is 27 in total.
                if(content.length()>25)
                    lblContent.setText(content.substring(0,25)+"..");
                else
                    lblContent.setText(content);
                setVisible(true);
                // Cancels a running sequence, so its final hide step can't hide a newer message
                // early.
                clearActions();
                // The bubble snaps to 10%, grows to full size in 0.2 s, holds for 3 s, then
                // shrinks in 0.2 s. The origin Y is left at 0, so it scales toward the bottom
                // centre.
                addAction(Actions.sequence(
                        Actions.scaleTo(0.1f, 0.1f),
                        Actions.scaleTo(1,1,0.2f),
                        Actions.delay(3),
                        Actions.scaleTo(0.1f, 0.1f,0.2f),
                        new Action() {
                            @Override
                            public boolean act(float delta) {
                                setVisible(false);
                                // Returning true marks the action finished after a single call.
                                return true;
                            }
                        }
                ));
            }
        });
    }
}
