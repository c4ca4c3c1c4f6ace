/*
 * Builds a reusable notice panel: a title, a wrapped message inside a vertically scrolling pane,
 * an OK button, a second "refuse all" button and a corner close button. Callers assign the public
 * clickOK and clickCancel listeners, fill the text with setText and pick one or two bottom buttons
 * with setType, all of which need initGroup to have run. OK and close each run their listener when
 * it is set and then hide the dialog. The refuse-all button only hides the dialog and raises
 * BaseInfo.isTuChoiAll.
 */
package com.game.namhailabai.dialog.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.ChildScrListener;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.BaseGroup;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.utils.MyButton;

public class GroupConfirm extends BaseGroup{

    public Label lbl, label_title;
    public ScrollPane scrollPane;
    public MyButton btnOK;
    public MyButton btnCancel;
    public MyButton btnCancel2;
    public ChildScrListener clickOK;
    public ChildScrListener clickCancel;
    public float _H;

    public GroupConfirm(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);

    }

    public void setText(final String text, final String title){
        // The label update is posted to the libGDX rendering thread, so setText may be called from
        // any thread. The new text appears only on a later frame.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                lbl.setText(text);
                label_title.setText(title);
            }
        });
    }

    @Override
    public void initGroup() {
        Image bkg = new Image(ResourceManager.shared().bkg_noti);
        addActor(bkg);
        setSize(bkg.getWidth(), bkg.getHeight());

        setOrigin(getWidth() / 2, getHeight() / 2);

        label_title = new Label("THÔNG BÁO",
                new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
        label_title.setWidth(getWidth() - 30);
        label_title.setPosition(15, getHeight() - 60);
        label_title.setAlignment(Align.center);
        addActor(label_title);

        lbl = new Label("", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));


        btnOK = new MyButton(ResourceManager.shared().atlasMain.findRegion("button2"),
                "ĐỒNG Ý",
                ResourceManager.shared().fontbutton, Color.WHITE){
            @Override
            public void precessClicked() {
                // With no listener assigned, OK simply hides the dialog.
                if(clickOK != null){
                    clickOK.onChildScrDismiss();
                }
                dialog.onHide();
            }
        };
        btnOK.setPosition(getWidth() / 2 - btnOK.getWidth() / 2, 20);
        addActor(btnOK);


        btnCancel2 = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"),
                "TỪ CHỐI TẤT CẢ",
                ResourceManager.shared().fontbutton, Color.WHITE, 0.8f){
            @Override
            public void precessClicked() {
                // Refuse-all never calls clickCancel; its only side effect is the isTuChoiAll
                // flag, set after hiding.
                dialog.onHide();
                BaseInfo.gI().isTuChoiAll = true;
            }
        };
        // The x is computed from btnOK's width so that, in the two-button layout where OK sits at
        // centre+10, the pair straddles the centre 20 px apart. For example, on a 600-wide panel
        // with both buttons 200 wide, refuse-all spans 90–290 and OK spans 310–510.
        btnCancel2.setPosition(getWidth() / 2 - btnOK.getWidth() - 10, 20);
        addActor(btnCancel2);


        btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")){
            @Override
            public void precessClicked() {
                // The close button follows the same rule as OK: it runs its listener only if set,
                // then hides.
                if(clickCancel != null){
                    clickCancel.onChildScrDismiss();
                }
                dialog.onHide();
            }
        };
        btnCancel.setPosition(getWidth() - btnCancel.getWidth(), getHeight() - btnCancel.getHeight() - 5);
        lbl.setPosition(30, btnOK.getHeight() + 20);
        lbl.setAlignment(Align.center);
        lbl.setWrap(true);

        scrollPane = new ScrollPane(lbl);
        // Horizontal scrolling is off and vertical is on, so a long wrapped message grows downward
        // and scrolls.
        scrollPane.setScrollingDisabled(true, false);
        // The pane is placed at y=80 with a height of panel height minus 130, so it reaches up to
        // 50 px below the top. This leaves the buttons beneath it and the title above it. _H is
        // public and keeps that height.
        _H = getHeight() - 130;
        scrollPane.setSize(getWidth() - 50, _H);
        scrollPane.setPosition(25, 80);
        // Sizing the label to the pane fixes the width at which its text wraps.
        lbl.setSize(scrollPane.getWidth(), scrollPane.getHeight());
        addActor(scrollPane);

        // The close button is added last, so it draws above the scroll pane and is hit first where
        // they overlap.
        addActor(btnCancel);
    }

    /**
     * Type 0 hides refuse-all and recentres OK; any other value shows refuse-all and moves OK just
     * right of centre.
     */
    public void setType(int type){
        if(type == 0){
            btnCancel2.setVisible(false);
            btnOK.setPosition(getWidth() / 2 - btnOK.getWidth() / 2, 20);
        }else{
            btnCancel2.setVisible(true);
            btnOK.setPosition(getWidth() / 2 + 10, 20);
        }
    }
}
