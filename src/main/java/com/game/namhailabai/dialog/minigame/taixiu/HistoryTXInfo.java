/*
 * Holds one finished round's entry, as built by `addInfoToHistory`.
 */
package com.game.namhailabai.dialog.minigame.taixiu;

public class HistoryTXInfo {
    public int id;
    public ResultTaiXiu result;
    public byte cuaDat; // 0 xiu, 1 tai
    public int dat,traLai,nhan;
    public String time;
}
