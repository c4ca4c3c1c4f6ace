/*
 * Reuses one dialog body for four inputs chosen by setType, which swaps the title, message, hint
 * and digit filter and clears the field. Tapping the field opens the shared on-screen keyboard
 * with the current hint. onOK trims the text, refuses it if empty, and sends the request that
 * matches the type: forgotten password, phone, display name or gift code. It then closes the
 * dialog and shows the waiting dialog.
 */
package com.game.namhailabai.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.ChildScrListener;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.BaseGroup;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.utils.MyButton;
import com.game.namhailabai.utils.MyTextField;

/**
 * One text field whose meaning depends on setType: 0 account name for a forgotten password,
 * 1 phone number, 2 display name, 3 gift code.
 */
public class GroupForgetPass extends BaseGroup {

    /** Profile fields of SendData.onUpdateProfile (2 is the avatar, see GroupChangeAvatar). */
    private static final int PROFILE_NAME = 0, PROFILE_PHONE = 5;

    /**
     * TITLES, MESSAGES and HINTS are indexed by type and must stay four entries long in the same
     * order; a type outside 0 to 3 throws ArrayIndexOutOfBoundsException in setType.
     */
    private static final String[] TITLES = {"QUÊN MẬT KHẨU", "SỐ ĐIỆN THOẠI", "ĐỔI TÊN", "GIFT CODE"};
    private static final String[] MESSAGES = {"Nhập tên đăng nhập để lấy lại mật khẩu",
            "Nhập số điện thoại của bạn", "Tên hiển thị chỉ được đổi một lần", "Nhập mã quà tặng"};
    private static final String[] HINTS = {"Tên đăng nhập", "Số điện thoại", "Tên hiển thị", "Mã quà tặng"};

    private Label label_title, lbl;
    private MyTextField txt;
    /**
     * Current mode, 0 to 3, read by the keyboard hint and by onOK.
     */
    private int type;

    public GroupForgetPass(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    @Override
    public void initGroup() {
        // The group takes the background's own size, so the layout below scales with that texture.
        Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
        addActor(bkg);
        setSize(bkg.getWidth(), bkg.getHeight());
        // Centred origin, so a scale or rotation on the group pivots around its middle.
        setOrigin(getWidth() / 2, getHeight() / 2);

        label_title = new Label("", new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
        label_title.setWidth(getWidth() - 30);
        label_title.setPosition(15, getHeight() - 60);
        label_title.setAlignment(Align.center);
        addActor(label_title);

        lbl = new Label("", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lbl.setWidth(getWidth() - 60);
        lbl.setWrap(true);
        lbl.setAlignment(Align.center);
        lbl.setPosition(30, getHeight() - 150);
        addActor(lbl);

        txt = new MyTextField("", ResourceManager.shared().skinMain);
        txt.setSize(getWidth() - 120, 50);
        txt.setPosition(60, getHeight() / 2 - 50);
        txt.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                mainGame.mainScreen.keyboard.onAddKeyBoard();
                // The hint is read at tap time, so it follows whatever setType chose last.
                mainGame.mainScreen.keyboard.onSetTextField(txt, false, HINTS[type]);
                // The dismiss listener does nothing; the text is read only when OK is pressed.
                mainGame.mainScreen.keyboard.onShow("Done", true, GroupForgetPass.this, new ChildScrListener() {
                    @Override
                    public void onChildScrDismiss() {
                    }
                });
            }
        });
        addActor(txt);

        MyButton btnOK = new MyButton(ResourceManager.shared().atlasMain.findRegion("button2"),
                "ĐỒNG Ý", ResourceManager.shared().fontbutton, Color.WHITE) {
            @Override
            public void precessClicked() {
                onOK();
            }
        };
        btnOK.setPosition(getWidth() / 2 - btnOK.getWidth() / 2, 20);
        addActor(btnOK);

        MyButton btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        btnCancel.setPosition(getWidth() - btnCancel.getWidth(), getHeight() - btnCancel.getHeight() - 5);
        addActor(btnCancel);

        // Called last because setType writes to label_title, lbl and txt, which must already
        // exist.
        setType(0);
    }

    public void setType(int type) {
        this.type = type;
        label_title.setText(TITLES[type]);
        lbl.setText(MESSAGES[type]);
        txt.setText("");
        txt.setMessageText("  " + HINTS[type]);
        // Passing null clears the filter, so moving from type 1 to type 2 allows letters again.
        txt.setTextFieldFilter(type == 1 ? new TextField.TextFieldFilter.DigitsOnlyFilter() : null);
    }

    private void onOK() {
        // Trimming means "  0912 " is sent as "0912", and text made only of spaces counts as
        // empty.
        String text = txt.getText().trim();
        if (text.isEmpty()) {
            mainGame.mainScreen.dialogConfirm.onShow("Bạn hãy nhập đủ thông tin");
            return;
        }
        // Any type other than 0, 1 or 2 falls through to the gift-code request.
        switch (type) {
            case 0:
                SendData.onForgetPass(text);
                break;
            case 1:
                SendData.onUpdateProfile(PROFILE_PHONE, text);
                break;
            case 2:
                SendData.onUpdateProfile(PROFILE_NAME, text);
                break;
            default:
                SendData.onGiftCode(text);
                break;
        }
        // The dialog closes before the waiting indicator appears, so the indicator is not covered
        // by this modal.
        dialog.onHide();
        mainGame.mainScreen.dialogWaitting.onShow();
    }
}
