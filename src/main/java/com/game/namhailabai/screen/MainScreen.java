/*
 * Owns the screen-level state: the login, menu and room stages, a shared dialog stage, and one
 * instance of every dialog, all built once in the constructor. setStage makes a stage current,
 * calls its openStage hook and routes input through a multiplexer that asks the dialog stage
 * first. Each frame, update and draw run the current stage and then the dialog stage, so dialogs,
 * the toast and the mini-game button sit on top.
 */
package com.game.namhailabai.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.dialog.dialogs.doithuong.DialogDoiThuong;
import com.game.namhailabai.dialog.dialogs.event.DialogEvent;
import com.game.namhailabai.dialog.minigame.DialogBXH;
import com.game.namhailabai.dialog.minigame.DialogLichSu;
import com.game.namhailabai.dialog.minigame.minipoker.DialogMiniPoker;
import com.game.namhailabai.dialog.minigame.taixiu.DialogTaiXiu;
import com.game.namhailabai.dialog.napxu.DialogNapTien;
import com.game.namhailabai.dialogs.*;
import com.game.namhailabai.group.MiniGame;
import com.game.namhailabai.keyboard.MyKeyboard;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.player.groups.Toast;
import com.game.namhailabai.stagegame.LoginStage;
import com.game.namhailabai.stagegame.MenuStage;
import com.game.namhailabai.stagegame.RoomStage;
import com.game.namhailabai.stagegame.base.CasinoStage;
import com.game.namhailabai.stagegame.base.GameStage;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.statics.Res;

/**
 * Holds the stages, every dialog, the toast, the mini-game button and the keyboard. The dialog
 * stage is drawn and touched above the current stage.
 */
public class MainScreen extends DefaultScreen {
	public enum StateGame {
		LOGIN, MENU, ROOM, CASINO
	}

	public StateGame stateGame;
	public GameStage currenStage;
	public LoginStage login;
	public MenuStage menu;
	public RoomStage room;
	public CasinoStage casino;
	public Stage stageDialog;

	public DialogConfirm dialogConfirm;
	public DialogWaiting dialogWaitting;
	public DialogSetting dialogSetting;
	public DialogForgetPass dialogForgetPass;
	public DialogThongTin dialogThongTin;
	public DialogChangeAvatar dialogChangeAvatar;
	public DialogChangePass dialogChangePass;
	public DialogCauThoai dialogCauThoai;
	public DialogKetQua dialogKetQua;
	public DialogHuongDan dialogHuongDan;
	public DialogEvent dialogEvent;
	public DialogLichSu dialogLichSu;
	public DialogBXH dialogBXH;
	public DialogMiniPoker dialogMinipoker;
	public DialogTaiXiu dialogTaiXiu;
	public DialogNapTien dialogNapTien;
	public DialogDoiThuong dialogDoiThuong;
	public DialogDatePicker dialogDatePicker;
	public DialogGioiTinh dialogGioiTinh;
	public DialogHomThu dialogHomThu;
	public Dialog_DocThu dialogDocThu;
	public DialogMoiBan dialogMoiBan;
	public DialogRutTien dialogRutTien;
	public Dialog_InAppPurchase dialogInAppPurchase;

	public MyKeyboard keyboard;
	public Toast toast;
	public MiniGame miniGame;

	public MainScreen(MainGame game) {
		super(game);
		ResourceManager.shared().getSound(game.manager);
		// Shares the screen's viewport, so dialogs line up with whichever stage is current.
		stageDialog = new Stage(viewport);
		Window.WindowStyle ws = ResourceManager.shared().skinMain.get(Window.WindowStyle.class);

		// LoginStage reads the kept settings that GroupSetting shows, so it comes first.
		login = new LoginStage(this);
		dialogConfirm = new DialogConfirm(ws, game);
		dialogWaitting = new DialogWaiting(ws, game);
		dialogSetting = new DialogSetting(ws, game);
		dialogForgetPass = new DialogForgetPass(ws, game);
		dialogThongTin = new DialogThongTin(ws, game);
		dialogChangeAvatar = new DialogChangeAvatar(ws, game);
		dialogChangePass = new DialogChangePass(ws, game);
		dialogCauThoai = new DialogCauThoai(ws, game);
		dialogKetQua = new DialogKetQua(ws, game);
		dialogHuongDan = new DialogHuongDan(ws, game);
		dialogEvent = new DialogEvent(ws, game);
		dialogLichSu = new DialogLichSu(ws, game);
		dialogBXH = new DialogBXH(ws, game);
		dialogMinipoker = new DialogMiniPoker(ws, game);
		dialogTaiXiu = new DialogTaiXiu(ws, game);
		dialogNapTien = new DialogNapTien(ws, game);
		dialogDoiThuong = new DialogDoiThuong(ws, game);
		dialogDatePicker = new DialogDatePicker(ws, game);
		dialogGioiTinh = new DialogGioiTinh(ws, game);
		dialogHomThu = new DialogHomThu(ws, game);
		dialogDocThu = new Dialog_DocThu(ws, game);
		dialogMoiBan = new DialogMoiBan(ws, game);
		dialogRutTien = new DialogRutTien(ws, game);
		dialogInAppPurchase = new Dialog_InAppPurchase(ws, game);

		keyboard = new MyKeyboard(game);
		toast = new Toast(game);
		miniGame = new MiniGame(game);
		miniGame.setPosition(MainGame._WIDGTH - 80, MainGame._HEIGHT / 2);
		stageDialog.addActor(miniGame);

		// setStage(LOGIN) runs last because it uses login and miniGame, which must already exist.
		menu = new MenuStage(this);
		room = new RoomStage(this);
		setStage(StateGame.LOGIN);
	}

	public void setStage(StateGame state) {
		stateGame = state;
		switch (state) {
		case LOGIN:
			currenStage = login;
			break;
		case MENU:
			currenStage = menu;
			break;
		case ROOM:
			currenStage = room;
			break;
		case CASINO:
			// casino is not built here. It must be assigned before a switch to CASINO, or
			// currenStage is null and openStage throws.
			currenStage = casino;
			break;
		}
		// The mini-game button hides only on the login screen.
		miniGame.setVisible(state != StateGame.LOGIN);
		// A new multiplexer is installed on every switch. Listing stageDialog first lets an open
		// dialog take a touch before the stage beneath it.
		Gdx.input.setInputProcessor(new InputMultiplexer(stageDialog, currenStage));
		// This runs on every call, even when the state does not change, so stages refresh their
		// content here.
		currenStage.openStage();
	}

	/**
	 * Counts the label's number from one value to the other over half a second.
	 */
	public static void changeMoney(final int from, final int to, final Label label) {
		// The action is queued on the label and runs with the scene. percent goes from 0 to 1, so
		// counting from 1000 to 2000 shows 1250 at a quarter of the way.
		label.addAction(new TemporalAction(0.5f) {
			@Override
			protected void update(float percent) {
				label.setText(BaseInfo.formatMoneyDetailNoUnit((int) (from + (to - from) * percent)));
			}
		});
	}

	public static String getTypeCard(int type) {
		// Out-of-range types yield an empty string rather than an exception.
		return type >= 0 && type < Res.TYPECARD.length ? Res.TYPECARD[type] : "";
	}

	@Override
	protected void update(float delta) {
		// Only the current stage acts; the other stages stay frozen until they are switched in.
		currenStage.act(delta);
		stageDialog.act(delta);
	}

	@Override
	protected void draw(float delta) {
		currenStage.draw();
		stageDialog.draw();
	}

	@Override
	public void show() {
		// Restores the input routing when the screen is shown again.
		Gdx.input.setInputProcessor(new InputMultiplexer(stageDialog, currenStage));
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		stageDialog.dispose();
	}
}
