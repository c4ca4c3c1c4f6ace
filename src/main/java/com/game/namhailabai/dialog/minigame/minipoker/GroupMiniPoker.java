/*
 * Builds the mini poker panel and drives the display of each round. initGroup lays out the
 * background, menu buttons, card strip, spinner, three bet tiers, an auto-spin toggle, money and
 * session labels, the hand-type image and the jackpot effect. setBet keeps typeBet and the tier
 * highlight in step and shows that tier's pot. act polls the server for pot info about once per
 * second and refreshes the player's money every frame, while onInfo animates the pot label.
 * startSpine records the round in the history dialog, starts the card animation and, after 2.5 s,
 * reveals the win amount and the hand image.
 */
package com.game.namhailabai.dialog.minigame.minipoker;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.BaseGroup;
import com.game.namhailabai.group.NoHuEff;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.utils.MyButton;
import com.game.namhailabai.utils.RTL;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GroupMiniPoker extends BaseGroup {
    MiniPokerArrayCard arrCard;
    private MyButton[] buttonBet;
    public CheckBox cb_tuQuay;
    private Label lb_moneyWin, lb_myMoney, lb_quythuong, lb_phien;
    /**
     * Stake for each tier, indexed by typeBet: 100, 1,000 and 5,000.
     */
    private int[] moneyPets;
    NoHuEff nohuEff;

    Spine spine;
    /**
     * Selected tier, 0 to 2, set in this class only by setBet; sent with auto-spin start requests.
     */
    public byte typeBet;
    private Image typeCard;

    public GroupMiniPoker(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    // nhận thông tin tiền thưởng minipoker
    float timeSend = 0;

    @Override
    public void initGroup() {
        Image bkg = new Image(ResourceManager.shared().atlasMain.findRegion("bg_quaythuong"));
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        Image bkg_menu = new Image(ResourceManager.shared().atlasMain.findRegion("btn_bg"));
        // The menu strip hangs below the background with its top 40 px overlapping it; it is added
        // before bkg so the background covers that overlap.
        bkg_menu.setPosition((getWidth()) / 2 - bkg_menu.getWidth() / 2, -bkg_menu.getHeight() + 40);
        addActor(bkg_menu);

        addActor(bkg);
        MyButton btnKetQua = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_lichsu")) {
            @Override
            public void precessClicked() {
                // Requests the top list from the server and shows the waiting dialog meanwhile.
                SendData.onGetTopMiniPoker();
                mainGame.mainScreen.dialogWaitting.onShow();
            }
        };
        btnKetQua.setPosition(bkg_menu.getX() + 20, bkg_menu.getY() + bkg_menu.getHeight() / 2 - btnKetQua.getHeight() / 2 - 10);
        addActor(btnKetQua);

        MyButton btnInfo = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_info")) {
            @Override
            public void precessClicked() {
                mainGame.mainScreen.dialogLichSu.onShowMiniPoker();
            }
        };
        btnInfo.setPosition(bkg_menu.getX() + bkg_menu.getWidth() / 2 - btnInfo.getWidth() / 2, btnKetQua.getY() + 5);
        addActor(btnInfo);

        MyButton btnHelp = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_help")) {
            @Override
            public void precessClicked() {
                mainGame.mainScreen.dialogHuongDan.onShow(10);
            }
        };
        btnHelp.setPosition(bkg_menu.getX() + bkg_menu.getWidth() - btnHelp.getWidth() - 30, btnKetQua.getY());
        addActor(btnHelp);

        MyButton btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_close")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        btnCancel.setPosition(getWidth() - btnCancel.getWidth() - 10, getHeight() - btnCancel.getHeight() - 5);
        addActor(btnCancel);

        arrCard = new MiniPokerArrayCard(this);
        addActor(arrCard);
        arrCard.setPosition(bkg.getX() + 45, bkg.getY() + 115);

        spine = new Spine(this);
        spine.setPosition(bkg.getX() + 552, bkg.getY() + 93);
        addActor(spine);

        // thêm nút bớt mức cược
        buttonBet = new MyButton[3];
        moneyPets = new int[]{100, 1000, 5000};
        for (int i = 0; i < buttonBet.length; i++) {
            final int id = i;
            buttonBet[i] = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_cuoc2"),
                    BaseInfo.formatMoneyDetailNoUnit(moneyPets[i]), ResourceManager.shared().font, Color.WHITE){

                @Override
                public void precessClicked() {
                    setBet(id);
                }
            };
            // Tier buttons form a row starting at x 30, y 25, spaced by their width plus 5.
            buttonBet[i].setPosition(30 + i * (buttonBet[i].getWidth() + 5), 25);
            addActor(buttonBet[i]);
        }

        // thêm checkbox tự quay
        Label lb_tuQuay = new Label("Tự quay", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lb_tuQuay.setPosition(getWidth() - lb_tuQuay.getWidth() - 30, 35);
        cb_tuQuay = new CheckBox("", ResourceManager.shared().skinMain, "tron");
        cb_tuQuay.setPosition(lb_tuQuay.getX() - cb_tuQuay.getWidth() - 10, lb_tuQuay.getY());
        addActor(lb_tuQuay);
        addActor(cb_tuQuay);

        // Added after the checkbox's own listener, so isChecked already holds the toggled state;
        // only switching on sends a start request, and switching off sends nothing.
        cb_tuQuay.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (cb_tuQuay.isChecked()) {
                    SendData.startMiniPoker(typeBet);

                }

            }
        });

        // thêm 1 thowg tin tiền của mình
        Image imgTien = new Image(ResourceManager.shared().atlasMain.findRegion("icon_tien2"));
        imgTien.setPosition(30, getHeight() - 130);
        addActor(imgTien);

        lb_myMoney = new Label("2342", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lb_myMoney.setPosition(imgTien.getX() + imgTien.getWidth(), imgTien.getY() + 5);
        lb_myMoney.setFontScale(0.9f);
        addActor(lb_myMoney);

        //  thêm là tiền quay được
        lb_quythuong = new Label("0", new Label.LabelStyle(ResourceManager.shared().fontMoneyDo, Color.WHITE));
        addActor(lb_quythuong);
        lb_quythuong.setFontScale(0.6f);
        lb_quythuong.setPosition(getWidth() / 2 + 50, getHeight() - 140);

        // thêm mã phiên
        lb_phien = new Label("#989877", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        addActor(lb_phien);
        lb_phien.setPosition(70, -20);

        lb_tuQuay.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Clicking the caption toggles the box by hand and sends the same start request as
                // the box itself when it turns on.
                cb_tuQuay.setChecked(!cb_tuQuay.isChecked());
                if (cb_tuQuay.isChecked()) {
                    SendData.startMiniPoker(typeBet);
                }
            }
        });

        // Runs after the buttons and jackpot label exist, selecting the 100 tier and restyling
        // every tier button.
        setBet(0);

        Image shadow = new Image(ResourceManager.shared().atlasMain.findRegion("shadow"));
        shadow.setPosition(45, 112);
        addActor(shadow);

        Image shadow1 = new Image(ResourceManager.shared().atlasMain.findRegion("shadow"));
        shadow1.setPosition(45, 262);
        // Flipped vertically so this copy mirrors the lower shadow at the top of the card strip.
        shadow1.setScaleY(-1f);
        addActor(shadow1);

        lb_moneyWin = new Label("FUCK", new Label.LabelStyle(ResourceManager.shared().fontMoneyDo, Color.WHITE));
        lb_moneyWin.setWidth(getWidth());
        lb_moneyWin.setAlignment(Align.center);
        lb_moneyWin.setVisible(false);

        // up typecard
        typeCard = new Image(ResourceManager.shared().typecardRegions[0]);
        typeCard.setPosition(getWidth() / 2 - typeCard.getWidth() / 2, getHeight() / 2 - 90);
        addActor(typeCard);

        // add moneywin
        addActor(lb_moneyWin);
        typeCard.setVisible(false);

        nohuEff = new NoHuEff();
        addActor(nohuEff);
        nohuEff.setPosition(getWidth() / 2, getHeight() / 2);
    }

    public void startSpine(byte[] result, final byte cardType, final int moneyWin, int moneyPlayer, String mess, byte typeBet, long idMatch) {
        // add histiry to dialog
        HistoryMiniPokerInfo hInfo = new HistoryMiniPokerInfo();
        hInfo.idMatch = idMatch;
        hInfo.result = RTL.fromByteArrayToIntArray(result);
        // Time is the local clock when the result is shown, formatted as year/month/day
        // hour:minute:second.
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date();
        hInfo.time  = dateFormat.format(date);
        // Stake comes from the typeBet parameter, not the field, so that value must be 0 to 2.
        hInfo.bet = moneyPets[typeBet];
        hInfo.win = moneyWin;

        mainGame.mainScreen.dialogLichSu.addItemMiniPoker(hInfo);

        arrCard.startSpine(result);
        lb_phien.setText("#" + idMatch);

        // Only winning rounds animate the label. clearActions drops any previous round's
        // animation. After 2.5 s, the run step shows the hand image and starts the jackpot effect
        // when cardType is above 2. The label then appears, rises 50 px over 1 s and hides.
        if (moneyWin > 0) {
            lb_moneyWin.setText("+" + BaseInfo.formatMoneyDetail(moneyWin));
            lb_moneyWin.setVisible(false);
            lb_moneyWin.clearActions();
            lb_moneyWin.setPosition(0, getHeight() / 2 - 30);
            lb_moneyWin.addAction(Actions.sequence(Actions.delay(2.5f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    typeCard.setVisible(true);
                    if (cardType > 2)
                        nohuEff.startEff();
                }
            }),
                    Actions.visible(true),
                    Actions.moveTo(0, getHeight() / 2 + 20, 1),
                    Actions.visible(false)
            ));
        }

        TextureRegionDrawable td;
        typeCard.setVisible(false);
        typeCard.clearActions();
        // Hand image choice: -1 and 0 map to typecardRegions 0 and 1, while 1 and 9 use named
        // atlas regions. Any other value indexes typecardRegions directly, so cardType 5 uses
        // typecardRegions[5].
        if (cardType == -1) {
            td = new TextureRegionDrawable(ResourceManager.shared().typecardRegions[0]);
        } else if (cardType == 0) {
            td = new TextureRegionDrawable(ResourceManager.shared().typecardRegions[1]);
        } else if (cardType == 1) {
            td = new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("doij"));
        } else if (cardType == 9) {
            td = new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("nohu"));
        } else {
            td = new TextureRegionDrawable(ResourceManager.shared().typecardRegions[cardType]);
        }
        // Size is reset to the new region and x is recentred, because regions can differ in width.
        typeCard.setDrawable(td);
        typeCard.setSize(td.getRegion().getRegionWidth(), td.getRegion().getRegionHeight());
        typeCard.setOrigin(Align.center);
        // Starts at scale 0; for cardType below 1 no scale-up is queued, so the image stays
        // zero-sized even when the win animation makes it visible.
        typeCard.setScale(0);
        typeCard.setTouchable(Touchable.disabled);
        typeCard.setX(getWidth() / 2 - typeCard.getWidth() / 2);
        if (cardType >= 1)
            typeCard.addAction(Actions.sequence(Actions.delay(2.5f), Actions.visible(true), Actions.scaleTo(1, 1, 0.3f)));
    }

    private void setBet(int id) {
        typeBet = (byte) id;
        // Every tier is reset to the normal look before the chosen one gets the selected look, so
        // exactly one stands out.
        for (int i = 0; i < buttonBet.length; i++) {
            buttonBet[i].image.setDrawable(new TextureRegionDrawable(
                    ResourceManager.shared().atlasMain.findRegion("btn_cuoc1")));
        }
        buttonBet[id].image.setDrawable(new TextureRegionDrawable(
                ResourceManager.shared().atlasMain.findRegion("btn_cuoc2")));
        // Any exception from the pot lookup is ignored, and the pot label keeps its previous text.
        try {
            lb_quythuong.setText(BaseInfo.formatMoneyDetailNoUnit(moneyPot[typeBet]));
        } catch (Exception e) {

        }
    }

    /**
     * Latest pot per tier, replaced whole by onInfo; zeros until the first reply.
     */
    int[] moneyPot = new int[]{0, 0, 0};

    @Override
    public void act(float delta) {
        super.act(delta);
        timeSend += delta;
        // Resetting to 0 rather than subtracting 1 drops the extra fraction, so requests come at
        // least one second apart.
        if (timeSend >= 1) {
            timeSend = 0;
            SendData.onGetInfoMiniPoker();
        }
        // Refreshed every frame from the shared player info, so it tracks changes made elsewhere.
        lb_myMoney.setText(BaseInfo.formatMoneyDetail(BaseInfo.gI().mainInfo.money));
    }

    public void onInfo(int moneyPot[]) {
        // Reads the old pot for the selected tier before the array is replaced, so the label
        // animates from the old value to the new one.
        MainScreen.changeMoney(this.moneyPot[typeBet], moneyPot[typeBet], lb_quythuong);
        this.moneyPot = moneyPot;
    }

    public void resetData() {
        // Programmatic setChecked does not fire the click listeners, so no start request is sent.
        cb_tuQuay.setChecked(false);
    }



}
