/*
 * Builds a top-up panel with four tabs: scratch card, SMS, exchange-rate table and in-app
 * purchase. All the tabs live in one group and are switched only by toggling visibility. initGroup
 * builds every tab once. setFocus(int) then picks which actors are shown and which tab button is
 * highlighted. The chosen carrier is kept in typeCard, which setTypeCard writes and the SMS
 * buttons read to pick the message syntax and carrier name. SMS rows are filled later by init9029,
 * which rebuilds its table from a list each time it is called.
 */
package com.game.namhailabai.dialog.napxu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.ChildScrListener;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.components.SMSInfo;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.BaseGroup;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.statics.Res;
import com.game.namhailabai.utils.MyButton;

import java.util.ArrayList;

/**
 * Panel group shown inside a BaseDialog; the dialog passed in is the one closed by the cancel
 * button.
 */
public class GroupNapTien extends BaseGroup {
    private ScrollPane scrollPane;
    private GroupTheCao groupNapThe;
    private ScrollPane scrollPaneTypeCard;
    /**
     * Tab buttons: btn_napxu opens tab 0 (card), btnTyGia tab 1 (rates), btn_iap tab 2 (Google)
     * and btn_9029 tab 3 (SMS).
     */
    private MyButton btnTyGia, btn_napxu, btn_iap, btn_9029;
    private Group group_iap;
    /**
     * Four purchase tiles, one per product index, all children of group_iap.
     */
    private Group[] productIAP;
    private Table table9029;
    private ScrollPane scrollSMS9029;
    /**
     * image1 and image2 are backing panels shown on the card and SMS tabs; image3 is the backing
     * panel inside group_iap.
     */
    Image image1, image2, image3;
    GroupTypeCard vietel, vina, fpt, mega, ongame, mobi, giftcode;
    private Table tableTypeCard;
    /**
     * Holds one of the Res carrier constants; read when an SMS button is tapped.
     */
    public int typeCard;
    Label labelTitle;

    /**
     * Only passes its arguments to BaseGroup; every actor is built in initGroup.
     */
    public GroupNapTien(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    @Override
    public void initGroup() {
        // Added to the group before image1 and the labels, so the whole IAP tab draws above the
        // popup background but below every actor added later.
        group_iap = new Group();
        Image bkg = new Image(ResourceManager.shared().atlasMain.findRegion("popup_to"));
        addActor(bkg);
        // The group takes the popup image's size, so every later getWidth() and getHeight() here
        // measures that image; this must run before any position that uses them.
        setSize(bkg.getWidth(), bkg.getHeight());
        Image bkg2 = new Image(ResourceManager.shared().atlasMain.findRegion("popup_to_bg"));
        bkg2.setPosition(getWidth() / 2 - bkg2.getWidth() / 2, 30);
        addActor(bkg2);
        setOrigin(getWidth() / 2, getHeight() / 2);

        addActor(group_iap);


        // With bkg2 at y=30, image1 spans y 290–430, which frames the card-type strip placed at y
        // 300 with height 124.
        image1 = new Image(ResourceManager.shared().atlasMain.createPatch("bkg2"));
        image1.setSize(bkg2.getWidth() - 40, 140);
        image1.setPosition(bkg2.getX() + 20, bkg2.getY() + 260);
        addActor(image1);

        // With bkg2 at y=30, image2 spans y 50–280; the SMS list below is inset 10 px at the sides
        // and 5 px at the top and bottom inside it.
        image2 = new Image(ResourceManager.shared().atlasMain.createPatch("bkg2"));
        image2.setSize(bkg2.getWidth() - 40, 230);
        image2.setPosition(bkg2.getX() + 20, bkg2.getY() + 20);
        addActor(image2);

        image3 = new Image(ResourceManager.shared().atlasMain.createPatch("bkg2"));
        image3.setSize(bkg.getWidth() - 60, 360);
        // Centred vertically, then shifted 20 px down; initProduct places the tiles relative to
        // this panel, so it must exist before initCard runs.
        image3.setPosition(30, getHeight() / 2 - image3.getHeight() / 2 - 20);
        group_iap.addActor(image3);

        labelTitle = new Label("NẠP TIỀN", new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
        labelTitle.setWidth(getWidth() - 30);
        labelTitle.setPosition(15, getHeight() - 60);
        labelTitle.setAlignment(Align.center);
        addActor(labelTitle);

        // Order matters: setTypeCard and setFocus below use the scroll panes, card buttons and
        // groupNapThe created by these three calls.
        initTyGia();
        initCard();
        initGroupNapThe();

        table9029 = new Table();
        // Vertical scrolling only; the SMS list stays hidden until tab 3 is chosen.
        scrollSMS9029 = new ScrollPane(table9029, ResourceManager.shared().skinMain);
        scrollSMS9029.setScrollingDisabled(true, false);
        scrollSMS9029.setSize(image2.getWidth() - 20, image2.getHeight() - 10);
        scrollSMS9029.setPosition(image2.getX() + 10, image2.getY() + 5);
        addActor(scrollSMS9029);
        scrollSMS9029.setVisible(false);

        scrollPane.setVisible(false);
        TextureRegion region = ResourceManager.shared().atlasMain.findRegion("nut_tim");
        // All four tab buttons share one region and override precessClicked to switch tabs through
        // setFocus.
        btnTyGia = new MyButton(region, "TỶ GIÁ", ResourceManager.shared().fontbutton, Color.WHITE, 0.8F) {
            @Override
            public void precessClicked() {
                setFocus(1);
            }
        };

        btn_napxu = new MyButton(region, "THẺ CÀO", ResourceManager.shared().fontbutton, Color.WHITE, 0.8F) {
            @Override
            public void precessClicked() {
                setFocus(0);
            }
        };
        btn_9029 = new MyButton(region, "SMS", ResourceManager.shared().fontbutton, Color.WHITE, 0.8F) {
            @Override
            public void precessClicked() {
                setFocus(3);
            }
        };
        btn_iap = new MyButton(region, "GOOGLE", ResourceManager.shared().fontbutton, Color.WHITE, 0.8F) {
            @Override
            public void precessClicked() {
                setFocus(2);
            }
        };

        setTypeCard(Res.MOBIFONE);

        btnTyGia.setSize(155, 60);
        btn_napxu.setSize(155, 60);
        btn_9029.setSize(170, 60);
        btn_iap.setSize(170, 60);

        // The tabs run left to right with 5 px gaps: card at x=50 (width 155), SMS at 210 (width
        // 170), rates at 385 (width 155), Google at 545.
        btn_napxu.setPosition(50, bkg.getY() + bkg.getHeight() - btn_napxu.getHeight() - 20);
        addActor(btn_napxu);
        btn_9029.setPosition(btn_napxu.getX() + btn_napxu.getWidth() + 5, btn_napxu.getY());
        addActor(btn_9029);
        btnTyGia.setPosition(btn_9029.getX() + btn_9029.getWidth() + 5, btn_napxu.getY());
        addActor(btnTyGia);
        btn_iap.setPosition(btnTyGia.getX() + btnTyGia.getWidth() + 5, btn_napxu.getY());
        addActor(btn_iap);

        // Opens on the card tab with Viettel selected. setTypeCard clears the highlight on vietel,
        // mobi and vina, so vietel.setFocus(true) has to come after it.
        setFocus(0);
        setTypeCard(Res.VIETTEL);
        vietel.setFocus(true);

        MyButton btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        // Pinned to the top-right corner of the popup.
        btnCancel.setPosition(getWidth() - btnCancel.getWidth(), getHeight() - btnCancel.getHeight());
        addActor(btnCancel);
    }


    /**
     * Rebuilds the SMS list, two offers per row: row() runs at even indexes, so five offers give
     * rows [0,1], [2,3] and [4].
     */
    public void init9029(ArrayList<SMSInfo> arrayList) {
        table9029.clear();
        for (int i = 0; i < arrayList.size(); i++) {
            if (i % 2 == 0) {
                table9029.row();
            }
            final SMSInfo _info = arrayList.get(i);
            Group group0 = new Group();

            MyButton buttonNap = new MyButton(ResourceManager.shared().atlasMain.findRegion("button_black"), "Nạp " + BaseInfo.formatMoneyDetail(_info.moneyGet),
                    ResourceManager.shared().fontbutton, Color.WHITE, 0.7F) {
                @Override
                public void precessClicked() {
                    // Viettel is the default label; Mobifone and Vinaphone only change the label,
                    // while Viettel swaps in syntaxVT. Any other typeCard keeps the "VIETTEL"
                    // label and the general syntax.
                    String telco = "VIETTEL";
                    // The player's nick is appended to the syntax.
                    String syntax = _info.syntax + BaseInfo.gI().mainInfo.nick;
                    if (typeCard == Res.MOBIFONE) {
                        telco = "MOBIFONE";
                    } else if (typeCard == Res.VINAPHONE) {
                        telco = "VINAPHONE";
                    } else if (typeCard == Res.VIETTEL) {
                        syntax = _info.syntaxVT + BaseInfo.gI().mainInfo.nick;
                    }

                    // A final copy is needed because the anonymous listener can only capture
                    // effectively final locals, and syntax is reassigned above.
                    final String _syntax = syntax;

                    // The prompt quotes moneyCharge, the price, while the button shows moneyGet.
                    // The SMS is only sent from the listener handed to the confirm dialog.
                    mainGame.mainScreen.dialogConfirm.onShow("Nạp " + BaseInfo.formatMoneyDetail(_info.moneyCharge) + " bằng SMS của nhà mạng " + telco + "?", new ChildScrListener() {
                        @Override
                        public void onChildScrDismiss() {
                            mainGame.ui.onSendSMS(_syntax, _info.port);
                        }
                    });
                }
            };


            group0.setHeight(buttonNap.getHeight() + 5);
            // Twice the button width plus 30 px leaves room for the price label to the right of
            // the button.
            group0.setWidth(buttonNap.getWidth() * 2 + 30);
            group0.addActor(buttonNap);

            Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
            Label lblGia = new Label("Giá: " + BaseInfo.formatMoneyDetailNoUnit(_info.moneyCharge) + " VND", style);
            // The label takes no touch events, so only the button reacts to taps.
            lblGia.setTouchable(Touchable.disabled);
            lblGia.setPosition(buttonNap.getX() + buttonNap.getWidth() + 10, buttonNap.getY() + 15);
            lblGia.setFontScale(0.9f);
            group0.addActor(lblGia);

            table9029.add(group0);
        }
    }

    /**
     * Seven card-type buttons are built, but only giftcode, vietel, vina and mobi are placed in
     * the strip, in that order.
     */
    private void initCard() {
        vietel = new GroupTypeCard(GroupTypeCard.TYPE.vietel, this);
        vina = new GroupTypeCard(GroupTypeCard.TYPE.vina, this);
        fpt = new GroupTypeCard(GroupTypeCard.TYPE.fpt, this);
        mega = new GroupTypeCard(GroupTypeCard.TYPE.mega, this);
        ongame = new GroupTypeCard(GroupTypeCard.TYPE.ongame, this);
        mobi = new GroupTypeCard(GroupTypeCard.TYPE.mobi, this);
        giftcode = new GroupTypeCard(GroupTypeCard.TYPE.giftcode, this);
        tableTypeCard = new Table();
        tableTypeCard.add(giftcode);
        tableTypeCard.add(vietel);
        tableTypeCard.add(vina);
        tableTypeCard.add(mobi);
        scrollPaneTypeCard = new ScrollPane(tableTypeCard, ResourceManager.shared().skinMain);
        // Horizontal scrolling only; vertical is disabled.
        scrollPaneTypeCard.setScrollingDisabled(false, true);
        scrollPaneTypeCard.setPosition(20, 300);
        scrollPaneTypeCard.setSize(getWidth() - 40, 124);
        addActor(scrollPaneTypeCard);

        // Needs image3, which initGroup creates before calling initCard.
        initProduct();
    }

    private void initTyGia() {
        // name and gia are matched by index, and the loop runs over name.length, so both arrays
        // must keep the same length; for example, row 0 pairs "Thẻ cào 10K" with
        // formatMoneyDetail(8000).
        String[] name = {"Thẻ cào 10K", "Thẻ cào 20K", "Thẻ cào 30K", "Thẻ cào 50K", "Thẻ cào 100K", "Thẻ cào 200K", "Thẻ cào 300K", "Thẻ cào 500K"};
        String[] gia = {BaseInfo.formatMoneyDetail(8000), BaseInfo.formatMoneyDetail(18000), BaseInfo.formatMoneyDetail(28000), BaseInfo.formatMoneyDetail(48000), BaseInfo.formatMoneyDetail(100000), BaseInfo.formatMoneyDetail(200000), BaseInfo.formatMoneyDetail(300000), BaseInfo.formatMoneyDetail(500000)};
        Table table = new Table();
        table.pad(0);
        // Table spacing is zero; the gap between rows comes from each row group being 5 px taller
        // than its background.
        table.defaults().expandY().space(0);
        for (int i = 0; i < name.length; i++) {
            table.row();

            Group group0 = new Group();

            Image bkgRow = new Image(ResourceManager.shared().atlasMain.createPatch("bkg2"));
            bkgRow.setColor(1, 1, 1, 0.5f);
            // Row sizes scale with MainGame._WIDGTH and _HEIGHT rather than with this panel, so a
            // row is 0.7 of the screen width.
            bkgRow.setWidth(0.7f * MainGame._WIDGTH);
            bkgRow.setHeight(0.1f * MainGame._HEIGHT);
            group0.addActor(bkgRow);

            Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
            Label lblName = new Label(name[i], style);
            lblName.setTouchable(Touchable.disabled);
            // The name and price columns start at 0.1 and 0.5 of the screen width and share one
            // vertical centre.
            lblName.setPosition(0.1f * MainGame._WIDGTH, bkgRow.getHeight() / 2 - lblName.getHeight() / 2);
            lblName.setAlignment(Align.center);
            group0.addActor(lblName);

            Label lblGia = new Label(gia[i], style);
            lblGia.setTouchable(Touchable.disabled);
            lblGia.setPosition(0.5f * MainGame._WIDGTH, lblName.getY());
            lblGia.setAlignment(Align.center);
            group0.addActor(lblGia);

            group0.setSize(0.7f * MainGame._WIDGTH, 0.1f * MainGame._HEIGHT + 5);
            table.add(group0);
        }

        scrollPane = new ScrollPane(table, ResourceManager.shared().skinMain);
        // Vertical scrolling only; the pane fills the popup except for a 20 px side margin and 150
        // px of height.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setPosition(20, 40);
        scrollPane.setSize(getWidth() - 40, getHeight() - 150);
        addActor(scrollPane);
    }

    private void initGroupNapThe() {
        groupNapThe = new GroupTheCao(this);
        addActor(groupNapThe);
    }

    /**
     * Stores the carrier and shows its logo on the card form. Only the vietel, mobi and vina
     * highlights are cleared, and the caller must set the new highlight. A value with no matching
     * case is still stored, but the logo is left unchanged.
     */
    public void setTypeCard(int typeCard) {
        vietel.setFocus(false);
        mobi.setFocus(false);
        vina.setFocus(false);
        this.typeCard = typeCard;
        switch (typeCard) {
            case Res.MOBIFONE:
                groupNapThe.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("mobifone"));
                break;
            case Res.VIETTEL:
                groupNapThe.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("viettel"));
                break;
            case Res.VINAPHONE:
                groupNapThe.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("vinaphone"));
                break;
            case Res.VTC:
                groupNapThe.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("vtc"));
                break;
            case Res.FPT:
                groupNapThe.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("fpt"));
                break;
            case Res.MEGACARD:
                groupNapThe.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("megacard"));
                break;
            case Res.ONGAME:
                groupNapThe.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("ongame"));
                break;
        }
    }

    /**
     * Resets all four tab buttons to "nut_tim", then highlights the chosen one with "button2" and
     * sets visibility for every content part. Tab 0 shows the panels, card form and type strip.
     * Tab 1 shows only the rate table. Tab 2 shows only the IAP group. Tab 3 shows the panels,
     * type strip and SMS list. A value outside 0–3 leaves every tab unhighlighted and the content
     * as it was.
     */
    public void setFocus(int type) {
        btn_iap.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("nut_tim"));
        btn_napxu.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("nut_tim"));
        btn_9029.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("nut_tim"));
        btnTyGia.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("nut_tim"));
        if (type == 0) {
            image1.setVisible(true);
            image2.setVisible(true);
            group_iap.setVisible(false);
            btn_napxu.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("button2"));
            scrollPane.setVisible(false);
            groupNapThe.setVisible(true);
            scrollPaneTypeCard.setVisible(true);
            scrollSMS9029.setVisible(false);
        } else if (type == 1) {
            image1.setVisible(false);
            image2.setVisible(false);
            group_iap.setVisible(false);
            btnTyGia.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("button2"));
            scrollPane.setVisible(true);
            groupNapThe.setVisible(false);
            scrollPaneTypeCard.setVisible(false);
            scrollSMS9029.setVisible(false);
        } else if (type == 2) {
            image1.setVisible(false);
            image2.setVisible(false);
            group_iap.setVisible(true);
            btn_iap.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("button2"));
            scrollPane.setVisible(false);
            groupNapThe.setVisible(false);
            scrollPaneTypeCard.setVisible(false);
            scrollSMS9029.setVisible(false);
        } else if (type == 3) {
            image1.setVisible(true);
            image2.setVisible(true);
            group_iap.setVisible(false);
            btn_9029.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("button2"));
            scrollPane.setVisible(false);
            groupNapThe.setVisible(false);
            scrollPaneTypeCard.setVisible(true);
            scrollSMS9029.setVisible(true);
        }
    }

    /**
     * Builds four purchase tiles whose ids, prices, coin labels and images are matched by index
     * 0–3.
     */
    private void initProduct() {
        productIAP = new Group[4];
        final String[] product = new String[]{"com.game.bai.la.1", "com.game.bai.la.2", "com.game.bai.la.5", "com.game.bai.la.10"};
        String[] price = new String[4];
        price[0] = "0.99$";
        price[1] = "1.99$";
        price[2] = "4.99$";
        price[3] = "9.99$";
        String[] money = new String[4];
        money[0] = "18,000 XU";
        money[1] = "37,000 XU";
        money[2] = "92,000 XU";
        money[3] = "190,000 XU";

        String[] image = {"product1", "product2", "product3", "product4"};
        for (int i = 0; i < productIAP.length; i++) {
            productIAP[i] = new Group();
            Image bkg = new Image(ResourceManager.shared().atlasMain.findRegion("bkg_inapp"));
            productIAP[i].addActor(bkg);

            final int k = i;
            // The id is taken from BaseInfo's product list at the same index. Any exception there,
            // such as a shorter list, falls back to the fixed id in product[k].
            MyButton buttonMua = new MyButton(ResourceManager.shared().atlasMain.findRegion("button2"), "NẠP", ResourceManager.shared().fontbutton, Color.WHITE) {
                @Override
                public void precessClicked() {
                    try {
                        mainGame.ui.onPayment(BaseInfo.gI().listProduct.get(k).key);
                    } catch (Exception e) {
                        mainGame.ui.onPayment(product[k]);
                    }
                }
            };
            // The background is raised by the button's height, so the buy button sits under it at
            // y=0.
            bkg.setY(buttonMua.getHeight());
            // Tapping the tile background starts the same payment as the button.
            bkg.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    try {
                        mainGame.ui.onPayment(BaseInfo.gI().listProduct.get(k).key);
                    } catch (Exception e) {
                        mainGame.ui.onPayment(product[k]);
                    }
                }
            });

            Image bkgProduct = new Image(ResourceManager.shared().atlasMain.findRegion(image[i]));
            bkgProduct.setPosition(bkg.getX() + bkg.getWidth() / 2 - bkgProduct.getWidth() / 2, bkg.getY() + bkg.getHeight() / 2 - bkgProduct.getHeight() / 2);
            productIAP[i].addActor(bkgProduct);
            // Touch is disabled so taps on the picture reach the background's listener.
            bkgProduct.setTouchable(Touchable.disabled);

            Label lblMoney = new Label(money[i], new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
            lblMoney.setWidth(bkg.getWidth());
            lblMoney.setAlignment(Align.center);
            lblMoney.setPosition(bkg.getX(), bkg.getY() + 20);

            // This local image1 hides the field of the same name within the loop; it is the price
            // banner near the top of the tile.
            Image image1 = new Image(ResourceManager.shared().atlasMain.findRegion("texttypecard"));
            image1.setSize(image1.getWidth(), 35);
            image1.setPosition(bkg.getX() + bkg.getWidth() / 2 - image1.getWidth() / 2, bkg.getY() + bkg.getHeight() - image1.getHeight() - 20);

            Label lblPrice = new Label(price[i], new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
            lblPrice.setWidth(image1.getWidth());
            lblPrice.setAlignment(Align.center);
            lblPrice.setPosition(image1.getX(), image1.getY());

            productIAP[i].addActor(lblMoney);
            productIAP[i].addActor(buttonMua);
            productIAP[i].addActor(image1);
            productIAP[i].addActor(lblPrice);

            // The tile is 10 px wider than its background, which gives the gap between tiles. Tile
            // i sits at image3.x + 30 + width·i, so with a width of 200 the tile at index 2 starts
            // 430 px right of image3 and is centred on it vertically.
            productIAP[i].setSize(bkg.getWidth() + 10, bkg.getHeight() + buttonMua.getHeight());
            productIAP[i].setPosition(this.image3.getX() + 30 + productIAP[i].getWidth() * i, this.image3.getY() + this.image3.getHeight() / 2 - productIAP[i].getHeight() / 2);
            group_iap.addActor(productIAP[i]);
        }
    }

    /**
     * Overload that switches between the full top-up header (tab buttons, no title) and a
     * title-only header. btn_iap shows only when both flags are true. Which content tab is visible
     * is left unchanged.
     */
    public void setVisible(boolean isNapTK, boolean isIAP) {
        if (isNapTK) {
            labelTitle.setVisible(false);
            btn_napxu.setVisible(true);
            btn_9029.setVisible(true);
            btnTyGia.setVisible(true);
        } else {
            labelTitle.setVisible(true);
            btn_napxu.setVisible(false);
            btn_9029.setVisible(false);
            btnTyGia.setVisible(false);
        }
        if (isIAP) {
            btn_iap.setVisible(true);
            if (!isNapTK) {
                btn_iap.setVisible(false);
            }
        } else {
            btn_iap.setVisible(false);
        }
    }
}
