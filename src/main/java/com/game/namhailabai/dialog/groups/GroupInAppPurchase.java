/*
 * Shows the store's packs as one horizontal row of cards. initGroup builds the frame, title, close
 * button, scroll pane and empty-state label once. show() rebuilds the row from
 * BaseInfo.gI().listProduct each time it is called, so initGroup must have run before it. Each
 * card's background and button both pass the pack's key to mainGame.ui.onPayment.
 */
package com.game.namhailabai.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.components.Product;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.BaseGroup;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.utils.MyButton;

/**
 * Store packs from BaseInfo.listProduct, rebuilt on every show. Buying goes through the
 * platform's store (ui.onPayment).
 */
public class GroupInAppPurchase extends BaseGroup {

    private Table table;
    private ScrollPane scroll;
    private Label lbEmpty;

    public GroupInAppPurchase(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    @Override
    public void initGroup() {
        // The patch keeps 20 px at the left, right and bottom edges and 100 px at the top
        // unstretched, so the title band keeps its shape at any size.
        Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
        addActor(bkg);
        bkg.setSize(MainGame._WIDGTH - 50, 500);
        // The group takes the background's size, so the centre origin set next is the middle of
        // the visible panel.
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        Label label_title = new Label("NẠP XU",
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
        // Puts the close button flush with the top-right corner of the panel.
        btnCancel.setPosition(getWidth() - btnCancel.getWidth(), getHeight() - btnCancel.getHeight());
        addActor(btnCancel);

        table = new Table();
        scroll = new ScrollPane(table, ResourceManager.shared().skinMain);
        // Horizontal scrolling only, because show() puts every pack in a single table row.
        scroll.setScrollingDisabled(false, true);
        // 30 px margins left and right and 20 px at the bottom. The top of the pane ends 90 px
        // below the panel top, leaving room for the title.
        scroll.setSize(getWidth() - 60, getHeight() - 110);
        scroll.setPosition(30, 20);
        addActor(scroll);

        // Covers exactly the scroll area, so the message sits where the packs would be.
        lbEmpty = new Label("Chưa có gói nạp", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lbEmpty.setSize(scroll.getWidth(), scroll.getHeight());
        lbEmpty.setPosition(scroll.getX(), scroll.getY());
        lbEmpty.setAlignment(Align.center);
        addActor(lbEmpty);
    }

    @Override
    public void show() {
        // Clearing first stops repeated shows from adding the same packs again.
        table.clear();
        lbEmpty.setVisible(BaseInfo.gI().listProduct.isEmpty());
        for (int i = 0; i < BaseInfo.gI().listProduct.size(); i++) {
            // There is no row() call, so all packs line up side by side with 10 px between
            // neighbours (5 px padding each side).
            table.add(createItem(BaseInfo.gI().listProduct.get(i), i)).pad(0, 5, 0, 5);
        }
    }

    private Group createItem(final Product product, int i) {
        Group g = new Group();
        MyButton btnMua = new MyButton(ResourceManager.shared().atlasMain.findRegion("button2"),
                "NẠP", ResourceManager.shared().fontbutton, Color.WHITE) {
            @Override
            public void precessClicked() {
                mainGame.ui.onPayment(product.key);
            }
        };
        MyButton bkg = new MyButton(ResourceManager.shared().atlasMain.findRegion("bkg_inapp")) {
            @Override
            public void precessClicked() {
                mainGame.ui.onPayment(product.key);
            }
        };
        // The button sits at y 0 and the background 5 px above it, so the group is button height +
        // 5 + background height tall.
        bkg.setY(btnMua.getHeight() + 5);
        btnMua.setX(bkg.getWidth() / 2 - btnMua.getWidth() / 2);
        g.setSize(bkg.getWidth(), bkg.getY() + bkg.getHeight());
        g.addActor(bkg);
        g.addActor(btnMua);

        // product1..product4 are the only pack pictures; later packs reuse the last one.
        TextureRegion region = ResourceManager.shared().atlasMain.findRegion("product" + Math.min(i + 1, 4));
        Image img = new Image(region);
        img.setPosition(bkg.getWidth() / 2 - img.getWidth() / 2, bkg.getY() + bkg.getHeight() / 2 - img.getHeight() / 2);
        // The picture and both labels ignore touches, so a tap on them reaches the background
        // button underneath and still starts the payment.
        img.setTouchable(Touchable.disabled);
        g.addActor(img);

        Label lbName = new Label(product.name, new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
        lbName.setAlignment(Align.center);
        lbName.setWidth(bkg.getWidth());
        // The name sits 10 px below the top of the background, and the price 10 px above its
        // bottom.
        lbName.setPosition(0, bkg.getY() + bkg.getHeight() - lbName.getHeight() - 10);
        lbName.setTouchable(Touchable.disabled);
        g.addActor(lbName);

        Label lbPrice = new Label(BaseInfo.formatMoneyDetailNoUnit(product.price),
                new Label.LabelStyle(ResourceManager.shared().font, Color.YELLOW));
        lbPrice.setAlignment(Align.center);
        lbPrice.setWidth(bkg.getWidth());
        lbPrice.setPosition(0, bkg.getY() + 10);
        lbPrice.setTouchable(Touchable.disabled);
        g.addActor(lbPrice);
        return g;
    }
}
