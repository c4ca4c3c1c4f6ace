/*
 * Builds the top bar shared by the game stages. It holds back, phone, settings and inbox buttons,
 * a clickable notice strip with a TextNoti on it, and a game-title label that is added only when
 * the owning stage is a RoomStage. The constructor places later controls relative to btnExit and
 * btnSetting, so those two must be positioned first. Every act call retitles the label from
 * maingame.gameID while the current stage is a RoomStage, and shows or hides the unread badge from
 * BaseInfo's message count. Button actions go through maingame.mainScreen's dialogs and setStage.
 */
package com.game.namhailabai.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.ChildScrListener;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.network.NetworkUtil;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.stagegame.MenuStage;
import com.game.namhailabai.stagegame.RoomStage;
import com.game.namhailabai.stagegame.base.GameStage;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.statics.GameID;
import com.game.namhailabai.statics.Res;
import com.game.namhailabai.utils.MyButton;

public class CommonGroup extends Group {
    public MyButton btnExit;
    public MyButton btnPhone;
    private MyButton btnSetting;
    private Label lblGame;
    private Image bkgNoti;
    public TextNoti noti;
    private MyButton btnMessage;
    private Label lblNumMess;

    private MainGame maingame;

    /**
     * gameStage.screen.game must already be set, since maingame is read here once and captured by
     * every click handler below.
     */
    public CommonGroup(final GameStage gameStage) {
        this.maingame = gameStage.screen.game;

        btnExit = new MyButton(ResourceManager.shared().atlasMain.findRegion("back")) {
            @Override
            public void precessClicked() {
                // Back goes one level up. In MENU it leaves the game chooser for the menu status,
                // or goes from the menu to LOGIN. In ROOM it goes to MENU. In any other state it
                // does nothing.
                if (maingame.mainScreen.stateGame == MainScreen.StateGame.MENU) {
                    if (maingame.mainScreen.menu.status == MenuStage.STATUS.CHOOSE_GAME) {
                        // While iosReview reports inReview, back from the chooser skips the menu
                        // and behaves like back from the menu itself.
                        if (!BaseInfo.gI().iosReview.inReview()) {
                            maingame.mainScreen.menu.setStatus(MenuStage.STATUS.MENU);
                        } else {
                            // The network connection is closed before switching to LOGIN, so going
                            // back to login also drops the session.
                            NetworkUtil.GI().close();
                            maingame.mainScreen.setStage(MainScreen.StateGame.LOGIN);
                        }
                    } else {
                        NetworkUtil.GI().close();
                        maingame.mainScreen.setStage(
                                MainScreen.StateGame.LOGIN);
                    }
                } else if (maingame.mainScreen.stateGame == MainScreen.StateGame.ROOM) {
                    maingame.mainScreen.setStage(MainScreen.StateGame.MENU);
                }
            }
        };
        // Pinned top-left, 5 px from the left edge and 8 px below the top; the other top-row
        // controls copy this y.
        btnExit.setPosition(5, MainGame._HEIGHT - btnExit.getHeight() - 8);
        addActor(btnExit);


        btnPhone = new MyButton(ResourceManager.shared().atlasMain.findRegion("cskh1")) {
            @Override
            public void precessClicked() {
                // The phone call is placed only from the dialog's onChildScrDismiss callback,
                // never directly from the click.
                maingame.mainScreen.dialogConfirm
                        .onShow("Gọi điện đến tổng đài chăm sóc khách hàng 0900000000?", new ChildScrListener() {
                            @Override
                            public void onChildScrDismiss() {
                                maingame.ui.onCallPhone("0900000000");
                            }
                        });

            }
        };
        // Sits just right of btnExit, overlapping it by 5 px (x is the exit button's right edge
        // minus 5).
        btnPhone.setPosition(btnExit.getX() + btnExit.getWidth() - 5, btnExit.getY());
        addActor(btnPhone);

        btnSetting = new MyButton(ResourceManager.shared().atlasMain.findRegion("setting1")) {
            @Override
            public void precessClicked() {
                maingame.mainScreen.dialogSetting.onShow();
            }
        };
        // Right-aligned with a 5 px margin on the same row as btnExit.
        btnSetting.setPosition(MainGame._WIDGTH - btnSetting.getWidth() - 5, btnExit.getY());
        addActor(btnSetting);

        lblGame = new Label("NHẤT ĂN TẤT", new LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
        // The fixed width lets Align.center centre the title within a box one fifth of the screen
        // wide, e.g. 256 px on a 1280 px screen.
        lblGame.setWidth(0.2f * MainGame._WIDGTH);

        lblGame.setAlignment(Align.center);
        lblGame.setTouchable(Touchable.disabled);
        // Starts 10 px right of btnExit and is vertically centred on btnSetting's midline.
        lblGame.setPosition(btnExit.getX() + btnExit.getWidth() + 10,
                btnSetting.getY() + btnSetting.getHeight() / 2 - lblGame.getHeight() / 2);
        // The label is always created, so setGameName can write to it safely even when it was
        // never added.
        if (gameStage instanceof RoomStage) {
            addActor(lblGame);
        }

        // NinePatch split 40 px on the left and 20 px on the right, top and bottom.
        bkgNoti = new Image(
                new NinePatch(ResourceManager.shared().atlasMain.findRegion("thongbao_bkg"), 40, 20, 20, 20));
        bkgNoti.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // When listEvent is empty, a click offers to open the forum link through the
                // confirm dialog; otherwise it opens the event dialog.
                if (BaseInfo.gI().listEvent.isEmpty()) {
                    maingame.mainScreen.dialogConfirm.onShow("Bạn có muốn chuyển đến diễn đàn không?",
                            new ChildScrListener() {

                                @Override
                                public void onChildScrDismiss() {
                                    Gdx.net.openURI(Res.linkForum);
                                }
                            });
                } else {
                    maingame.mainScreen.dialogEvent.onShow();
                }
            }
        });

        // Centred horizontally, 15 px below the top edge.
        bkgNoti.setPosition(MainGame._WIDGTH / 2 - bkgNoti.getWidth() / 2, MainGame._HEIGHT - bkgNoti.getHeight() - 15);

        Image top_thongbao_icon = new Image(ResourceManager.shared().atlasMain.findRegion("top_thongbao_icon"));
        top_thongbao_icon.setPosition(bkgNoti.getX() + 20,
                bkgNoti.getY() + bkgNoti.getHeight() / 2 - top_thongbao_icon.getHeight() / 2);

        // The text area starts 30 px into the strip and is 30 px narrower, sharing its y and
        // height; the icon is added after it so it draws on top.
        noti = new TextNoti(bkgNoti.getX() + 30, bkgNoti.getY(), bkgNoti.getHeight(), bkgNoti.getWidth() - 30);
        addActor(bkgNoti);
        addActor(noti);
        addActor(top_thongbao_icon);

        noti.setText("");
        btnMessage = new MyButton(ResourceManager.shared().atlasMain.findRegion("mess1")) {

            @Override
            public void precessClicked() {
                // Sends the inbox request and shows the waiting dialog straight away; nothing in
                // this class hides that dialog.
                SendData.onGetInboxMessage();
                maingame.mainScreen.dialogWaitting.onShow();
            }
        };
        LabelStyle style = new LabelStyle(ResourceManager.shared().font, Color.WHITE);
        style.background = new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("bkg_num"));

        // The initial text is replaced on the first act call.
        lblNumMess = new Label("1", style);
        lblNumMess.setTouchable(Touchable.disabled);
        lblNumMess.setFontScale(0.8f);
        lblNumMess.setColor(Color.WHITE);

        // The badge is sized to the bkg_num region so the background image fits it exactly.
        lblNumMess.setSize(ResourceManager.shared().atlasMain.findRegion("bkg_num").getRegionWidth(),
                ResourceManager.shared().atlasMain.findRegion("bkg_num").getRotatedPackedHeight());
        lblNumMess.setAlignment(Align.center);

        btnMessage.setPosition(btnSetting.getX() - btnMessage.getWidth(), btnSetting.getY());
        // The badge overlaps btnMessage's top-right corner, pushed 10 px past its right edge and 5
        // px above its top.
        lblNumMess.setPosition(btnMessage.getX() + btnMessage.getWidth() - lblNumMess.getWidth() + 10,
                btnMessage.getY() + btnMessage.getHeight() - lblNumMess.getHeight() + 5);
        addActor(btnMessage);
        addActor(lblNumMess);

        Image khungavata = new Image(ResourceManager.shared().skinMain.getDrawable("khungavata"));
        khungavata.setSize(60f, 60f);
        khungavata.setPosition(100, MainGame._HEIGHT - khungavata.getHeight() - 10);
        khungavata.setTouchable(Touchable.disabled);
    }

    /**
     * Maps maingame.gameID to a title; an ID with no case keeps the default name, and two cases
     * take their text from Res constants.
     */
    public void setGameName() {
        String name = "52 LÁ VIP";
        switch (maingame.gameID) {
            case GameID.PHOM:
                name = "PHỎM";
                break;
            case GameID.TLMN:
                name = "TIẾN LÊN";
                break;
            case GameID.XITO:
                name = "XÌ TỐ";
                break;
            case GameID.NEW_MAUBINH:
                name = Res.NEW_MAUBINH;
                break;
            case GameID.BACAY:
                name = "BA CÂY";
                break;
            case GameID.LIENG:
                name = "LIÊNG";
                break;
            case GameID.XAM:
                name = Res.SAM;
                break;
            case GameID.XIZACH:
                name = "XÌ DZÁCH";
                break;
            case GameID.POKER:
                name = "POKER";
                break;
            case GameID.CHAN:
                name = "CHẮN";
                break;
            case GameID.MAUBINHNHANH:
                name = "MẬU BINH";
                break;
            default:
                break;
        }

        lblGame.setText(name);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The title is recomputed every frame while in a room, so it follows gameID changes
        // without an explicit call.
        if (maingame.mainScreen.currenStage instanceof RoomStage) {
            setGameName();
        }
        // A count of 0 or less clears and hides the badge; e.g. soTinNhan = 3 shows "3".
        if (BaseInfo.gI().soTinNhan > 0) {
            lblNumMess.setText(BaseInfo.gI().soTinNhan + "");
            lblNumMess.setVisible(true);
        } else {
            lblNumMess.setText("");
            lblNumMess.setVisible(false);
        }
    }
}
