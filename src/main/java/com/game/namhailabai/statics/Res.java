/*
 * Collects shared constants: a server host and port, Vietnamese interface strings, int codes for
 * screens, rooms, profile fields, betting actions and results, label arrays, and a helper that
 * turns a dotted version string into an int. Most fields are static final. A few, such as the game
 * names, speedCard, version_code, version and the room numbers, are plain static, so a
 * reassignment is seen by every reader.
 */
package com.game.namhailabai.statics;

public class Res {

	/**
	 * Both host constants hold the same value, so either one reaches the same server on PORT.
	 */
	public static final String IP = "game-server.example";
	public static final String IP2 = "game-server.example";

	public static final int PORT = 2772;

	public static String SAM = "Sâm";
	public static String NEW_MAUBINH = "Mậu Binh";
	public static final String TXT_LOGIN = "Đăng nhập";
	public static final String TXT_USERNAME = "  Tên đăng nhập";
	public static final String TXT_PASSWORD = "  Mật khẩu";
	public static final String TXT_RE_PASSWORD = "  Nhập lại mật khẩu";
	public static final String TXT_PHONE_NUMBER = "  Số điện thoại";
	public static final String TXT_PhoneNumber = "0900000000";
	public static final String TXT_VERSION = "version 1.0.0";
	public static final String TXT_UPDATE_VERSION = "Cập nhật version";
	public static final String TXT_TITLE1 = "Chơi vui nhận giải thưởng";
	public static final String TXT_REGISTER = "Đăng ký";
	public static final String TXT_FORGET_PASSWORD = "Quên mật khẩu?";
	public static final String TXT_INVENT_FRIEND = "Giới thiệu bạn chơi";
	/**
	 * Plain static rather than final, so any code can reassign it, and every later reader sees the
	 * new value.
	 */
	public static float speedCard = 0.25f;
	/**
	 * Passing version to versionToInt gives 100, while this field holds 12. They are separate
	 * values, and nothing here keeps them in step.
	 */
	public static int version_code = 12;
	public static String version = "1.0.0";

	public static final String TXT_BATDAU = "Bắt đầu";
	public static final String TXT_BOSANSANG = "Bỏ sẵn sàng";
	public static final String TXT_DANH = "Đánh";
	public static final String TXT_BOLUOT = "Bỏ lượt";
	public static final String TXT_SANSANG = "SẴN SÀNG";
	public static final String TXT_XINCHO = "XIN CHỜ...";
	public static final String TXT_DOILUAT = "Đổi luật";
	public static final String TXT_AN = "Ăn";
	public static final String TXT_BOC = "Bốc";
	public static final String TXT_CHONBAI = "Chọn 1 trong 2 quân bài để mở: ";
	public static final String TXT_HA = "Hạ Phỏm";
	public static final String TXT_RUTTIEN = "Rút lại Xu";

	public static final int loginScreen = 1;
	public static final int menuScreen = 2;
	public static final int roomScreen = 3;
	public static final int tableScreen = 4;

	public static int ROOMTAPSU = 1;
	public static int ROOMDAIGIA = 2;
	public static int ROOMVIP = 3;
	/**
	 * These index codes overlap within the block. DIACHI and CASINO are both 3, and FULLNAME,
	 * GIOITINH and SINHNHAT share 0, 1 and 2 with LOGIN, MENU and ROOM, so a value alone does not
	 * tell which name produced it.
	 */
	public static final int FULLNAME = 0;
	public static final int DIACHI = 3;
	public static final int SINHNHAT = 2;
	public static final int CASINO = 3;
	public static final int STATUS = 4;
	public static final int SOLANGDTC = 9;
	public static final int SOLANTHANG = 5;
	public static final int SOLANTHUA = 6;
	public static final int SOTIENMAX = 7;
	public static final int LANDANGNHAPCUOI = 8;
	public static final int GIOITINH = 1;
	public static final int ROOM = 2;
	public static final int MENU = 1;
	public static final int LOGIN = 0;
	public static final int ONGAME = 6;

	/**
	 * Action codes run from 0 to 8 with no gaps.
	 */
	public static final int AC_XEMBAI = 0;
	public static final int AC_BOLUOT = 1;
	public static final int AC_CHECK = 2;
	public static final int AC_THEO = 3;
	public static final int AC_CALL = 4;
	public static final int AC_UPBO = 5;
	public static final int AC_FOLD = 6;
	public static final int AC_TO = 7;
	public static final int AC_RAISE = 8;

	public static final int RS_U = 0;
	public static final int RS_THANG = 1;
	public static final int RS_THANGTRANG = 2;
	public static final int RS_MOM = 3;
	public static final int RS_CONG = 4;
	public static final int RS_LUNG = 5;

	public static final float TIMEWIN = 1.5f;

	/**
	 * Nine labels at indices 0 to 8; any index outside that range throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final String[] TYPECARD = { "Mậu thầu", "Đôi", "Thú",
			"Sám cô", "Sảnh", "Thùng", "Cù lũ", "Tứ quý", "Thùng phá sảnh" };

	/**
	 * Each pair holds an English label at index 0 and a Vietnamese one at index 1, so one int
	 * index picks the language for all of them.
	 */
	public static final String[] TXT_DAT = {"Raise","Đặt"};
	public static final String[] TXT_FOLD = {"Fold","Bỏ"};
	public static final String[] TXT_CHECK_FOLD = {"  Check/Fold","  Xem bài/Bỏ"};
	public static final String[] TXT_CHECK = {"Check","Xem bài"};
	public static final String[] TXT_CALL = {"Call","Theo"};
	public static final String[] TXT_CALL_ANY = {"Call any","Theo mọi cược"};
	public static final String[] TXT_RAISE = {"RAISE","Tố"};
	public static final String[] TXT_ALLIN = {"All in","Tất tay"};
	public static final String[] TXT_DONGY = {"OK","Đồng ý"};
	/**
	 * Seven entries; the constants below give indices 0 to 5, in the same order as the entries.
	 */
	public static final String[] typeCard = {"MOBIFONE","VINAPHONE","VIETTEL","VTC","FPT","MEGACARD","ONGAME"};
	public static final int MOBIFONE = 0;
	public static final int VINAPHONE =1;
	public static final int VIETTEL =2;
	public static final int VTC =3;
	public static final int FPT =4;
	public static final int MEGACARD =5;

	// Drops the dots of a version string; codes below 100 are scaled by 10
	public static int versionToInt(String version) {
		// A null version throws NullPointerException at version.length().
		String code = "";
		for (int i = 0; i < version.length(); i++) {
			if (version.charAt(i) != '.') {
				code += version.charAt(i);
			}
		}
		// parseInt throws NumberFormatException when the string held no digits, or when any other
		// non-digit character remains, as in "1.0b".
		int result = Integer.parseInt(code);
		// Short codes are scaled up by ten: "1.2" becomes 12, then 120, while "1.0.0" gives 100
		// and is left unchanged.
		if (result < 100)
			result = result * 10;
		return result;
	}
	public static String linkForum = "https://www.facebook.com/examplepage/?fref=ts";
}
