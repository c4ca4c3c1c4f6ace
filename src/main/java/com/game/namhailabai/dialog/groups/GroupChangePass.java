/*
 * Builds the change-password panel shown inside a BaseDialog: a stretched background, a title,
 * three labelled text fields, a confirm button and a close button, all created in initGroup. The
 * three fields are the shared instances held by ResourceManager, so the position, width and hint
 * set here apply to that single object. Tapping a field binds the on-screen keyboard of
 * mainGame.mainScreen to it. The confirm button checks the input, builds an SMS body from BaseInfo
 * and the field texts, and asks for confirmation through mainScreen.dialogConfirm. The message is
 * sent only from that confirmation's callback, while this dialog hides at once.
 */
package com.game.namhailabai.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.ChildScrListener;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.BaseGroup;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.utils.MyButton;
import com.game.namhailabai.utils.MyTextField;

public class GroupChangePass extends BaseGroup{

    private MyTextField txtOldPass, txtNewPass, txtConfirm;
    private MyButton btnOK;
    private MyButton btnCancel;
    private Label lblOldPass, lblNewPass, lblConfirm;

    public GroupChangePass(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    @Override
    public void initGroup() {
        // The nine-patch keeps its 20/20/100/20 border margins unscaled, so the height can grow by
        // 30 on the next line without distorting the frame.
        Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
        addActor(bkg);
        bkg.setHeight(bkg.getHeight() + 30);
        // The group takes the background's enlarged size so later layout (title, buttons) can be
        // computed from getWidth()/getHeight().
        setSize(bkg.getWidth(), bkg.getHeight());
        // Centring the origin makes any scale or rotation applied to the panel pivot on its
        // middle.
        setOrigin(getWidth() / 2, getHeight() / 2);

        Label label = new Label("ĐỔI MẬT KHẨU",
                new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
        label.setWidth(getWidth() - 30);
        label.setPosition(15, getHeight() - 60);
        label.setAlignment(Align.center);
        addActor(label);

        Label.LabelStyle labelStyle = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
        lblOldPass = new Label("Mật khẩu cũ:", labelStyle);
        // Labels and fields are placed by fractions of the screen size (MainGame._WIDGTH/_HEIGHT),
        // not of the panel. Labels start at 4% of screen width and fields at 23%, each row about
        // 11% of screen height lower than the last.
        lblOldPass.setPosition(MainGame._WIDGTH * 0.04f, MainGame._HEIGHT * 0.39f + 50);
        addActor(lblOldPass);

        lblNewPass = new Label("Mật khẩu mới:", labelStyle);
        lblNewPass.setPosition(MainGame._WIDGTH * 0.04f, MainGame._HEIGHT * 0.28f + 50);
        addActor(lblNewPass);

        lblConfirm = new Label("Nhập lại:", labelStyle);
        lblConfirm.setPosition(MainGame._WIDGTH * 0.04f, MainGame._HEIGHT * 0.187f + 45);
        addActor(lblConfirm);

        txtOldPass = ResourceManager.shared().txtOldPass;
        txtOldPass.setPosition(MainGame._WIDGTH * 0.23f, MainGame._HEIGHT * 0.36f + 50);
        txtOldPass.setWidth(MainGame._WIDGTH * 0.31f);
        txtOldPass.setMessageText("  Mật khẩu cũ");
        txtOldPass.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The keyboard is added, bound to this field, then shown, in that order. The empty
                // ChildScrListener means closing the keyboard triggers nothing here.
                mainGame.mainScreen.keyboard.onAddKeyBoard();
                // The last argument is the caption shown for this field; the false flag is passed
                // the same way for all three fields.
                mainGame.mainScreen.keyboard.onSetTextField(txtOldPass, false, "Mật khẩu cũ");
                // Only the old-password field passes "Done" as the first argument; the other two
                // pass an empty string.
                mainGame.mainScreen.keyboard.onShow("Done", true, GroupChangePass.this, new ChildScrListener() {
                    @Override
                    public void onChildScrDismiss() {
                    }
                });
            }
        });
        addActor(txtOldPass);

        txtNewPass = ResourceManager.shared().txtNewPass;
        txtNewPass.setPosition(MainGame._WIDGTH * 0.23f, MainGame._HEIGHT * 0.25f + 50);
        txtNewPass.setWidth(MainGame._WIDGTH * 0.31f);
        txtNewPass.setMessageText("  Mật khẩu mới");
        txtNewPass.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                mainGame.mainScreen.keyboard.onAddKeyBoard();
                mainGame.mainScreen.keyboard.onSetTextField(txtNewPass, false, "Mật khẩu mới");
                mainGame.mainScreen.keyboard.onShow("", true, GroupChangePass.this, new ChildScrListener() {
                    @Override
                    public void onChildScrDismiss() {
                    }
                });
            }
        });
        addActor(txtNewPass);

        txtConfirm = ResourceManager.shared().txtConfirm;
        txtConfirm.setPosition(MainGame._WIDGTH * 0.23f, MainGame._HEIGHT * 0.14f + 50);
        txtConfirm.setWidth(MainGame._WIDGTH * 0.31f);
        txtConfirm.setMessageText("  Nhập lại");
        txtConfirm.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                mainGame.mainScreen.keyboard.onAddKeyBoard();
                mainGame.mainScreen.keyboard.onSetTextField(txtConfirm, false, "Nhập lại");
                mainGame.mainScreen.keyboard.onShow("", true, GroupChangePass.this, new ChildScrListener() {
                    @Override
                    public void onChildScrDismiss() {
                    }
                });
            }
        });
        addActor(txtConfirm);

        btnOK = new MyButton(ResourceManager.shared().atlasMain.findRegion("button2"),
                "ĐỒNG Ý",
                ResourceManager.shared().fontbutton, Color.WHITE){
            @Override
            public void precessClicked() {
                // Emptiness is checked first, so the mismatch message appears only when all three
                // fields hold text.
                if(txtOldPass.getText().equals("") ||
                        txtNewPass.getText().equals("") ||
                        txtConfirm.getText().equals("")){

                    mainGame.mainScreen.dialogConfirm.onShow("Bạn hãy nhập đủ thông tin");
                }else if(!txtNewPass.getText().equals(txtConfirm.getText())){
                    mainGame.mainScreen.dialogConfirm.onShow("Mật khẩu không giống nhau!");
                }else{
                    // The body is four space-separated parts: the syntax prefix, the account's
                    // full_name, the old password and the new one. With prefix "P", name "an", old
                    // "1" and new "2" it reads "P an 1 2". It is final so the listener below can
                    // capture it. Later edits to the fields therefore don't change what is sent.
                    final String sms = BaseInfo.gI().SMS_CHANGE_PASS_SYNTAX + " " +
                            BaseInfo.gI().mainInfo.full_name + " " +
                            txtOldPass.getText() + " " +
                            txtNewPass.getText();
                    mainGame.mainScreen.dialogConfirm.onShow("Bạn muốn gửi tin nhắn để đổi mật khẩu?", new ChildScrListener() {
                        @Override
                        public void onChildScrDismiss() {
                            // The SMS goes to SMS_CHANGE_PASS_NUMBER only when the confirmation
                            // dialog calls this listener's onChildScrDismiss.
                            mainGame.ui.onSendSMS(sms, BaseInfo.gI().SMS_CHANGE_PASS_NUMBER);
                        }
                    });
                    // This runs right after the confirmation is shown, so this panel closes while
                    // the confirmation stays up.
                    dialog.onHide();
                }
            }
        };
        // Centred horizontally, 20 px above the panel's bottom edge.
        btnOK.setPosition(getWidth() / 2 - btnOK.getWidth() / 2, 20);
        addActor(btnOK);

        btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")){
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        // Pinned to the top-right corner, 10 px below the top edge.
        btnCancel.setPosition(getWidth() - btnCancel.getWidth(), getHeight() - btnCancel.getHeight() - 10);
        addActor(btnCancel);
    }
}
