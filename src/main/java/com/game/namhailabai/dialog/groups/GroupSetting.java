/*
 * Builds a fixed-size settings panel with four toggle rows and keeps each checkbox in step with a
 * flag on the BaseInfo singleton. Each row has a label, an icon and a checkbox, and the first
 * three also have a divider line below them. initGroup first sizes the group from its background,
 * then lays out the rows downward from the vertical centre. Each checkbox starts from its stored
 * flag; on click it writes the new state back to that flag and saves it through mainGame.myPref.
 * The music row also starts or stops the background audio, and the close button hides the owning
 * dialog.
 */
package com.game.namhailabai.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.BaseGroup;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.utils.MyButton;

public class GroupSetting extends BaseGroup {

    private Label lblNhacnen;
    private Label lblAmthanh;
    private Label lblNhanloimoi;
    private Label lblTuDongSS;

    private CheckBox cbNhacnen;
    private CheckBox cbAmthanh;
    private CheckBox cbNhanloimoi;
    private CheckBox cbTuDongSS;
    private MyButton btnClose;

    public GroupSetting(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    @Override
    public void initGroup() {


        // NinePatch borders are left 20, right 20, top 100, bottom 20, so the tall top band holds
        // its shape when the image is stretched to 500x420.
        Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
        bkg.setSize(500, 420);

        addActor(bkg);

        // The group takes its size from the background, and every later position reads
        // getWidth()/getHeight(), so this has to run before any layout below; the centred origin
        // makes any scale or rotation on the group pivot around its middle.
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        Label lblTitle = new Label("CÀI ĐẶT", new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
        lblTitle.setWidth(getWidth() - 30);
        lblTitle.setPosition(15, getHeight() - 60);
        // Centred across the width minus the 15 px margins.
        lblTitle.setAlignment(Align.center);
        addActor(lblTitle);

        Label.LabelStyle labelstyle = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
        // Row spacing is the height of the "khungcaidat" region plus 5 px; that region is only
        // measured here, never drawn.
        float gaph = ResourceManager.shared().atlasMain.findRegion("khungcaidat").getRegionHeight() + 5;


        /// ROW1
        lblNhacnen = new Label("Nhạc nền", labelstyle);
        // Row 1 starts one gap above the vertical centre, at x = 500 / 5 = 100, and each later row
        // steps down by gaph, so the rows cover centre + gaph down to centre - 2 * gaph.
        lblNhacnen.setPosition(getWidth() / 5, getHeight() / 2 + gaph);
        addActor(lblNhacnen);



        cbNhacnen = new CheckBox("", ResourceManager.shared().skinMain);
        // With empty text the checkbox is only as wide as its skin graphic; it is placed 40 px in
        // from the right edge, and the later rows reuse this x so all checkboxes line up in one
        // column.
        cbNhacnen.setPosition(getWidth() - cbNhacnen.getWidth() - 40, lblNhacnen.getY());

        Image line = new Image(ResourceManager.shared().atlasMain.findRegion("line_dsdoithuong"));
        // The divider is centred horizontally, 15 px below the row's y.
        line.setPosition(getWidth() / 2 - line.getWidth() / 2, cbNhacnen.getY() - 15);
        addActor(line);

        Image imagecontent = new Image(ResourceManager.shared().atlasMain.findRegion("icon_nhacnen"));
        // The icon sits 10 px left of the label, so its x depends on the icon's own width.
        imagecontent.setPosition(lblNhacnen.getX() - imagecontent.getWidth() - 10, lblNhacnen.getY());
        addActor(imagecontent);


        /// ROW2
        lblAmthanh = new Label("Âm thanh", labelstyle);
        // This label is only positioned here; it is added to the group further down, together with
        // the other rows' controls.
        lblAmthanh.setPosition(lblNhacnen.getX(), lblNhacnen.getY() - gaph);

        cbAmthanh = new CheckBox("", ResourceManager.shared().skinMain);
        cbAmthanh.setPosition(cbNhacnen.getX(), lblAmthanh.getY());

        line = new Image(ResourceManager.shared().atlasMain.findRegion("line_dsdoithuong"));
        line.setPosition(getWidth() / 2 - line.getWidth() / 2, cbAmthanh.getY() - 15);
        addActor(line);

        imagecontent = new Image(ResourceManager.shared().atlasMain.findRegion("icon_amthanh"));
        imagecontent.setPosition(lblAmthanh.getX() - imagecontent.getWidth() - 10, lblAmthanh.getY());
        addActor(imagecontent);



        /// ROW3
        lblNhanloimoi = new Label("Nhận lời mời chơi", labelstyle);
        lblNhanloimoi.setPosition(lblNhacnen.getX(), lblAmthanh.getY() - gaph);


        cbNhanloimoi = new CheckBox("", ResourceManager.shared().skinMain);
        cbNhanloimoi.setPosition(cbNhacnen.getX(), lblNhanloimoi.getY());
        line = new Image(ResourceManager.shared().atlasMain.findRegion("line_dsdoithuong"));
        line.setPosition(getWidth() / 2 - line.getWidth() / 2, cbNhanloimoi.getY() - 15);
        addActor(line);

        imagecontent = new Image(ResourceManager.shared().atlasMain.findRegion("icon_moichoi"));
        imagecontent.setPosition(lblNhanloimoi.getX() - imagecontent.getWidth() - 10, lblNhanloimoi.getY());
        addActor(imagecontent);

        /// ROW4
        lblTuDongSS = new Label("Tự động sẵn sàng", labelstyle);
        // Row 4 gets no divider line under it.
        lblTuDongSS.setPosition(lblNhanloimoi.getX(), lblNhanloimoi.getY() - gaph);


        cbTuDongSS = new CheckBox("", ResourceManager.shared().skinMain);
        cbTuDongSS.setPosition(cbNhanloimoi.getX(), lblTuDongSS.getY());


        imagecontent = new Image(ResourceManager.shared().atlasMain.findRegion("icon_sansang"));
        imagecontent.setPosition(lblTuDongSS.getX() - imagecontent.getWidth() - 10, lblTuDongSS.getY());
        addActor(imagecontent);

        /// BUTTON


        btnClose = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {

            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        // Top-right corner, pulled 5 px down from the top edge.
        btnClose.setPosition(getWidth() - btnClose.getWidth(), getHeight() - btnClose.getHeight() - 5);

        // These actors are added after the background, lines and icons, so they draw on top of
        // them and receive touches first.
        addActor(btnClose);
        addActor(cbNhacnen);
        addActor(lblAmthanh);
        addActor(cbAmthanh);
        addActor(lblNhanloimoi);
        addActor(cbNhanloimoi);
        addActor(lblTuDongSS);
        addActor(cbTuDongSS);


        // setChecked only fires a ChangeEvent, which the ClickListener below does not react to, so
        // loading the stored flag neither restarts audio nor writes preferences.
        if (BaseInfo.gI().isNhacNen) {
            cbNhacnen.setChecked(true);
        } else {
            cbNhacnen.setChecked(false);
        }


        cbNhacnen.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The CheckBox registers its own toggle listener in its constructor, before this
                // one, so isChecked() here already returns the new, toggled state.
                super.clicked(event, x, y);
                if (cbNhacnen.isChecked()) {
                    BaseInfo.gI().isNhacNen = true;
                    // Checking calls BaseInfo's startBkgAudio, while unchecking stops
                    // media_bg_music directly.
                    BaseInfo.gI().startBkgAudio();

                } else {
                    BaseInfo.gI().isNhacNen = false;
                    BaseInfo.gI().media_bg_music.stop();
                }
                // The preference is saved after the flag is set in either branch, so the stored
                // value always matches the flag.
                mainGame.myPref.putNhacnen(BaseInfo.gI().isNhacNen);
            }
        });

        if (BaseInfo.gI().isAmThanh) {
            cbAmthanh.setChecked(true);
        } else {
            cbAmthanh.setChecked(false);
        }


        cbAmthanh.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (cbAmthanh.isChecked()) {
                    BaseInfo.gI().isAmThanh = true;

                } else {
                    BaseInfo.gI().isAmThanh = false;
                }
                // This toggle only updates the flag and the preference; nothing else reacts to it
                // at click time here.
                mainGame.myPref.putAmthanh(BaseInfo.gI().isAmThanh);
            }
        });

        if (BaseInfo.gI().isNhanLoiMoiChoi) {
            cbNhanloimoi.setChecked(true);
        } else {
            cbNhanloimoi.setChecked(false);
        }


        cbNhanloimoi.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (cbNhanloimoi.isChecked()) {
                    BaseInfo.gI().isNhanLoiMoiChoi = true;

                } else {
                    BaseInfo.gI().isNhanLoiMoiChoi = false;
                }
                mainGame.myPref.putNhanloimoi(BaseInfo.gI().isNhanLoiMoiChoi);
            }
        });

        if (BaseInfo.gI().isTuDongSS) {
            cbTuDongSS.setChecked(true);
        } else {
            cbTuDongSS.setChecked(false);
        }


        cbTuDongSS.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (cbTuDongSS.isChecked()) {
                    BaseInfo.gI().isTuDongSS = true;

                } else {
                    BaseInfo.gI().isTuDongSS = false;
                }
                mainGame.myPref.putTuDongSS(BaseInfo.gI().isTuDongSS);
            }
        });

    }

}
