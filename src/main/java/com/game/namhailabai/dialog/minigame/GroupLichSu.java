/*
 * Builds a scrollable history panel for two mini-games: a titled background with a close button,
 * an inner frame, two alternative column-header groups and a vertically scrolling table. Callers
 * append records with addItemTX or addItemMiniPoker, which keep bounded lists, then call showTX or
 * showMiniPoker. The show call makes the matching header group visible, hides the other, and
 * rebuilds the table rows from that list, most recently added first. resetData and both show
 * methods use table and scrollLichSu, so initGroup must have run before any of them.
 */
package com.game.namhailabai.dialog.minigame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.BaseGroup;
import com.game.namhailabai.dialog.minigame.minipoker.HistoryMiniPokerInfo;
import com.game.namhailabai.dialog.minigame.taixiu.HistoryTXInfo;
import com.game.namhailabai.group.ArrayCard;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.screen.MainScreen;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.utils.MyButton;

import java.util.ArrayList;

// View hien thi lich su tro choi (Tai Xiu, Mini Poker)
public class GroupLichSu extends BaseGroup {


    /**
     * Wraps the row table; its width is also the width given to every row built by the show
     * methods.
     */
    private ScrollPane scrollLichSu;
    /**
     * Holds one cell per record, one record per row; cleared and refilled on every show call.
     */
    Table table;
    /**
     * Inner frame; header labels and the scroll pane are positioned relative to it.
     */
    Image bkgDetail;
    /**
     * Header row for Tai Xiu, laid out in eight equal column units.
     */
    public Group groupLichSu_TX;
    /**
     * Header row for Mini Poker, laid out in seven column units.
     */
    public Group groupLichSu_MiniPoker;

    /**
     * Tai Xiu records in insertion order, kept to at most 20 by addItemTX.
     */
    ArrayList<HistoryTXInfo> infoTX = new ArrayList<>();
    /**
     * Mini Poker records in insertion order, kept to at most 50 by addItemMiniPoker.
     */
    ArrayList<HistoryMiniPokerInfo> infoMiniPoker = new ArrayList<>();

    public GroupLichSu(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    /**
     * Creates every actor that does not depend on data; the panel is sized from its background
     * first, so all later positions can be computed from getWidth and getHeight.
     */
    @Override
    public void initGroup() {


        // background
        Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
        addActor(bkg);
        // Width follows MainGame._WIDGTH minus a 50 margin, while height is fixed at 500.
        bkg.setSize(MainGame._WIDGTH - 50, 500);
        this.setSize(bkg.getWidth(), bkg.getHeight());
        // A centred origin makes any scale or rotation applied to the panel pivot around its
        // middle.
        this.setOrigin(getWidth() / 2, getHeight() / 2);

        Label label_title = new Label("LỊCH SỬ", new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
        label_title.setWidth(getWidth() - 30);
        // Title row starts 65 below the top edge, with a 15 inset on each side.
        label_title.setPosition(15, getHeight() - 65);
        label_title.setAlignment(Align.center);
        addActor(label_title);

        // nut cancel
        MyButton btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
            @Override
            public void precessClicked() {
                // Closing the panel is handed to the owning dialog's onHide.
                dialog.onHide();
            }
        };
        // Puts the button flush in the top-right corner.
        btnCancel.setPosition(getWidth() - btnCancel.getWidth(), getHeight() - btnCancel.getHeight());
        addActor(btnCancel);

        // bảng chi tiết
        bkgDetail = new Image(new NinePatch(ResourceManager.shared().khungchonphong, 0, 0, 50, 10));
        // With the height of 500, the frame gets 420 and, starting 10 up, its top sits at 430,
        // which leaves 70 above it for the title.
        bkgDetail.setSize(getWidth() - 40, getHeight() - 80);
        bkgDetail.setPosition(getX() + 20, getY() + 10);
        addActor(bkgDetail);

        // group tiêu đề cột lịch sử
        groupLichSu_TX = new Group();
        groupLichSu_MiniPoker = new Group();
        addActor(groupLichSu_TX);
        addActor(groupLichSu_MiniPoker);
        // Shared by every header label in both groups.
        Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
        {
            // Columns use units of one eighth of the frame: PHIÊN takes unit 0, THỜI GIAN units 1
            // and 2, then five single units. With a 1000-wide frame, _w is 125, THỜI GIAN spans
            // 125 to 375 and NHẬN starts at 875.
            float _w = bkgDetail.getWidth() / 8;
            // Header labels sit 50 below the frame top, above where the scroll pane ends.
            float y = bkgDetail.getY() + bkgDetail.getHeight() - 50;

            Label label = new Label("PHIÊN", style);
            label.setPosition(bkgDetail.getX(), y);
            label.setWidth(_w);
            label.setAlignment(Align.center);
            label.setFontScale(0.8f);
            groupLichSu_TX.addActor(label);
            // A separator is drawn at each column's right edge, 3 below the label; the last column
            // gets none.
            Image image = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
            image.setPosition(label.getX() + label.getWidth(), label.getY() - 3);
            groupLichSu_TX.addActor(image);

            Label label1 = new Label("THỜI GIAN", style);
            label1.setPosition(bkgDetail.getX() + _w, y);
            label1.setWidth(_w * 2);
            label1.setAlignment(Align.center);
            label1.setFontScale(0.8f);
            groupLichSu_TX.addActor(label1);
            Image image1 = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
            image1.setPosition(label1.getX() + label1.getWidth(), label1.getY() - 3);
            groupLichSu_TX.addActor(image1);

            Label label2 = new Label("CỬA ĐẶT", style);
            label2.setPosition(bkgDetail.getX() + _w * 3, y);
            label2.setWidth(_w);
            label2.setAlignment(Align.center);
            label2.setFontScale(0.8f);
            groupLichSu_TX.addActor(label2);
            Image image2 = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
            image2.setPosition(label2.getX() + label2.getWidth(), label2.getY() - 3);
            groupLichSu_TX.addActor(image2);


            Label label3 = new Label("KẾT QUẢ", style);
            label3.setPosition(bkgDetail.getX() + _w * 4, y);
            label3.setWidth(_w);
            label3.setAlignment(Align.center);
            label3.setFontScale(0.8f);
            groupLichSu_TX.addActor(label3);
            Image image3 = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
            image3.setPosition(label3.getX() + label3.getWidth(), label3.getY() - 3);
            groupLichSu_TX.addActor(image3);

            Label label4 = new Label("ĐẶT", style);
            label4.setPosition(bkgDetail.getX() + _w * 5, y);
            label4.setWidth(_w);
            label4.setAlignment(Align.center);
            label4.setFontScale(0.8f);
            groupLichSu_TX.addActor(label4);
            Image image4 = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
            image4.setPosition(label4.getX() + label4.getWidth(), label4.getY() - 3);
            groupLichSu_TX.addActor(image4);

            Label label5 = new Label("TRẢ LẠI", style);
            label5.setPosition(bkgDetail.getX() + _w * 6, y);
            label5.setWidth(_w);
            label5.setAlignment(Align.center);
            label5.setFontScale(0.8f);
            groupLichSu_TX.addActor(label5);
            Image image5 = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
            image5.setPosition(label5.getX() + label5.getWidth(), label5.getY() - 3);
            groupLichSu_TX.addActor(image5);

            Label label6 = new Label("NHẬN", style);
            label6.setPosition(bkgDetail.getX() + _w * 7, y);
            label6.setWidth(_w);
            label6.setAlignment(Align.center);
            label6.setFontScale(0.8f);
            groupLichSu_TX.addActor(label6);
        }
        {
            // Mini Poker uses seven units. KẾT QUẢ gets two units minus 30 and NHẬN starts 30
            // earlier and is 30 wider, so that boundary moves left while the row still ends at 7
            // units.
            float _w = bkgDetail.getWidth() / 7;
            float y = bkgDetail.getY() + bkgDetail.getHeight() - 50;

            Label label = new Label("PHIÊN", style);
            label.setPosition(bkgDetail.getX(), y);
            label.setWidth(_w);
            label.setAlignment(Align.center);
            label.setFontScale(0.8f);
            groupLichSu_MiniPoker.addActor(label);
            Image image = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
            image.setPosition(label.getX() + label.getWidth(), label.getY() - 3);
            groupLichSu_MiniPoker.addActor(image);

            Label label1 = new Label("THỜI GIAN", style);
            label1.setPosition(bkgDetail.getX() + _w, y);
            label1.setWidth(_w * 2);
            label1.setAlignment(Align.center);
            label1.setFontScale(0.8f);
            groupLichSu_MiniPoker.addActor(label1);
            Image image1 = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
            image1.setPosition(label1.getX() + label1.getWidth(), label1.getY() - 3);
            groupLichSu_MiniPoker.addActor(image1);

            Label label2 = new Label("MỨC CƯỢC", style);
            label2.setPosition(bkgDetail.getX() + _w * 3, y);
            label2.setWidth(_w);
            label2.setAlignment(Align.center);
            label2.setFontScale(0.8f);
            groupLichSu_MiniPoker.addActor(label2);
            Image image2 = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
            image2.setPosition(label2.getX() + label2.getWidth(), label2.getY() - 3);
            groupLichSu_MiniPoker.addActor(image2);


            Label label3 = new Label("KẾT QUẢ", style);
            label3.setPosition(bkgDetail.getX() + _w * 4, y);
            // Ends at 6 units minus 30, exactly where the NHẬN label begins.
            label3.setWidth(_w * 2 - 30);
            label3.setAlignment(Align.center);
            label3.setFontScale(0.8f);
            groupLichSu_MiniPoker.addActor(label3);
            Image image3 = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
            image3.setPosition(label3.getX() + label3.getWidth(), label3.getY() - 3);
            groupLichSu_MiniPoker.addActor(image3);


            Label label6 = new Label("NHẬN", style);
            label6.setPosition(bkgDetail.getX() + _w * 6 - 30, y);
            label6.setWidth(_w + 30);
            label6.setAlignment(Align.center);
            label6.setFontScale(0.8f);
            groupLichSu_MiniPoker.addActor(label6);
        }
        /// table data lịch sử
        table = new Table();
        // Rows stack from the top of the pane instead of being centred when they are few.
        table.align(Align.top);
        scrollLichSu = new ScrollPane(table, ResourceManager.shared().skinMain);
        // Only vertical scrolling is allowed.
        scrollLichSu.setScrollingDisabled(true, false);
        // Rows use this width, 10 less than the frame and inset by 5, so row columns land within
        // about 5 pixels of the header columns. The top of the pane sits 65 below the frame top,
        // below the header baseline.
        scrollLichSu.setSize(bkgDetail.getWidth() - 10, bkgDetail.getHeight() - 70);
        scrollLichSu.setPosition(bkgDetail.getX() + 5, bkgDetail.getY() + 5);
        addActor(scrollLichSu);
    }

    /**
     * Drops stored records from both games and removes the rows; header groups and their
     * visibility stay as they are.
     */
    public void resetData() {
        infoMiniPoker.clear();
        infoTX.clear();
        table.clear();
    }

    /**
     * Appends a record and, once the list passes 50, drops index 0, the oldest one; for example,
     * the 51st add removes the first record added.
     */
    public void addItemMiniPoker(HistoryMiniPokerInfo info_) {
        infoMiniPoker.add(info_);
        if(  infoMiniPoker.size() > 50 ){
            infoMiniPoker.remove(0);
        }
    }

    /**
     * Shows the Mini Poker header and rebuilds the table from infoMiniPoker.
     */
    public void showMiniPoker( ) {
        groupLichSu_MiniPoker.setVisible(true);
        groupLichSu_TX.setVisible(false);

        // Clearing first keeps rows from an earlier show call from piling up.
        table.clear();
        // Walking backwards puts the last appended record in the top row.
        for (int i = infoMiniPoker.size() - 1; i >= 0; i--) {
            Group group0 = new Group();
            table.row();
            Image bkgRow;
            // The shade follows the list index rather than the row position, so when an add trims
            // index 0 every remaining record shifts by one and its shade swaps.
            if ((i % 2) == 0)
                bkgRow = new Image(ResourceManager.shared().bkgrow1);
            else
                bkgRow = new Image(ResourceManager.shared().bkgrow2);
            // Row height comes from the background texture, and width from the scroll pane.
            bkgRow.setWidth(scrollLichSu.getWidth());
            group0.setSize(bkgRow.getWidth(), bkgRow.getHeight());
            group0.addActor(bkgRow);
            {
                Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
                // Same seven-unit split as the Mini Poker header, but measured on the row width.
                float _w = group0.getWidth() / 7;
                // All text in a row sits 5 above its bottom.
                float y = 5;
                Label label1 = new Label("#" + infoMiniPoker.get(i).idMatch, style);
                label1.setPosition(0, y);
                label1.setWidth(_w);
                label1.setAlignment(Align.center);
                label1.setFontScale(0.9f);
                group0.addActor(label1);

                Label label2 = new Label(infoMiniPoker.get(i).time, style);
                label2.setPosition(_w, y);
                label2.setWidth(_w * 2);
                label2.setAlignment(Align.center);
                label2.setFontScale(0.9f);
                group0.addActor(label2);

                Label.LabelStyle style1 = new Label.LabelStyle(ResourceManager.shared().font, Color.CYAN);
                // Bet amount formatted by BaseInfo.formatMoneyDetailNoUnit, drawn in cyan.
                Label label3 = new Label(BaseInfo.formatMoneyDetailNoUnit(infoMiniPoker.get(i).bet), style1);
                label3.setPosition(_w * 3, y);
                label3.setWidth(_w);
                label3.setAlignment(Align.center);
                label3.setFontScale(0.9f);
                group0.addActor(label3);


              // Card strip for the result, given a width of two units minus 30 and placed 30 right
              // of the KẾT QUẢ column start, then drawn at three quarters scale.
              ArrayCard arrCard = new ArrayCard(1,(int)_w * 2 - 30,true,5,false,false,mainGame,
                      MainScreen.getTypeCard(8));
                // The stored result is passed straight to the card strip to display.
                arrCard.setArrCard(infoMiniPoker.get(i).result);
                arrCard.setPosition(_w * 4 + 30, 5);
                arrCard.setScale(0.75f);
                group0.addActor(arrCard);

                Label label6 = new Label(BaseInfo.formatMoneyDetailNoUnit(infoMiniPoker.get(i).win), style1);
                // Same offset and widened width as the NHẬN header, so winnings line up under it.
                label6.setPosition(_w * 6 - 30, y);
                label6.setWidth(_w + 30);
                label6.setAlignment(Align.center);
                label6.setFontScale(0.9f);
                group0.addActor(label6);
            }
            // Each record becomes one cell in the row opened above.
            table.add(group0);


        }
    }

    /**
     * Appends a record and, once the list passes 20, drops the oldest at index 0, so Tai Xiu keeps
     * a shorter history than Mini Poker.
     */
    public void addItemTX(HistoryTXInfo info_) {
        infoTX.add(info_);
        if(  infoTX.size() >  20){
            infoTX.remove(0);
        }
    }

    /**
     * Shows the Tai Xiu header and rebuilds the table from infoTX, following the same steps as
     * showMiniPoker.
     */
    public void showTX(){
        groupLichSu_MiniPoker.setVisible(false);
        groupLichSu_TX.setVisible(true);

        table.clear();
        for (int i = infoTX.size() - 1; i >= 0; i--) {
            Group group0 = new Group();
            table.row();
            Image bkgRow;
            if ((i % 2) == 0)
                bkgRow = new Image(ResourceManager.shared().bkgrow1);
            else
                bkgRow = new Image(ResourceManager.shared().bkgrow2);
            bkgRow.setWidth(scrollLichSu.getWidth());
            group0.setSize(bkgRow.getWidth(), bkgRow.getHeight());
            group0.addActor(bkgRow);
            {
                Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);

                // Eight units per row, matching the Tai Xiu header split.
                float _w = group0.getWidth() / 8;
                float y = 5;
                Label label1 = new Label("#" + infoTX.get(i).id, style);
                label1.setPosition(0, y);
                label1.setWidth(_w);
                label1.setAlignment(Align.center);
                label1.setFontScale(0.9f);
                group0.addActor(label1);

                Label label = new Label(infoTX.get(i).time, style);
                label.setPosition( _w, y);
                label.setWidth(_w * 2);
                label.setAlignment(Align.center);
                label.setFontScale(0.9f);
                group0.addActor(label);

                // A cuaDat of 1 shows Tài, and every other value, including 0, shows Xỉu.
                Label label2 = new Label(infoTX.get(i).cuaDat == 1 ? "Tài" : "Xỉu", style);
                label2.setPosition( _w * 3, y);
                label2.setWidth(_w);
                label2.setAlignment(Align.center);
                label2.setFontScale(0.9f);
                group0.addActor(label2);


                // The three faces are joined by dashes, then a space and getRs(); faces 3, 4 and 5
                // give "3-4-5 " followed by whatever getRs returns.
                Label label3 = new Label(infoTX.get(i).result.face1 + "-" + infoTX.get(i).result.face2 + "-" + infoTX.get(i).result.face3 + " " + infoTX.get(i).result.getRs(), style);
                label3.setPosition( _w * 4,  y);
                label3.setWidth(_w);
                label3.setAlignment(Align.center);
                label3.setFontScale(0.9f);
                group0.addActor(label3);

                Label.LabelStyle style1 = new Label.LabelStyle(ResourceManager.shared().font, Color.CYAN);
                // Amount placed on the bet, in cyan like the other money columns.
                Label label4 = new Label(BaseInfo.formatMoneyDetailNoUnit(infoTX.get(i).dat), style1);
                label4.setPosition(_w * 5, y);
                label4.setWidth(_w);
                label4.setAlignment(Align.center);
                label4.setFontScale(0.9f);
                group0.addActor(label4);

                // Returned amount, in unit 6 under TRẢ LẠI.
                Label label5 = new Label(BaseInfo.formatMoneyDetailNoUnit(infoTX.get(i).traLai), style1);
                label5.setPosition( _w * 6,  y);
                label5.setWidth(_w);
                label5.setAlignment(Align.center);
                label5.setFontScale(0.9f);
                group0.addActor(label5);

                // Amount received, in the last unit under NHẬN.
                Label label7 = new Label(BaseInfo.formatMoneyDetailNoUnit(infoTX.get(i).nhan), style1);
                label7.setPosition(_w * 7, y);
                label7.setWidth(_w);
                label7.setAlignment(Align.center);
                label7.setFontScale(0.9f);
                group0.addActor(label7);
            }
            table.add(group0);
        }
    }
}
