/*
 * Inbox panel: initGroup lays out the frame, the column headers, a vertical-only scroll pane
 * holding a Table, and an empty-state label. show(list) rebuilds every row from the given
 * messages. Each row's listener marks an unread message as read in three places at once: the
 * MessInfo, BaseInfo's unread counter and the server. It then opens the text in dialogDocThu. Rows
 * and headers share the ten-part width split, marker 1, title 6, sender 3.
 */
package com.game.namhailabai.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.components.MessInfo;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.BaseGroup;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.utils.MyButton;

import java.util.ArrayList;

/**
 * Inbox: one row per message (unread marker, title, sender). A tap opens the message and marks
 * it read here and on the server.
 */
public class GroupHomThu extends BaseGroup {

    /**
     * The table holds the rows, the scroll pane wraps it, and lbEmpty covers the same area when
     * there are no messages.
     */
    private Table table;
    private ScrollPane scroll;
    private Label lbEmpty;

    public GroupHomThu(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    @Override
    public void initGroup() {
        Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
        addActor(bkg);
        // Width follows the layout width less 50, so with 1280 the panel is 1230 by 500.
        bkg.setSize(MainGame._WIDGTH - 50, 500);
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        Label label_title = new Label("HÒM THƯ",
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
        // With a 1230 by 500 panel the detail frame is 1190 by 420, placed at (20, 10).
        bkgDetail.setSize(getWidth() - 40, getHeight() - 80);
        bkgDetail.setPosition(20, 10);
        addActor(bkgDetail);

        // Columns: marker 1/10, title 6/10, sender 3/10, the same offsets as the rows in show().
        float _w = bkgDetail.getWidth() / 10;
        // Header baseline 50 below the frame top: 10 + 420 - 50 = 380.
        float y = bkgDetail.getY() + bkgDetail.getHeight() - 50;
        Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
        addHeader("TIÊU ĐỀ", style, bkgDetail.getX() + _w, y, _w * 6);
        // With _w = 119, TIÊU ĐỀ starts at 20 + 119 = 139 and is 714 wide, and NGƯỜI GỬI starts at
        // 20 + 833 = 853 and is 357 wide.
        addHeader("NGƯỜI GỬI", style, bkgDetail.getX() + _w * 7, y, _w * 3);

        table = new Table();
        table.align(Align.top);
        scroll = new ScrollPane(table, ResourceManager.shared().skinMain);
        // Horizontal scrolling off, vertical on, so rows cannot be dragged sideways.
        scroll.setScrollingDisabled(true, false);
        // Seventy pixels shorter than the frame, leaving the top band free for the headers: 350
        // high, spanning y 15 to 365, below the header at 380.
        scroll.setSize(bkgDetail.getWidth() - 10, bkgDetail.getHeight() - 70);
        scroll.setPosition(bkgDetail.getX() + 5, bkgDetail.getY() + 5);
        addActor(scroll);

        // Placed over the scroll pane with the same bounds; show toggles it instead of adding a
        // row.
        lbEmpty = new Label("Hòm thư trống", style);
        lbEmpty.setSize(scroll.getWidth(), scroll.getHeight());
        lbEmpty.setPosition(scroll.getX(), scroll.getY());
        lbEmpty.setAlignment(Align.center);
        addActor(lbEmpty);
    }

    private void addHeader(String text, Label.LabelStyle style, float x, float y, float w) {
        Label label = new Label(text, style);
        label.setPosition(x, y);
        label.setWidth(w);
        label.setAlignment(Align.center);
        label.setFontScale(0.9f);
        addActor(label);
        Image line = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
        // The divider sits 3 pixels below its header label.
        line.setPosition(x, y - 3);
        addActor(line);
    }

    public void show(ArrayList<MessInfo> list) {
        // Rows are rebuilt from scratch on every call, so the table always matches the list passed
        // in.
        table.clear();
        lbEmpty.setVisible(list.isEmpty());
        Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
        for (int i = 0; i < list.size(); i++) {
            final MessInfo mess = list.get(i);
            Group g = new Group();
            // Even rows use bkgrow1 and odd rows bkgrow2, giving alternating stripes.
            Image bkgRow = new Image(i % 2 == 0 ? ResourceManager.shared().bkgrow1 : ResourceManager.shared().bkgrow2);
            bkgRow.setWidth(scroll.getWidth());
            g.setSize(bkgRow.getWidth(), bkgRow.getHeight());
            g.addActor(bkgRow);
            // Column unit taken from this row's own width, the scroll pane width.
            float _w = g.getWidth() / 10;

            final Image unread = new Image(ResourceManager.shared().atlasMain.findRegion("bkg_num"));
            unread.setPosition(_w / 2 - unread.getWidth() / 2, g.getHeight() / 2 - unread.getHeight() / 2);
            // The marker is captured by the listener below, so it can be hidden on first open
            // without rebuilding the row.
            unread.setVisible(!mess.isRead);
            g.addActor(unread);

            Label lbTitle = new Label(mess.title, style);
            lbTitle.setPosition(_w, 5);
            lbTitle.setSize(_w * 6, g.getHeight() - 10);
            lbTitle.setEllipsis(true);
            g.addActor(lbTitle);

            Label lbFrom = new Label(mess.from, style);
            lbFrom.setPosition(_w * 7, 5);
            lbFrom.setSize(_w * 3, g.getHeight() - 10);
            lbFrom.setAlignment(Align.center);
            lbFrom.setEllipsis(true);
            g.addActor(lbFrom);

            // Children are made untouchable so every tap reaches the row group's listener.
            for (int k = 0; k < g.getChildren().size; k++) {
                g.getChildren().get(k).setTouchable(Touchable.disabled);
            }
            g.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // Only the first open of an unread message lowers the counter and sends the
                    // read request; later taps just reopen the text.
                    if (!mess.isRead) {
                        mess.isRead = true;
                        BaseInfo.gI().soTinNhan--;
                        unread.setVisible(false);
                        SendData.onReadMessage(mess.id);
                    }
                    // Opens the content on every tap, read or not.
                    mainGame.mainScreen.dialogDocThu.onShow(mess.content);
                }
            });
            table.row();
            table.add(g);
        }
        // layout runs first so the pane knows the new table height; setScrollPercentY(0) then
        // returns the view to the top row.
        scroll.layout();
        scroll.setScrollPercentY(0);
    }
}
