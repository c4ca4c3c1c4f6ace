/*
 * Shows one hand's results as a scrolling table under a fixed header. initGroup draws the frame,
 * the close button, the inner panel, the three-column header and an empty vertical scroll pane
 * once. setInfo replaces the table's rows with one row per InfoWin, in list order. The header and
 * the rows each split their own width into fifths, so the columns line up.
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
import com.game.namhailabai.components.InfoWin;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.BaseGroup;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.utils.MyButton;

import java.util.Vector;

/**
 * Result of the last hand: order, player, money won (green, "+") or lost (red, "-"). The local
 * player's row is tinted.
 */
public class GroupKetQua extends BaseGroup {

    private Table table;
    private ScrollPane scroll;

    public GroupKetQua(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    @Override
    public void initGroup() {
        Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
        addActor(bkg);
        bkg.setSize(800, 480);
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        Label label_title = new Label("KẾT QUẢ",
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

        // The inner frame patch has no stretch margins at the sides, 50 px at the top and 10 px at
        // the bottom.
        Image bkgDetail = new Image(new NinePatch(ResourceManager.shared().khungchonphong, 0, 0, 50, 10));
        bkgDetail.setSize(getWidth() - 40, getHeight() - 80);
        bkgDetail.setPosition(20, 10);
        addActor(bkgDetail);

        // Columns: order 1/5, name 2/5, money 2/5, matching the rows in setInfo.
        float _w = bkgDetail.getWidth() / 5;
        // Header labels sit 50 px below the top of the inner panel.
        float y = bkgDetail.getY() + bkgDetail.getHeight() - 50;
        Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
        String[] header = {"STT", "NGƯỜI CHƠI", "TIỀN"};
        // Example: the panel is 800 wide, so the inner panel is 760 and _w is 152. The columns
        // then start at 0, 152 and 456 with widths 152, 304 and 304.
        float[] x = {0, _w, _w * 3};
        float[] w = {_w, _w * 2, _w * 2};
        for (int i = 0; i < header.length; i++) {
            Label label = new Label(header[i], style);
            label.setPosition(bkgDetail.getX() + x[i], y);
            label.setWidth(w[i]);
            label.setAlignment(Align.center);
            label.setFontScale(0.9f);
            addActor(label);
            // A divider goes at the left edge of every column except the first, giving two
            // dividers between three columns. Each sits 3 px below the header text.
            if (i > 0) {
                Image line = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
                line.setPosition(label.getX(), y - 3);
                addActor(line);
            }
        }

        table = new Table();
        // Rows stack from the top instead of being centred when there are only a few.
        table.align(Align.top);
        scroll = new ScrollPane(table, ResourceManager.shared().skinMain);
        scroll.setScrollingDisabled(true, false);
        // The pane is 70 px shorter than the inner panel, so the rows stay below the header.
        scroll.setSize(bkgDetail.getWidth() - 10, bkgDetail.getHeight() - 70);
        scroll.setPosition(bkgDetail.getX() + 5, bkgDetail.getY() + 5);
        addActor(scroll);
    }

    public void setInfo(Vector<InfoWin> infos) {
        // Old rows are removed so each call shows only the given list.
        table.clear();
        for (int i = 0; i < infos.size(); i++) {
            InfoWin info = infos.get(i);
            Group g = new Group();
            // Row backgrounds alternate by index: even rows use bkgrow1, odd rows bkgrow2.
            Image bkgRow = new Image(i % 2 == 0 ? ResourceManager.shared().bkgrow1 : ResourceManager.shared().bkgrow2);
            bkgRow.setWidth(scroll.getWidth());
            // The local player's row gets a gold background here and yellow text below.
            if (info.isMe) {
                bkgRow.setColor(Color.GOLD);
            }
            g.setSize(bkgRow.getWidth(), bkgRow.getHeight());
            g.addActor(bkgRow);
            float _w = g.getWidth() / 5;

            Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font,
                    info.isMe ? Color.YELLOW : Color.WHITE);
            addCell(g, info.stt, style, 0, _w);
            addCell(g, info.name, style, _w, _w * 2);

            String money;
            Color color;
            // The sign is written by hand and the absolute value is formatted. Example: 1500
            // becomes "+" plus the formatted 1500 in green, and -1500 becomes "-" plus the
            // formatted 1500 in red. Zero has no sign and is white.
            if (info.money > 0) {
                money = "+" + BaseInfo.formatMoneyDetail(info.money);
                color = Color.GREEN;
            } else if (info.money < 0) {
                money = "-" + BaseInfo.formatMoneyDetail(-info.money);
                color = Color.RED;
            } else {
                money = BaseInfo.formatMoneyDetail(0);
                color = Color.WHITE;
            }
            addCell(g, money, new Label.LabelStyle(ResourceManager.shared().font, color), _w * 3, _w * 2);

            // row() before each add puts every result on its own line.
            table.row();
            table.add(g);
        }
    }

    /**
     * Adds a centred label inset 5 px top and bottom. Text wider than the cell is cut with an
     * ellipsis.
     */
    private void addCell(Group g, String text, Label.LabelStyle style, float x, float w) {
        Label label = new Label(text, style);
        label.setPosition(x, 5);
        label.setSize(w, g.getHeight() - 10);
        label.setAlignment(Align.center);
        label.setEllipsis(true);
        g.addActor(label);
    }
}
