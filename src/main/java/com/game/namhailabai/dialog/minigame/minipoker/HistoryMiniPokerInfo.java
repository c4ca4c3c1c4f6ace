/*
 * Record of one spin, filled by GroupMiniPoker.startSpine and handed to the history dialog.
 */
package com.game.namhailabai.dialog.minigame.minipoker;

public class HistoryMiniPokerInfo {
    public long idMatch;
    public String time;
    public int bet, win;
    public int[] result;
}
