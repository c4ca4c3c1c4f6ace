/*
 * Process-wide holder of client state reached through gI(): table and room details, money values,
 * lists of products, gifts, events and messages, and user settings such as music and sound. It
 * owns two Music handles and starts each only when its matching setting is on. It also queues a
 * timed sequence of sounds on a scene2d Stage. Static helpers turn amounts into short text (K for
 * thousands, M for millions) or comma-grouped text, with or without the Xu suffix; the short
 * formatters share one static result string.
 */
package com.game.namhailabai.statics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.components.AlertInfo;
import com.game.namhailabai.components.GiftInfo;
import com.game.namhailabai.components.IOSReview;
import com.game.namhailabai.components.InfoWin;
import com.game.namhailabai.components.InfoWinTo;
import com.game.namhailabai.components.MainInfo;
import com.game.namhailabai.components.MessInfo;
import com.game.namhailabai.components.Product;
import com.game.namhailabai.components.VuaBaiEvent;
import com.game.namhailabai.network.Message;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class BaseInfo {
	//file play sound
	public Music media_bg_music;
	public Music media_timecount;
	private static BaseInfo instance;
	
	//cac thong tin chung
	public short idTable;
	public long mucCuoc;
	public int moneyTable;
	public int moneyNeedTable;
	public String nameTale;
	public boolean isHaPhom;
	
	public String SMS_CHANGE_PASS_SYNTAX;
	public String SMS_CHANGE_PASS_NUMBER;
	public String syntax10;
	public String syntax15;
	public MainGame game;
	public int moneyto;
	
	//thiet lap khi voa game
	public boolean isLogin;
	public int moneyMinTo;
	
	//cac list product
	public ArrayList<Product> listProduct = new ArrayList<Product>();
	//cac list event
	public ArrayList<VuaBaiEvent> listEvent = new ArrayList<VuaBaiEvent>();
	
	
	public boolean isCrossLogin = false;
	
	public boolean tuDongRutTien = false;
	public int soTienRut;
	public boolean isTuChoiAll = false;

	public MainInfo mainInfo = new MainInfo();
	public AlertInfo alertInfo = new AlertInfo();
	public int soTinNhan = 0;
	public int currentMinMoney;
	public int currentMaxMoney;
	
	public ArrayList<GiftInfo> giftTheCao = new ArrayList<GiftInfo>();
	public ArrayList<GiftInfo> giftPhanQua = new ArrayList<GiftInfo>();
	
	public int soDu = 50000;
	public Vector<Message> tempMessage = new Vector<Message>();
	public Message messToJoinTable;
	public Vector<InfoWin> infoWin = new Vector<InfoWin>();
	public ArrayList<MessInfo> allMess = new ArrayList<MessInfo>();
	public int idRoom = 1;
	
	public long timeRuongServer;
	public Vector<InfoWinTo> infoWinTo;
	
	//cai dat choi
	public int timerTurnTable = 30;
	public int numberPlayer = 4;
	public boolean isNhacNen = true;
	public boolean isAmThanh = true;
	
	public boolean isRung = false;
	public boolean isNhanLoiMoiChoi = true;
	public boolean isTuDongSS = true;
	public boolean isHideTabeFull = false;
	public boolean isCharging = false;
	public boolean isPurchase = false;
	
	//ios review
	public IOSReview iosReview = new IOSReview();
	//resolution screen
	public int _W, _H;
	//cau thoai
	public Hashtable<Integer, ArrayList<String>> cauThoais = new Hashtable<Integer, ArrayList<String>>();
	
	public String port10 = "";
	public String port15 = "";
	/**
	 * Creates the single instance lazily on the first call and returns that same object on every
	 * later call.
	 */
	public static BaseInfo gI(){
		if(instance== null)
			instance = new BaseInfo();
		return instance;
	}

	public void startBkgAudio(){
		// The isPlaying check keeps repeat calls from restarting the track; looping is switched on
		// right after play starts.
		if(this.isNhacNen && this.media_bg_music != null && !this.media_bg_music.isPlaying()){
			this.media_bg_music.play();
			this.media_bg_music.setLooping(true);
		}
	}
	
	public void startAlertAudio(){
	}
	
	public void startKeyboardNormal(){
	}
	
	public void startKeyboardDelete(){
	}
	
	public void startKeyboardSpase(){
	}
	
	public void startchiabaiAudio(){
	}
	
	public void startCountDownAudio(){
	}
	
	public void startLostAudio(){
	}
	
	public void startMessageAudio(){
	}
	
	
	public void startTimeCountAudio(){
		// Plays once without looping, and only when sound is on, the track is loaded and it is not
		// already playing.
		if(this.isAmThanh && this.media_timecount!=null && !this.media_timecount.isPlaying()){
			this.media_timecount.play();
		}
	}
	
	public void startToAudio(){
	}
	
	public void startWinAudio(){
	}
	
	public void startAudio(Sound sound){
	}
	public void startVibrate(){
	}
	/**
	 * Builds one run action per entry in kieuUs, followed by a one-second delay only when
	 * getSoundU returns a sound for that entry, so resolved sounds play one second apart and
	 * unresolved entries add no wait.
	 */
	public void startAudioU(final byte[] kieuUs, final Stage stage){
		ArrayList<Action> actions = new ArrayList<Action>();
		for (int i = 0; i < kieuUs.length; i++) {
			final int k = i;
			actions.add(Actions.run(new Runnable() {
				
				@Override
				public void run() {
					if(getSoundU(kieuUs[k]) != null){
						startAudio(getSoundU(kieuUs[k]));
					}
				}
			}));
			if(getSoundU(kieuUs[k]) != null){
				actions.add(Actions.delay(1f));
			}
		}
		Action[] ac = new Action[actions.size()];
		for (int i = 0; i < ac.length; i++) {
			ac[i] = actions.get(i);
		}
		// The finished sequence is attached to the stage through Gdx.app.postRunnable, so it is
		// added on the application's render thread rather than the caller's.
		Gdx.app.postRunnable(new Runnable() {
			
			@Override
			public void run() {
				stage.addAction(Actions.sequence(ac));
			}
		});
		
	}
	/**
	 * Result buffer shared by formatMoneyNoUnit and formatMoney; each call overwrites it before
	 * returning it.
	 */
	protected static String strMoney = "";
	/**
	 * Negative amounts format as 0. Millions keep three zero-padded digits of thousands after the
	 * point: 1,234,567 gives 1.234M and 1,005,000 gives 1.005M. Below a million, 12,300 gives
	 * 12.3K, 12,000 gives 12K and 999 gives 999. Lower digits are dropped, not rounded, so
	 * 1,999,999 gives 1.999M.
	 */
	public static String formatMoneyNoUnit(long money){

		if(money <0){
			money = 0;
		}
		try{
		int millions = (int) (money/(1000000));
		if(millions>0){
			int thousands = (int) (((money%(1000000))/(1000)));
			if(thousands >= 100){
				strMoney = millions + "." + thousands + "M";
			}else if(strMoney.length() >= 0){
					strMoney = millions + (thousands < 10 ? ".00" : ".0") + thousands + "M";
			}
		}else{
			int thousands = (int) (money/(1000));
			if(thousands>0){
				long hundreds =  (((money%(1000))/(100)));
				if(hundreds>0){
					strMoney = thousands + "."+ hundreds + "K";
				}else if(strMoney.length() >= 0){
					strMoney = thousands + "K";
				}			
			}else{
				if(strMoney.length() >= 0)
					strMoney = money + "";
			}
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		return strMoney;
	}
	/**
	 * Same scale and truncation as formatMoneyNoUnit but with a comma as the separator and " Xu"
	 * appended, so 2,500,000 gives 2,500M Xu.
	 */
	public static String formatMoney(long money){

		if(money <0){
			money = 0;
		}
		try{
		int millions = (int) (money/(1000000));
		if(millions>0){
			int thousands = (int) (((money%(1000000))/(1000)));
			if(thousands >= 100){
				strMoney = millions + "," + thousands + "M";
			}else if(strMoney.length() >= 0){
					strMoney = millions + (thousands < 10 ? ",00" : ",0") + thousands + "M";
			}
		}else{
			int thousands = (int) (money/(1000));
			if(thousands>0){
				long hundreds =  (((money%(1000))/(100)));
				if(hundreds>0){
					strMoney = thousands + ","+ hundreds + "K";
				}else if(strMoney.length() >= 0){
					strMoney = thousands + "K";
				}			
			}else{
				if(strMoney.length() >= 0)
					strMoney = money + "";
			}
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		return strMoney + " Xu";
	}
	
	
	/**
	 * Writes the digits in reverse, adding a comma after every third unless it is the last digit,
	 * then reverses again. 1234567 gives 1,234,567 Xu, 123456 gives 123,456 Xu, and negatives give
	 * 0 Xu.
	 */
	public static String formatMoneyDetail(int money){
		String rs="";
		String st = "" + (money <0 ? 0:money);
		for (int i = 0; i < st.length(); i++) {
			rs = rs+st.charAt(st.length()-i-1);
			if((i+1)%3 == 0 &&i<st.length()-1){
				rs +=",";
			}
		}
		st="";
		for (int i = 0; i < rs.length(); i++) {
			st +=rs.charAt(rs.length()-i-1);
		}
		return st + " Xu";
	}
	/**
	 * Same grouping as formatMoneyDetail without the suffix, so 1000 gives 1,000.
	 */
	public static String formatMoneyDetailNoUnit(int money){
		String rs="";
		String st = "" + (money <0 ? 0:money);
		for (int i = 0; i < st.length(); i++) {
			rs = rs+st.charAt(st.length()-i-1);
			if((i+1)%3 == 0 &&i<st.length()-1){
				rs +=",";
			}
		}
		st="";
		for (int i = 0; i < rs.length(); i++) {
			st +=rs.charAt(rs.length()-i-1);
		}
		return st;
	}

	public Sound getSoundU(int id){
		return null;
	}
}
