/*
 * Scrolls a one-line notice leftward at 160 px/s across a clipped strip. act moves the label, and
 * once the text has fully passed the strip's left edge, it restarts at the right edge with the
 * next alert message. draw clips the children to the strip with a scissor rectangle.
 */
package com.game.namhailabai.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.statics.BaseInfo;

public class TextNoti extends Group {
    private final Rectangle widgetAreaBounds = new Rectangle();
    private final Rectangle scissorBounds = new Rectangle();
    Label lb_thongbao;
    private float vNoTi = -160; // px/s
    private float  XCLIP, YCLIP, HCLIP, WCLIP;
    private float xNoti;
    public TextNoti(float xClip, float yClip, float HTEXT, float wClip){
        lb_thongbao = new Label("", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lb_thongbao.setPosition(0, yClip);
        lb_thongbao.setHeight(HTEXT);
        lb_thongbao.setTouchable(Touchable.disabled);
        addActor(lb_thongbao);
        XCLIP = xClip;
        // The clip covers the full screen height from y = 0; yClip only sets the label's vertical
        // position.
        YCLIP = 0;
        HCLIP = MainGame._HEIGHT;
        WCLIP = wClip;
        xNoti = XCLIP + WCLIP;
        widgetAreaBounds.set(XCLIP, YCLIP, WCLIP, HCLIP);
    }
    @Override
    public void act(float delta) {
        super.act(delta);
        xNoti += vNoTi * delta;
        // The label starts empty, with width 0, so the first message is fetched after WCLIP / 160
        // s, which is 5 s for an 800 px strip.
        if(xNoti<XCLIP-lb_thongbao.getGlyphLayout().width){
            xNoti = XCLIP + WCLIP;
            setText(BaseInfo.gI().alertInfo.getAlertMessView());
        }
        lb_thongbao.setX(xNoti);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isTransform()) {
            applyTransform(batch, computeTransform());
        }

        getStage().calculateScissors(widgetAreaBounds, scissorBounds);
        if (ScissorStack.pushScissors(scissorBounds)) {
            drawChildren(batch, parentAlpha);
            // Flushes before popping so the batched glyphs are drawn while the scissor is still
            // active.
            batch.flush();
            ScissorStack.popScissors();
        }
        if (isTransform())
            resetTransform(batch);
    }

    public void setText(String string){
        // When iosReview.inReview() is true, a fixed greeting replaces the passed message.
        if (BaseInfo.gI().iosReview.inReview())
            lb_thongbao.setText("Chào mừng bạn đến với game bài 52 Lá VIP!");
        else
            lb_thongbao.setText(string);
    }
}
