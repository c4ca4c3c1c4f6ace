/*
 * Dialog shell whose content is a GroupMiniPoker; the other methods cast groupDialog to that type
 * and either forward calls to it or read its auto-spin box and selected tier.
 */
package com.game.namhailabai.dialog.minigame.minipoker;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.dialog.BaseDialog;

public class DialogMiniPoker extends BaseDialog {

    public DialogMiniPoker(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup() {
        // Sets the content that the casts in the other methods rely on.
        groupDialog = new GroupMiniPoker(mainGame, this);
    }

    public void startSpine(byte[] result, byte cardType, int moneyWin, int moneyPlayer, String mess, byte typeBet, long idMatch) {
        ((GroupMiniPoker) groupDialog).startSpine(result, cardType, moneyWin, moneyPlayer, mess, typeBet, idMatch);
    }

    public void onInfo(int []moneyPot){
        ((GroupMiniPoker) groupDialog).onInfo(moneyPot);
    }
    public void setAuTo(boolean isAuto){
        ((GroupMiniPoker) groupDialog).cb_tuQuay.setChecked(isAuto);
    }

    public boolean isAuTo(){
        return ((GroupMiniPoker) groupDialog).cb_tuQuay.isChecked() ;
    }

    public byte typeBet(){
        return ((GroupMiniPoker) groupDialog).typeBet;

    }

    public void resetData(){
        ((GroupMiniPoker) groupDialog).resetData();
    }
}
