/*
 * Base for the card-table screens: it lays out a seated table (background, chairs, table sprite,
 * top-bar buttons and an auto-start countdown bar) and turns server messages into changes on a
 * fixed array of seat objects. The constructor builds the shared interface, then calls subclass
 * hooks in a set order: player and card-table setup, then addButton, then initOther. Message
 * handlers read their fields in a fixed order and locate seats through getPlayer. Seat 0 always
 * holds the local user, and other players are rotated into the remaining seats from their server
 * positions. Turn, master and result state is shared between these handlers and the BaseInfo
 * singleton, and draw paints the background, chairs and table beneath all stage actors.
 */
package com.game.namhailabai.stagegame.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.ChildScrListener;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.components.InfoWin;
import com.game.namhailabai.components.InfoWinTo;
import com.game.namhailabai.components.PlayerInfo;
import com.game.namhailabai.group.ArrayCard;
import com.game.namhailabai.group.Card;
import com.game.namhailabai.group.HistoryChat;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.network.Message;
import com.game.namhailabai.player.ABSUser;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.stagegame.casino.ChanStage4;
import com.game.namhailabai.stagegame.casino.MauBinhStage;
import com.game.namhailabai.stagegame.casino.TLMNStage;
import com.game.namhailabai.stagegame.casino.XamStage;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.statics.Res;
import com.game.namhailabai.utils.MyButton;
import com.game.namhailabai.utils.RTL;

import java.io.IOException;
import java.util.Vector;

/**
 * Subclasses must supply initPlayer, onJoinTableSuccess(String) and setMasterSecond. Most loops
 * here dereference players[i] for every i below nUsers without a null check, so initPlayer has to
 * fill all of those seats.
 */
public abstract class CasinoStage extends GameStage {
    /**
     * Seat count. It bounds the loops over players, posPlayer and ghe, and initPos and initGhe
     * only have layouts for 2, 4, 5, 6 or 9 seats.
     */
    public int nUsers = 4;
    /**
     * isStart is set by the two start handlers and cleared by onFinishGame; isPlaying comes from
     * the join message and is cleared when a game finishes.
     */
    public boolean isStart, isExit, isPlaying = false;
    public ABSUser[] players;
    public Vector2[] posPlayer;
    public float xCenter;
    public Sprite[] ghe;
    public Sprite table;
    public ArrayCard cardTable;
    private int totalCardNoc = 0;
    /**
     * Rule captions indexed by the rule byte from the join message; with two entries, only 0 and 1
     * are valid indexes for setLuatChoi.
     */
    protected String[] rules = new String[]{"TẬP SỰ", "NÂNG CAO"};
    public byte rule;
    /**
     * setTurn first stores a millisecond timestamp here and hands it to the player, then
     * overwrites it with BaseInfo's turn timer; the start handlers reset it to 0.
     */
    public long timeReceiveTurn;
    protected int turntime = 30;
    protected String turnName = "";
    protected boolean isReceiveInFoWinPlayer = false;
    /**
     * -1 marks "no previous card/player"; both are reset to -1 when a game starts and when it
     * finishes.
     */
    public int preCard = -1;
    public int prevPlayer = -1;
    /**
     * Nick of the last player who fired cards; onFinishGame clears it to an empty string.
     */
    protected String nickFire = "";
    protected boolean finishTurn;
    protected Label lblTableName, luatChoi;
    public MyButton btnNapxu, btnSetting, btn_Exit, btn_Chat;
    public Group groupKhoa;
    public MyButton btn_Khoa;
    private Image checkKhoa;
    public MyButton btn_Ketqua;
    /**
     * Full-screen background, resized in the constructor and drawn first in draw().
     */
    public Sprite bkg = new Sprite(ResourceManager.shared().bkgtable);
    public int[] tableArrCard;
    public ArrayCard tableArrCard1;
    public ArrayCard tableArrCard2;
    protected Image nine, nine2;
    /**
     * Nick of the current table master, set on join and by setMaster, and passed back to the
     * onJoinTableSuccess(String) hook after a game ends.
     */
    public String masterID;

    public CasinoStage(MainScreen screen) {
        super(screen);
        // initBan must run before draw(), which draws the table sprite it creates.
        bkg.setSize(MainGame._WIDGTH, MainGame._HEIGHT);
        initBan();
        // init top
        Image headerTable = new Image(ResourceManager.shared().atlasMain.findRegion("btn_muccuoc"));
        addActor(headerTable);
        // Shows only the formatted table bet (see setTableName); it sits over headerTable and is
        // sized to match it.
        lblTableName = new Label("", new Label.LabelStyle(ResourceManager.shared().font, Color.YELLOW));
        lblTableName.setSize(headerTable.getWidth(), headerTable.getHeight());
        // The label is added above the header and buttons, so it ignores touches to let taps pass
        // to the actors beneath it.
        lblTableName.setTouchable(Touchable.disabled);
        lblTableName.setFontScale(0.8f);
        lblTableName.setAlignment(Align.center);
        luatChoi = new Label(rules[0], new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
        luatChoi.setPosition(10, 10);
        luatChoi.setAlignment(Align.left);
        luatChoi.setTouchable(Touchable.disabled);
        // The rule caption is created for every stage but only added to the stage for ChanStage4.
        if (this instanceof ChanStage4) {
            addActor(luatChoi);
        }

        btnNapxu = new MyButton(ResourceManager.shared().atlasMain.findRegion("themxu1")) {

            @Override
            public void precessClicked() {
                screen.dialogNapTien.onShow();
            }
        };

        btnSetting = new MyButton(ResourceManager.shared().atlasMain.findRegion("setting1")) {

            @Override
            public void precessClicked() {
                screen.dialogSetting.onShow();
            }
        };

        btn_Exit = new MyButton(ResourceManager.shared().atlasMain.findRegion("back")) {

            @Override
            public void precessClicked() {
                // Leaving only happens after the player confirms; the waiting dialog then stays up
                // while the leave request is sent.
                screen.dialogConfirm.onShow("Bạn có muốn rời bàn không?", new ChildScrListener() {
                    @Override
                    public void onChildScrDismiss() {
                        screen.dialogWaitting.onShow();
                        SendData.onOutTable();
                    }
                });
            }
        };

        btn_Chat = new MyButton(ResourceManager.shared().atlasMain.findRegion("chat")) {

            @Override
            public void precessClicked() {
                screen.dialogCauThoai.onShow(screen.game.gameID);
            }
        };

        groupKhoa = new Group();
        // The lock button and the checkKhoa image swap visibility. Locking sends "khoa" as the
        // table password and unlocking sends an empty one. checkKhoa is assigned a few lines
        // later, which works because clicks only arrive after construction.
        btn_Khoa = new MyButton(ResourceManager.shared().atlasMain.findRegion("khoa1")) {
            @Override
            public void precessClicked() {
                checkKhoa.setVisible(true);
                btn_Khoa.setVisible(false);
                SendData.onSetTblPass("khoa");
            }
        };
        groupKhoa.addActor(btn_Khoa);
        checkKhoa = new Image(ResourceManager.shared().atlasMain.findRegion("khoa2"));
        checkKhoa.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                checkKhoa.setVisible(false);
                btn_Khoa.setVisible(true);
                SendData.onSetTblPass("");
            }
        });
        checkKhoa.setVisible(false);
        groupKhoa.addActor(checkKhoa);
        groupKhoa.setWidth(btn_Khoa.getWidth());
        groupKhoa.setHeight(btn_Khoa.getHeight());
        // Hidden until setMaster finds that the local user is the master.
        groupKhoa.setVisible(false);

        btn_Ketqua = new MyButton(ResourceManager.shared().atlasMain.findRegion("ketqua")) {

            @Override
            public void precessClicked() {
                screen.dialogKetQua.onShow(BaseInfo.gI().infoWin);
            }
        };

        // The top row is anchored on btn_Exit, whose y uses btnNapxu's height. Header, lock group,
        // setting and top-up buttons are all placed relative to it, and setting sits flush right
        // with top-up to its left.
        btn_Exit.setPosition(5, MainGame._HEIGHT - btnNapxu.getHeight() - 10);
        headerTable.setPosition(btn_Exit.getWidth() + btn_Exit.getX(), btn_Exit.getY() + 8);
        lblTableName.setPosition(headerTable.getX() + 10, headerTable.getY());
        groupKhoa.setPosition(headerTable.getX() + headerTable.getWidth() + 3, btn_Exit.getY() + 8);
        btnSetting.setPosition(MainGame._WIDGTH - btnSetting.getWidth() - 5, btn_Exit.getY());
        btnNapxu.setPosition(btnSetting.getX() - btnNapxu.getWidth(), btn_Exit.getY());
        // Chat sits at the bottom right, and the results button is stacked 5 px above it.
        btn_Chat.setPosition(MainGame._WIDGTH - btn_Chat.getWidth() - 5, btn_Exit.getHeight() + 10);
        btn_Ketqua.setPosition(btn_Chat.getX(), btn_Chat.getY() + btn_Chat.getHeight() + 5);

        // Stage actors draw in the order they were added, so the name label added last draws on
        // top of the header.
        addActor(btnNapxu);
        addActor(btnSetting);
        addActor(btn_Exit);
        addActor(btn_Chat);
        addActor(groupKhoa);
        addActor(btn_Ketqua);
        addActor(lblTableName);
        // Only the order of the two hooks differs: for Xam and TLMN the card table is set up
        // before the players. Whichever adds its actors later draws above the other.
        if (this instanceof XamStage || this instanceof TLMNStage) {
            initCardTable();
            initPlayer();
        } else {
            initPlayer();
            initCardTable();
        }

        // Both hooks run last, after players and the card table exist; addButton creates the
        // countdown bar that resetData and startTableOk later hide.
        addButton();
        initOther();
    }

    public HistoryChat getHistoryChat() {
        return screen.dialogCauThoai.getHistoryChat();
    }

    protected void initOther() {
    }

    protected void addButton() {
        // A nine-patch pair forms the auto-start countdown bar: nine2 is the fixed background and
        // nine the shrinking fill. Both are 20% of the screen width, centered 100 px above the
        // middle, and hidden until onTimeAuToStart.
        nine = new Image(ResourceManager.shared().atlasMain.createPatch("progress_lobby_progress_layer_img"));
        nine2 = new Image(ResourceManager.shared().atlasMain.createPatch("progress_lobby_bg_layer_img"));
        nine2.setWidth(0.2f * MainGame._WIDGTH);
        nine2.setPosition(MainGame._WIDGTH / 2 - nine2.getWidth() / 2, MainGame._HEIGHT / 2 + 100);
        nine.setPosition(nine2.getX(), nine2.getY());
        addActor(nine2);
        addActor(nine);
        nine.setVisible(false);
        nine2.setVisible(false);
    }

    public void disableAllBtnTable() {
    }

    protected void initCardTable() {
    }

    /**
     * Frees only the first seat whose name matches; null seats are skipped and an unknown name
     * changes nothing.
     */
    public void removePlayer(String userinfo) {
        for (int i = 0; i < nUsers; i++) {
            if (players[i] != null) {
                if (players[i].getName().equals(userinfo)) {
                    players[i].setExit();
                    break;
                }
            }
        }
    }

    /**
     * Returns the seat of a seated player with this nick. If none matches, it returns the first
     * empty seat, or 0 when every seat is taken. For example, with 4 seats and only seats 0 and 2
     * occupied, an unknown nick gives 1. Callers treat 0 as the local user, so an unmatched nick
     * on a full table lands on seat 0.
     */
    public int getPlayer(String nick) {
        for (int i = 0; i < nUsers; i++) {
            if (players[i].isSit()) {
                if (players[i].getName().equals(nick)) {
                    return i;
                }
            }
        }
        for (int i = 0; i < nUsers; i++) {
            if (!players[i].isSit()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Rebuilds the whole table from the join reply. The reads must stay in the server's order:
     * rule byte, master nick, player count byte, turn timer, playing flag, min and max money. Each
     * player then follows as nick, server position byte, money, gender byte, ready flag, follow
     * money and full name.
     */
    public void onJoinTableSuccess(Message message) {
        try {
            // Clears every seat, button and the countdown bar before the new layout is applied.
            resetData();
            for (int i = 0; i < players.length; i++) {
                players[i].setExit();
            }
            rule = message.reader().readByte();
            setLuatChoi(rule);
            String master = message.reader().readUTF();
            masterID = master;
            int len = message.reader().readByte();
            BaseInfo.gI().timerTurnTable = message.reader().readInt();
            isPlaying = message.reader().readBoolean();
            BaseInfo.gI().currentMinMoney = message.reader().readInt();
            BaseInfo.gI().currentMaxMoney = message.reader().readInt();
            PlayerInfo[] pl = new PlayerInfo[len];
            int indexmy = 0;
            for (int i = 0; i < len; i++) {
                String name = message.reader().readUTF();
                int posServer = message.reader().readByte();
                int money = message.reader().readInt();
                byte gender = message.reader().readByte();
                boolean ready = message.reader().readBoolean();
                int folowMoney = message.reader().readInt();
                String full_name = message.reader().readUTF();
                pl[i] = new PlayerInfo();
                pl[i].name = name;
                pl[i].posServer = posServer;
                pl[i].money = money;
                pl[i].gender = gender;
                pl[i].folowMoney = folowMoney;
                pl[i].full_name = full_name;

                // The master gets the master flag but never a ready state; only non-masters take
                // the ready flag from the message.
                if (pl[i].name.equals(master)) {
                    pl[i].isMaster = true;
                    if (pl[i].name.equals(BaseInfo.gI().mainInfo.nick)) {
                        pl[i].isVisibleInvite = true;
                    } else {
                        pl[i].isVisibleInvite = false;
                    }
                } else {
                    pl[i].isReady = ready;
                }
                // The local user always goes to seat 0, and its server position becomes the origin
                // for rotating everyone else.
                if (pl[i].name.equals(BaseInfo.gI().mainInfo.nick)) {
                    pl[i].isVisibleInvite = false;
                    players[0].CreateInfoPlayer(pl[i]);
                    indexmy = pl[i].posServer;
                }
            }
            //set this button on table
            for (int i = 1; i < nUsers; i++) {
                if (!players[i].isSit()) {
                    players[i].setInvite(true);
                }
            }
            // add player in table
            for (int i = 0; i < len; i++) {
                if (pl[i].posServer != indexmy) {
                    setPlayerInfo(pl[i], indexmy);
                }
            }

            //set master
            onJoinTableSuccess(master);

            // set infor table
            setTableName(BaseInfo.gI().nameTale, BaseInfo.gI().idTable, BaseInfo.gI().moneyTable);
            // Only reached when every read succeeded; after an IOException the trace is printed
            // and the waiting dialog stays shown.
            screen.dialogWaitting.onHide();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public abstract void onJoinTableSuccess(String master);

    /**
     * Frees every seat, disables the table buttons and hides the countdown bar; nine and nine2
     * must already exist, so this needs addButton to have run.
     */
    public void resetData() {
        for (int i = 0; i < players.length; i++) {
            players[i].setExit();
        }
        disableAllBtnTable();
        nine.setVisible(false);
        nine2.setVisible(false);
    }

    /**
     * Maps a server position to a local seat relative to start, the local user's server position,
     * so the local user stays at 0 and others keep their server order.
     */
    public void setPlayerInfo(PlayerInfo pl, int start) {
        if (players != null) {
            // Wraps negatives by nUsers. With 4 seats and start 2, server position 1 gives -1 + 4
            // = 3, and server position 3 gives 1.
            int pos = pl.posServer - start;
            if (pos < 0) {
                pos = pos + nUsers;
            }
            players[pos].CreateInfoPlayer(pl);
            players[pos].setInvite(false);
        }
    }

    /**
     * Records the master, flags the matching seat and clears the flag on every other non-null
     * seat, then calls the subclass hook even when players is null.
     */
    public void setMaster(String nick) {
        masterID = nick;
        if (players != null) {
            for (int i = 0; i < nUsers; i++) {
                if (players[i] != null) {
                    if (players[i].getName().equals(nick)) {
                        players[i].setMaster(true);
                        // When the local user is master, the lock group is shown and invites go on
                        // for seats 1 up to nUsers - 1; otherwise the lock is hidden and those
                        // invites are cleared.
                        if (players[i].getName().equals(BaseInfo.gI().mainInfo.nick)) {
                            groupKhoa.setVisible(true);
                            // invite
                            for (int j = 1; j < nUsers; j++) {
                                players[j].setInvite(true);
                            }
                        } else {
                            groupKhoa.setVisible(false);
                            // not invite
                            for (int j = 1; j < nUsers; j++) {
                                players[j].setInvite(false);
                            }
                        }
                        // The master never shows as ready.
                        players[i].setReady(false);
                    } else {
                        players[i].setMaster(false);
                    }
                }
            }
        }
        // set master
        setMasterSecond(nick);
    }

    public abstract void setMasterSecond(String nick);

    /**
     * Centers the table sprite on the design resolution using the sprite's own size.
     */
    protected void initBan() {
        table = new Sprite(ResourceManager.shared().banphom);
        table.setPosition(MainGame._WIDGTH / 2 - table.getWidth() / 2,
                MainGame._HEIGHT / 2 - table.getHeight() / 2);
    }

    public abstract void initPlayer();

    /**
     * Builds one center point per seat; initGhe and presumably the player widgets position
     * themselves around these points. A count other than 2, 4, 5, 6 or 9 leaves every entry null.
     */
    public void initPos() {
        posPlayer = new Vector2[nUsers];
        float hBar = 64;

        float hAva = ResourceManager.shared().atlasMain.findRegion("khungavatar2").getRegionHeight();
        float wAva = ResourceManager.shared().atlasMain.findRegion("khungavatar2").getRegionWidth();
        xCenter = MainGame._WIDGTH / 2;

        // table
        float wTable = 580;
        // The table footprint used here is fixed at 580 x 270, independent of the table sprite's
        // size; hBar is a fixed 64 px bottom margin.
        float hTable = 270;

        if (nUsers == 2) {
            posPlayer[0] = new Vector2(MainGame._WIDGTH / 2, hAva / 2 + hBar - 35);
            posPlayer[1] = new Vector2(MainGame._WIDGTH / 2, MainGame._HEIGHT / 2 + hTable / 2 + 20);
        } else if (nUsers == 4) {
            // In the 4-seat layout, seats go bottom-left (local), right, top, left; libGDX's y
            // axis points up, so seat 2 is above the center.
            posPlayer[0] = new Vector2(wAva, hAva / 2 + hBar - 30);
            // Example: seat 1's x is half the width plus 290 plus half an avatar width, which
            // places the avatar just outside the right edge of the table footprint.
            posPlayer[1] = new Vector2(MainGame._WIDGTH / 2 + wTable / 2 + wAva / 2, MainGame._HEIGHT / 2);
            posPlayer[2] = new Vector2(MainGame._WIDGTH / 2, MainGame._HEIGHT / 2 + hTable / 2);
            posPlayer[3] = new Vector2(MainGame._WIDGTH / 2 - wTable / 2 - wAva / 2, MainGame._HEIGHT / 2);
            // Chan moves the local seat to bottom center and pushes the side seats a full avatar
            // width out; Mau Binh shifts the local seat 150 px left of center.
            if (this instanceof ChanStage4) {
                posPlayer[0] = new Vector2(MainGame._WIDGTH / 2, hAva / 2 + hBar - 35);
                posPlayer[1] = new Vector2(MainGame._WIDGTH / 2 + wTable / 2 + wAva, MainGame._HEIGHT / 2);
                posPlayer[3] = new Vector2(MainGame._WIDGTH / 2 - wTable / 2 - wAva, MainGame._HEIGHT / 2);
            }
            if (this instanceof MauBinhStage) {
                posPlayer[0] = new Vector2(MainGame._WIDGTH / 2 - 150, hAva / 2 + hBar - 35);
            }
        } else if (nUsers == 5) {

            posPlayer[0] = new Vector2(MainGame._WIDGTH / 2, MainGame._HEIGHT / 2 - hTable / 2 - hAva / 3);
            posPlayer[1] = new Vector2(MainGame._WIDGTH / 2 + wTable / 2, MainGame._HEIGHT / 2 - hTable / 2 + 20);
            posPlayer[2] = new Vector2(MainGame._WIDGTH / 2 + wTable / 2, MainGame._HEIGHT / 2 + hTable / 2 - 20);
            posPlayer[3] = new Vector2(MainGame._WIDGTH / 2 - wTable / 2, MainGame._HEIGHT / 2 + hTable / 2 - 20);
            posPlayer[4] = new Vector2(MainGame._WIDGTH / 2 - wTable / 2, MainGame._HEIGHT / 2 - hTable / 2 + 20);
        } else if (nUsers == 6) {
            posPlayer[0] = new Vector2(MainGame._WIDGTH / 2 - 170, MainGame._HEIGHT / 2 - hTable / 2 - hAva / 3);
            posPlayer[1] = new Vector2(MainGame._WIDGTH / 2 + 170, MainGame._HEIGHT / 2 - hTable / 2 - hAva / 3);
            posPlayer[2] = new Vector2(MainGame._WIDGTH / 2 + wTable / 2, MainGame._HEIGHT / 2 - 30);
            posPlayer[3] = new Vector2(posPlayer[1].x, MainGame._HEIGHT / 2 + hTable / 2);
            posPlayer[4] = new Vector2(posPlayer[0].x, MainGame._HEIGHT / 2 + hTable / 2);
            posPlayer[5] = new Vector2(MainGame._WIDGTH / 2 - wTable / 2, MainGame._HEIGHT / 2 - 30);
        } else if (nUsers == 9) {
            // The nine seats run counterclockwise from bottom center. Entries are assigned out of
            // index order but all nine are filled, with quarter-width offsets for the seats
            // between center and corners.
            posPlayer[0] = new Vector2(MainGame._WIDGTH / 2, MainGame._HEIGHT / 2 - hTable / 2 - hAva / 3);
            posPlayer[1] = new Vector2(MainGame._WIDGTH / 2 + wTable / 4, MainGame._HEIGHT / 2 - hTable / 2 - 20);
            posPlayer[2] = new Vector2(MainGame._WIDGTH / 2 + wTable / 2, MainGame._HEIGHT / 2 - hTable / 2 + 20);
            posPlayer[4] = new Vector2(MainGame._WIDGTH / 2 + wTable / 4, MainGame._HEIGHT / 2 + hTable / 2 + 20);
            posPlayer[3] = new Vector2(MainGame._WIDGTH / 2 + wTable / 2, MainGame._HEIGHT / 2 + hTable / 2 - 20);
            posPlayer[5] = new Vector2(MainGame._WIDGTH / 2 - wTable / 4, MainGame._HEIGHT / 2 + hTable / 2 + 20);
            posPlayer[6] = new Vector2(MainGame._WIDGTH / 2 - wTable / 2, MainGame._HEIGHT / 2 + hTable / 2 - 20);
            posPlayer[8] = new Vector2(MainGame._WIDGTH / 2 - wTable / 4, MainGame._HEIGHT / 2 - hTable / 2 - 20);
            posPlayer[7] = new Vector2(MainGame._WIDGTH / 2 - wTable / 2, MainGame._HEIGHT / 2 - hTable / 2 + 20);
        }
    }

    /**
     * Requires initPos to have run, since it iterates over posPlayer and centers each chair on its
     * seat point. Seat counts outside 2, 4, 5, 6 and 9 create no sprite.
     */
    public void initGhe() {
        ghe = new Sprite[nUsers];
        // name carries over between iterations, but every handled case sets it before use.
        String name = "ghe1";
        for (int i = 0; i < posPlayer.length; i++) {
            if (nUsers == 2) {
                switch (i) {
                    case 0:
                        name = "ghe1";
                        ghe[i] = new Sprite(ResourceManager.shared().atlasMain.findRegion(name));
                        // A centered origin makes the later rotate turn the chair about its
                        // middle.
                        ghe[i].setOrigin(ghe[i].getWidth() / 2, ghe[i].getHeight() / 2);
                        break;
                    case 1:
                        name = "ghe5";
                        ghe[i] = new Sprite(ResourceManager.shared().atlasMain.findRegion(name));
                        ghe[i].setOrigin(ghe[i].getWidth() / 2, ghe[i].getHeight() / 2);
                        // Only the top seat's chair (seat 1 of 2, seat 2 of 4) is tilted 6 degrees
                        // clockwise.
                        ghe[i].rotate(-6);
                        break;
                }
            } else if (nUsers == 4) {
                switch (i) {
                    case 0:
                        name = "ghe1";
                        ghe[i] = new Sprite(ResourceManager.shared().atlasMain.findRegion(name));
                        ghe[i].setOrigin(ghe[i].getWidth() / 2, ghe[i].getHeight() / 2);
                        break;
                    case 1:
                        name = "ghe7";
                        ghe[i] = new Sprite(ResourceManager.shared().atlasMain.findRegion(name));
                        ghe[i].setOrigin(ghe[i].getWidth() / 2, ghe[i].getHeight() / 2);
                        break;
                    case 2:
                        name = "ghe5";
                        ghe[i] = new Sprite(ResourceManager.shared().atlasMain.findRegion(name));
                        ghe[i].setOrigin(ghe[i].getWidth() / 2, ghe[i].getHeight() / 2);
                        ghe[i].rotate(-6);
                        break;
                    case 3:
                        name = "ghe4";
                        ghe[i] = new Sprite(ResourceManager.shared().atlasMain.findRegion(name));
                        ghe[i].setOrigin(ghe[i].getWidth() / 2, ghe[i].getHeight() / 2);
                        break;
                }
            } else if (nUsers == 5) {
                switch (i) {
                    case 0:
                        name = "ghe1";
                        break;
                    case 1:
                        name = "ghe8";
                        break;
                    case 2:
                        name = "ghe7";
                        break;
                    case 3:
                        name = "ghe4";
                        break;
                    case 4:
                        name = "ghe3";
                        break;
                }
                ghe[i] = new Sprite(ResourceManager.shared().atlasMain.findRegion(name));
                ghe[i].setOrigin(ghe[i].getWidth() / 2, ghe[i].getHeight() / 2);
            } else if (nUsers == 6) {
                switch (i) {
                    case 0:
                        name = "ghe2";
                        break;
                    case 1:
                        name = "ghe9";
                        break;
                    case 2:
                        name = "ghe8";
                        break;
                    case 3:
                        name = "ghe6";
                        break;
                    case 4:
                        name = "ghe5";
                        break;
                    case 5:
                        name = "ghe3";
                        break;
                }
                ghe[i] = new Sprite(ResourceManager.shared().atlasMain.findRegion(name));
                ghe[i].setOrigin(ghe[i].getWidth() / 2, ghe[i].getHeight() / 2);
            } else if (nUsers == 9) {
                switch (i) {
                    case 0:
                        name = "ghe1";
                        break;
                    case 1:
                        name = "ghe9";
                        break;
                    case 2:
                        name = "ghe8";
                        break;
                    case 3:
                        name = "ghe7";
                        break;
                    case 4:
                        name = "ghe6";
                        break;
                    case 5:
                        name = "ghe5";
                        break;
                    case 6:
                        name = "ghe4";
                        break;
                    case 7:
                        name = "ghe3";
                        break;
                    case 8:
                        name = "ghe2";
                        break;
                }
                ghe[i] = new Sprite(ResourceManager.shared().atlasMain.findRegion(name));
                ghe[i].setOrigin(ghe[i].getWidth() / 2, ghe[i].getHeight() / 2);
            }
            // Positions the sprite's lower-left corner so its center lands on the seat point.
            ghe[i].setPosition(posPlayer[i].x - ghe[i].getWidth() / 2, posPlayer[i].y - ghe[i].getHeight() / 2);
        }
    }

    /**
     * Only the money argument is shown; name and id are not used here. The update is posted to the
     * render thread, which also re-applies the rule caption.
     */
    public void setTableName(String name, int id, int money) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                lblTableName.setText(BaseInfo.formatMoneyDetail(money));
                setLuatChoi(rule);
            }
        });
    }

    /**
     * The label is changed on the render thread via postRunnable; ruleIndex is captured when
     * posted and must index rules (0 or 1).
     */
    public void setLuatChoi(byte ruleIndex) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                luatChoi.setText(rules[ruleIndex]);
            }
        });

    }

    @Override
    public void draw() {
        // Background, chairs and table are drawn in one batch pass that must end before
        // super.draw(), which begins the batch again for the actors, so all actors appear above
        // these sprites.
        getBatch().begin();
        bkg.draw(getBatch());
        drawGhe(getBatch());
        drawBan(getBatch());
        getBatch().end();
        super.draw();
    }

    /**
     * Needs ghe to be filled by initGhe before the first frame.
     */
    public void drawGhe(Batch batch) {
        for (Sprite sprite : ghe) {
            sprite.draw(batch);
        }
    }

    /**
     * Protected so a subclass can replace the table drawing; draw() calls it after the chairs.
     */
    protected void drawBan(Batch batch) {
        table.draw(batch);
    }

    /**
     * Resets turn and card state, clears ready and hand data on every seated player, then marks
     * only the listed nicks as playing. cardHand and msg are not read here. An unknown nick is
     * resolved by getPlayer to an empty seat, or to seat 0 on a full table.
     */
    public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
        isReceiveInFoWinPlayer = false;
        preCard = -1;
        prevPlayer = -1;
        turnName = "";
        turntime = 30;
        timeReceiveTurn = 0;
        isStart = true;
        disableAllBtnTable();
        for (int i = 0; i < players.length; i++) {
            if (players[i].isSit()) {
                players[i].setReady(false);
                players[i].resetData();
                players[i].setPlaying(false);
            }
        }
        for (int i = 0; i < nickPlay.length; i++) {
            players[getPlayer(nickPlay[i])].setPlaying(true);
        }
        nine.setVisible(false);
        nine2.setVisible(false);
    }

    /**
     * Game-start handling for a watcher: turn state is reset and rank markers are hidden on all
     * seats.
     */
    public void onStartForView(String[] playingName, Message message) {
        turnName = "";
        turntime = 30;
        timeReceiveTurn = 0L;
        isStart = true;

        for (int i = 0; i < players.length; i++) {
            players[i].setVisibleRank(false);
        }


        for (int i = 0; i < players.length; i++) {
            // Seats are treated as occupied by a non-empty name here, unlike startTableOk, which
            // uses isSit.
            if (players[i].getName().length() > 0) {
                players[i].setReady(false);
                players[i].resetData();
                players[i].setPlaying(false);
            }
        }

        for (int i = 0; i < playingName.length; i++) {
            players[getPlayer(playingName[i])].setPlaying(true);
        }
    }

    /**
     * Builds numCard entries that all hold the value 52 and shows them as that player's hand; the
     * card-count label is hidden and then updated through setSoBai.
     */
    protected void addCardHandOtherPlayer(int numCard, int pos) {
        players[pos].soBai.setVisible(false);
        int[] card = new int[numCard];
        for (int i = 0; i < card.length; i++) {
            card[i] = 52;
        }
        players[pos].cardHand.setArrCard(card, true, true, false);
        players[pos].setSoBai(numCard);
    }

    public int getTotalPlayer() {
        int total = 0;
        for (int i = 0; i < nUsers; i++) {
            if (players[i].isSit()) {
                total++;
            }
        }
        return total;
    }

    /**
     * The count starts at 1, so it returns one more than the seats that are both ready and seated;
     * for example, two such seats give 3.
     */
    public int getTotalPlayerReady() {
        int total = 1;
        for (int i = 0; i < nUsers; i++) {
            if (players[i].isReady() && players[i].isSit()) {
                total++;
            }
        }
        return total;
    }

    /**
     * Counts the playing flag only, without checking isSit.
     */
    public int getTotalPlayerPlaying() {
        int total = 0;
        for (int i = 0; i < nUsers; i++) {
            if (players[i].isPlaying()) {
                total++;
            }
        }
        return total;
    }

    public void chiaBai(int sobai) {

    }

    /**
     * An empty nick is ignored. All turn flags are cleared, and the current time goes to the
     * player as its turn start; the turn-count sound starts only for the local seat.
     */
    public void setTurn(String nick, Message message) {
        if (!nick.equals("")) {
            timeReceiveTurn = System.currentTimeMillis();
            for (int i = 0; i < nUsers; i++) {
                players[i].setTurn(false);
            }
            players[getPlayer(nick)].setReceiveTurnTime(timeReceiveTurn);
            if (getPlayer(nick) == 0) {
                BaseInfo.gI().startTimeCountAudio();
            }
            // After the timestamp is handed to the player, the field is replaced with BaseInfo's
            // turn duration, so later readers of timeReceiveTurn get the timer, not the time.
            timeReceiveTurn = BaseInfo.gI().timerTurnTable;
            turnName = nick;
        }
    }

    /**
     * Resumes a turn already in progress, where time is the remaining time in seconds. Unlike the
     * other overload, it plays no sound.
     */
    public void setTurn(String nick, int time) {
        if (!nick.equals("")) {
            // Backdates the turn start by the time already used. With a 30 s timer and 20 s left,
            // the start becomes now minus 10 000 ms.
            timeReceiveTurn = System.currentTimeMillis() - (BaseInfo.gI().timerTurnTable - time) * 1000;
            for (int i = 0; i < nUsers; i++) {
                players[i].setTurn(false);
            }
            players[getPlayer(nick)].setReceiveTurnTime(timeReceiveTurn);
            turnName = nick;
            timeReceiveTurn = BaseInfo.gI().timerTurnTable;
        }
    }

    /**
     * Shows the skip action on that seat and ends its turn; nextTurnName is not used here.
     */
    public void onNickSkip(String nick, String nextTurnName) {

        players[getPlayer(nick)].setAction(Res.AC_BOLUOT);
        players[getPlayer(nick)].setTurn(false);
    }

    public void onNickSkip(String nick, Message msg) {

    }

    /**
     * Removes the fired cards from the player's hand, ends that player's turn, updates the remote
     * card count and passes the turn to turnName.
     */
    public void onFireCard(String nick, String turnName, int[] card) {
        BaseInfo.gI().startchiabaiAudio();
        nickFire = nick;
        finishTurn = false;
        players[getPlayer(nick)].cardHand.onfireCard(card);
        players[getPlayer(nick)].setTurn(false);
        if (getPlayer(nick) != 0) {
            // The remaining count is parsed from the seat's card-count label and clamped at 0; for
            // example, "10" with 3 cards fired gives 7. The local seat is skipped because its hand
            // is shown directly.
            int sobai = Integer.parseInt(players[getPlayer(nick)].soBai.getText().toString()) - card.length;
            if (sobai < 0) {
                sobai = 0;
            }
            players[getPlayer(nick)].setSoBai(sobai);
        }
        // A null message is passed because setTurn(String, Message) does not read it; an empty
        // turnName leaves the turn unchanged.
        setTurn(turnName, null);
    }

    public void onFireCardFail() {
        screen.toast.showToast("Không thể đánh!");
    }

    /**
     * Reads a result count byte, then nick, rank byte and money for each entry. Each entry becomes
     * a numbered line ("1. ", "2. " and so on) in BaseInfo's result list, flagged true for the
     * local seat.
     */
    public void onFinishGame(Message message) {
        try {
            isPlaying = false;
            prevPlayer = -1;
            preCard = -1;
            isStart = false;

            int total = message.reader().readByte();
            BaseInfo.gI().infoWin.clear();
            for (int i = 0; i < nUsers; i++) {
                // Every seat's chip display is zeroed before the results are applied.
                players[i].setMoneyChip(0);
            }
            for (int i = 0; i < total; i++) {
                String nick = message.reader().readUTF();
                int rank = message.reader().readByte();
                int money = message.reader().readInt();

                if (getPlayer(nick) == 0) {
                    BaseInfo.gI().infoWin.add(new InfoWin((i + 1) + ". ", players[getPlayer(nick)].full_name, money, true));
                } else {
                    BaseInfo.gI().infoWin.add(new InfoWin((i + 1) + ". ", players[getPlayer(nick)].full_name, money, false));
                }
                nickFire = "";
                for (int j = 0; j < nUsers; j++) {
                    // The rank goes only to the seat that is still playing, so this loop must run
                    // before the playing flags are cleared below.
                    if (players[j].isPlaying() && players[j].getName().equals(nick)) {
                        players[j].setRank(rank);
                        players[j].setReady(false);
                        break;
                    }
                }
            }
            disableAllBtnTable();
            // Re-runs the subclass's join hook with the stored master to restore the table's
            // waiting state after the game.
            onJoinTableSuccess(masterID);
            // Clears every playing and turn flag, and only then vibrates; any exception while
            // reading is printed and stops the rest of this sequence.
            for (int j = 0; j < nUsers; j++) {
                if (players[j].isPlaying()) {
                    players[j].setPlaying(false);
                }
                players[j].setTurn(false);
            }
            BaseInfo.gI().startVibrate();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A nick not seated is routed by getPlayer to an empty seat, or to seat 0 on a full table.
     */
    public void onMsgChat(String nick, String msg) {
        players[getPlayer(nick)].setTextChat(msg);
    }

    /**
     * Reads turn nick, remaining time and player count, then hands the rest of the message to the
     * overload; any exception is swallowed without output.
     */
    public void InfoCardPlayerInTbl(Message message) {
        try {
            String turnName = message.reader().readUTF();
            int time = message.reader().readInt();
            byte numP = message.reader().readByte();
            InfoCardPlayerInTbl(message, turnName, time, numP);

        } catch (Exception e) {
        }
    }

    /**
     * The base version only clears every playing flag; subclasses that override it continue
     * reading message themselves.
     */
    public void InfoCardPlayerInTbl(Message message, String turnName, int time, byte numP) {
        for (int i = 0; i < players.length; i++) {
            players[i].setPlaying(false);
        }
    }

    /**
     * Reads a count byte, then for each player nick, money and follow money. The seat displays the
     * follow money, and for the local seat money also replaces the account balance in BaseInfo.
     */
    public void onUpdateMoneyTbl(Message message) {
        try {
            int size = message.reader().readByte();
            for (int i = 0; i < size; i++) {
                String name = message.reader().readUTF();
                int money = message.reader().readInt();
                int folowMoney = message.reader().readInt();
                int pos = getPlayer(name);
                players[pos].setMoney(folowMoney);
                if (pos == 0) {
                    BaseInfo.gI().mainInfo.money = money;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each seat runs its own money animation.
     */
    protected void flyMoney() {
        for (int i = 0; i < nUsers; i++) {
            players[i].flyMoney();
        }
    }

    /**
     * The cards are ordered with RTL.sort before being shown as that player's final hand.
     */
    public void allCardFinish(String nick, int[] card) {
        int[] sortedCard = RTL.sort(card);
        players[getPlayer(nick)].setCardHandInFinishGame(sortedCard);
    }

    /**
     * Runs on the render thread. The card's id is changed and it then grows from zero width back
     * to its scale over 0.6 s, so the new face appears as it widens.
     */
    public void onMoCard(Card card, int id) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                float scX = card.getScaleX();
                float scY = card.getScaleY();
                // An x scale below 0.44 (for example 0 from an interrupted flip) is replaced by
                // the y scale, so the card returns to full width; with y at 0.6, the target
                // becomes 0.6.
                if (scX < 0.44f) {
                    scX = scY;
                }
                card.setId(id);
                BaseInfo.gI().startchiabaiAudio();
                card.setScale(0, scY);
                // Stops an earlier flip so two scale actions don't compete.
                card.clearActions();
                card.addAction(Actions.scaleTo(scX, scY, 0.6f));
            }
        });
    }

    public void onInfome(Message message) {
    }

    public void onInfoWinPlayer(Vector<InfoWinTo> infoWin) {
    }

    /**
     * Shows the countdown bar at 20% of screen width and shrinks its fill to 20 px over time
     * seconds; resetData and startTableOk hide it again.
     */
    public void onTimeAuToStart(byte time) {
        float wTime = 0.2f * MainGame._WIDGTH;
        disableAllBtnTable();
        nine.setWidth(wTime);
        nine.addAction(Actions.sequence(Actions.sizeTo(20, nine.getHeight(), time)));
        nine.setVisible(true);
        nine2.setVisible(true);
    }

    /**
     * The empty handlers below do nothing in this class; a stage gets behavior only where a
     * subclass overrides them.
     */
    public void onNickCuoc(int moneyInPot, int soTienTo, int moneyBoRa, String nick, Message message) {

    }

    public void onHaveNickTheo(int money, String nick, Message message) {
    }

    public void onInfo(Message msg) {
    }

    public void onAddCardTbl(Message message) {
    }

    /**
     * Linear search; a null array gives false.
     */
    protected boolean CheckInArr(int value, int[] arr) {
        boolean found = false;
        if (arr != null) {
            for (int i = 0; i < arr.length; i++) {
                if (value == arr[i]) {
                    found = true;
                    return found;
                }
            }
        }
        return found;
    }

    public void onGetCardNoc(String nick, int card) {
    }

    public void startFlip(byte time, long timeReceiveTurnChonBai) {

    }

    public void onCardFlip(byte value) {

    }

    public void onBeginRiseBacay(Message message) {

    }

    public void onCuoc3Cay(Message message) {

    }

    public void onEatCardSuccess(String from, String to, int card) {

    }

    public void onAttachCard(String from, String to, int[] arrayPhom, int[] cardsgui) {

    }

    public void onDropPhomSuccess(String nick, int[] arrayPhom) {

    }

    public void onBalanceCard(String from, String to, int card) {

    }

    public void onSapBaChi(String namePlayer, int moneyEarn) {

    }

    public void onLung(String namePlayer, int moneyEarn) {

    }

    public void reSetTypeCard(int pos) {

    }

    /**
     * Counts seated players whose seats come before the named player's seat. For example, with
     * seats 0, 1 and 3 seated and the name at seat 3, the result is 2.
     */
    private int getIndex(String namePlayer) {
        int index = 0;
        for (int i = 0; i < players.length; i++) {
            if (getPlayer(namePlayer) != i) {
                if (players[i].isSit())
                    index++;
            } else
                break;
        }
        return index;
    }

    /**
     * Schedules one player's hand result on the stage so results appear one after another. index
     * is not used here; the delay comes from getIndex.
     */
    public void onRankMauBinh(final byte chi, final String namePlayer, final byte typeCard,
                              int moneyEarn, final int[] cardChi, int index) {
        // One second per seated player ahead of this one in seat order.
        float dur = 1 * getIndex(namePlayer);

        // When the local hand's loaibai is -1, every result is shown immediately with zero money.
        if (players[0].loaibai == -1) {
            moneyEarn = 0;
            dur = 0;
        }

        // A player whose own loaibai is -1 shows 0; the local player always shows 0 on its own
        // result.
        final int moneyToShow = players[getPlayer(namePlayer)].loaibai == -1 ? 0 : moneyEarn;
        final int displayMoney = namePlayer.equals(players[0].getName()) ? 0 : moneyToShow;
        Action actions = Actions.sequence(Actions.delay(dur), Actions.run(new Runnable() {
            @Override
            public void run() {
                onRankMauBinh(chi, namePlayer, typeCard, displayMoney, cardChi);
                if (players[0].isPlaying()) {
                    // Money is shown from the local player's side with its sign flipped.
                    // displayMoney -500 shows "+500" and displayMoney 300 shows "-300" with the
                    // flag true; 0 shows nothing.
                    if (-displayMoney > 0) {
                        players[0].setTextMDSmall("+" + BaseInfo.formatMoneyDetail(-displayMoney), false);
                    } else if (-displayMoney < 0) {
                        players[0].setTextMDSmall("-" + BaseInfo.formatMoneyDetail(displayMoney), true);
                    }
                }
            }
        }));
        this.addAction(actions);
    }

    public void onRankMauBinhNhanh(byte chi, String namePlayer, byte typeCard,
                                   int moneyEarn, int[] cardChi) {
    }

    public void onRankMauBinh(byte chi, String namePlayer, byte typeCard,
                              int moneyEarn, int[] cardChi) {

    }

    /**
     * chi 4 and 5 carry nick and money pairs that go to onSapBaChi and onLung. Any other chi
     * carries, per player, nick, card type byte, money, card count byte and that many card bytes.
     * A failed read ends processing silently.
     */
    public void onRankMauBinh(Message message) {
        try {
            byte chi = message.reader().readByte();
            if (chi == 4 || chi == 5) {
                if (chi == 4) {
                    byte size = message.reader().readByte();
                    for (int i = 0; i < size; i++) {
                        String namePlayer = message.reader().readUTF();
                        int moneyEarn = message.reader().readInt();
                        onSapBaChi(namePlayer, moneyEarn);
                    }
                } else if (chi == 5) {
                    byte size = message.reader().readByte();
                    for (int i = 0; i < size; i++) {
                        String namePlayer = message.reader().readUTF();
                        int moneyEarn = message.reader().readInt();
                        onLung(namePlayer, moneyEarn);
                    }
                    // When the chi 5 list is as long as the number of playing seats, a draw toast
                    // is also shown.
                    if (size == getTotalPlayerPlaying()) {
                        screen.toast.showToast("Hòa cả làng");
                    }
                }
            } else {
                byte size = message.reader().readByte();
                int index = 0;
                for (int i = 0; i < size; i++) {
                    String namePlayer = message.reader().readUTF();
                    byte typeCard = message.reader().readByte();
                    int moneyEarn = message.reader().readInt();
                    byte size2 = message.reader().readByte();
                    int[] cardChi = new int[size2];
                    for (int k = 0; k < size2; k++) {
                        cardChi[k] = message.reader().readByte();
                    }

                    // Non-local results get rising index values and the local result gets 0. The
                    // delay itself comes from getIndex, not from this index.
                    if (!namePlayer.equals(players[0].getName())) {
                        onRankMauBinh(chi, namePlayer, typeCard, moneyEarn, cardChi, index++);
                    } else {
                        onRankMauBinh(chi, namePlayer, typeCard, moneyEarn, cardChi, 0);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void onFinalMauBinh(String name) {

    }

    public void onWinMauBinh(String name, byte typeCard) {
    }

    public void onHoiBaoXam(byte time) {

    }

    public void onNickBaoXam(String name) {

    }

    public void onFinishTurn() {

    }

    public void onEatCardFail() {

    }

    /**
     * Same message layout as onRankMauBinh, but each result is dispatched immediately through
     * onRankMauBinhNhanh, with no delay and no draw toast.
     */
    public void onRankMauBinhNhanh(Message message) {
        try {
            byte chi = message.reader().readByte();
            if (chi == 4 || chi == 5) {
                if (chi == 4) {
                    byte size = message.reader().readByte();
                    for (int i = 0; i < size; i++) {
                        String namePlayer = message.reader().readUTF();
                        int moneyEarn = message.reader().readInt();
                        onSapBaChi(namePlayer, moneyEarn);
                    }
                } else if (chi == 5) {
                    byte size = message.reader().readByte();
                    for (int i = 0; i < size; i++) {
                        String namePlayer = message.reader().readUTF();
                        int moneyEarn = message.reader().readInt();
                        onLung(namePlayer, moneyEarn);
                    }
                }
            } else {
                byte size = message.reader().readByte();
                for (int i = 0; i < size; i++) {
                    String namePlayer = message.reader().readUTF();
                    byte typeCard = message.reader().readByte();
                    int moneyEarn = message.reader().readInt();
                    byte size2 = message.reader().readByte();
                    int[] cardChi = new int[size2];
                    for (int k = 0; k < size2; k++) {
                        cardChi[k] = message.reader().readByte();
                    }

                    onRankMauBinhNhanh(chi, namePlayer, typeCard, moneyEarn, cardChi);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Single-player form of onUpdateMoneyTbl: reads nick, money and follow money, and updates the
     * seat without the money effect.
     */
    public void onUpdateMoneyTblNonEff(Message message) {
        try {
            String name = message.reader().readUTF();
            int money = message.reader().readInt();
            int folowMoney = message.reader().readInt();
            int pos = getPlayer(name);
            players[pos].setMoneyNonEff(folowMoney);
            if (pos == 0) {
                BaseInfo.gI().mainInfo.money = money;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
