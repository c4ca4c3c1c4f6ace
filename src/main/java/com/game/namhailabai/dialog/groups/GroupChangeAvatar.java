/*
 * Builds the avatar picker: a scrolling grid of 15 framed avatar buttons in rows of five under a
 * title, with a close button. Tapping an avatar sends its index to the server as a profile update
 * and stores the index in BaseInfo.gI().mainInfo.gender. It then hides both the info dialog and
 * this dialog.
 */
package com.game.namhailabai.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.BaseGroup;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.utils.MyButton;

public class GroupChangeAvatar extends BaseGroup {
    public GroupChangeAvatar(MainGame game, BaseDialog dialog) {
        super(game, dialog);
    }

    @Override
    public void initGroup() {
        Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
        bkg.setSize(MainGame._WIDGTH - 150, 500);
        addActor(bkg);
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        Label label = new Label("THAY AVATAR", new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
        label.setWidth(getWidth() - 30);
        label.setPosition(15, getHeight() - 60);
        label.setAlignment(Align.center);
        addActor(label);

        MyButton btnClose = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        btnClose.setPosition(getWidth() - btnClose.getWidth(), getHeight() - btnClose.getHeight());
        addActor(btnClose);

        Table table = new Table();
        ScrollPane scroll = new ScrollPane(table, ResourceManager.shared().skinMain);
        scroll.setScrollingDisabled(true, false);
        // The scroll pane leaves a 20-unit margin at each side and 60 units at the top for the
        // title and close button.
        scroll.setSize(getWidth()-40, getHeight()-60);
        scroll.setPosition(20, 10);
        addActor(scroll);

        // Button i uses atlas region avatar(i+1), so indices 0 to 14 map to regions avatar1 to
        // avatar15.
        for (int i = 0; i < 15; i++) {
            Group gr = new Group();
            Image khungavata = new Image(ResourceManager.shared().atlasMain.findRegion("ava_bg"));
            khungavata.setTouchable(Touchable.disabled);

            final int id = i;
            MyButton avata = new MyButton(ResourceManager.shared().atlasMain.findRegion("avatar"+(i+1))) {
                @Override
                public void precessClicked() {
                    // The update is sent with the value 2 and the index as a string, and the same
                    // index is stored in mainInfo.gender.
                    SendData.onUpdateProfile(2, ""+id);
                    BaseInfo.gI().mainInfo.gender = id;
                    mainGame.mainScreen.dialogThongTin.hide();
                    dialog.onHide();
                }
            };

            // The avatar is added before the frame, so the frame draws over it. The frame ignores
            // touches, so taps still reach the avatar button.
            gr.addActor(avata);

            gr.addActor(khungavata);
            khungavata.setSize(120, 120);
            avata.setSize(khungavata.getWidth(), khungavata.getHeight());
            // The group is 20 units wider and 10 units taller than the 120 frame, which spaces the
            // cells apart.
            gr.setSize(khungavata.getWidth()+20, khungavata.getHeight()+10);
            // A new row starts when i is 0, 5 or 10, giving three rows of five.
            if(i%5 == 0) table.row();
            table.add(gr);
        }
    }
}
