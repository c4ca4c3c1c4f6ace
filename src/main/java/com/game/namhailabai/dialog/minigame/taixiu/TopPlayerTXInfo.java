/*
 * Holds a name and a money amount with no behaviour.
 */
package com.game.namhailabai.dialog.minigame.taixiu;

public class TopPlayerTXInfo {
    public String name;
    public int money;
}
