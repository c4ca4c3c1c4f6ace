/*
 * Plain data holder for one room listing: id, type, stake, player count, name, level and required
 * money, filled through setters.
 */
package com.game.namhailabai.group;

public class RoomInfo {
    public byte typeRoom;
    private byte id;
    private int money;
    private int nUser;
    private String name;
    /**
     * Level stays 0 until setLevel is called.
     */
    private byte level = 0;

    private int needMoney;
    public short notRoom =1984;

    public void setLevel(byte level) {
        this.level = level;
    }

    public byte getLevel() {
        return level;
    }

    public byte getId() {
        return id;
    }

    public void setId(byte id) {
        this.id = id;
    }

    /**
     * Money is stored as an int and widened to long on return.
     */
    public long getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getnUser() {
        return nUser;
    }

    public void setnUser(int nUser) {
        this.nUser = nUser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNeedMoney() {
        return needMoney;
    }

    public void setNeedMoney(int needMoney) {
        this.needMoney = needMoney;
    }
}
