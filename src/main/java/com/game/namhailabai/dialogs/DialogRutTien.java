/*
 * Flow for entering a table. It records the table's minimum and maximum money in the shared
 * BaseInfo, then either sends a join request at once or shows a GroupRutTien to choose the amount.
 */
package com.game.namhailabai.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.groups.GroupRutTien;
import com.game.namhailabai.statics.BaseInfo;

public class DialogRutTien extends BaseDialog {

	public DialogRutTien(Window.WindowStyle ws, MainGame mainGame) {
		super(ws, mainGame);
	}

	@Override
	public void initGroup() {
		groupDialog = new GroupRutTien(mainGame, this);
	}
	
	public void onShow(int tienMin, int tienMax, int type, int idTable, int roomID, int gameID){
		//neu tien toi thieu lon hon tien dang co thi vao ban luon voi toan bo tien
		BaseInfo.gI().currentMinMoney = tienMin;
		BaseInfo.gI().currentMaxMoney = tienMax;		
		// Example: with tienMin 1000 and money 800, a join with 800 is sent and no dialog shows.
		// With money equal to 1000 the dialog shows, because the test is strict.
		if (tienMin > BaseInfo.gI().mainInfo.money) {
			SendData.onJoinTable(BaseInfo.gI().mainInfo.full_name,
					idTable, "", BaseInfo.gI().mainInfo.money);
		} else {
			((GroupRutTien)groupDialog).show( tienMin,  tienMax,  type,  idTable,  roomID,  gameID);
			super.onShow();
		}
	}

}
