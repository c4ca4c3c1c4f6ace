/*
 * Builds a content-reading panel: a nine-patch background sized from the screen width, a title, a
 * wrapped text label inside a vertically scrolling pane, and a close button that hides the dialog.
 * setText replaces the body on the rendering thread; the title stays fixed.
 */
package com.game.namhailabai.dialog.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.BaseGroup;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.utils.MyButton;

public class GroupDocThu extends BaseGroup{

    public Label lbl, label_title;
    public ScrollPane scrollPane;
    public MyButton btnCancel;

    public GroupDocThu(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    public void setText(final String text){
        // Posting to the render thread lets callers on other threads set the text. It needs lbl to
        // exist, so initGroup must already have run.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                lbl.setText(text);
            }
        });
    }

    @Override
    public void initGroup() {
        Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
        addActor(bkg);
        // The width is 50 less than the screen and the height fixed at 500, so a 960-wide screen
        // gives a 910×500 panel. The nine-patch keeps its borders unscaled.
        bkg.setSize(MainGame._WIDGTH - 50, 500);
        setSize(bkg.getWidth(), bkg.getHeight());

        setOrigin(getWidth() / 2, getHeight() / 2);

        label_title = new Label("NỘI DUNG",
                new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
        label_title.setWidth(getWidth() - 30);
        label_title.setPosition(15, getHeight() - 70);
        label_title.setAlignment(Align.center);
        addActor(label_title);

        lbl = new Label("", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));


        btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")){
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        // The close button sits flush in the top-right corner.
        btnCancel.setPosition(getWidth() - btnCancel.getWidth(), getHeight() - btnCancel.getHeight());
        lbl.setPosition(25, btnCancel.getHeight() + 20);
        lbl.setWrap(true);

        scrollPane = new ScrollPane(lbl);
        scrollPane.setScrollingDisabled(true, false);
        // The pane is inset 50 px on each side and placed at y=20, so it spans from 20 up to 80
        // below the top edge, under the title.
        scrollPane.setSize(getWidth() - 100, getHeight() - 100);
        scrollPane.setPosition(50, 20);
        // The label takes the pane's width so wrapping fits the visible area.
        lbl.setSize(scrollPane.getWidth(), scrollPane.getHeight());
        addActor(scrollPane);

        // Added last so it draws over the scroll pane and takes touches first.
        addActor(btnCancel);
    }
}
