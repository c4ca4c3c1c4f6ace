/*
 * Holds three dice faces. A sum of 10 or less counts as Xiu (0) and anything above as Tai (1); for
 * example, 3+3+5 = 11 is Tai.
 */
package com.game.namhailabai.dialog.minigame.taixiu;

public class ResultTaiXiu {
    public ResultTaiXiu(byte _face1,byte _face2,byte _face3){
        face1 = _face1;
        face2 = _face2;
        face3 = _face3;
    }
    public int getRs(){
        return face1+face2+face3;
    }
    public byte getType(){
        return (byte)(getRs()<=10?0:1); // 0 xiu, 1 tai
    }
    public String getTypeSt(){
        return getRs()<=10?"Xỉu":"Tài";
    }
    public byte face1,face2,face3;
}
