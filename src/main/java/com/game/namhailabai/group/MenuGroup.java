/*
 * Lays out the main-menu panel: a centred logo, three buttons stacked at the right and a framed
 * reward list on the left. The panel is as wide as the screen and twice the "tlmn" region's height
 * plus 40 px tall. setInfoReward can be called from a non-render thread. It posts the work to the
 * render thread, where _setInfoReward replaces the list's scroll pane.
 */
package com.game.namhailabai.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.components.RewardItem;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.stagegame.MenuStage;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.utils.MyButton;

import java.util.ArrayList;

public class MenuGroup extends Group {
    public ScrollPane scrollDanhSach;
    private MenuStage menuStage;
    private float H, W;

    private MyButton btn_doithuong, btn_naptien, btn_chongame;
    Image bkgdoithuong;

    public MenuGroup(final MenuStage menuStage) {
        this.menuStage = menuStage;
        // e.g. a 150 px "tlmn" region gives a 340 px tall panel.
        H = ResourceManager.shared().atlasMain.findRegion("tlmn").getRegionHeight() * 2 + 40;
        W = MainGame._WIDGTH;

        this.setSize(W, H);

        //// logo

        Image logo = new Image(ResourceManager.shared().atlasMain.findRegion("logo"));
        logo.setPosition(getWidth() / 2 - logo.getWidth() / 2, getHeight() / 2 - logo.getHeight() / 2);
        addActor(logo);

        btn_doithuong = new MyButton(ResourceManager.shared().atlasMain.findRegion("doithuong")) {
            @Override
            public void precessClicked() {
                // The waiting dialog is shown first. When both gift lists are already filled, the
                // cached data opens the dialog at once and waiting is hidden; otherwise gift info
                // is requested and waiting stays up.
                BaseInfo.gI().startKeyboardNormal();
                menuStage.screen.dialogWaitting.onShow();
                if (BaseInfo.gI().giftPhanQua.size() > 0 && BaseInfo.gI().giftTheCao.size() > 0) {
                    menuStage.screen.dialogDoiThuong.onShow();
                    menuStage.screen.dialogWaitting.onHide();
                } else {
                    SendData.onGetInfoGift();
                }
            }
        };
        // Bottom-right with a 30 px margin; top-up and choose-game stack above it with 10 px gaps,
        // inset 5 and 15 px.
        btn_doithuong.setPosition(MainGame._WIDGTH - btn_doithuong.getWidth() - 30, 0);

        btn_naptien = new MyButton(ResourceManager.shared().atlasMain.findRegion("nut_naptien")) {
            @Override
            public void precessClicked() {
                menuStage.screen.dialogNapTien.onShow();
                // The click also reports a "click"/"napxu" event through game.ui.
                menuStage.screen.game.ui.sendEvent("click", "napxu");
            }
        };
        btn_naptien
                .setPosition(btn_doithuong.getX() + 5, btn_doithuong.getY() + btn_doithuong.getHeight() + 10);

        btn_chongame = new MyButton(ResourceManager.shared().atlasMain.findRegion("nut_chongame")) {
            @Override
            public void precessClicked() {
                menuStage.setStatus(MenuStage.STATUS.CHOOSE_GAME);

            }
        };
        btn_chongame
                .setPosition(btn_doithuong.getX() + 15, btn_naptien.getY() + btn_naptien.getHeight() + 10);

        addActor(btn_doithuong);
        addActor(btn_naptien);
        addActor(btn_chongame);

        // NinePatch borders are 20 px on the left, right and bottom and 100 px on the top, leaving
        // room for the header placed 50 px below the top.
        bkgdoithuong = new Image(new NinePatch(ResourceManager.shared().khungchonphong, 20, 20, 100, 20));
        bkgdoithuong.setSize(312f, 359f);
        bkgdoithuong.setPosition(10, 5);
        addActor(bkgdoithuong);

        LabelStyle style = new LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE);
        Label label = new Label("Danh sách đổi thưởng", style);
        label.setWidth(bkgdoithuong.getWidth());
        label.setAlignment(Align.center);
        label.setPosition(bkgdoithuong.getX(),
                bkgdoithuong.getY() + bkgdoithuong.getHeight() - 50);
        label.setFontScale(0.8f);
        addActor(label);

    }

    public void setInfoReward(final ArrayList<RewardItem> listReward) {
        // Scene-graph changes are deferred to the render thread; the list is read when the
        // runnable runs, not when it is posted.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                _setInfoReward(listReward);
            }
        });
    }

    public void _setInfoReward(final ArrayList<RewardItem> listReward) {
        // The previous pane is removed so repeated calls replace the list instead of stacking
        // panes; on the first call there is none.
        if (scrollDanhSach != null)
            scrollDanhSach.remove();

        Table table = new Table();
        table.align(Align.top);
        for (int i = 0; i < listReward.size(); i++) {
            RewardItem item = listReward.get(i);
            table.row();
            Group rowGroup = new Group();
            Image bkgRow = new Image(ResourceManager.shared().atlasMain.findRegion("line_dsdoithuong"));

            // Each row is 60 px tall and as wide as the line image; the name fills the left half
            // and the gift the right half, each 10 px narrower and wrapped.
            rowGroup.setSize(bkgRow.getWidth(), 60);
            rowGroup.addActor(bkgRow);

            Label label_name = new Label(item.full_name,
                    new LabelStyle(ResourceManager.shared().font, Color.WHITE));
            label_name.setWidth(rowGroup.getWidth() / 2 - 10);
            label_name.setWrap(true);
            label_name.setPosition(10, rowGroup.getHeight() / 2 - label_name.getHeight() / 2);
            label_name.setTouchable(Touchable.disabled);
            label_name.setFontScale(0.7f);
            rowGroup.addActor(label_name);

            Label label_gift = new Label(item.giftname,
                    new LabelStyle(ResourceManager.shared().font, new Color(1, 204 / 255f, 0, 1)));
            label_gift.setFontScale(0.7f);
            label_gift.setPosition(rowGroup.getWidth() / 2, rowGroup.getHeight() / 2 - label_gift.getHeight() / 2);
            label_gift.setTouchable(Touchable.disabled);
            label_gift.setWidth(rowGroup.getWidth() / 2 - 10);
            label_gift.setWrap(true);
            rowGroup.addActor(label_gift);

            table.add(rowGroup);
        }

        scrollDanhSach = new ScrollPane(table, ResourceManager.shared().skinMain);
        scrollDanhSach.setScrollingDisabled(true, false);
        // The pane is inset 15 px per side and 70 px shorter than the frame, e.g. 282×289 inside
        // the 312×359 frame.
        scrollDanhSach.setSize(bkgdoithuong.getWidth() - 30, bkgdoithuong.getHeight() - 70);
        scrollDanhSach.setPosition(bkgdoithuong.getX() + 15, 10);
        addActor(scrollDanhSach);
    }
}
