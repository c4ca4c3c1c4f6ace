/*
 * Lists players who can be invited and sends an invite per player. initGroup builds the frame,
 * title, close button, inner panel, a vertical scroll pane and an empty-state label once.
 * show(list) rebuilds the rows from the given profiles: name, money and an invite button that
 * calls SendData.onInviteFriend with the profile's nick. Rows are recreated on every show, so
 * buttons hidden by earlier invites appear again.
 */
package com.game.namhailabai.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.components.InProfile;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.BaseGroup;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.utils.MyButton;

import java.util.ArrayList;

/**
 * Players who can be invited to the table. Each invite button sends once and then hides, the
 * dialog stays open for more invites.
 */
public class GroupMoiBan extends BaseGroup {

    private Table table;
    private ScrollPane scroll;
    private Label lbEmpty;

    public GroupMoiBan(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    @Override
    public void initGroup() {
        Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
        addActor(bkg);
        bkg.setSize(800, 500);
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        Label label_title = new Label("MỜI CHƠI",
                new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
        label_title.setWidth(getWidth() - 30);
        label_title.setPosition(15, getHeight() - 65);
        label_title.setAlignment(Align.center);
        addActor(label_title);

        MyButton btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        btnCancel.setPosition(getWidth() - btnCancel.getWidth(), getHeight() - btnCancel.getHeight());
        addActor(btnCancel);

        Image bkgDetail = new Image(new NinePatch(ResourceManager.shared().khungchonphong, 0, 0, 50, 10));
        bkgDetail.setSize(getWidth() - 40, getHeight() - 80);
        bkgDetail.setPosition(20, 10);
        addActor(bkgDetail);

        table = new Table();
        table.align(Align.top);
        scroll = new ScrollPane(table, ResourceManager.shared().skinMain);
        scroll.setScrollingDisabled(true, false);
        // There is no header here, so the pane fills the inner panel except a 5 px inset all
        // round.
        scroll.setSize(bkgDetail.getWidth() - 10, bkgDetail.getHeight() - 20);
        scroll.setPosition(bkgDetail.getX() + 5, bkgDetail.getY() + 5);
        addActor(scroll);

        lbEmpty = new Label("Không có người chơi nào để mời",
                new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lbEmpty.setSize(scroll.getWidth(), scroll.getHeight());
        lbEmpty.setPosition(scroll.getX(), scroll.getY());
        lbEmpty.setAlignment(Align.center);
        addActor(lbEmpty);
    }

    public void show(ArrayList<InProfile> list) {
        table.clear();
        lbEmpty.setVisible(list.isEmpty());
        // Both styles are shared by every row of this call.
        Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
        Label.LabelStyle styleMoney = new Label.LabelStyle(ResourceManager.shared().font, Color.CYAN);
        for (int i = 0; i < list.size(); i++) {
            // Declared final so the button's click handler can capture it.
            final InProfile profile = list.get(i);
            Group g = new Group();
            Image bkgRow = new Image(i % 2 == 0 ? ResourceManager.shared().bkgrow1 : ResourceManager.shared().bkgrow2);
            bkgRow.setWidth(scroll.getWidth());
            g.setSize(bkgRow.getWidth(), bkgRow.getHeight());
            g.addActor(bkgRow);
            // Example: the scroll width is 750 (800 - 40 - 10), so _w is 150. The name is at x 20
            // with width 280, the money at x 300 with width 300, and the button at x 610 with
            // width 130.
            float _w = g.getWidth() / 5;

            Label lbName = new Label(profile.full_name, style);
            lbName.setPosition(20, 5);
            lbName.setSize(_w * 2 - 20, g.getHeight() - 10);
            lbName.setEllipsis(true);
            g.addActor(lbName);

            Label lbMoney = new Label(BaseInfo.formatMoneyDetail(profile.money), styleMoney);
            lbMoney.setPosition(_w * 2, 5);
            lbMoney.setSize(_w * 2, g.getHeight() - 10);
            lbMoney.setAlignment(Align.center);
            g.addActor(lbMoney);

            MyButton btnMoi = new MyButton(ResourceManager.shared().atlasMain.findRegion("button3"),
                    "MỜI", ResourceManager.shared().font, Color.WHITE) {
                @Override
                public void precessClicked() {
                    // The invite uses nick, while the row displays full_name.
                    SendData.onInviteFriend(profile.nick);
                    // This hides the button itself, not the row, so the same player can't be
                    // invited twice from this list.
                    setVisible(false);
                }
            };
            // The button is 6 px shorter than the row and raised 3 px, which centres it
            // vertically.
            btnMoi.setSize(_w - 20, g.getHeight() - 6);
            btnMoi.setPosition(_w * 4 + 10, 3);
            g.addActor(btnMoi);

            table.row();
            table.add(g);
        }
    }
}
