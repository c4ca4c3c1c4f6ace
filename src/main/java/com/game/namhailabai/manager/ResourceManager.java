/*
 * Holds the game's shared fonts, atlases, skins, sprites, text fields and card or icon regions in
 * one lazily created instance. load queues assets on an AssetManager and also cuts the two card
 * sheets right away. getResource(manager) is called once the manager has finished loading, and it
 * copies the loaded assets into the public fields and builds the region arrays. loadAllSound loads
 * and stores the countdown sound on its own, blocking until it is ready.
 */
package com.game.namhailabai.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.utils.MyTextField;

public class ResourceManager {
	/**
	 * Created on the first call to shared and returned by every later call.
	 */
	private static ResourceManager _shared;
	
	public BitmapFont font, font_blue, fontbutton, fontMoneyDo, fontMoneyVang;
	public TextureAtlas atlasMain,atlasKeyBoard;
	public Skin skinMain,skinKeyboard;

	public TextButton.TextButtonStyle styleButton1;
	public TextButton.TextButtonStyle styleButton2;

	public Sprite bkgPassword,bkgUsername,background, backgroundDialog, logo;
	public MyTextField txtUsername,txtPassword,txtUsername2,txtRePassword,txtPhoneNumber,txtMaSoThe,txtSeri,txtOldPass,txtNewPass,txtConfirm,txtChat;
	public TextureRegion sap3ChiRegion, bkgrow2, bkgrow1, banphom, khungban, bkg_noti, banchan, banpoker, bkgtable, bkgchongame, sangduoi, sangtren;
	public TextureRegion xepXongRegion, bkglogin, khungchonphong;
	public TextureRegion[] chiRegions;
	public TextureRegion[] thangTrangRegions;
	public TextureRegion[] card;
	public TextureRegion[] cardBlur;
	public TextureRegion[] thangRegions;
	public TextureRegion[][] chipRegions;
	public TextureRegion[] actionRegions;
	public TextureRegion[] typecardRegions;
	public TextureRegion[] waiting;
	
	/**
	 * Grid of 5 rows by 13 columns cut from the card sheet in load; getResource flattens it into
	 * card.
	 */
	private TextureRegion[][] cardRegions;
	private TextureRegion[][] cardBlurRegions;
	public static ResourceManager shared(){
		if(_shared == null)
			_shared = new ResourceManager();
		return _shared;
	}
	public void loadSound(AssetManager manager){
		manager.load("mains/sounds/timecount.mp3", Music.class);
	}
	public void getSound(AssetManager manager){
		BaseInfo.gI().media_timecount = manager.get("mains/sounds/timecount.mp3");
	}
	/**
	 * Blocks until the timecount sound has finished loading, so getSound can fetch it at once.
	 */
	public void loadAllSound(AssetManager manager){
		loadSound(manager);
		manager.finishLoadingAsset("mains/sounds/timecount.mp3");
		getSound(manager);
	}
	/**
	 * Queued assets load later through the manager. The two card sheets are read at once with new
	 * Texture, so cardRegions and cardBlurRegions exist before getResource runs.
	 */
	public void load(AssetManager manager){
		manager.load("mains/gamecard.atlas", TextureAtlas.class);
		manager.load("mains/keyboard/image.atlas", TextureAtlas.class);
		manager.load("mains/gamecard.json", Skin.class);
		manager.load("mains/keyboard/image.json", Skin.class);
		manager.load("mains/sounds/bgmusic.mp3", Music.class);
		// One parameter object is shared by all five fonts, so each one is loaded with a linear
		// minification filter.
		BitmapFontLoader.BitmapFontParameter parameter = new BitmapFontLoader.BitmapFontParameter();
		parameter.minFilter = Texture.TextureFilter.Linear;
		manager.load("fonts/font.fnt", BitmapFont.class, parameter);
		manager.load("fonts/font_blue.fnt", BitmapFont.class, parameter);
		manager.load("fonts/font_money.fnt", BitmapFont.class, parameter);
		manager.load("fonts/font_number1.fnt", BitmapFont.class, parameter);
		manager.load("fonts/font_number2.fnt", BitmapFont.class, parameter);
		Texture texture = new Texture(Gdx.files.internal("mains/cardall.png"));
    	texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		TextureRegion tmpcard = new TextureRegion(texture);
		// Each cell is one thirteenth of the width and one fifth of the height; for example, a
		// 1300 by 500 sheet gives 100 by 100 cards.
		cardRegions = tmpcard.split(tmpcard.getRegionWidth()/13, tmpcard.getRegionHeight()/5);
		
		texture = new Texture(Gdx.files.internal("mains/cardblur.png"));
    	texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tmpcard = new TextureRegion(texture);
		cardBlurRegions = tmpcard.split(tmpcard.getRegionWidth()/13, tmpcard.getRegionHeight()/5);
	}
	private void getResource(){
		
	}
	int dem;
	/**
	 * AssetManager.get fails for an asset that is not loaded yet, so this method must run after
	 * the manager has finished everything queued in load. It also reads the card grids that load
	 * builds.
	 */
	public void getResource(AssetManager manager){
		BaseInfo.gI().media_bg_music = manager.get("mains/sounds/bgmusic.mp3");
		atlasMain = manager.get("mains/gamecard.atlas");
		atlasKeyBoard = manager.get("mains/keyboard/image.atlas");
		font = manager.get("fonts/font.fnt");
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		font_blue = manager.get("fonts/font_blue.fnt");
		font_blue.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontbutton = manager.get("fonts/font_money.fnt");
		fontbutton.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontMoneyDo = manager.get("fonts/font_number1.fnt");
		fontMoneyDo.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontMoneyVang = manager.get("fonts/font_number2.fnt");
		fontMoneyVang.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		skinMain = manager.get("mains/gamecard.json");
		skinMain.getFont("default-font").getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		skinKeyboard = manager.get("mains/keyboard/image.json");
		
		backgroundDialog = atlasMain.createSprite("bkg_noti");

		styleButton1 = new TextButton.TextButtonStyle();
		styleButton1.fontColor = Color.GRAY;
		styleButton1.font = font;
		// The scale is set on the BitmapFont itself, not on the style. Both styles and every other
		// user of font therefore draw at 1.1 times size.
		styleButton1.font.getData().setScale(1.1f);
		styleButton2 = new TextButton.TextButtonStyle();
		styleButton2.fontColor = Color.WHITE;
		styleButton2.font = font;
		
		background = atlasMain.createSprite("bkg");
		logo = atlasMain.createSprite("logo");
		bkgUsername = atlasMain.createSprite("bkg_edittext1");
		// Both fields come from the same atlas region, but each gets its own Sprite object.
		bkgPassword = atlasMain.createSprite("bkg_edittext1");
		// Eleven text fields, each created with empty text and the main skin.
		txtUsername = new MyTextField("", skinMain);
		txtUsername2 = new MyTextField("", skinMain);
		txtPassword = new MyTextField("", skinMain);
		txtRePassword = new MyTextField("", skinMain);
		txtPhoneNumber = new MyTextField("", skinMain);
		txtMaSoThe = new MyTextField("", skinMain);
		txtSeri = new MyTextField("", skinMain);
		txtOldPass = new MyTextField("", skinMain);
		txtNewPass = new MyTextField("", skinMain);
		txtConfirm = new MyTextField("", skinMain);
		txtChat = new MyTextField("", skinMain);

		xepXongRegion = atlasMain.findRegion("xepxong");
		
		chiRegions = new TextureRegion[3];
		chiRegions[0] = atlasMain.findRegion("chi1");
		chiRegions[1] = atlasMain.findRegion("chi2");
		chiRegions[2] = atlasMain.findRegion("chi3");
		
		sap3ChiRegion = atlasMain.findRegion("sapchi");
		
		String[] maubinh = {"maubinh_rongcuon","maubinh_sanhrong", "maubinh_5doi1sam", "maubinh_lucphebon", "maubinh_3caithung","maubinh_3caisanh"};
		thangTrangRegions = new TextureRegion[maubinh.length];
		int i;
		// thangTrangRegions follows the order of the maubinh names, so index 0 is
		// maubinh_rongcuon.
		for(i = 0; i < maubinh.length ; i++){
			thangTrangRegions[i] = atlasMain.findRegion(maubinh[i]);
		}
		
		// The index is row times 13 plus column, so row 2, column 4 lands at 30. Rows 0 to 3 fill
		// indices 0 to 51, and index 52 takes row 4, column 0.
		card = new TextureRegion[53];
		for(i = 0; i < 13; i++){
			card[i] = cardRegions[0][i];
			card[i+13] = cardRegions[1][i];
			card[i+26] = cardRegions[2][i];
			card[i+39] = cardRegions[3][i];
		}
		card[52] = cardRegions[4][0];

		// Built the same way as card, from the blurred sheet, so the same index points to the same
		// card in both arrays.
		cardBlur = new TextureRegion[53];
		for(i = 0; i < 13; i++){
			cardBlur[i] = cardBlurRegions[0][i];
			cardBlur[i+13] = cardBlurRegions[1][i];
			cardBlur[i+26] = cardBlurRegions[2][i];
			cardBlur[i+39] = cardBlurRegions[3][i];
		}
		cardBlur[52] = cardBlurRegions[4][0];
		
		String[] rank = {"rank_u","rank_thang", "rank_thangtrang", "rank_mom", "rank_cong", "rank_lung"};
		// Six entries, matching the rank names in order; for example, index 1 is rank_thang.
		thangRegions = new TextureRegion[6];
		for(i = 0; i < rank.length; i++){
			thangRegions[i] = atlasMain.findRegion(rank[i]);
		}
		
		String[] action = {"action_xembai","action_boluot", "action_check", "action_theo", "action_call", "action_upbo", 
				"action_fold", "action_to", "action_raise"};
		// Nine entries, one per action name, in the listed order.
		actionRegions = new TextureRegion[9];
		for(i = 0; i < action.length ; i++){
			actionRegions[i] = atlasMain.findRegion(action[i]);
		}
		
		String[] typeCard = {"type_mauthau", "type_doi", "type_thu", "type_samco", "type_sanh", "type_thung", "type_culu", "type_tuquy", "type_thungphasang"};
		typecardRegions = new TextureRegion[9];
		for(i = 0; i < typeCard.length ; i++){
			typecardRegions[i] = atlasMain.findRegion(typeCard[i]);
		}
		// The chip region is cut into five equal columns in one row, so the chips are
		// chipRegions[0][0] to chipRegions[0][4].
		chipRegions = atlasMain.findRegion("chip").split(atlasMain.findRegion("chip").getRegionWidth()/5, atlasMain.findRegion("chip").getRegionHeight());

		
		waiting = new TextureRegion[12];
		for(i = 0; i < 12; i++){
			// Names below 10 get a leading zero: i 3 looks up wait03, while i 11 looks up wait11.
			if(i < 10) waiting[i] = atlasMain.findRegion("wait" + ("0" + i));
			else waiting[i] = atlasMain.findRegion("wait" + i);
		}
		
		khungchonphong = atlasMain.findRegion("khungchonphong");
		bkgrow2 = atlasMain.findRegion("bkgrow2");
		bkgrow1 = atlasMain.findRegion("bkgrow1");
		banpoker =  atlasMain.findRegion("banpoker");
		banchan =  atlasMain.findRegion("chieu");
		banphom =  atlasMain.findRegion("banphom");
		bkglogin = atlasMain.findRegion("bkglogin");
		bkg_noti = atlasMain.findRegion("bkg_noti");
		sangtren =  atlasMain.findRegion("sangtren");
		sangduoi =  atlasMain.findRegion("sangduoi");
		
		// Both fields point to the same region as bkglogin rather than to separate images.
		bkgtable = bkglogin;
		bkgchongame = bkglogin;
	}
	
	/**
	 * The id is clamped to 0 to 14 and then shifted by one, so -3 gives avatar1, 4 gives avatar5
	 * and 20 gives avatar15. When the review check reports true, avatar0 is returned for any id.
	 */
	public Drawable getAvatar(int id){
		if(id<0)id= 0;
		if(id>14)id = 14;
		return BaseInfo.gI().iosReview.inReview()?ResourceManager.shared().skinMain.getDrawable("avatar0"):ResourceManager.shared().skinMain.getDrawable("avatar" + (id + 1));
	}
}
