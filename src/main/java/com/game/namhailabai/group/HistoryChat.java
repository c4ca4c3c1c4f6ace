/*
 * Shows a 460×350 semi-transparent panel with a vertically scrolling list of chat lines. addChat
 * builds one line, keeps the newest 30, rebuilds the table from the list and sets a flag. The next
 * draw uses that flag to scroll to the bottom once the new layout exists.
 */
package com.game.namhailabai.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.statics.MyColor;

import java.util.ArrayList;

public class HistoryChat extends Group {
    private boolean isUpdate;
    float wChat;
    boolean isOpen;
    private Table tableScroll;
    private ScrollPane scrollPane;
    private ArrayList<Group> listChat;

    public HistoryChat() {
        Image bkg = new Image(
                new NinePatch(ResourceManager.shared().atlasMain.findRegion("khungavatar2"), 10, 10, 10, 10));

        // 70% opacity so the scene behind shows through.
        bkg.setColor(1f, 1f, 1f, 0.7f);
        bkg.setSize(460, 350);
        bkg.setTouchable(Touchable.disabled);
        bkg.setPosition(0, 0);

        wChat = bkg.getWidth();

        this.addActor(bkg);

        isOpen = false;

        tableScroll = new Table();
        tableScroll.align(Align.topLeft);
        scrollPane = new ScrollPane(tableScroll, ResourceManager.shared().skinMain);
        // Horizontal scrolling is off, so wrapped lines stay inside the 440 px inner width.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setWidth(bkg.getWidth() - 20);
        scrollPane.setHeight(bkg.getHeight() - 20);
        scrollPane.setPosition(10, 10);
        this.addActor(scrollPane);

        listChat = new ArrayList<Group>();
    }

    /**
     * Lines the player sent are tinted MyColor.BLUE; all others stay white.
     */
    public void addChat(String name, String mess, boolean isMe) {
        Group chatGroup = new Group();

        LabelStyle style = new LabelStyle(ResourceManager.shared().font, Color.WHITE);
        Label lb = new Label(name + ": " + mess, style);
        lb.setWidth(scrollPane.getWidth());
        lb.setTouchable(Touchable.disabled);
        lb.setWrap(true);
        lb.setPosition(0, 0);
        lb.setAlignment(Align.bottomLeft);
        chatGroup.addActor(lb);
        if (isMe)
            lb.setColor(MyColor.BLUE);

        // The row height comes from the wrapped label's preferred height, so a multi-line message
        // gets a tall enough table cell.
        chatGroup.setSize(scrollPane.getWidth(), lb.getPrefHeight());
        // keep at most 30 messages, dropping the oldest
        listChat.add(chatGroup);
        // Trims after adding, e.g. a 31st entry evicts index 0 and leaves 30.
        if (listChat.size() > 30) {
            listChat.get(0).remove();
            listChat.remove(0);
        }
        // Every row is detached before reset so it can be re-added to the cleared table; reset
        // also drops the alignment, hence it is set again.
        for (int i = 0; i < listChat.size(); i++) {
            listChat.get(i).remove();
        }
        tableScroll.reset();
        tableScroll.align(Align.topLeft);
        for (int i = 0; i < listChat.size(); i++) {
            tableScroll.row();
            tableScroll.add(listChat.get(i));
        }
        isUpdate = true;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The scroll runs after super.draw has laid out the pane, so getMaxY already includes the
        // newly added row.
        if (isUpdate) {
            scrollPane.setScrollY(scrollPane.getMaxY());
            isUpdate = false;
        }
    }
}
