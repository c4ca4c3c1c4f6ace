/*
 * Carries the round state exchanged between server updates and the panel. `copyValue` overwrites
 * the panel's instance from an incoming one, and `reset` clears it between rounds.
 */
package com.game.namhailabai.dialog.minigame.taixiu;

public class TaiXiuInfo {
    public int playerTai, playerXiu, id, moneyTai, moneyXiu, myMoneyTai, mymoneyXiu, timeWait, timeRaise;
    public ResultTaiXiu resultTaiXiu;
    public byte[] history;
    public String time;
    public int moneyWin,moneyRefund;

    /**
     * Requires `resultTaiXiu` to be set already. The faces become -1, which makes the `face1 > 0`
     * check in `onInfo` skip the dice. `time` becomes the empty string that `addInfoToHistory`
     * checks.
     */
    public void reset(){
        id = 0;
        moneyWin = 0;
        moneyRefund =0;
        time = "";
        playerTai = 0;
        playerXiu = 0;
        moneyTai = 0;
        moneyXiu  = 0;
        myMoneyTai = 0;
        mymoneyXiu = 0;
        timeWait = 0;
        mymoneyXiu = 0;
        resultTaiXiu.face1 = -1;
        resultTaiXiu.face2 = -1;
        resultTaiXiu.face3 = -1;
    }
    /**
     * Copies only some fields: `timeRaise`, `time`, `moneyWin` and `moneyRefund` keep their
     * current values, so a bet time set by `OnRaise` survives updates. `history` is cloned, so the
     * incoming array must be non-null, and later writes to it don't reach this copy.
     */
    public void copyValue(TaiXiuInfo info){
        id = info.id;
        playerTai = info.playerTai;
        playerXiu = info.playerXiu;
        moneyTai = info.moneyTai;
        moneyXiu = info.moneyXiu;
        myMoneyTai = info.myMoneyTai;
        timeWait = info.timeWait;
        mymoneyXiu = info.mymoneyXiu;

       resultTaiXiu.face1 = info.resultTaiXiu.face1;
        resultTaiXiu.face2 = info.resultTaiXiu.face2;
        resultTaiXiu.face3 = info.resultTaiXiu.face3;
        history = info.history.clone();
    }
}
