/*
 * Builds and drives the betting panel for a three-dice round, and mirrors server updates in the
 * shared `info`. `initGroup` lays out the art, labels, bet buttons, a 20-slot result strip and the
 * dice, then clears the state. While the panel is shown, `act` recomputes two countdowns each
 * frame from stored durations and receipt times, and asks for fresh round info about once a
 * second. `onInfo` merges server data and redraws the panel, `OnRaise` adds the player's confirmed
 * stake to one side, and `onFinishGame` shows the dice before `onWin` marks the winning side.
 * Which countdown is visible, tracked by `bkg_time`, separates the wait phase from the betting
 * phase.
 */
package com.game.namhailabai.dialog.minigame.taixiu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.BaseGroup;
import com.game.namhailabai.dialog.minigame.GroupPickMoney;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.utils.MyButton;
import com.game.namhailabai.utils.TimeUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GroupTaiXiu extends BaseGroup{
    /**
     * `bullet_result` holds the past-result strip; `onInfo` shows one slot per history entry, up
     * to its length.
     */
    Image imgTai, imgXiu, bkg_time, bullet_result[];
    TextureRegionDrawable trd_tai, trd_xiu;
    Label lb_moneyTai, lb_moneyXiu, lb_soNgTai, lb_soNgXiu, lb_myMoneyTai, lb_myMoneyXiu,
            lb_myMoney, lb_timeWait, lb_timeRise, lb_phien;
    MyButton buttonDatTai,buttonDatXiu;
    GroupPickMoney pickMoney;
    XucXac xucxac;
    /**
     * Receipt times come from `System.currentTimeMillis()`. `act` subtracts the milliseconds
     * elapsed since then from `timeRise` or `timeWait`, which are also in milliseconds.
     */
    long timeReceiveRise,timeReceiveWait;
    int timeWait,timeRise;
    /**
     * State shared by `resetData`, `onInfo`, `OnRaise` and `addInfoToHistory`.
     */
    public TaiXiuInfo info;
    /**
     * Adds up frame deltas in seconds so that `act` can send a refresh once per second.
     */
    float timeSend = 0;
    public GroupTaiXiu(MainGame _mainGame, BaseDialog _dialog) {
        super(_mainGame, _dialog);
    }

    @Override
    public void initGroup() {
         // The background sets the group size, and every later position is computed from
         // `getWidth()` and `getHeight()`, so this must run first.
         Image bkg = new Image(ResourceManager.shared().atlasMain.findRegion("bg_taixiu"));
        setSize(bkg.getWidth(),bkg.getHeight());
        setOrigin(getWidth()/2,getHeight()/2);
        Image bkg_menu = new Image(ResourceManager.shared().atlasMain.findRegion("btn_bg"));
        bkg_menu.setPosition(getWidth()/2-bkg_menu.getWidth()/2,-55);
        addActor(bkg_menu);
        // `bkg_menu` is added before `bkg` so it draws behind it, hanging 55 units below the
        // group's origin.
        addActor(bkg);
        imgTai = new Image(ResourceManager.shared().atlasMain.findRegion("tai"));
        imgTai.setPosition(getWidth()/4-imgTai.getWidth()/2-50, getHeight()/2+20);
        addActor(imgTai);
        imgTai.setOrigin(Align.center);
        imgXiu = new Image(ResourceManager.shared().atlasMain.findRegion("xiu"));
        imgXiu.setPosition(3*getWidth()/4-imgXiu.getWidth()/2+40, imgTai.getY());
        addActor(imgXiu);
        imgXiu.setOrigin(Align.center);
        Image bkgTien = new Image(ResourceManager.shared().atlasMain.findRegion("khung_tien_taixiu"));
        bkgTien.setPosition(getWidth()/2-bkgTien.getWidth()/2,70);
        addActor(bkgTien);
        Image imgTien = new Image(ResourceManager.shared().atlasMain.findRegion("icon_tien2"));
        imgTien.setPosition(bkgTien.getX(),bkgTien.getY()+5);
        addActor(imgTien);
        // The starting text is replaced every frame in `act`.
        lb_myMoney = new Label("2342",new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lb_myMoney.setPosition(imgTien.getX()+imgTien.getWidth(),imgTien.getY()+5);
        lb_myMoney.setFontScale(0.9f);
        addActor(lb_myMoney);

        bkg_time = new Image(ResourceManager.shared().atlasMain.findRegion("taixiu_diem_bg"));
        bkg_time.setPosition(getWidth()/2+70,getHeight()/2);
        addActor(bkg_time);

        //phan tai
        Image iconNgTai = new Image(ResourceManager.shared().atlasMain.findRegion("ngchoi_icon"));
        iconNgTai.setPosition(getWidth()/6-20, getHeight()/2+95);
        addActor(iconNgTai);

        lb_soNgTai = new Label("100",new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lb_soNgTai.setPosition(iconNgTai.getX()+30,iconNgTai.getY()-5);
        lb_soNgTai.setFontScale(0.9f);
        addActor(lb_soNgTai);

        lb_moneyTai = new Label("100,000,000",new Label.LabelStyle(ResourceManager.shared().fontMoneyDo, Color.WHITE));
        lb_moneyTai.setWidth(100);
        lb_moneyTai.setAlignment(Align.center);
        lb_moneyTai.setFontScale(0.7f);
        lb_moneyTai.setPosition(imgTai.getX(), imgTai.getY()-50);
        addActor(lb_moneyTai);

        // A click tints this button green, resets the Xiu button to white and "0", and opens
        // `pickMoney` on this button with `true`; the Xiu button passes `false`.
        buttonDatTai = new MyButton(ResourceManager.shared().atlasMain.findRegion("taixiu_khung_tien1"),"1,000,000",ResourceManager.shared().fontbutton,Color.WHITE,0.9f) {
            @Override
            public void precessClicked() {
                buttonDatTai.image.setColor(new Color(0.33333334f,0.73333335f,0.5294118f,1f));
                buttonDatXiu.image.setColor(Color.WHITE);
                buttonDatXiu.setText("0");
                pickMoney.show(buttonDatTai,true);
            }
        };
        buttonDatTai.setPosition(imgTai.getX()-60,imgTai.getY()-110);
        addActor(buttonDatTai);

        Image imgMyMoneyTai = new Image(ResourceManager.shared().atlasMain.findRegion("taixiu_khung_tien2"));
        imgMyMoneyTai.setPosition(buttonDatTai.getX()+buttonDatTai.getWidth()/2-imgMyMoneyTai.getWidth()/2,buttonDatTai.getY()-imgMyMoneyTai.getHeight());
        addActor(imgMyMoneyTai);

        lb_myMoneyTai = new Label("100",new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lb_myMoneyTai.setFontScale(0.8f);
        lb_myMoneyTai.setSize(imgMyMoneyTai.getWidth(),imgMyMoneyTai.getHeight());
        lb_myMoneyTai.setAlignment(Align.center);
        lb_myMoneyTai.setPosition(imgMyMoneyTai.getX(),imgMyMoneyTai.getY());
        addActor(lb_myMoneyTai);


        //phan xiu
        Image iconNgXiu = new Image(ResourceManager.shared().atlasMain.findRegion("ngchoi_icon"));
        iconNgXiu.setPosition(5*getWidth()/6-60, getHeight()/2+95);
        addActor(iconNgXiu);

        lb_soNgXiu = new Label("99",new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lb_soNgXiu.setPosition(iconNgXiu.getX()+30,iconNgXiu.getY()-5);
        lb_soNgXiu.setFontScale(0.9f);
        addActor(lb_soNgXiu);

        lb_moneyXiu = new Label("99,000",new Label.LabelStyle(ResourceManager.shared().fontMoneyDo, Color.WHITE));
        lb_moneyXiu.setWidth(100);
        lb_moneyXiu.setAlignment(Align.center);
        lb_moneyXiu.setFontScale(0.7f);
        lb_moneyXiu.setPosition(imgXiu.getX(), imgXiu.getY()-50);
        addActor(lb_moneyXiu);

        buttonDatXiu = new MyButton(ResourceManager.shared().atlasMain.findRegion("taixiu_khung_tien1"),"1,000,000",ResourceManager.shared().fontbutton,Color.WHITE,0.9f) {
            @Override
            public void precessClicked() {
                buttonDatXiu.image.setColor(new Color(0.33333334f,0.73333335f,0.5294118f,1f));
                buttonDatTai.image.setColor(Color.WHITE);
                buttonDatTai.setText("0");
                pickMoney.show(buttonDatXiu,false);
            }
        };
        buttonDatXiu.setPosition(imgXiu.getX()-60,imgXiu.getY()-110);
        addActor(buttonDatXiu);

        Image imgMyMoneyXiu = new Image(ResourceManager.shared().atlasMain.findRegion("taixiu_khung_tien2"));
        imgMyMoneyXiu.setPosition(buttonDatXiu.getX()+buttonDatXiu.getWidth()/2-imgMyMoneyXiu.getWidth()/2,buttonDatXiu.getY()-imgMyMoneyXiu.getHeight());
        addActor(imgMyMoneyXiu);

        lb_myMoneyXiu = new Label("100",new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lb_myMoneyXiu.setFontScale(0.8f);
        lb_myMoneyXiu.setSize(imgMyMoneyXiu.getWidth(),imgMyMoneyXiu.getHeight());
        lb_myMoneyXiu.setAlignment(Align.center);
        lb_myMoneyXiu.setPosition(imgMyMoneyXiu.getX(),imgMyMoneyXiu.getY());
        addActor(lb_myMoneyXiu);

        lb_timeWait = new Label("100",new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
        lb_timeWait.setSize(bkg_time.getWidth(),bkg_time.getHeight());
        lb_timeWait.setFontScale(0.6f);
        lb_timeWait.setPosition(bkg_time.getX(), bkg_time.getY());
        lb_timeWait.setAlignment(Align.center);
        addActor(lb_timeWait);
        timeWait = 100;

        trd_tai = new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("btn_tai"));
        trd_xiu = new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("btn_xiu"));

        // Creates 20 slots starting at x 25, each spaced by its own width plus 5, all at y 15.
        // They start with the Tai image, which `onInfo` swaps per entry.
        bullet_result = new Image[20];
        float _yBullet = 0;
        for(int i=0;i<bullet_result.length;i++){
            bullet_result[i] = new Image(ResourceManager.shared().atlasMain.findRegion("btn_tai"));
            _yBullet = 15;
            bullet_result[i].setPosition(25+i*(bullet_result[i].getWidth()+5),_yBullet);
            addActor(bullet_result[i]);
        }
        // The last slot (index 19) bobs up 10 and back every 0.4 s forever, using `_yBullet` (15)
        // left from the loop. The array must keep at least 20 entries for this index to exist.
        bullet_result[19].addAction(Actions.forever(Actions.sequence(Actions.moveTo(bullet_result[19].getX(),_yBullet+10,0.2f),Actions.moveTo(bullet_result[19].getX(),_yBullet,0.2f))));
        lb_timeRise = new Label("100",new Label.LabelStyle(ResourceManager.shared().font_blue, Color.WHITE));
        lb_timeRise.setWidth(100);
        lb_timeRise.setPosition(getWidth()/2-lb_timeRise.getWidth()/2, getHeight()/2-20);
        lb_timeRise.setAlignment(Align.center);
        addActor(lb_timeRise);

        xucxac = new XucXac();
        xucxac.setPosition(getWidth()/2-xucxac.getWidth()/2,getHeight()/2-xucxac.getHeight()/2);
        addActor(xucxac);
        // Sends the top request and shows the waiting dialog until the reply arrives.
        MyButton btnKetQua = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_lichsu")) {
            @Override
            public void precessClicked() {
                SendData.onGetTopTaiXiu();
                mainGame.mainScreen.dialogWaitting.onShow();
            }
        };
        btnKetQua.setPosition(bkg_menu.getX()+20,bkg_menu.getY()+bkg_menu.getHeight()/2-btnKetQua.getHeight()/2-10);
        addActor(btnKetQua);

        MyButton btnInfo = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_info")) {
            @Override
            public void precessClicked() {
                mainGame.mainScreen.dialogLichSu.onShowTX();
            }
        };
        btnInfo.setPosition(bkg_menu.getX()+bkg_menu.getWidth()/2-btnInfo.getWidth()/2,btnKetQua.getY()+5);
        addActor(btnInfo);

        MyButton btnHelp = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_help")) {
            @Override
            public void precessClicked() {
                mainGame.mainScreen.dialogHuongDan.onShow(9);
            }
        };
        btnHelp.setPosition(bkg_menu.getX()+bkg_menu.getWidth()-btnHelp.getWidth()-30,btnKetQua.getY());
        addActor(btnHelp);


        MyButton btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_close")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        btnCancel.setPosition(getWidth()-btnCancel.getWidth()-10,getHeight()-btnCancel.getHeight()-5);
        addActor(btnCancel);
       lb_phien = new Label("#989877",new Label.LabelStyle(ResourceManager.shared().font,Color.WHITE));
       addActor(lb_phien);
       lb_phien.setPosition(70,-35);
       // Added after the bet buttons so the picker draws on top of them.
       pickMoney = new GroupPickMoney(mainGame);
       addActor(pickMoney);
        pickMoney.setPosition(getWidth()/2-pickMoney.getWidth()/2, -30);
        // `info.resultTaiXiu` must exist before `resetData`, because `info.reset()` writes its
        // faces.
        info = new TaiXiuInfo();
        info.resultTaiXiu  = new ResultTaiXiu((byte)1,(byte)1,(byte)1);
        resetData();
    }

    @Override
    public void hide() {
        super.hide();
        // Closing during betting (wait background hidden) hands the betting time left to the
        // mini-game icon. Closing during the wait phase passes nothing on.
        if(!bkg_time.isVisible()){
            // The time left is `timeRise` minus the elapsed milliseconds, for example 30000 −
            // 12000 = 18000. Unlike `act`, this value is not clamped at zero.
            mainGame.mainScreen.miniGame.onWait((int)(timeRise-(System.currentTimeMillis()-timeReceiveRise)));
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // For example, `timeWait` 15000 received 4200 ms ago gives (15000 − 4200) / 1000 = 10 s.
        // Once the time passes it goes negative and is shown as 0.
        long time = (timeWait-(System.currentTimeMillis()-timeReceiveWait))/1000;
        if(time<=0){
            time=0;
        }
        lb_timeWait.setText(TimeUtil.formatTime((int)time));

        time = (timeRise-(System.currentTimeMillis()-timeReceiveRise))/1000;
        if(time<=0){
            time=0;
        }
        lb_timeRise.setText(TimeUtil.formatTime((int)time));

        timeSend+=delta;
        // `timeSend` is reset to 0 rather than reduced by 1, so at most one request goes out per
        // frame and any leftover fraction is dropped.
        if(timeSend>=1){
            timeSend=0;
            SendData.onGetInfoTX();
        }

        // Refreshed every frame from the global player info, so balance changes made elsewhere
        // show up without an event.
        lb_myMoney.setText(BaseInfo.formatMoneyDetail(BaseInfo.gI().mainInfo.money));
    }

    /**
     * Enters the betting phase. The rise countdown shows and the wait background hides, which
     * `hide` relies on.
     */
    public void startMiniGame(int timeRise){
        resetData();
        lb_timeRise.setVisible(true);
        lb_timeWait.setVisible(false);
        bkg_time.setVisible(false);
        // This must follow `resetData`, which zeroes `timeRise`.
        this.timeRise = timeRise;
        timeReceiveRise = System.currentTimeMillis();
    }

    /**
     * Stops the pulse that `onWin` adds to `imgTai` and `imgXiu`. It also zeroes both durations,
     * so the countdowns read 0, and hides the dice and both timers. The result strip and
     * `lb_phien` keep their content.
     */
    private void resetData(){
        info.reset();
        imgTai.clearActions();
        imgXiu.clearActions();

        timeWait = 0;
        timeRise = 0;
        xucxac.setVisible(false);
        lb_timeRise.setVisible(false);
        lb_timeWait.setVisible(false);

        lb_soNgTai.setText("0");
        lb_soNgXiu.setText("0");
        lb_moneyTai.setText("0");
        lb_moneyXiu.setText("0");
        lb_myMoneyTai.setText("0");
        lb_myMoneyXiu.setText("0");
        buttonDatTai.setText("0");
        buttonDatXiu.setText("0");

        xucxac.setVisible(false);
        bkg_time.setVisible(false);
    }

    /**
     * Enters the wait phase; the visible `bkg_time` is what `hide` checks.
     */
    public void onWait(int timeWait){
        lb_timeRise.setVisible(false);
        lb_timeWait.setVisible(true);
        bkg_time.setVisible(true);
        this.timeWait = timeWait;
        timeReceiveWait = System.currentTimeMillis();
    }

    /**
     * Shows the final totals and player counts, then reveals the dice and starts the winner
     * animation.
     */
    public void onFinishGame(final byte face1, final byte face2, final byte face3,int tongTai,int tongXiu,int playersTai,int playersXiu){
        lb_timeRise.setVisible(false);
        lb_timeWait.setVisible(false);
        bkg_time.setVisible(false);
        lb_moneyTai.setText(BaseInfo.formatMoneyDetailNoUnit(tongTai));
        lb_moneyXiu.setText(BaseInfo.formatMoneyDetailNoUnit(tongXiu));
        lb_soNgTai.setText(""+playersTai);
        lb_soNgXiu.setText(""+playersXiu);
        lb_timeRise.setText("");
        xucxac.show(face1,face2,face3);
        onWin(face1,face2,face3);
    }

    public void addInfoToHistory(byte face1, byte face2, byte face3){
        // Records nothing when both stakes plus the refund sum to 0, meaning the player took no
        // part.
        if(info.myMoneyTai+info.mymoneyXiu+info.moneyRefund==0) return;
       // `info.time` is empty after a reset unless `OnRaise` stamped a bet time; otherwise the
       // current time is used.
       if(info.time=="") {
           DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
           Date date = new Date();

           info.time = dateFormat.format(date);
       }
        HistoryTXInfo hInfo = new HistoryTXInfo();
        hInfo.id = info.id;
        hInfo.time = info.time;
        hInfo.result = new ResultTaiXiu(face1, face2, face3);
        // Any Tai stake records side 1, even if Xiu was also staked.
        if(info.myMoneyTai>0){
            hInfo.cuaDat = 1;
        }else{
            hInfo.cuaDat = 0;
        }
        // For example, Tai 5000 with a refund of 1000 gives `dat` 6000 and `traLai` 1000.
        hInfo.dat = info.myMoneyTai+info.mymoneyXiu+info.moneyRefund;
        hInfo.traLai = info.moneyRefund;
        hInfo.nhan = info.moneyWin;
        mainGame.mainScreen.dialogLichSu.addItemTX(hInfo);
    }
    /**
     * The winner follows the same rule as `ResultTaiXiu.getType`: 2+3+4 = 9 picks `imgXiu`, 4+4+5
     * = 13 picks `imgTai`.
     */
    private void onWin(final byte face1, final byte face2, final byte face3){
        imgTai.clearActions();
        imgXiu.clearActions();

        Image img = imgTai;
        if(face1+face2+face3<=10){
            img = imgXiu;
        }

        // After 2 s the round is added to history, then the image pulses to 1.2x every 0.4 s until
        // `resetData` or the next `onWin` clears it. Clearing within those 2 s drops the history
        // entry.
        img.addAction(Actions.sequence(Actions.delay(2),Actions.run(new Runnable() {
            @Override
            public void run() {
                addInfoToHistory( face1,  face2,  face3);
            }
        }),Actions.forever(Actions.sequence(Actions.scaleTo(1.2f,1.2f,0.2f),Actions.scaleTo(1f,1f,0.2f)))));
    }
    public void onInfo(TaiXiuInfo _info){

        // `changeMoney` is given the old totals, so these calls must come before `copyValue`
        // overwrites `info`.
        MainScreen.changeMoney(info.moneyTai,_info.moneyTai,lb_moneyTai);
        MainScreen.changeMoney(info.moneyXiu,_info.moneyXiu,lb_moneyXiu);
        info.copyValue(_info);
        lb_soNgTai.setText(""+_info.playerTai);
        lb_soNgXiu.setText(""+_info.playerXiu);
        lb_phien.setText("#"+_info.id);
        // If both times are positive, the wait branch runs second and decides what is visible.
        if(_info.timeRaise>0) {
            lb_timeRise.setVisible(true);
            lb_timeWait.setVisible(false);
            bkg_time.setVisible(false);
            timeRise = _info.timeRaise;
            timeReceiveRise = System.currentTimeMillis();
        }
        if(_info.timeWait>0){
            lb_timeRise.setVisible(false);
            lb_timeWait.setVisible(true);
            bkg_time.setVisible(true);
            timeWait = _info.timeWait;
            timeReceiveWait = System.currentTimeMillis();
        }

        // Faces are -1 after a reset, so the dice update only when a real result is present.
        if(_info.resultTaiXiu.face1>0){
            xucxac.setInfo(_info.resultTaiXiu);
        }

        // First hides every slot, then shows one per history entry. An entry of 1 uses the Tai
        // image and 0 the Xiu image; any other value stays hidden, and entries beyond 20 are
        // ignored.
        for(int i=0;i<bullet_result.length;i++){
            bullet_result[i].setVisible(false);
        }
        for(int i=0;i<_info.history.length;i++){
            if(i<bullet_result.length) {
                bullet_result[i].setVisible(true);
                if(_info.history[i]==1){
                    bullet_result[i].setDrawable(trd_tai);
                }else if(_info.history[i]==0){
                    bullet_result[i].setDrawable(trd_xiu);
                }else{
                    bullet_result[i].setVisible(false);
                }
            }
        }


    }
    /**
     * A `typeTX` of 0 adds to Xiu and anything else adds to Tai. The bet time stamped here is what
     * `addInfoToHistory` later records.
     */
    public void OnRaise(byte typeTX, int money, int moneyPlayer) {
        pickMoney.hide();
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date();
        info.time = dateFormat.format(date);
        if(typeTX==0){
            info.mymoneyXiu+=money;
            buttonDatXiu.image.setColor(Color.WHITE);
            buttonDatXiu.setText("0");
            // The old value passed is the new total minus this bet; for example, 2000 already on
            // Xiu plus a bet of 3000 animates from 2000 to 5000.
            MainScreen.changeMoney(info.mymoneyXiu-money,info.mymoneyXiu,lb_myMoneyXiu);
        }else{
            info.myMoneyTai +=money;
            buttonDatTai.image.setColor(Color.WHITE);
            buttonDatTai.setText("0");
            MainScreen.changeMoney(info.myMoneyTai-money,info.myMoneyTai,lb_myMoneyTai);
        }
    }

    @Override
    public void show() {
        super.show();
        // Requests info at once instead of waiting up to a second for the first request from
        // `act`.
        SendData.onGetInfoTX();
    }
}
