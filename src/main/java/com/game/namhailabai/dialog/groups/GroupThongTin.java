/*
 * Shows a player's profile panel with an avatar, name, ID, phone number and a two-column grid of
 * stats, where the edit and change controls appear only on the logged-in player's own profile.
 * initGroup builds the fixed widgets once. show(info) posts its update to the render thread, fills
 * in the text, then calls setInfo with whether info.nick matches the logged-in player's nick.
 * setInfo switches the controls on or off and rebuilds the stats ScrollPane on every call, using
 * createGroup for each cell. The buttons open other dialogs held by mainGame.mainScreen.
 */
package com.game.namhailabai.dialog.groups;

import com.badlogic.gdx.Gdx;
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
import com.game.namhailabai.components.MainInfo;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.BaseGroup;
import com.game.namhailabai.group.Level;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.utils.MyButton;

import java.util.Vector;

public class GroupThongTin extends BaseGroup {
    private Label lblName;
    private MyButton btnOK;
    private MyButton btnChangAva;
    private MyButton btnChangPass;
    private MyButton btn_editName;
    private MyButton btn_editSDT;
    Image avata, khungavata;
    private Level level;
    private Label lblMoney, lb_id;
    private Label lb_sodienthoai;
    boolean isMe;


    ScrollPane scrollPane;

    public GroupThongTin(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    /**
     * The update goes through Gdx.app.postRunnable, so callers on other threads can use this and
     * the widgets change on the render thread before the next frame; info.nick must be non-null,
     * or equals throws.
     */
    public void show(final MainInfo info) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                avata.setDrawable(ResourceManager.shared().getAvatar(info.gender));
                lblName.setText(info.full_name);
                lb_id.setText("ID: " + info.nick);
                lblMoney.setText(BaseInfo.formatMoneyDetail(info.money));
                if (info.nick.equals(BaseInfo.gI().mainInfo.nick)) {
                    setInfo(info, true);
                } else {
                    setInfo(info, false);
                }
            }
        });

    }

    private boolean isChange = false;

    @Override
    public void initGroup() {
        Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
        // The panel spans the full design width MainGame._WIDGTH and is 540 px tall.
        bkg.setSize(MainGame._WIDGTH, 540);
        addActor(bkg);
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);


        Label lblTitle = new Label("THÔNG TIN CÁ NHÂN", new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
        lblTitle.setWidth(getWidth() - 30);
        lblTitle.setPosition(15, getHeight() - 60);
        lblTitle.setAlignment(Align.center);
        addActor(lblTitle);

        MyButton btnClose = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };

        btnClose.setPosition(getWidth() - btnClose.getWidth(), getHeight() - btnClose.getHeight());
        addActor(btnClose);

        khungavata = new Image(ResourceManager.shared().skinMain.getDrawable("ava_bg"));
        avata = new Image(ResourceManager.shared().skinMain.getDrawable("avatar1"));

        khungavata.setSize(120, 120);

        avata.setSize(khungavata.getWidth(), khungavata.getHeight());
        // Because the avatar is 120x120, subtracting half its height centres it horizontally just
        // as half its width would; its top sits 90 px below the panel top.
        avata.setPosition(getWidth() / 2 - avata.getHeight() / 2, getHeight() - avata.getHeight() - 90);


        khungavata.setPosition(avata.getX(), avata.getY());
        // Tapping the frame opens the avatar dialog only while btnChangAva is visible, that is, on
        // the player's own profile when the review check has not hidden it. The frame is added
        // after the avatar, so it lies on top and gets the touch.
        khungavata.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (btnChangAva.isVisible()) {
                    mainGame.mainScreen.dialogChangeAvatar.onShow();
                }
            }
        });


        lblName = new Label("ABC", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        // The name sits 30 px right of the frame, with its top about 10 px below the frame's top.
        lblName.setPosition(khungavata.getX() + khungavata.getWidth() + 30, khungavata.getY() + khungavata.getHeight() - lblName.getHeight() - 10);

        btn_editName = new MyButton(ResourceManager.shared().atlasMain.findRegion("edit")) {
            @Override
            public void precessClicked() {
                mainGame.mainScreen.dialogForgetPass.onShow(2);
            }
        };
        // At this point the width comes from the placeholder "ABC"; setInfo moves the button again
        // using the real text's preferred width.
        btn_editName.setPosition(lblName.getX() + lblName.getWidth(), lblName.getY() + 5);
        addActor(btn_editName);
        addActor(lblName);


        lb_id = new Label("ID: 123", new Label.LabelStyle(ResourceManager.shared().font, new Color(0, 255, 255, 1)));
        lb_id.setAlignment(Align.left);
        addActor(lb_id);

        lb_sodienthoai = new Label("SDT: 0999999999", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lb_sodienthoai.setAlignment(Align.left);
        addActor(lb_sodienthoai);


        btn_editSDT = new MyButton(ResourceManager.shared().atlasMain.findRegion("edit")) {
            @Override
            public void precessClicked() {
                mainGame.mainScreen.dialogForgetPass.onShow(1);
            }
        };
        // The phone label has not been positioned yet at this point; setInfo later places this
        // button beside it.
        btn_editSDT.setPosition(lb_sodienthoai.getX() + lb_sodienthoai.getWidth(), lb_sodienthoai.getY() + 5);
        addActor(btn_editSDT);


        // The ID and phone lines stack below the name in 35 px steps.
        lb_id.setPosition(lblName.getX(), lblName.getY() - 35);
        lb_sodienthoai.setPosition(lblName.getX(), lb_id.getY() - 35);


        lblMoney = new Label("ABC", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lblMoney.setPosition(lblName.getX(), lb_id.getY() - 35);
        lblMoney.setWidth(khungavata.getWidth());


        btnChangPass = new MyButton(ResourceManager.shared().atlasMain.findRegion("nut_doi_matkhau"), "  Đổi mật khẩu", ResourceManager.shared().font, Color.WHITE, 0.9f) {
            @Override
            public void precessClicked() {
                mainGame.mainScreen.dialogChangePass.onShow();
            }
        };
        // The password button overlaps the frame's left edge by 25 px, and its top edge lines up
        // with the frame's vertical middle; the avatar button then stacks above it with a 5 px
        // overlap.
        btnChangPass.setPosition(khungavata.getX() - btnChangPass.getWidth() + 25, khungavata.getY() + khungavata.getHeight() / 2 - btnChangPass.getHeight());
        addActor(btnChangPass);

        btnChangAva = new MyButton(ResourceManager.shared().atlasMain.findRegion("nut_doi_ava"), "  Thay avatar", ResourceManager.shared().font, Color.WHITE, 0.9f) {
            @Override
            public void precessClicked() {
                mainGame.mainScreen.dialogChangeAvatar.onShow();
            }
        };
        btnChangAva.setPosition(btnChangPass.getX(), btnChangPass.getY() + btnChangPass.getHeight() - 5);
        addActor(btnChangAva);


        addActor(avata);
        addActor(khungavata);

        btnOK = new MyButton(ResourceManager.shared().atlasMain.findRegion("button2"), "ĐỒNG Ý", ResourceManager.shared().fontbutton, Color.WHITE) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        // Centred horizontally, 10 px above the panel's bottom edge.
        btnOK.setPosition(getWidth() / 2 - btnOK.getWidth() / 2, 10);
        addActor(btnOK);

        level = new Level();
        level.setPosition(khungavata.getX() + khungavata.getWidth() + 30, lblMoney.getY() - 60);

    }

    /**
     * Expects the name text to be set already, as show() does, because the name edit button is
     * positioned from the label's current preferred width.
     */
    public void setInfo(MainInfo info, boolean isMe) {


        if (isMe) {
            lb_sodienthoai.setText("SDT: " + info.phoneNumber);
            btnChangPass.setVisible(true);
            btnChangAva.setVisible(true);
            // The review check can hide the avatar button even on the player's own profile, which
            // also switches off the frame's tap handler.
            if (BaseInfo.gI().iosReview.inReview()) {
                btnChangAva.setVisible(false);
            }
            // The name can be edited only while info.editedName is false.
            if (!info.editedName) {
                btn_editName.setVisible(true);
            } else {
                btn_editName.setVisible(false);
            }
            // The phone edit button shows only when type is not 0 and no number is stored;
            // phoneNumber must be non-null, or isEmpty throws.
            if (info.type == 0 || !info.phoneNumber.isEmpty()) {
                btn_editSDT.setVisible(false);
            } else {
                btn_editSDT.setVisible(true);
            }
            lb_sodienthoai.setVisible(true);

            // getPrefWidth reflects the text just set, so each edit button lands 5 px after the
            // end of its label and 2 px lower.
            btn_editName.setPosition(lblName.getX() + lblName.getPrefWidth() + 5, lblName.getY() - 2);
            btn_editSDT.setPosition(lb_sodienthoai.getX() + lb_sodienthoai.getPrefWidth() + 5, lb_sodienthoai.getY() - 2);
        } else {
            btn_editName.setVisible(false);
            btnChangPass.setVisible(false);
            btnChangAva.setVisible(false);
            btn_editSDT.setVisible(false);
            lb_sodienthoai.setVisible(false);

        }

        level.setInfo(info.level, 2);
        this.isMe = isMe;

        // The previous pane is removed first, so repeated calls replace the grid instead of
        // stacking panes.
        if (scrollPane != null) {
            removeActor(scrollPane);
        }
        // name and v are parallel lists indexed by i. Entry 1 has an empty caption because
        // createGroup shows a coin icon for it in place of a caption.
        String name[] = {"Số giao dịch", "", "Số lần thắng", "Số lần thua", "Số tiền lớn nhất", "Đăng nhập cuối"};

        Vector<String> v = new Vector<String>();
        // Every value is turned into a string; createGroup parses entries 1 and 4 back with
        // Integer.parseInt, so money and soTienMax must fit in an int or a NumberFormatException
        // is thrown.
        v.add("" + info.soGDThanhCong);
        v.add("" + info.money);
        v.add("" + info.soLanThang);
        v.add("" + info.soLanThua);
        v.add("" + info.soTienMax);
        v.add("" + info.LanDangNhapCuoi);

        Table table = new Table();
        table.align(Align.topLeft);

        // A new row starts at every even index, so the six entries form three rows of two: (0,1),
        // (2,3), (4,5).
        for (int i = 0; i < name.length; i++) {
            if (i % 2 == 0) {
                table.row();
            }
            table.add(createGroup(name[i], v.get(i), i, isMe));
        }


        scrollPane = new ScrollPane(table, ResourceManager.shared().skinMain);
        // Horizontal scrolling is disabled, so the pane scrolls only vertically.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setPosition(120, 40);
        // On the 540 px panel this gives a pane that is half the panel's height (270 px) and 200
        // px narrower than the panel, placed at (120, 40).
        scrollPane.setSize(getWidth() - 200, getHeight() / 2);
        scrollPane.setTouchable(Touchable.childrenOnly);

        addActor(scrollPane);
    }

    /**
     * Builds one grid cell of a background image, a caption and a value. The cell is 20 px wider
     * and 10 px taller than the image, and i chooses how the value is shown.
     */
    private Group createGroup(String name, String raw, int i, boolean isMe) {
        Group group = new Group();
        Image imgName = new Image(ResourceManager.shared().atlasMain.findRegion("bkg_info"));
        group.addActor(imgName);

        group.setSize(imgName.getWidth() + 20, imgName.getHeight() + 10);

        Label lbName = new Label(name + ":", ResourceManager.shared().skinMain);
        group.addActor(lbName);
        lbName.setPosition(20, 15);
        lbName.setTouchable(Touchable.disabled);
        lbName.setColor(new Color(0, 255, 255, 1));
        lbName.setFontScale(0.9f);
        String value;

        // Entries 4 and 1 are formatted as money. Entry 1 also replaces its caption with a coin
        // icon set 15 px below the cell's origin.
        if (i == 4) {
            value = BaseInfo.formatMoney(Integer.parseInt(raw));
        } else if (i == 1) {
            value = BaseInfo.formatMoney(Integer.parseInt(raw));
            Image imgCoins = new Image(ResourceManager.shared().atlasMain.findRegion("napxu1"));
            group.addActor(imgCoins);
            imgCoins.setPosition(0, -15);
            lbName.setText("");
        } else {
            value = raw;
        }


        Label txtValue = new Label(value, ResourceManager.shared().skinMain);
        // Entry 1 uses the larger button font, centred in a 200 px box from x = 100. Every other
        // value is left-aligned and vertically centred (Align.center | Align.left) in a 150 px box
        // from x = 200.
        if (i == 1) {
            txtValue = new Label(value, new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
            txtValue.setSize(200, group.getHeight());
            txtValue.setAlignment(Align.center);
            txtValue.setPosition(100, -5);
        } else {
            txtValue.setFontScale(0.9f);
            txtValue.setSize(150, group.getHeight());

            txtValue.setAlignment(Align.center | Align.left);
            txtValue.setPosition(200, -5);
        }
        group.addActor(txtValue);

        // Wrapping makes long values break onto several lines inside their fixed box width instead
        // of spilling past it.
        txtValue.setWrap(true);
        txtValue.setTouchable(Touchable.disabled);

        return group;
    }


    private void onSetChange(int index, String value) {
        switch (index) {
            case 0:
                BaseInfo.gI().mainInfo.full_name = value;
                break;

            case 2:
                BaseInfo.gI().mainInfo.birthday = value;
                break;
            case 3:
                BaseInfo.gI().mainInfo.address = value;
                break;
            case 4:
                BaseInfo.gI().mainInfo.status = value;
                break;
            case 5:
                BaseInfo.gI().mainInfo.phoneNumber = value;
                break;
        }
    }

}
