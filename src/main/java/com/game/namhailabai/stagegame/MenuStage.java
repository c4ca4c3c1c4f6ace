/*
 * Builds the main menu stage: a bottom bar with three right-aligned buttons, an avatar with its
 * frame, name and ID labels, and a money button, plus a centred ChooseGame and MenuGroup that
 * share one position. setStatus shows exactly one of those two groups at a time. act refreshes the
 * avatar, labels and money text every frame from BaseInfo.gI().mainInfo. draw paints a background
 * sprite beneath all actors. The iOS review state sends the stage straight to the game list and
 * hides commonGroup's phone button.
 */
package com.game.namhailabai.stagegame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.namhailabai.ChildScrListener;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.components.GameInfo;
import com.game.namhailabai.group.ChooseGame;
import com.game.namhailabai.group.CommonGroup;
import com.game.namhailabai.group.MenuGroup;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.stagegame.base.GameStage;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.statics.Res;
import com.game.namhailabai.utils.MyButton;

import java.util.ArrayList;

public class MenuStage extends GameStage {
    /**
     * Selects which of menuGroup and chooseGame is visible; setStatus applies it.
     */
    public enum STATUS{
        MENU,
        CHOOSE_GAME
    }

    public STATUS status = STATUS.MENU;

    /**
     * Added before every other actor, so it is drawn beneath them; openStage toggles its btnPhone.
     */
    public CommonGroup commonGroup = new CommonGroup(this);
    /**
     * Not an actor: draw() paints it by hand before the stage's actors.
     */
    private Sprite sp_sangduoi;
    private MyButton btndiendan, btnluatchoi,btn_thongbao;
    public Image avata;
    private Label lblName;
    private Label lbl_id;
    public MyButton btnnapxu;
    public MenuGroup menuGroup;
    ChooseGame chooseGame;

    public MenuStage(MainScreen screen) {
        super(screen);
        addActor(commonGroup);

        sp_sangduoi = new Sprite(ResourceManager.shared().sangduoi);
        sp_sangduoi.setPosition(0, 0);

        btndiendan = new MyButton(ResourceManager.shared().atlasMain.findRegion("diendan1")) {
            @Override
            public void precessClicked() {
                // The URI is opened from the listener's onChildScrDismiss callback, not directly
                // on click.
                screen.dialogConfirm.onShow("Bạn có muốn chuyển đến diễn đàn không?", new ChildScrListener() {
                    @Override
                    public void onChildScrDismiss() {
                        Gdx.net.openURI(Res.linkForum);
                    }
                });
            }
        };

        btnluatchoi = new MyButton(ResourceManager.shared().atlasMain
                .findRegion("luatchoi1")) {
            @Override
            public void precessClicked() {

                screen.dialogHuongDan.onShow();
            }
        };

        btn_thongbao = new MyButton(ResourceManager.shared().atlasMain
                .findRegion("thongbao")) {
            @Override
            public void precessClicked() {
                // With an empty event list, or while in review, a plain message dialog replaces
                // the event dialog.
                if(BaseInfo.gI().listEvent.isEmpty()||BaseInfo.gI().iosReview.inReview()) screen.dialogConfirm.onShow("Hiện tại không có thông báo nào!");
                else screen.dialogEvent.onShow();
            }
        };

        // Buttons are laid out right to left: btnluatchoi sits 20 px from the right edge at y 5,
        // and each later button goes left of the previous one with a 20 px gap. For example, if
        // _WIDGTH were 1280 and every button 100 wide, the x values would be 1160, 1040 and 920.
        btnluatchoi.setPosition(MainGame._WIDGTH - 20
                - btnluatchoi.getWidth(), 5);

        btn_thongbao.setPosition(btnluatchoi.getX()-btn_thongbao.getWidth() -20
                , btnluatchoi.getY());

        btndiendan.setPosition(btn_thongbao.getX()-btndiendan.getWidth() -20
                , btnluatchoi.getY());

        // Runs before the buttons are added, so the centred groups are drawn under the bottom bar.
        createScollPane();
        addActor(btndiendan);
        addActor(btnluatchoi);
        addActor(btn_thongbao);


        // Each separator sits 10 px left of its button, inside the 20 px gap.
        Image image = new Image(ResourceManager.shared().atlasMain.findRegion("line2"));
        image.setPosition(btndiendan.getX()-10, 0);
        addActor(image);

        image = new Image(ResourceManager.shared().atlasMain.findRegion("line2"));
        image.setPosition(btnluatchoi.getX()-10, 0);
        addActor(image);

        image = new Image(ResourceManager.shared().atlasMain.findRegion("line2"));
        image.setPosition(btn_thongbao.getX()-10, 0);
        addActor(image);

        // The frame is added after avata so it draws on top. It is made untouchable so clicks fall
        // through to avata underneath.
        final Image khungavata = new Image(ResourceManager.shared().skinMain.getDrawable("khungavata"));
        khungavata.setSize(90, 90);
        khungavata.setPosition(10, 5);
        khungavata.setTouchable(Touchable.disabled);

        avata = new Image(ResourceManager.shared().skinMain.getDrawable("avatar1"));
        avata.setSize(90, 90);
        avata.setPosition(khungavata.getX(), khungavata.getY());
        addActor(avata);

        addActor(khungavata);

        image = new Image(ResourceManager.shared().atlasMain.findRegion("line2"));
        // This separator is placed 250 px right of the avatar's left edge.
        image.setPosition(avata.getX()+250, 0);
        addActor(image);

        avata.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                screen.dialogThongTin.onShow(BaseInfo.gI().mainInfo);
                // Besides opening the dialog, it sends a "click"/"profile" event through
                // screen.game.ui.
                screen.game.ui.sendEvent("click","profile");
            }
        });

        lblName = new Label("Player", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lblName.setPosition(khungavata.getX() + khungavata.getWidth() + 5, khungavata.getY() + 30);

        addActor(lblName);

        lbl_id = new Label("ID: 123",new Label.LabelStyle(ResourceManager.shared().font, new Color(0, 255, 255, 1)));
        // Placed just below lblName: lblName's y minus this label's height, plus 5.
        lbl_id.setPosition(khungavata.getX() + khungavata.getWidth()+7,
                lblName.getY() - lbl_id.getHeight()+5);
        lbl_id.setFontScale(0.9f);
        addActor(lbl_id);

        // The "$100000" text is only initial; act overwrites it every frame.
        btnnapxu = new MyButton(ResourceManager.shared().atlasMain.findRegion("napxu1"),"$100000",ResourceManager.shared().fontbutton,Color.WHITE,0.9f) {
            @Override
            public void precessClicked() {
                screen.dialogNapTien.onShow();
                screen.game.ui.sendEvent("click","napxu");
            }
        };
        // The negative y lets the button hang 10 px below the stage's bottom edge.
        btnnapxu.setPosition(.4f * MainGame._WIDGTH-40, -10);
        addActor(btnnapxu);
    }

    private void createScollPane() {
        chooseGame = new ChooseGame(screen.game);
        // chooseGame is centred and shifted 10 px up. menuGroup takes the same origin, so the two
        // overlap and are switched by visibility.
        chooseGame.setPosition(MainGame._WIDGTH / 2 - chooseGame.getWidth() / 2,
                MainGame._HEIGHT / 2 - chooseGame.getHeight() / 2+10);
        addActor(chooseGame);

        menuGroup = new MenuGroup(this);
        menuGroup.setPosition(chooseGame.getX(),chooseGame.getY());
        addActor(menuGroup);

        // Must run after both groups exist, because setStatus touches each of them.
        setStatus(STATUS.MENU);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        avata.setDrawable(ResourceManager.shared().getAvatar(BaseInfo
                .gI().mainInfo.gender));
        lblName.setText(BaseInfo.gI().mainInfo.full_name);
        lbl_id.setText("ID: " + BaseInfo.gI().mainInfo.nick);
        btnnapxu.setText("   " + BaseInfo.formatMoneyDetail(
                BaseInfo.gI().mainInfo.money));
    }

    @Override
    public void draw() {
        // The sprite needs its own begin/end pair because super.draw begins and ends the batch
        // itself. Drawing it first keeps it behind every actor.
        getBatch().begin();
        sp_sangduoi.draw(getBatch());
        getBatch().end();
        super.draw();
    }

    /**
     * Forwards the list to chooseGame, which must already exist from createScollPane.
     */
    public void initListGame(ArrayList<GameInfo> infos){
        chooseGame.initListGame(infos);
    }

    /**
     * During review the menu is skipped and the game list is shown directly.
     */
    public void initIOSReview(){
        if(BaseInfo.gI().iosReview.inReview())setStatus(STATUS.CHOOSE_GAME);
        else setStatus(STATUS.MENU);
    }

    public void setStatus(STATUS status){
        this.status = status;

        if(status == STATUS.MENU){
            menuGroup.setVisible(true);
            chooseGame.setVisible(false);
        }else {
            menuGroup.setVisible(false);
            chooseGame.setVisible(true);
        }
    }

    @Override
    public void openStage() {
        super.openStage();
        if(BaseInfo.gI().iosReview.inReview()) commonGroup.btnPhone.setVisible(false);
        else commonGroup.btnPhone.setVisible(true);
    }
}
