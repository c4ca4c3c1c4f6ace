/*
 * Data holder for one ranking row: name, win and bet amounts, cards and time text.
 */
package com.game.namhailabai.dialog.minigame;

public class TopPlayerMiniPokerInfo {
    public String name;
    public int win, bet;
    public int[] card;
    public String time;
}
