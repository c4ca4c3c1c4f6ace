/*
 * Builds the event panel: five title buttons on the left, a scrolling text area on the right, a
 * date line, and a button that opens a web link. show fills the buttons from
 * BaseInfo.gI().listEvent and selects the first event. setEvent highlights one button and copies
 * that event's content, link and dates into the shared label, link and date fields. initGroup must
 * run before show or setEvent, because both use the buttons and labels it creates.
 */
package com.game.namhailabai.dialog.dialogs.event;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.BaseGroup;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.statics.MyColor;
import com.game.namhailabai.statics.Res;
import com.game.namhailabai.utils.MyButton;

public class GroupEvent extends BaseGroup {
    private MyButton[] btn_event;
    private MyButton btn_golink;
    private Label label, lb_date;
    /**
     * The link opened by btn_golink. It starts as the forum link and is replaced by the selected
     * event's link in setEvent.
     */
    private String link = Res.linkForum;

    public GroupEvent(MainGame game, BaseDialog dialog) {
        super(game, dialog);
    }

    @Override
    public void initGroup() {
        Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
        bkg.setSize(MainGame._WIDGTH , 540);
        addActor(bkg);
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        Label lbTitle = new Label("SỰ KIỆN", new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
        lbTitle.setWidth(getWidth() - 30);
        lbTitle.setPosition(15, getHeight() - 60);
        lbTitle.setAlignment(Align.center);
        addActor(lbTitle);

        MyButton btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        btnCancel.setPosition(getWidth() - btnCancel.getWidth(), getHeight() - btnCancel.getHeight() - 5);
        addActor(btnCancel);

        Image bkg3 = new Image(ResourceManager.shared().atlasMain.createPatch("bkg2"));
        bkg3.setSize(230, getHeight() - 180);
        bkg3.setPosition(30, 100);
        addActor(bkg3);

        // There are five button slots, so show never displays more than five events.
        btn_event = new MyButton[5];
        for (int i = 0; i < btn_event.length; i++) {
            final int id = i;
            btn_event[i] = new MyButton(ResourceManager.shared().atlasMain.findRegion("button_event1"), "Sự kiện " + i, ResourceManager.shared().font, Color.WHITE, 0.8f) {
                @Override
                public void precessClicked() {
                    setEvent(id);
                }
            };
            btn_event[i].setSize(226, 50);
            // Buttons stack downward from below the title. With a height of 540 and buttons 50
            // tall, button 0 sits at 540 - 80 - 50 - 10 = 400, button 1 at 350, and button 4 at
            // 200.
            btn_event[i].setPosition(32, getHeight() - 80 - (i + 1) * btn_event[i].getHeight() - 10);
            addActor(btn_event[i]);
        }

        Image bkg2 = new Image(ResourceManager.shared().atlasMain.createPatch("bkg2"));
        bkg2.setSize(getWidth() - 300, getHeight() - 180);
        bkg2.setPosition(270, 100);
        addActor(bkg2);

        label = new Label("", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        label.setAlignment(Align.topLeft);
        label.setFontScale(0.9f);
        // Horizontal scrolling is turned off and wrap is on, so long event text grows downward and
        // scrolls vertically.
        ScrollPane scrollPane = new ScrollPane(label);
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setSize(bkg2.getWidth() - 20, bkg2.getHeight() - 20);
        scrollPane.setPosition(bkg2.getX() + 10, bkg2.getY() + 10);
        label.setSize(scrollPane.getWidth(), scrollPane.getHeight());
        label.setWrap(true);
        addActor(scrollPane);
        btn_golink = new MyButton(ResourceManager.shared().atlasMain.findRegion("button2"), "Vào trang", ResourceManager.shared().fontbutton, Color.WHITE) {
            @Override
            public void precessClicked() {
                Gdx.net.openURI(link);
            }
        };
        // bkg is never moved from the group origin, so its Y is 0 and the button sits 20 units
        // above the bottom. Its right side is one third of its own width from the right edge.
        btn_golink.setPosition(MainGame._WIDGTH - btn_golink.getWidth() * 4 / 3, bkg.getY()+20);
        addActor(btn_golink);

        lb_date = new Label("", new Label.LabelStyle(ResourceManager.shared().font, MyColor.BLUE));
        lb_date.setTouchable(Touchable.disabled);
        // The date label runs from x = 30 up to the link button and shares the button's row and
        // height, so the two never overlap.
        lb_date.setWidth(btn_golink.getX() - 30);
        lb_date.setHeight(btn_golink.getHeight());
        lb_date.setAlignment(Align.center);
        lb_date.setPosition(30, btn_golink.getY());
        addActor(lb_date);
    }

    public void setEvent(int id) {
        // Every button first gets the button_event2 image, then the chosen one gets button_event1,
        // so only the selected event keeps the other look.
        for (int i = 0; i < btn_event.length; i++) {
            btn_event[i].image.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("button_event2")));
        }
        btn_event[id].image.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("button_event1")));
        // The id indexes listEvent directly, and button i was filled from entry i in show, so the
        // click and the text stay matched.
        label.setText(BaseInfo.gI().listEvent.get(id).content);
        link = BaseInfo.gI().listEvent.get(id).link;
        lb_date.setText("Sự kiện bắt đầu: " + BaseInfo.gI().listEvent.get(id).dateOpen + ", kết thúc: " + BaseInfo.gI().listEvent.get(id).dateEnd);
    }

    @Override
    public void show() {
        super.show();
        int i;
        // Every slot is hidden first, so buttons left over from a longer earlier list do not stay
        // on screen.
        for (i = 0; i < btn_event.length; i++) {
            btn_event[i].setVisible(false);
        }
        // The loop stops at whichever is smaller, the list size or the five slots.
        for (i = 0; i < BaseInfo.gI().listEvent.size() && i < btn_event.length; i++) {
            String title = BaseInfo.gI().listEvent.get(i).title;
            // A title of 25 characters becomes its first 20 characters plus "...". Titles of 20
            // characters or fewer are shown unchanged.
            if (title.length() > 20) {
                title = title.substring(0, 20) + "...";
            }
            btn_event[i].setText(title);
            btn_event[i].setVisible(true);
        }
        // With an empty list no setEvent call is made, so the text, link and date keep whatever
        // they held before.
        if (!(BaseInfo.gI().listEvent.isEmpty())) {
            setEvent(0);
        }
    }
}
