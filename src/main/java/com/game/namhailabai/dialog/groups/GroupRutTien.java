/*
 * Lets the player pick how much money to bring to a table, then joins it. initGroup builds the
 * title, the amount label, the slider with its min and max labels, and the OK and cancel buttons.
 * show() must be called before OK is used: it stores idTable and sets the slider's range and
 * value. The slider's listener keeps lbMoney in step while dragging. OK sends the join request
 * with the player's full_name, the stored table id, an empty string and the slider value, then
 * hides the dialog.
 */
package com.game.namhailabai.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.BaseGroup;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.utils.MyButton;

/**
 * Buy-in picker: a slider from the table minimum to the smaller of the table maximum and the
 * player's money. OK joins the table with the chosen amount.
 */
public class GroupRutTien extends BaseGroup {

    private Slider slider;
    private Label lbMoney, lbMin, lbMax;
    private int idTable;

    public GroupRutTien(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    @Override
    public void initGroup() {
        Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
        addActor(bkg);
        // The background is not resized here, so the panel takes the background's own size.
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        Label label_title = new Label("MANG TIỀN VÀO BÀN",
                new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
        label_title.setWidth(getWidth() - 30);
        label_title.setPosition(15, getHeight() - 60);
        label_title.setAlignment(Align.center);
        addActor(label_title);

        lbMoney = new Label("", new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.YELLOW));
        lbMoney.setWidth(getWidth());
        lbMoney.setAlignment(Align.center);
        lbMoney.setPosition(0, getHeight() - 150);
        addActor(lbMoney);

        Slider.SliderStyle style = new Slider.SliderStyle(
                new NinePatchDrawable(ResourceManager.shared().atlasMain.createPatch("khungten")),
                new TextureRegionDrawable(ResourceManager.shared().chipRegions[0][0]));
        // The step of 1 keeps values whole; show() replaces the range.
        slider = new Slider(0, 1, 1, false, style);
        slider.setSize(getWidth() - 120, 50);
        slider.setPosition(60, getHeight() / 2 - 40);
        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Runs on each change, so the amount shown follows the thumb while dragging.
                lbMoney.setText(BaseInfo.formatMoneyDetail((int) slider.getValue()));
            }
        });
        addActor(slider);

        Label.LabelStyle styleSmall = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
        lbMin = new Label("", styleSmall);
        // The min label sits 35 px below the slider's left end. The max label is right-aligned in
        // a 200 px box ending at the slider's right edge.
        lbMin.setPosition(slider.getX(), slider.getY() - 35);
        addActor(lbMin);
        lbMax = new Label("", styleSmall);
        lbMax.setWidth(200);
        lbMax.setAlignment(Align.right);
        lbMax.setPosition(slider.getX() + slider.getWidth() - lbMax.getWidth(), lbMin.getY());
        addActor(lbMax);

        MyButton btnOK = new MyButton(ResourceManager.shared().atlasMain.findRegion("button2"),
                "ĐỒNG Ý", ResourceManager.shared().fontbutton, Color.WHITE) {
            @Override
            public void precessClicked() {
                // The float value is truncated to int. With a step of 1 it is already whole.
                SendData.onJoinTable(BaseInfo.gI().mainInfo.full_name, idTable, "", (int) slider.getValue());
                dialog.onHide();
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
    }

    /**
     * Called only when tienMin is within the player's money (DialogRutTien joins directly
     * otherwise). Starts at the highest allowed amount.
     */
    public void show(int tienMin, int tienMax, int type, int idTable, int roomID, int gameID) {
        this.idTable = idTable;
        // Example: a minimum of 1000, a maximum of 50000 and 20000 in money gives the range
        // 1000..20000. With 500 in money, Math.max lifts the top to 1000, so the range is never
        // inverted.
        int max = Math.max(tienMin, Math.min(tienMax, BaseInfo.gI().mainInfo.money));
        slider.setRange(tienMin, max);
        slider.setValue(max);
        // The label is set directly, because setValue fires no change event when the value is the
        // same as before.
        lbMoney.setText(BaseInfo.formatMoneyDetail(max));
        lbMin.setText(BaseInfo.formatMoneyDetail(tienMin));
        lbMax.setText(BaseInfo.formatMoneyDetail(max));
    }
}
