/*
 * Builds a scene2d login and registration screen: a logo that slides aside when the stage opens,
 * then a group of text fields, buttons and links that fades in. Login mode and register mode share
 * the same fields. Register mode adds a re-password field and an error label, and moves the Login
 * and Register buttons down by one field row. Tapping a field opens the screen keyboard, which
 * chains username, then password, then re-password, and writes validation messages from the
 * checkName-based helpers into label_bug. Login, registration, username checks and open-id login
 * all end as a Message sent through NetworkUtil.GI().connect.
 */
package com.game.namhailabai.stagegame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.ChildScrListener;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.network.Message;
import com.game.namhailabai.network.NetworkUtil;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.stagegame.base.GameStage;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.statics.CMDClient;
import com.game.namhailabai.statics.Res;
import com.game.namhailabai.utils.MyButton;
import com.game.namhailabai.utils.MyTextField;

import java.io.IOException;

public class LoginStage extends GameStage {
    /**
     * Starts true so the stage opens in login mode, where the first Login press submits instead of
     * switching layouts; clickButtonReg clears it when register mode opens.
     */
    private boolean fromRegisterToLogin = true;
    /**
     * True while register mode is shown; it decides whether Register switches layouts or submits,
     * and whether the password keyboard chains on to the re-password field.
     */
    private boolean fromLoginToRegister = false;
    /**
     * Checked by most click handlers before acting. Each mode switch sets it false, but the switch
     * methods set it back to true straight away, so the handlers shown here always find it true.
     */
    private boolean finishTween = true;
    /**
     * Outer group holding both the logo and groupLG; the keyboard is shown against this group.
     */
    private Group groupLogin = new Group();
    /**
     * Holds every control; it starts fully transparent and only becomes visible through the fade
     * started in openStage.
     */
    private Group groupLG = new Group();
    private Image logo;
    private Sprite sp_sangtren, sp_sangduoi;
    private Sprite sp_sanglogo;
    private Label lblversion;
    private MyTextField txtUsername, txtPassword, txtRePassword;
    private MyButton btnLogin, btnRegister, btnFB, btnPlaynow, btnPhone, btnSetting;
    private Label btnForgetPass, btnUpdate, btnInvent, label_bug;
    /**
     * Vertical step between stacked fields, equal to the field height plus 10 px; it is also how
     * far the buttons drop when register mode opens.
     */
    private float hEdittext;

    public LoginStage(MainScreen screen) {
        super(screen);
        groupLogin.addActor(groupLG);
        addActor(groupLogin);
        logo = new Image(ResourceManager.shared().atlasMain.findRegion("logo"));
        // Centres the logo on screen at first; openStage later moves it to x 50 and keeps its
        // vertical centre.
        logo.setOrigin(logo.getWidth() / 2f, logo.getHeight() / 2f);
        logo.setPosition(
                MainGame._WIDGTH / 2 - logo.getWidth() / 2f,
                MainGame._HEIGHT / 2 - logo.getHeight() / 2f);
        groupLogin.addActor(logo);

        sp_sangtren = new Sprite(ResourceManager.shared().sangtren);
        // Half of sp_sangtren's height sits above the top edge, and below, half of sp_sangduoi's
        // height sits below the bottom edge.
        sp_sangtren.setPosition(0, MainGame._HEIGHT - sp_sangtren.getHeight() / 2f);
        sp_sangduoi = new Sprite(ResourceManager.shared().sangduoi);
        sp_sangduoi.setPosition(0, -sp_sangduoi.getHeight() / 2f);

        sp_sanglogo = new Sprite(ResourceManager.shared().atlasMain.findRegion("xoaylogo"));
        // Centred on the logo's centre at its starting position, so it does not follow the logo
        // when openStage moves it.
        sp_sanglogo.setPosition(
                logo.getX() + logo.getWidth() / 2 - sp_sanglogo.getWidth() / 2,
                logo.getY() + logo.getHeight() / 2 - sp_sanglogo.getHeight() / 2);

        lblversion = new Label("version 1.0.0", ResourceManager.shared().skinMain);
        lblversion.setPosition(10, 10);
        // Keeps the skin's RGB and only lowers the alpha to 0.75.
        lblversion.setColor(lblversion.getColor().r, lblversion.getColor().g, lblversion.getColor().b, 0.75f);

        txtUsername = new MyTextField("", ResourceManager.shared().skinMain);
        txtUsername.setMessageText("  Tên đăng nhập");

        // Pre-fills the field only when a non-empty username was saved; calling length() on the
        // stored value requires getUsername to return a non-null string.
        if (screen.game.myPref.getUsername().length() > 0)
            txtUsername.setText(screen.game.myPref.getUsername());
        // Adds 15 px of inner padding on both sides, for both the normal and the focused
        // background.
        txtUsername.getStyle().background.setLeftWidth(15);
        txtUsername.getStyle().focusedBackground.setLeftWidth(15);
        txtUsername.getStyle().background.setRightWidth(15);
        txtUsername.getStyle().focusedBackground.setRightWidth(15);

        // A tap starts the keyboard chain at the username field.
        txtUsername.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                clickUserName();
            }
        });

        // Both password fields come from ResourceManager.shared() rather than being built here, so
        // the masking, hint and listener below are applied to those instances.
        txtPassword = ResourceManager.shared().txtPassword;
        txtPassword.setPasswordCharacter('*');
        txtPassword.setPasswordMode(true);
        txtPassword.setMessageText("  Mật khẩu");
        if (screen.game.myPref.getPassword().length() > 0) {
            txtPassword.setText(screen.game.myPref.getPassword());
        }
        txtPassword.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                clickPass();
            }
        });

        txtRePassword = ResourceManager.shared().txtRePassword;
        txtRePassword.setPasswordCharacter('*');
        txtRePassword.setPasswordMode(true);
        txtRePassword.setMessageText("  Nhập lại mật khẩu");
        // Hidden in login mode; clickButtonReg shows it when register mode opens.
        txtRePassword.setVisible(false);
        txtRePassword.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                clickRePass();
            }
        });

        btnLogin = new MyButton(ResourceManager.shared().atlasMain.findRegion("button_black"),
                "ĐĂNG NHẬP", ResourceManager.shared().fontbutton, Color.WHITE, 0.8f) {

            @Override
            public void precessClicked() {
                // The press is dropped unless finishTween is true.
                if (finishTween)
                    clickButtonLogin();
            }
        };

        btnRegister = new MyButton(ResourceManager.shared().atlasMain.findRegion("button_black"),
                "ĐĂNG KÝ", ResourceManager.shared().fontbutton, Color.WHITE, 0.8f) {

            @Override
            public void precessClicked() {
                if (finishTween)
                    clickButtonReg();
            }
        };

        btnFB = new MyButton(ResourceManager.shared().atlasMain.findRegion("facebook"),
                "TÀI KHOẢN FACEBOOK", ResourceManager.shared().fontbutton, Color.WHITE, 0.8f) {

            @Override
            public void precessClicked() {
                if (finishTween) {
                    // Facebook login needs the phone permission first. When it is missing, this
                    // press only requests it, and the user must press again once it is granted.
                    if (!screen.game.ui.checkPhonePermission()) {
                        screen.game.ui.requestPhonePermission();
                    } else {
                        screen.game.ui.loginFaceBook();
                    }
                }
            }
        };

        btnPlaynow = new MyButton(ResourceManager.shared().atlasMain.findRegion("button3"), "CHƠI THỬ",
                ResourceManager.shared().font, Color.WHITE, 0.8f) {

            @Override
            public void precessClicked() {
                if (finishTween) {
                }
            }
        };

        btnPhone = new MyButton(ResourceManager.shared().atlasMain.findRegion("cskh1")) {

            @Override
            public void precessClicked() {
                // Dialling only happens in the confirm dialog's dismiss callback, not on the
                // button press itself.
                screen.dialogConfirm.onShow("Gọi điện đến tổng đài chăm sóc khách hàng 0900000000?", new ChildScrListener() {

                    @Override
                    public void onChildScrDismiss() {
                        screen.game.ui.onCallPhone("0900000000");
                    }
                });
            }
        };
        // Top-left corner with a 10 px margin; the setting button is placed directly to its right.
        btnPhone.setPosition(10, MainGame._HEIGHT - btnPhone.getHeight() - 10);
        btnSetting = new MyButton(ResourceManager.shared().atlasMain.findRegion("setting1")) {

            @Override
            public void precessClicked() {
                screen.dialogSetting.onShow();
            }
        };
        btnSetting.setPosition(btnPhone.getX() + btnPhone.getWidth(), MainGame._HEIGHT - btnSetting.getHeight() - 10);

        btnForgetPass = new Label("Quên mật khẩu?", new LabelStyle(ResourceManager.shared().font,
                new Color(0, 255, 255, 1f)));
        btnForgetPass.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Opens the forget-password dialog with argument 0.
                if (finishTween)
                    screen.dialogForgetPass.onShow(0);
            }
        });

        btnUpdate = new Label("Cập nhật version", new LabelStyle(ResourceManager.shared().font, Color.WHITE));
        btnUpdate.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (finishTween) {
                    // The waiting dialog is shown before the update-version request, which carries
                    // the provider id; unlike the invite link, there is no network check here.
                    screen.dialogWaitting.onShow();
                    NetworkUtil.GI().connect(SendData.onGetMessageUpdateVersionNew(
                            MainGame.providerID));
                }
            }
        });
        btnInvent = new Label("Giới thiệu bạn chơi", new LabelStyle(ResourceManager.shared().font, Color.WHITE));
        btnInvent.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Because of short-circuit evaluation, checkNetWork, which shows its own offline
                // dialog, runs only while finishTween is true.
                if (finishTween && checkNetWork()) {
                    screen.dialogWaitting.onShow();
                    NetworkUtil.GI().connect(SendData.onGetMessageIntroduceFriend(
                            MainGame.providerID));
                }
            }
        });
        label_bug = new Label("", new LabelStyle(ResourceManager.shared().font, Color.RED));
        // A fixed 375x70 box that wraps and aligns to the bottom, so longer messages grow upward
        // from just above the username field.
        label_bug.setSize(375, 70);
        label_bug.setAlignment(Align.bottom);
        label_bug.setWrap(true);
        label_bug.setFontScale(0.8f);
        label_bug.setVisible(false);

        // Hoàn thiện vị trí các thành phần
        txtUsername.setSize(372, 53);
        // The whole layout hangs off the password field, which sits 100 px from the right edge and
        // 20 px above the vertical centre. For example, with the 53 px field height, hEdittext is
        // 63, so the username field sits 63 px above the password field.
        txtPassword.setSize(txtUsername.getWidth(), txtUsername.getHeight());
        txtRePassword.setSize(txtUsername.getWidth(), txtUsername.getHeight());
        hEdittext = txtUsername.getHeight() + 10;
        txtPassword.setPosition(MainGame._WIDGTH - txtPassword.getWidth() - 100, MainGame._HEIGHT / 2 + 20);
        txtUsername.setPosition(txtPassword.getX(), txtPassword.getY() + hEdittext);
        label_bug.setPosition(txtUsername.getX(), txtUsername.getY() + txtUsername.getHeight() + 5);


        // The re-password slot is one field step below the password field; the following
        // phone-number coordinates are one step lower again.
        x_txtRePassword = txtPassword.getX();
        y_txtRePassword = txtPassword.getY() - hEdittext;
        txtRePassword.setPosition(x_txtRePassword, y_txtRePassword);
        x_txtPhoneNumber = txtRePassword.getX();
        y_txtPhoneNumber = txtRePassword.getY() - hEdittext;

        // These y values are the login-mode baselines that the mode switches move from and restore
        // to. Login sits 10 px left of the fields' left edge, and Register is right-aligned to the
        // fields' right edge plus 20 px.
        x_btnLogin = txtUsername.getX() - 10;
        y_btnLogin = txtPassword.getY() - hEdittext - 10;
        btnLogin.setPosition(x_btnLogin, y_btnLogin);
        x_btnRegister = txtPassword.getX() + txtPassword.getWidth() - btnRegister.getWidth() + 20;
        y_btnRegister = y_btnLogin;
        btnRegister.setPosition(x_btnRegister, y_btnRegister);

        // btnPlaynow goes 1.6 of its own height plus 10 px below the Login button.
        btnPlaynow.setPosition(btnLogin.getX(), btnLogin.getY() - btnPlaynow.getHeight() * 1.6f - 10);

        btnFB.setPosition(btnLogin.getX() + 10, btnLogin.getY() - btnFB.getHeight() - 30);

        // The label is given the Facebook button's width and centred, so its text lines up under
        // that button.
        btnForgetPass.setWidth(btnFB.getWidth());
        btnForgetPass.setAlignment(Align.center);
        x_btnForgetPass = btnLogin.getX();
        y_btnForgetPass = btnFB.getY() - btnForgetPass.getHeight() - 5;
        btnForgetPass.setPosition(x_btnForgetPass, y_btnForgetPass);
        btnUpdate.setFontScale(0.9f);
        // Update is right-aligned to btnPlaynow's right edge plus 20 px, on the same row as the
        // invite link.
        x_btnUpdate = btnPlaynow.getX() + btnPlaynow.getWidth() - btnUpdate.getWidth() + 20;
        y_btnUpdate = btnFB.getY() - btnUpdate.getHeight() - 5;
        x_btnInvent = btnFB.getX() + 5;
        y_btnInvent = y_btnUpdate;
        btnInvent.setFontScale(0.9f);
        btnInvent.setPosition(x_btnInvent, y_btnInvent);
        btnUpdate.setPosition(x_btnUpdate, y_btnUpdate);

        // Alpha 0 keeps every child invisible until the fade in openStage.
        groupLG.setColor(1, 1, 1, 0);
        groupLG.addActor(lblversion);
        groupLG.addActor(txtUsername);
        groupLG.addActor(txtPassword);
        groupLG.addActor(txtRePassword);
        groupLG.addActor(btnLogin);
        groupLG.addActor(btnRegister);
        groupLG.addActor(btnForgetPass);
        groupLG.addActor(label_bug);
        groupLG.addActor(btnPhone);
        groupLG.addActor(btnSetting);

        groupLG.addActor(btnFB);


        // The saved sound, invite and session preferences are copied into BaseInfo before
        // background audio starts, so the audio start sees the stored settings.
        BaseInfo.gI().isNhacNen = screen.game.myPref.getNhacnen();
        BaseInfo.gI().isAmThanh = screen.game.myPref.getAmthanh();
        BaseInfo.gI().isNhanLoiMoiChoi = screen.game.myPref.getNhanloimoi();
        BaseInfo.gI().isTuDongSS = screen.game.myPref.getTuDongSS();
        BaseInfo.gI().startBkgAudio();
    }

    /**
     * Captured once in the constructor as the login-mode layout. The mode switches position
     * buttons from these values rather than from their current spot, so repeated switches never
     * add up their offsets.
     */
    float x_txtRePassword, y_txtRePassword, x_txtPhoneNumber, y_txtPhoneNumber;
    float x_btnLogin, y_btnLogin, x_btnRegister, y_btnRegister, x_btnForgetPass, y_btnForgetPass, x_btnUpdate, y_btnUpdate, x_btnInvent, y_btnInvent;

    /**
     * Hides the login-only controls, shows the error label and drops Login and Register one field
     * step. For example, with hEdittext 63 the buttons end up 63 px below y_btnLogin, in the row
     * freed for the re-password field.
     */
    public void fromLoginToRegister() {
        float deltaH = hEdittext;
        btnForgetPass.setVisible(false);
        btnInvent.setVisible(false);
        btnUpdate.setVisible(false);
        btnFB.setVisible(false);
        btnPlaynow.setVisible(false);
        label_bug.setVisible(true);
        fromLoginToRegister = true;
        // Set back to true at once because the layout change is applied instantly.
        finishTween = true;
        btnLogin.setPosition(btnLogin.getX(), y_btnLogin - deltaH);
        btnRegister.setPosition(btnRegister.getX(), y_btnRegister - deltaH);
    }

    /**
     * Reverses fromLoginToRegister: restores the login-only controls, hides the error label and
     * puts both buttons back at their absolute baselines.
     */
    public void fromRegisterToLogin() {
        btnForgetPass.setVisible(true);
        btnInvent.setVisible(true);
        btnUpdate.setVisible(true);
        btnFB.setVisible(true);
        btnPlaynow.setVisible(true);
        label_bug.setVisible(false);
        fromRegisterToLogin = true;
        finishTween = true;

        btnLogin.setPosition(btnLogin.getX(), y_btnLogin);
        btnRegister.setPosition(btnRegister.getX(), y_btnRegister);
    }

    // -------------------------------Login and register services-------------------------------------
    public void doLoginFB(String token) {
        // isLogin is set false for open-id login, while doLogin sets it true.
        BaseInfo.gI().isLogin = false;
        BaseInfo.gI().isPurchase = false;
        BaseInfo.gI().alertInfo.reset();
        Message msg;
        msg = new Message(CMDClient.CMD_LOGIN_OPENID);
        try {
            // The token, version, provider id and IMEI are written into the message body in this
            // fixed order.
            msg.writer().writeUTF(token);
            msg.writer().writeUTF(Res.version);
            msg.writer().writeInt(MainGame.providerID);
            msg.writer().writeUTF(screen.game.ui.getImei());
        } catch (IOException ex) {
            // If a write fails, the trace is printed and the message is still sent, possibly with
            // fewer fields.
            ex.printStackTrace();
        }
        NetworkUtil.GI().connect(msg);
    }

    /**
     * Sends the name for a remote check; the reply codes are turned into text by
     * onCheckUsername(byte).
     */
    public void onCheckUsername(String name) {
        Message msg;
        msg = new Message(CMDClient.CMD_CHECK_USERNAME);
        try {
            msg.writer().writeUTF(name);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        NetworkUtil.GI().connect(msg);
    }

    public void doLogin(String username, String password) {
        BaseInfo.gI().isLogin = true;
        BaseInfo.gI().isPurchase = false;
        BaseInfo.gI().alertInfo.reset();
        Message msg;
        msg = new Message(CMDClient.CMD_LOGIN);
        try {
            // The username, password, Res.version and provider id are written in this fixed order.
            msg.writer().writeUTF(username);
            msg.writer().writeUTF(password);
            msg.writer().writeUTF(Res.version);
            msg.writer().writeInt(MainGame.providerID);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        NetworkUtil.GI().connect(msg);
    }

    protected void doRegister() {
        // Registration needs the phone permission because the IMEI goes into the register message.
        // Without it this call only requests the permission.
        if (!screen.game.ui.checkPhonePermission()) {
            screen.game.ui.requestPhonePermission();
        } else {
            String _username = txtUsername.getText();
            String _password = txtPassword.getText();
            String _laipass = txtRePassword.getText();

            // The checks run in order and the first failure wins. Some failures show a dialog and
            // return on the spot, while others fall through to the single dialog at the end; the
            // success path returns before reaching it.
            String info = "";
            if (_username.equals("")) {
                info = "Nhập vào tên đăng nhập";
            } else if (_password.equals("")) {
                info = "Nhập vào mật khẩu";
            } else if (_laipass.equals("")) {
                info = "Nhập vào nhập lại mật khẩu";
            } else if (checkName(_username) == -1) {
                info = "Tên không được chứa ký tự đặc biệt!";
            } else if (checkName(_username) == -3) {
                info = "Tên phải nhiều hơn 5 và ít hơn 15 ký tự";
                screen.dialogConfirm.onShow(info);
                return;
            } else if (checkName(_password) == -3) {
                info = "Mật khẩu phải nhiều hơn 5 và ít hơn 15 ký tự";
                screen.dialogConfirm.onShow(info);
                return;
            } else if (!_password.equals(_laipass)) {
                info = "Mật khẩu không giống nhau";
            } else if (_username.equals(_password)) {
                info = "Mật khẩu không được trùng tên đăng nhập!";
            } else if (checkName(_password) == -4) {
                info = "Mật khẩu quá đơn giản";
                screen.dialogConfirm.onShow(info);
                return;
            } else if (!checkPhoneNumber("")) {
                info = "Số điện thoại không hợp lệ, bạn hãy nhập số điện thoại đúng để nhận được QUYỀN LỢI tối đa!";
                screen.dialogConfirm.onShow(info);
                return;
            } else {
                if (_password.equals(_laipass)) {
                    // The credentials are saved before sending, so returning to login mode refills
                    // the fields with them.
                    screen.game.myPref.putUsername(_username);
                    screen.game.myPref.putPassword(_password);

                    screen.dialogWaitting.onShow();
                    screen.game.ui.sendEvent("Đăng ký", "Username: " + _username);
                    // The register message carries the username, the password, an empty string and
                    // the device IMEI.
                    NetworkUtil.GI().connect(SendData.onGetMessageRegister(
                            _username,
                            _password,
                            "",
                            screen.game.ui.getImei()));
                    return;
                }
            }
            screen.dialogConfirm.onShow(info);
        }
    }

    /**
     * Returns -3 for a bad length, -1 for a non-alphanumeric character,
     * -4 when every character is the same or the digits run in sequence, 1 otherwise.
     */
    public static int checkName(String username) {
        // The default of -4 is returned only when neither early return nor the return 1 below
        // fires.
        int result = -4;
        // Accepted lengths are 6 to 15 inclusive; null input would throw here.
        if (username.length() > 15 || username.length() < 6) {
            return -3;
        }

        for (int i = 0; i < username.length(); i++) {
            char c = username.charAt(i);
            // Only ASCII letters and digits pass, so accented letters also give -1.
            if (!('0' <= c && c <= '9') && !('A' <= c && c <= 'Z') && !('a' <= c && c <= 'z')) {
                return -1;
            }
        }

        // isTrung stays true only if every adjacent pair matches. For example, "aaaaaa" keeps it
        // true and ends with -4.
        boolean isTrung = true;
        for (int i = 0; i < username.length() - 1; i++) {
            char c1 = username.charAt(i);
            char c2 = username.charAt(i + 1);
            if (c1 != c2) {
                isTrung = false;
                break;
            }
        }
        if (!isTrung) {
            boolean isLT = false;
            // The ascending-run test applies only when the first character is '0' or '1', and each
            // next digit must be exactly one more. "123456" and "012345" give -4, "234567" gives 1
            // because it starts with 2, and "124567" breaks at 2 to 4 and gives 1.
            if (username.charAt(0) == '0' || username.charAt(0) == '1') {
                isLT = true;
                for (int i = 0; i < username.length() - 1; i++) {
                    char c1 = username.charAt(i);
                    char c2 = username.charAt(i + 1);
                    if (!('0' <= c1 && c1 <= '9')) {
                        isLT = false;
                        break;
                    }
                    if (!('0' <= c2 && c2 <= '9')) {
                        isLT = false;
                        break;
                    }
                    // Integer.parseInt on a one-digit string gives that digit's value, so this
                    // compares neighbouring digits numerically.
                    if (Integer.parseInt("" + c1) != Integer.parseInt("" + c2) - 1) {
                        isLT = false;
                        break;
                    }
                }
            }
            if (!isLT) {
                return 1;
            }
        }
        return result;
    }

    public void clickButtonLogin() {
        // In register mode, Login acts as a back button: it restores its caption, switches
        // layouts, hides the re-password field and reloads the saved credentials. In login mode it
        // submits only when both fields are non-empty and the network is up.
        if (!fromRegisterToLogin) {
            btnLogin.setText("ĐĂNG NHẬP");
            finishTween = false;
            fromRegisterToLogin();
            txtRePassword.setVisible(false);
            fromLoginToRegister = false;

            if (screen.game.myPref.getUsername().length() > 0) {
                txtUsername.setText(screen.game.myPref.getUsername());
            }
            if (screen.game.myPref.getPassword().length() > 0) {
                txtPassword.setText(screen.game.myPref.getPassword());
            }
        } else {
            if (txtUsername.getText().length() > 0 && txtPassword.getText().length() > 0
                    && checkNetWork()) {
                screen.dialogWaitting.onShow();
                doLogin(txtUsername.getText(), txtPassword.getText());
                // The credentials are stored right after the request is sent, without waiting for
                // any reply.
                screen.game.myPref.putUsername(txtUsername.getText());
                screen.game.myPref.putPassword(txtPassword.getText());
            }
        }
    }

    private void clickButtonReg() {
        // The first press switches to register mode with empty fields and a cleared error label;
        // later presses register, after the network check.
        if (!fromLoginToRegister) {
            btnLogin.setText("QUAY LẠI");
            txtUsername.setText("");
            txtPassword.setText("");
            txtRePassword.setText("");
            finishTween = false;
            fromLoginToRegister();
            txtRePassword.setVisible(true);
            fromRegisterToLogin = false;
            label_bug.setText("");
        } else {
            if (checkNetWork())
                doRegister();
        }
    }

    @Override
    public void draw() {
        getBatch().begin();
        getBatch().end();
        super.draw();
    }

    @Override
    public void openStage() {
        super.openStage();
        // The logo slides to x 50 over 1.5 s, and the controls wait those same 1.5 s and then fade
        // in over 1 s, so they appear after the logo stops.
        logo.addAction(Actions.moveTo(50, MainGame._HEIGHT / 2 - logo.getHeight() / 2f, 1.5f));
        groupLG.addAction(Actions.sequence(
                Actions.delay(1.5f), Actions.alpha(1, 1f)));

        screen.game.ui.trackScreen("LoginScreen");
    }

    private boolean checkNetWork() {
        boolean ok = true;
        // Shows an offline dialog and returns false when the platform UI reports no connection.
        if (!screen.game.ui.onCheckNetwork()) {
            screen.dialogConfirm.onShow("Thiết bị chưa có kết nốt mạng, vui lòng kiểm tra lại!");
            ok = false;
        }
        return ok;
    }

    private void clickUserName() {
        screen.keyboard.onAddKeyBoard();
        screen.keyboard.onSetTextField(txtUsername, true,
                "  Tên đăng nhập");
        screen.keyboard.onShow("Next", false, groupLogin, new ChildScrListener() {

            @Override
            public void onChildScrDismiss() {
                // The name is sent for the remote check only when the local checks pass. The chain
                // then always moves on to the password field.
                if (getInfoUsername(txtUsername.getText()).length() != 0) {
                    label_bug.setText(getInfoUsername(txtUsername.getText()));
                } else {
                    onCheckUsername(txtUsername.getText());
                    label_bug.setText("");
                }
                clickPass();
            }
        });
    }

    private void clickPass() {
        screen.keyboard.onAddKeyBoard();
        screen.keyboard.onSetTextField(txtPassword, true, "  Mật khẩu");
        // In register mode the keyboard shows "Next" and its dismiss validates and chains to
        // re-password. In login mode it shows an empty action label and its dismiss does nothing.
        if (fromLoginToRegister) {
            screen.keyboard.onShow("Next", false, groupLogin, new ChildScrListener() {

                @Override
                public void onChildScrDismiss() {
                    // The mode is read again at dismiss time, because the layout can switch while
                    // the keyboard is open.
                    if (fromLoginToRegister) {
                        if (getInfoPass(txtPassword.getText(), txtUsername.getText())
                                .length() != 0) {
                            label_bug.setText(getInfoPass(txtPassword.getText(),
                                    txtUsername.getText()));
                        } else {
                            label_bug.setText("");
                        }
                        clickRePass();
                    }
                }
            });
        } else {
            screen.keyboard.onShow("", false, groupLogin, new ChildScrListener() {
                @Override
                public void onChildScrDismiss() {
                }
            });
        }
    }

    private void clickRePass() {
        screen.keyboard.onAddKeyBoard();
        // The re-password field reuses the password hint text.
        screen.keyboard.onSetTextField(txtRePassword, true,
                "  Mật khẩu");
        screen.keyboard.onShow("Done", false, groupLogin, new ChildScrListener() {

            @Override
            public void onChildScrDismiss() {
                // The message is cleared when the two entries match exactly and set otherwise.
                if (getInfoRePass(txtPassword.getText(), txtRePassword.getText())
                        .length() != 0) {
                    label_bug.setText(getInfoRePass(txtPassword.getText(),
                            txtRePassword.getText()));
                } else {
                    label_bug.setText("");
                }
            }
        });
    }

    public void onCheckUsername(byte type) {
        // Reply codes -1, -2 and -3 each set a message; any other code leaves the label as it was.
        switch (type) {
            case -1:
                label_bug.setText("Tên đăng nhập không được chứa ký tự đặc biệt!");
                break;
            case -2:
                label_bug.setText("Tên đăng nhập này đã được sử dụng");
                break;
            case -3:
                label_bug.setText("Tên đăng nhập có độ dài không hợp lệ");
                break;

            default:
                break;
        }
    }

    private String getInfoUsername(String _username) {
        String info = "";
        // An empty result means the name passed. checkName's -4 is not treated as an error here,
        // so "aaaaaa" is accepted as a username.
        if (_username.equals("")) {
            info = "Nhập vào tên đăng nhập";
        } else if (checkName(_username) == -1) {
            info = "Tên không được chứa ký tự đặc biệt!";
        } else if (checkName(_username) == -3) {
            info = "Tên phải nhiều hơn 5 và ít hơn 15 ký tự";
        }
        return info;
    }

    private String getInfoPass(String _pass, String _username) {
        String info = "";
        // The checks run in this order: length, then equal to the username, then too simple. A
        // password with special characters gets -1 from checkName and is not reported.
        if (checkName(_pass) == -3) {
            info = "Mật khẩu phải nhiều hơn 5 và ít hơn 15 ký tự";
        } else if (_pass.equals(_username)) {
            info = "Mật khẩu không được trùng tên đăng nhập!";
        } else if (checkName(_pass) == -4) {
            info = "Mật khẩu quá đơn giản";
        }
        return info;
    }

    private String getInfoRePass(String _pass, String _repass) {
        String info = "";
        // Exact, case-sensitive comparison.
        if (!_pass.equals(_repass)) {
            info = "Mật khẩu không trùng nhau!";
        }
        return info;
    }

    public static boolean checkPhoneNumber(String phonenumber) {
        return true;
    }

    private void clickButtonPlayNow() {
        // Shows the waiting dialog, then passes the IMEI from the platform UI as the token
        // argument of doLoginFB.
        screen.dialogWaitting.onShow();
        doLoginFB(screen.game.ui.getImei());
    }
}
