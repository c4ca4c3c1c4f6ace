/*
 * A drop-down panel for choosing a bet amount and sending it as a wager on one of two sides. show
 * stores the button whose text mirrors the amount and the side flag, then unfolds the panel from
 * its top edge; hide folds it back and makes it invisible. Two child groups share the panel and
 * only one is visible at a time: preset amount buttons, or a digit keypad that builds currentMoney
 * digit by digit. OK checks that the amount lies between 100 and 2,000,000 before sending it with
 * side byte 1 or 0.
 */
package com.game.namhailabai.dialog.minigame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.utils.MyButton;

public class GroupPickMoney extends Group {

    /**
     * Button passed to show; every handler writes the current amount into its text, so show must
     * run before any button here is clicked.
     */
    private MyButton button;
    /**
     * Side chosen in show; OK sends byte 1 when true and byte 0 otherwise.
     */
    private boolean isTai;


    /**
     * Amount being built, reset to 0 by show and by switching between the preset and keypad
     * groups.
     */
    int currentMoney = 0;
    public Group groupQuickPick, groupKeyboard;
    MyButton[] buttonMoneys, buttonKeyboard;

    MainGame game;

    public GroupPickMoney(MainGame mainGame) {
        this.game = mainGame;
        Image bkg = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("khung_sotien_taixiu"), 20, 20, 20, 20));
        bkg.setSize(635, 145);
        this.setSize(bkg.getWidth(), bkg.getHeight());
        addActor(bkg);
        // Origin at the top edge, so scaling Y between 0 and 1 folds and unfolds the panel
        // downward from there.
        setOrigin(Align.top);
        groupQuickPick = new Group();
        groupKeyboard = new Group();
        addActor(groupQuickPick);
        addActor(groupKeyboard);
        MyButton buttonClose = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "ĐÓNG",
                ResourceManager.shared().font, Color.WHITE) {

            @Override
            public void precessClicked() {
                // Close restores the target button's tint and shows 0 before hiding; currentMoney
                // itself is left for show to reset.
                button.image.setColor(Color.WHITE);
                button.setText("0");
                hide();
            }
        };

        // Close and OK sit below the background (negative y), centred and right-aligned
        // respectively.
        buttonClose.setPosition(getWidth() / 2 - buttonClose.getWidth() / 2, -buttonClose.getHeight() - 10);
        addActor(buttonClose);

        groupKeyboard.setVisible(false);
        groupQuickPick.setVisible(true);

        MyButton buttonOther = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "SỐ KHÁC",
                ResourceManager.shared().font, Color.WHITE) {

            @Override
            public void precessClicked() {
                // Switching to the keypad starts from zero so digits are not appended to a preset
                // amount.
                currentMoney = 0;
                button.setText("0");
                groupKeyboard.setVisible(true);
                groupQuickPick.setVisible(false);
            }
        };
        buttonOther.setPosition(10, -buttonClose.getHeight() - 10);
        groupQuickPick.addActor(buttonOther);

        MyButton buttonQuickPick = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "CHỌN NHANH",
                ResourceManager.shared().font, Color.WHITE) {

            @Override
            public void precessClicked() {
                currentMoney = 0;
                button.setText("0");
                groupKeyboard.setVisible(false);
                groupQuickPick.setVisible(true);
            }
        };
        // Same spot as the other-amount button but in the other group, so the two swap in place.
        buttonQuickPick.setPosition(10, -buttonQuickPick.getHeight() - 10);
        groupKeyboard.addActor(buttonQuickPick);

        // button ok
        MyButton buttonOK = new MyButton(ResourceManager.shared().atlasMain.findRegion("button1"), "ĐỒNG Ý",
                ResourceManager.shared().font, Color.WHITE) {

            @Override
            public void precessClicked() {
                // Range check, inclusive on both ends: 100 and 2,000,000 pass, while 99 or
                // 2,000,001 show a toast and send nothing. The panel stays open after sending.
                if (currentMoney < 100) {
                    game.mainScreen.toast.showToast("Không thể cược ít hơn " + BaseInfo.formatMoneyDetail(100) + " trong 1 lượt cược!");
                    return;
                }
                if (currentMoney > 2000000) {
                    game.mainScreen.toast.showToast("Không thể cược nhiều hơn " + BaseInfo.formatMoneyDetail(2000000)+ " trong 1 lượt cược!");
                    return;
                }
                if (isTai) {
                     SendData.onRiseTX((byte) 1, currentMoney);
                } else {
                    SendData.onRiseTX((byte) 0, currentMoney);
                }
            }
        };
        buttonOK.setPosition(getWidth() - buttonOK.getWidth() - 10, -buttonOK.getHeight() - 10);
        addActor(buttonOK);

        // add quick Pick
        buttonMoneys = new MyButton[8];
        // Preset amounts, one per quick-pick button; the highest equals the OK upper limit.
        int[] moneys = new int[8];
        moneys[0] = 1000;
        moneys[1] = 5000;
        moneys[2] = 10000;
        moneys[3] = 50000;
        moneys[4] = 100000;
        moneys[5] = 500000;
        moneys[6] = 1000000;
        moneys[7] = 2000000;
        for (int i = 0; i < buttonMoneys.length; i++) {
            final int _m = moneys[i];
            final String m = BaseInfo.formatMoneyNoUnit(_m);
            buttonMoneys[i] = new MyButton(new NinePatch(ResourceManager.shared().atlasMain.findRegion("btn_cuoc1"), 20, 20, 20,
                    20), m, ResourceManager.shared().font, Color.WHITE) {

                @Override
                public void precessClicked() {
                    currentMoney = _m;
                    button.setText(BaseInfo.formatMoneyDetailNoUnit(currentMoney));
                }
            };
            buttonMoneys[i].setSize(145, 55);
            // Four columns 150 px apart (145 width plus 5 gap) and two rows: i 0–3 go on the upper
            // row at y 70, i 4–7 on the lower row at y 10; e.g. i=5 lands at x 170, y 10.
            buttonMoneys[i].setPosition(20 + (i % 4) * (buttonMoneys[i].getWidth() + 5), 10 + (1 - i / 4)
                    * (buttonMoneys[i].getHeight() + 5));
            groupQuickPick.addActor(buttonMoneys[i]);
        }
        // add key board

        buttonKeyboard = new MyButton[12];
        // Labels double as the text appended to the amount, except index 11, which deletes the
        // last digit.
        final String[] keyBoard = new String[12];
        keyBoard[0] = "1";
        keyBoard[1] = "2";
        keyBoard[2] = "3";
        keyBoard[3] = "4";
        keyBoard[4] = "5";
        keyBoard[5] = "6";
        keyBoard[6] = "7";
        keyBoard[7] = "8";
        keyBoard[8] = "9";
        keyBoard[9] = "0";
        keyBoard[10] = "000";
        keyBoard[11] = "Xóa";
        for (int i = 0; i < buttonKeyboard.length; i++) {
            final int _i = i;
            buttonKeyboard[i] = new MyButton(new NinePatch(ResourceManager.shared().atlasMain.findRegion("btn_cuoc1"), 20, 20, 20,
                    20), keyBoard[i], ResourceManager.shared().font, Color.WHITE) {

                @Override
                public void precessClicked() {
                    if (_i != 11) {
                        try {
                            // Digits are appended by string concatenation and reparsing: 12 plus
                            // "000" gives "12000", and from 0 pressing 5 gives "05", which parses
                            // to 5. If the result exceeds the int range, parseInt throws, the
                            // exception is ignored and the amount is unchanged.
                            String money = currentMoney + keyBoard[_i];
                            currentMoney = Integer.parseInt(money);
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            // Delete drops the last decimal digit: 1250 becomes 125, and any
                            // single-digit amount becomes 0.
                            if (currentMoney < 10) {
                                currentMoney = 0;

                            } else {
                                String money = currentMoney + "";
                                money = money.substring(0, money.length() - 1);
                                currentMoney = Integer.parseInt(money);
                            }
                        } catch (Exception e) {
                        }
                    }
                    button.setText(BaseInfo.formatMoneyDetailNoUnit(currentMoney));
                }
            };
            buttonKeyboard[i].setSize(92, 55);
            // Six columns 101 px apart (92 width plus 9 gap) over two rows: keys 1–6 on the upper
            // row at y 70, the rest at y 10.
            buttonKeyboard[i].setPosition(20 + (i % 6) * (buttonKeyboard[i].getWidth() + 9), 10 + (1 - i / 6)
                    * (buttonKeyboard[i].getHeight() + 5));
            groupKeyboard.addActor(buttonKeyboard[i]);
        }
        // Starts hidden and collapsed to zero height so the first show animates open.
        this.setVisible(false);
        setScale(1, 0);
    }

    public void show(MyButton button, boolean isTai) {
        currentMoney = 0;
        this.button = button;
        this.isTai = isTai;
        // Clearing actions cancels a pending hide whose final step would otherwise make the panel
        // invisible again after it opens.
        clearActions();
        setVisible(true);
        addAction(Actions.scaleTo(1, 1, 0.1f));
    }

    public void hide() {
        // Collapses over 0.1 s and only then turns invisible, so the fold is seen.
        addAction(Actions.sequence(Actions.scaleTo(1, 0, 0.1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                setVisible(false);
            }
        })));
    }
}
