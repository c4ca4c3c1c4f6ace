/*
 * Holds one named player's contribution to a pot, with a flag marking a skip.
 */
package com.game.namhailabai.group;

public class MoneyChip {
    public String name;
    public int money;
    public boolean isSkip;
    public MoneyChip(String name, int money, boolean isSkip){
        this.name = name;
        this.money = money;
        this.isSkip = isSkip;
    }


}
