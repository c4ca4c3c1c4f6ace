/*
 * Declares byte constants, one per named operation, covering login, rooms, tables, card moves for
 * several games, chat, friends, messages, gifts and payments. All are public static final
 * primitives, so Java treats them as compile-time constants and copies their values into each
 * class that uses them; after changing a value, those classes must be recompiled too. The codes
 * are not unique, because several names share one value (noted below), so a byte value alone does
 * not identify a single name.
 */
package com.game.namhailabai.statics;

public class CMDClient {

	/**
	 * Any new code must fit in the signed byte range of -128 to 127; a literal such as 128 will
	 * not compile without a (byte) cast, and that cast wraps it to -128.
	 */
	public static final byte CMD_TRANFER_MONEY =102; 
	public static final byte CMD_LIST_USER_IN_ROOM =26; 
	public static final byte CMD_TOP_PLAYER =14; 
	public static final byte CMD_PASS =48;
	public static final byte CMD_KICK =41;
	public static final byte CMD_UPDATEMONEY_PLAYER_INTBL =69;
	/**
	 * Negative codes are ordinary signed bytes; read as an unsigned value, -27 has the same bits
	 * as 229.
	 */
	public static final byte CMD_SESSION_ID =-27;
	public static final byte CMD_VIEW_INFO_FRIEND =104;
	public static final byte CMD_SET_MONEY =105;
	public static final byte CMD_CHAT =106;
	public static final byte CMD_SMS =107;
	public static final byte PAYCARD =108;
	public static final byte CMD_UPDATE_VERSION =110;
	public static final byte CMD_UPDATE_MONEY =109;
	public static final byte CMD_UPDATEMONEY_NEW =103;
	public static final byte CMD_GET_CAPCHA = 39;
	public static final byte CMD_GET_PASS = 111;
	public static final byte CMD_SERVER_MESSAGE = 101;
	public static final byte CMD_BUY_AVATAR = 11;
	/**
	 * Same value as CMD_SHOP_AVATAR, so the byte 10 alone cannot tell the two apart.
	 */
	public static final byte CMD_LIST_CHAT = 10;
	public static final byte CMD_JOIN_TABLE = 3;
	public static final byte CMD_EXIT_TABLE = 16;
	public static final byte CMD_START_GAME = 15;
	public static final byte CMD_EXIT_GAME = 21;
	public static final byte CMD_GET_CARD = 5;
	public static final byte CMD_GUI_CARD = 31;
	public static final byte CMD_U = 30;
	public static final byte CMD_MOM = 28;
	public static final byte CMD_BALANCE = 29;
	public static final byte CMD_SET_TURN = 22;
	public static final byte CMD_EAT_CARD = 6;
	public static final byte CMD_DROP_PHOM = 7;
	public static final byte CMD_FIRE_CARD = 4;
	public static final byte CMD_REGISTER = 38;//rgister account
	public static final byte CMD_LIST_TABLE = 2;
	public static final byte CMD_LIST_ROOM = 1;
	public static final byte CMD_MSGCHATROOM =-113;
	public static final byte CMD_JOINCHATROOM =-114;
	public static final byte CMD_JOIN_GAME =8;//vao phong game
	public static final byte MATCH_TURN =-2;
	public static final byte CMD_ANSWER_INVITE_FRIEND =35;
	public static final byte CMD_USE_ITEM =63;
	public static final byte INTRODUCE_FRIEND =-118;
	public static final byte CMD_TBLID =-111;
	public static final byte CMD_ALLCARD_FINISH =32;
	public static final byte CMD_REQUEST_GET_ALL_AVATAR =65;
	public static final byte CMD_ADD_FRIEND =13;
	public static final byte CMD_PROFILE =12;
	public static final byte CMD_LOGIN =0;
	public static final byte CMD_SET_PASSWORD =66;
	public static final byte CMD_ALLCARDFINISH_CHAN =-74;
	public static final byte CMD_PUTGA_CHAN =-73;
	public static final byte CMD_BOCCAI_CHAN =-75;
	public static final byte CMD_INVITE_FRIEND =34;
	public static final byte CMD_RESPONSE_INVITE =36;
	public static final byte CMD_READY =25;
	public static final byte CMD_CHAT_MSG =24;
	public static final byte CMD_SET_NEW_MASTER =67;
	public static final byte CMD_INFOMATION =23;
	public static final byte CMD_JOIN_ROOM =20;
	public static final byte CMD_UPDATE_ROOM =44;
	public static final byte CMD_CHANGERULETBL = 68;//doi rule hien tai
	public static final byte CMD_GAMEOVER =33;
	public static final byte CMD_ID_GAME = 57;
	public static final byte CMD_FINISHTURNTLMN = 71;//cap nhap ket qua ban mot tour tlmn
	public static final byte CMD_UPDATE_CURRENT_TABLE =18;//luc request ve listTable cua 1 game
	/**
	 * Same value as PROVIDER_ID.
	 */
	public static final byte CMD_FINISH =58;
	public static final byte CMD_START_GAME_VIEW =-55;
	public static final byte CMD_VIEW =40;
	public static final byte CMD_ACTIVE =64;
	public static final byte CMD_RANK = 70;
	public static final byte CMD_DEL_MESSAGE = 53;
	public static final byte CMD_GIFTCODE = 9;
	public static final byte CMD_SEND_MESSAGE = 52;
	public static final byte CMD_EXIT_ROOM = 17;
	public static final byte CMD_VESION = 27;
	public static final byte CMD_USER_JOIN_TABLE =19;
	public static final byte CMD_START_MINIPOKER =43;
	public static final byte CMD_ALERT_LINK =-103;
	public static final byte CMD_AlERT_MINIGAME =42;
	public static final byte CMD_CHECK_USERNAME =-69;
	public static final byte CMD_LIST_REWARD =-70;
	public static final byte CMD_AUTOJOINTABLE = -112;
	public static final byte CMD_SHOP_AVATAR = 10;
	public static final byte CMD_ADDCARDTABLE_POCKER =-106; //add card khi chia them vong
	public static final byte CMD_BEGINRISE_3CAY =-87; //bat dau lat bai cay
	public static final byte CMD_BAOU_CHAN =-76; 
	public static final byte CMD_INFOPLAYER_TBL =-100; //request ve thong tin user trong ban
	public static final byte CMD_INFO_WINPLAYER =-101; //thong tin user thang ban
	public static final byte CMD_GETPHONECSKH =-104;
	public static final byte CMD_LISTGAME =-68; //request lay list game
	public static final byte CMD_INFOPOCKERTABLE =-109; //lay ve cac table co xin xo
	public static final byte PROVIDER_ID = 58;
	public static final byte CMD_START_FLIP =-95; //start lat xem xin xo
	public static final byte CMD_FINAL_MAUBINH =-91; //request end game mau binh
	public static final byte CMD_CALMB_RANKS =-90;
	public static final byte CMD_CALMB_NHANH_RANKS =-71;
	public static final byte CMD_LOI_CHAN =-72;
	public static final byte CMD_PURCHASESUCCESS =-64;
	public static final byte CMD_WINMAUBINH =-89;
	public static final byte CMD_INFO_ME =-88;
	public static final byte CMD_BAOXAM =-84;
	public static final byte CMD_NEW_EVENT =-83;
	public static final byte CMD_INFO_SMS_APPSTORE =-80;
	public static final byte CMD_VALIDATION_PURCHASE =-81;
	public static final byte CMD_LIST_TRANSACTION =-66;
	public static final byte CMD_REJECT_TRANSACTION =-67;
	public static final byte CMD_FLIP_CARD =-94; //hien thi thong tin  xin xo nguoi choi khac
	public static final byte CMD_REGISTER_GCM =-92;
	public static final byte CMD_SEND_GIFT =-98;
	
	/**
	 * These three names all hold -1, so they are interchangeable wherever only the value is
	 * compared.
	 */
	public static final byte CMD_LOGIN_OPENID =-1;
	public static final byte CMD_LOGIN_OID =-1;
	public static final byte CMD_SEND_PROVIDER =-1;
	public static final byte CMD_TIME_AUTOSTART =-96;
	public static final byte CMD_GET_MONEY =-97;
	public static final byte CMD_INFO_GIFT =-99;
	public static final byte CMD_LIST_INVITE =114;
	public static final byte CMD_CUOC_3CAY =-85;
	/**
	 * The minigame codes reuse values from above: 13 is also CMD_ADD_FRIEND, 18 is also
	 * CMD_UPDATE_CURRENT_TABLE, 23 is also CMD_INFOMATION and 26 is also CMD_LIST_USER_IN_ROOM.
	 * One switch cannot list both names of a pair as case labels, because duplicate case values do
	 * not compile.
	 */
	public static final byte CMD_MINIGAME_START =13;
	public static final byte CMD_MINIGAME_FINISH =18;
	public static final byte CMD_MINIGAME_RISE =23;
	public static final byte CMD_MINIGAME_INFO =26;
	/**
	 * Same value, 37, as CMD_TOP_RICH.
	 */
	public static final byte CMD_TOP_ROUNDMINIGAME =37;
	public static final byte CMD_CUOC =59;
	public static final byte CMD_THEO =60;
	public static final byte CMD_PING_PONG =46;
	/**
	 * Same value, 47, as CMD_KILL_PIG.
	 */
	public static final byte CMD_INFO_MINIPOKER =47;
	public static final byte CMD_CARD_ALL_MAUBINH =-77;
	public static final byte CMD_TOP_MINIPOKER =56;
	public static final byte CMD_THANG_NGAY =-78;
	public static final byte CMD_XET_DIEM =-79;
	public static final byte CMD_FLIP_3CAY =-86;
	public static final byte CMD_UPDATE_PROFILE =45;
	/**
	 * Same value, 43, as CMD_START_MINIPOKER.
	 */
	public static final byte CMD_UPDATE_WAITTING_ROOM =43;
	public static final byte CMD_UPDATE_VERSION_NEW =-93;
	public static final byte CMD_KILL_PIG =47;
	/**
	 * Same value, 42, as CMD_AlERT_MINIGAME.
	 */
	public static final byte CMD_FRIEND_LIST = 42;
	public static final byte CMD_UNREAD_MESSAGE = 55;
	public static final byte CMD_READ_MESSAGE = 54;
	public static final byte CMD_GET_INBOX_MESSAGE = 51;
	public static final byte CMD_HA_PHOM_TAY =62;
	public static final byte CMD_TOP_RICH =37;
	/**
	 * Same value, 56, as CMD_TOP_MINIPOKER.
	 */
	public static final byte CMD_GET_SMS_STRUCTURE =56;
	public static final byte CMD_SMS_9029 =113;
}
