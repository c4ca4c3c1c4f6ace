/*
 * Builds a scene2d reward-exchange panel. Four tab buttons switch between a horizontally scrolling
 * thecao strip, a phanqua strip, a transaction-history list and an exchange list. A detail area,
 * groupDoi, shows the selected gift. initGroup creates every fixed actor once, and show resets the
 * panel to the phanqua tab and fills both strips from the BaseInfo gift lists only while those
 * strips are still empty. setTemp refreshes the detail area; btn_doi and Doi check the balance and
 * ask for confirmation before SendData.onSendGift. The two list tabs send a request and show the
 * waiting dialog; setInfoTrans and setInfoReward then build a fresh scroll pane from a received
 * list.
 */
package com.game.namhailabai.dialog.dialogs.doithuong;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.ChildScrListener;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.components.GiftInfo;
import com.game.namhailabai.components.RewardItem;
import com.game.namhailabai.components.TransactionItem;
import com.game.namhailabai.dialog.BaseDialog;
import com.game.namhailabai.dialog.BaseGroup;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.utils.HttpImageNew;
import com.game.namhailabai.utils.MyButton;

import java.util.ArrayList;

public class GroupDoiThuong extends BaseGroup {

	private Table table_thecao;
	private Table table_phanqua;
	
	/**
	 * Items already placed in the strips. A non-empty list tells show that the strip is filled, so
	 * reopening the panel does not add the items a second time.
	 */
	private ArrayList<TheCaoItem> listTheCao;
	private ArrayList<PhanQuaItem> listPhanQua;
	private MyButton btn_thecao, btn_phanqua, btn_lichsu, btn_danhsach;
	private Group bkg_lichsu, bkg_danhsach;
	/**
	 * scrollLichSu and scrollDanhSach stay null until a list is built. They are removed and nulled
	 * whenever another tab is chosen or show runs, while the two strip panes exist from initGroup
	 * onward.
	 */
	private ScrollPane scrollTheCao, scrollPhanQua, scrollLichSu, scrollDanhSach;
	/**
	 * These fields hold the two bkg2 patches; initTheCao and initPhanQua position their panes from
	 * image1.
	 */
	Image image1,image2;
	Image bkg2;
	
	/**
	 * Holds the detail area and its backdrops; setFocus shows it for the two strip tabs and hides
	 * it for the two list tabs.
	 */
	public Group groupDoi;
	
	// bkg
	private Image imageLager;
	private Label lb_name, lb_des;
	private MyButton btn_doi;
	
	/**
	 * The gift shown in the detail area, set by setTemp. btn_doi reads it, so it must be set
	 * before that button can be pressed.
	 */
	private GiftInfo temp;
	
	public GroupDoiThuong(MainGame _mainGame, BaseDialog baseDialog) {
		super(_mainGame, baseDialog);
	}

	@Override
	public void initGroup() {
		
		// This popup image fixes the group's size, so every later position that uses getWidth or
		// getHeight depends on this region.
		Image bkg = new Image(ResourceManager.shared().atlasMain.findRegion("popup_to"));
		addActor(bkg);
		setSize(bkg.getWidth(), bkg.getHeight());
		
		bkg2=new Image(ResourceManager.shared().atlasMain.findRegion("popup_to_bg"));
		// Centred horizontally, with x = (group width − bkg2 width) / 2 and y fixed at 30.
		bkg2.setPosition(getWidth()/2-bkg2.getWidth() /2, 30);
		addActor(bkg2);
		
		groupDoi = new Group();
		this.addActor(groupDoi);
		
		 image1 = new Image(ResourceManager.shared().atlasMain.createPatch("bkg2"));
		 image1.setSize(bkg2.getWidth() - 40, 140);
		 // With bkg2 at y 30, this patch spans y 290 to 430, the band where the two strip panes
		 // sit; image2 below spans y 50 to 280.
		 image1.setPosition(bkg2.getX()+20, bkg2.getY()+260);
		groupDoi.addActor(image1);
		
		 image2 = new Image(ResourceManager.shared().atlasMain.createPatch("bkg2"));
		 image2.setSize(bkg2.getWidth() - 40, 230);
		 image2.setPosition(bkg2.getX()+20, bkg2.getY()+20);
		 groupDoi.addActor(image2);
		// The origin is at the centre, so any scale or rotation applied to the group pivots there.
		setOrigin(getWidth() / 2, getHeight() / 2);
		
		bkg_lichsu = new Group();
		bkg_danhsach = new Group();
		bkg_danhsach.setVisible(false);
		bkg_lichsu.setVisible(false);
		
		//group lich su
		addActor(bkg_lichsu);
		// The NinePatch insets are left 0, right 0, top 50, bottom 10, so the top 50 px band is
		// never stretched vertically; the header labels sit 50 px below its top edge to fall
		// inside that band.
		Image bkg1 = new Image(new NinePatch(ResourceManager.shared().khungchonphong, 0, 0, 50, 10));
		bkg1.setSize(getWidth() - 40, getHeight() - 100);
		bkg1.setPosition(20, 20);
		bkg_lichsu.addActor(bkg1);
		
		// label
		Label.LabelStyle style = new Label.LabelStyle( ResourceManager.shared().fontbutton, Color.WHITE);
		Label label = new Label("Vật phẩm", style);
		// Column headers for the history rows. Their x positions (100, 350, 550, 770) are fixed
		// pixels and must move together with the row labels in setInfoTrans.
		label.setPosition(100, bkg1.getY() + bkg1.getHeight() - 50);
		label.setFontScale(0.8f);
		bkg_lichsu.addActor(label);
		
		Image image = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
		image.setPosition(label.getX() + 200, label.getY() + 2);
		bkg_lichsu.addActor(image);
		
		Label label1 = new Label("Trạng thái", style);
		label1.setPosition(350, bkg1.getY() + bkg1.getHeight() - 50);
		label1.setFontScale(0.8f);
		bkg_lichsu.addActor(label1);
		
		// This local image1, like image2 below, shadows the field for the rest of initGroup; the
		// fields keep the bkg2 patches that initTheCao and initPhanQua read.
		Image image1 = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
		image1.setPosition(label1.getX() + 150, label1.getY() + 2);
		bkg_lichsu.addActor(image1);
		
		Label label2 = new Label("Thời gian", style);
		label2.setPosition(550, bkg1.getY() + bkg1.getHeight() - 50);
		label2.setFontScale(0.8f);
		bkg_lichsu.addActor(label2);
		
		Image image2 = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
		image2.setPosition(label2.getX() + 150, label2.getY() + 2);
		bkg_lichsu.addActor(image2);
		
		Label label3 = new Label("Xử lý", style);
		label3.setPosition(770, bkg1.getY() + bkg1.getHeight() - 50);
		label3.setFontScale(0.8f);
		bkg_lichsu.addActor(label3);
		
		// group danh sach doi
		addActor(bkg_danhsach);
		// Same frame and header layout as the history group, for the columns that setInfoReward
		// fills.
		Image bkg11 = new Image(new NinePatch(ResourceManager.shared().khungchonphong, 0, 0, 50, 10));
		bkg11.setSize(getWidth() - 40, getHeight() - 100);
		bkg11.setPosition(20, 20);
		bkg_danhsach.addActor(bkg11);
		
		Label.LabelStyle style1 = new Label.LabelStyle( ResourceManager.shared().fontbutton, Color.WHITE);
		Label label4 = new Label("Tên người dùng", style1);
		label4.setPosition(50, bkg11.getY() + bkg11.getHeight() - 50);
		label4.setFontScale(0.8f);
		bkg_danhsach.addActor(label4);
		
		Image image3 = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
		image3.setPosition(label4.getX() + 180, label4.getY() + 2);
		bkg_danhsach.addActor(image3);
		
		Label label5 = new Label("Vật phẩm", style1);
		label5.setPosition(300, bkg11.getY() + bkg11.getHeight() - 50);
		label5.setFontScale(0.8f);
		bkg_danhsach.addActor(label5);
		
		Image image4 = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
		image4.setPosition(label5.getX() + 220, label5.getY() + 2);
		bkg_danhsach.addActor(image4);
		
		Label label6 = new Label("Thời gian", style1);
		label6.setPosition(570, bkg11.getY() + bkg11.getHeight() - 50);
		label6.setFontScale(0.8f);
		bkg_danhsach.addActor(label6);
		
		Image image5 = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
		image5.setPosition(label6.getX() + 150, label6.getY() + 2);
		bkg_danhsach.addActor(image5);
		
		Label label7 = new Label("Giá mua", style1);
		label7.setPosition(770, bkg11.getY() + bkg11.getHeight() - 50);
		label7.setFontScale(0.8f);
		bkg_danhsach.addActor(label7);
		
		
		
		
		TextureRegion region = ResourceManager.shared().atlasMain.findRegion("nut_tim");
		// Each tab handler sets the highlight, toggles which of the four views is visible and
		// drops any list pane, so only one view is on screen at a time.
		btn_thecao = new MyButton(region, "Thẻ cào", ResourceManager.shared().fontbutton, Color.WHITE, 0.8f) {
			
			@Override
			public void precessClicked() {
				setFocus(2);
				
				scrollTheCao.setVisible(true);
				scrollPhanQua.setVisible(false);
				bkg_lichsu.setVisible(false);
				bkg_danhsach.setVisible(false);
				
				// Removing and nulling the list panes keeps an old list from reappearing and
				// leaves the fields null for the next check.
				if(scrollLichSu != null) {
					scrollLichSu.remove();
					scrollLichSu = null;
				}
				if(scrollDanhSach != null) {
					scrollDanhSach.remove();
					scrollDanhSach = null;
				}
			}
		};
		
		btn_phanqua = new MyButton(region, "Phần quà", ResourceManager.shared().fontbutton, Color.WHITE, 0.8f) {
			
			@Override
			public void precessClicked() {
				setFocus(1);
				
				scrollTheCao.setVisible(false);
				scrollPhanQua.setVisible(true);
				bkg_lichsu.setVisible(false);
				bkg_danhsach.setVisible(false);
				
				if(scrollLichSu != null) {
					scrollLichSu.remove();
					scrollLichSu = null;
				}
				if(scrollDanhSach != null) {
					scrollDanhSach.remove();
					scrollDanhSach = null;
				}
			}
		};
		
		
		btn_lichsu = new MyButton(region, "Lịch sử giao dịch", ResourceManager.shared().fontbutton, Color.WHITE, 0.8f) {
			
			@Override
			public void precessClicked() {
				
				// Old panes are removed before the request goes out, so a previous result is not
				// shown while the waiting dialog is up.
				if(scrollLichSu != null) {
					scrollLichSu.remove();
					scrollLichSu = null;
				}
				if(scrollDanhSach != null) {
					scrollDanhSach.remove();
					scrollDanhSach = null;
				}
				
				mainGame.mainScreen.dialogWaitting.onShow();
				SendData.onGetListTrans();
				
				
				setFocus(3);
			
				scrollTheCao.setVisible(false);
				scrollPhanQua.setVisible(false);
				bkg_lichsu.setVisible(true);
				bkg_danhsach.setVisible(false);
				
				
			}
		};
		
		btn_danhsach = new MyButton(region, "Danh sách đổi", ResourceManager.shared().fontbutton, Color.WHITE, 0.8f) {
			
			@Override
			public void precessClicked() {
				if(scrollLichSu != null) {
					scrollLichSu.remove();
					scrollLichSu = null;
				}
				if(scrollDanhSach != null) {
					scrollDanhSach.remove();
					scrollDanhSach = null;
				}
				
				mainGame.mainScreen.dialogWaitting.onShow();
				// Requests the exchange list; its pane is built by setInfoReward over the
				// bkg_danhsach frame made visible below.
				SendData.onGetListGetout();
				
				setFocus(4);
				
				
				scrollTheCao.setVisible(false);
				scrollPhanQua.setVisible(false);
				bkg_lichsu.setVisible(false);
				bkg_danhsach.setVisible(true);
			}
		};
		
		// All four tabs take the phanqua size of 180 by 60.
		btn_phanqua.setSize(180, 60);
		btn_thecao.setSize(btn_phanqua.getWidth(), btn_phanqua.getHeight());
		btn_lichsu.setSize(btn_phanqua.getWidth(), btn_phanqua.getHeight());
		btn_danhsach.setSize(btn_phanqua.getWidth(), btn_phanqua.getHeight());
		
		// The tabs run left to right along the top with 5 px gaps, at x = 20, 205, 390 and 575,
		// each 20 px below the top edge of bkg.
		btn_thecao.setPosition(20, bkg.getY() + bkg.getHeight() - btn_thecao.getHeight() - 20);
		btn_phanqua.setPosition(btn_thecao.getX() + btn_thecao.getWidth() + 5, btn_thecao.getY());
		btn_lichsu.setPosition(btn_phanqua.getX() + btn_phanqua.getWidth() + 5, btn_thecao.getY());
		btn_danhsach.setPosition(btn_lichsu.getX() + btn_lichsu.getWidth() + 5, btn_thecao.getY());
		
		addActor(btn_thecao);
		addActor(btn_phanqua);
		addActor(btn_lichsu);
		addActor(btn_danhsach);
		
		MyButton btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
			
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		
		// Pinned to the top-right corner of the group.
		btnCancel.setPosition(getWidth() - btnCancel.getWidth(), getHeight() - btnCancel.getHeight());
		addActor(btnCancel);
		
		// This needs all four tab buttons and groupDoi to exist, so it must stay after their
		// creation; it highlights the phanqua tab, which starts visible.
		setFocus(1);
		
		listTheCao = new ArrayList<>();
		listPhanQua = new ArrayList<>();

		// Both panes read image1, so they must be built after that patch is positioned.
		initTheCao();
		initPhanQua();
		
		// Only the phanqua strip starts visible, matching the focus set above.
		scrollTheCao.setVisible(false);
		
		// bkg doi qua
		
		imageLager = new Image(ResourceManager.shared().atlasMain.findRegion("btn_sms"));
		imageLager.setSize(250, 190);
		imageLager.setPosition(70,60);
		groupDoi.addActor(imageLager);
		
		lb_name = new Label("Tên Vật Phẩm", new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
		lb_name.setPosition(350, 160);
		lb_name.setWidth(550);
		lb_name.setWrap(true);
		groupDoi.addActor(lb_name);
		
		lb_des = new Label("Giá $2000", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
		lb_des.setPosition(350, 120);
		groupDoi.addActor(lb_des);
		
		btn_doi = new MyButton(ResourceManager.shared().atlasMain.findRegion("button2"), "Đổi thưởng", ResourceManager.shared().fontbutton, Color.WHITE) {
			
			@Override
			public void precessClicked() {
				// The balance counts as too low when money minus soDu does not exceed the price.
				// With money 5000, soDu 1000 and price 4000, the remainder is 4000 <= 4000, so the
				// dialog asks for at least 5000 (price + soDu); only a strictly larger remainder
				// reaches the confirmation path.
				if(BaseInfo.gI().mainInfo.money - BaseInfo.gI().soDu <= temp.price ) {
					int money = temp.price + BaseInfo.gI().soDu;
					mainGame.mainScreen.dialogConfirm.onShow("Bạn cần phải có ít nhất " + BaseInfo.formatMoney(money) +  " để đổi lấy phần quà này");
				}else{
					mainGame.mainScreen.dialogConfirm.onShow("Bạn muốn đổi " + BaseInfo.formatMoney(temp.price) + " lấy " + temp.name, new ChildScrListener() {
						
						@Override
						public void onChildScrDismiss() {
							// The listener reads temp.id only when it runs, so it sends whichever
							// gift is in temp at that moment.
							SendData.onSendGift(temp.id);
							
						}
					});
				}
			}
		};
		
		// Right-aligned against MainGame._WIDGTH; for a button 150 wide, x = _WIDGTH − 200 − 10.
		btn_doi.setPosition(MainGame._WIDGTH - btn_doi.getWidth() * 4/3 - 10, bkg.getY() + 70);
		groupDoi.addActor(btn_doi);
	}
	
	private void initTheCao() {
		
		table_thecao = new Table();
		
		scrollTheCao = new ScrollPane(table_thecao, ResourceManager.shared().skinMain);
		// Horizontal scrolling only; show adds items without calling row(), so they sit in one
		// row.
		scrollTheCao.setScrollingDisabled(false, true);
		// Fixed at y 300, 10 px above image1's bottom edge when bkg2 is at 30, and inset 10 px on
		// each side of image1.
		scrollTheCao.setPosition(image1.getX() + 10, 300);
		scrollTheCao.setSize(image1.getWidth() - 20, 124);
		
		addActor(scrollTheCao);
	}
	
	private void initPhanQua() {
		
		// Same geometry as initTheCao, so both strips occupy the same spot and the tabs switch
		// between them by visibility alone.
		table_phanqua = new Table();
		
		scrollPhanQua = new ScrollPane(table_phanqua, ResourceManager.shared().skinMain);
		scrollPhanQua.setScrollingDisabled(false, true);
		scrollPhanQua.setPosition(image1.getX() + 10, 300);
		scrollPhanQua.setSize(image1.getWidth() - 20, 124);
		
		addActor(scrollPhanQua);
	}
	
	@Override
	public void show() {
		super.show();
		
		// Each show resets the panel to the phanqua tab and discards any list pane left from an
		// earlier visit.
		setFocus(1);
		scrollTheCao.setVisible(false);
		scrollPhanQua.setVisible(true);
		bkg_lichsu.setVisible(false);
		bkg_danhsach.setVisible(false);
		
		if(scrollLichSu != null) {
			scrollLichSu.remove();
			scrollLichSu = null;
		}
		if(scrollDanhSach != null) {
			scrollDanhSach.remove();
			scrollDanhSach = null;
		}
		
		// The strip is filled only while listTheCao is empty; later changes to giftTheCao are not
		// picked up once items are in place.
		if(listTheCao.isEmpty()) {
			for (int i = 0; i < BaseInfo.gI().giftTheCao.size(); i++) {
				TheCaoItem item = new TheCaoItem(this, BaseInfo.gI().giftTheCao.get(i));
				if(i == BaseInfo.gI().giftTheCao.size() / 2) {
				}
				table_thecao.add(item);
				listTheCao.add(item);
			}
		}
		
		if(listPhanQua.isEmpty()) {
			
			// Preselects the first gift so temp is set before btn_doi can be used; giftPhanQua
			// must hold at least one entry at this point.
			setTemp(BaseInfo.gI().giftPhanQua.get(0), false);
			
			for (int i = 0; i < BaseInfo.gI().giftPhanQua.size(); i++) {
				PhanQuaItem item = new PhanQuaItem(this, BaseInfo.gI().giftPhanQua.get(i));
				if(i == BaseInfo.gI().giftPhanQua.size() / 2) {
				}
				table_phanqua.add(item);
				listPhanQua.add(item);
			}
		}
		
	}
	
	public void setTemp(GiftInfo info, boolean isTheCao){
		// Updates the detail area with the name in upper case, the price through
		// formatMoneyDetail, and an atlas image chosen by getTureRegion.
		this.temp = info;
		lb_name.setText(info.name.toUpperCase());
		lb_des.setText("Giá: $" + BaseInfo.formatMoneyDetail(info.price));
		
		float h = imageLager.getHeight();
		// w works out to the current width, so imageLager keeps its size after the drawable
		// changes.
		float w = imageLager.getWidth() * h / imageLager.getHeight();
		imageLager.setDrawable(new TextureRegionDrawable(new TextureRegion(getTureRegion(info, isTheCao))));
		imageLager.setSize(w, h);
		// Links longer than five characters are passed to HttpImageNew along with imageLager;
		// shorter ones leave the atlas image in place.
		if(info.links.length() > 5) {
			new HttpImageNew().requestGift(info.links, imageLager);
		}
	}
	
	public void Doi(GiftInfo temp) {
		// Same balance check and confirmation as btn_doi, but for the passed gift. The parameter
		// shadows the field, so the field temp is neither read nor changed here.
		if(BaseInfo.gI().mainInfo.money - BaseInfo.gI().soDu <= temp.price) {
			int money = temp.price + BaseInfo.gI().soDu;
			mainGame.mainScreen.dialogConfirm.onShow("Bạn cần phải có ít nhất " + BaseInfo.formatMoney(money) +  " để đổi lấy phần quà này");
		}else{
			mainGame.mainScreen.dialogConfirm.onShow("Bạn muốn đổi " + BaseInfo.formatMoney(temp.price) + " lấy " + temp.name, new ChildScrListener() {
				
				@Override
				public void onChildScrDismiss() {
					SendData.onSendGift(temp.id);
				}
			});
		}
	}
	
	public static TextureRegion getTureRegion(GiftInfo info, boolean isTheCao) {
		// The result starts as the ongame region and stays so for an unrecognised telco code.
		// Codes are compared after trim, so surrounding spaces are ignored but letter case is not.
		TextureRegion region = ResourceManager.shared().atlasMain.findRegion("ongame");
		
		if(isTheCao) {
			if(info.telco.trim().equals("VMS")){
				region = ResourceManager.shared().atlasMain.findRegion("mobifone");
			}else{
				if(info.telco.trim().equals("VNP")) {
					region = ResourceManager.shared().atlasMain.findRegion("vinaphone");
				}else if (info.telco.trim().equals("VTT")) {
					region = ResourceManager.shared().atlasMain.findRegion("viettel");
				}else if (info.telco.trim().equals("VTC")) {
					region = ResourceManager.shared().atlasMain.findRegion("vtc");
				}else if (info.telco.trim().equals("FPT")) {
					region = ResourceManager.shared().atlasMain.findRegion("fpt");
				}else if (info.telco.trim().equals("MGC")) {
					region = ResourceManager.shared().atlasMain.findRegion("megacard");
				}else if (info.telco.trim().equals("ONC")) {
					region = ResourceManager.shared().atlasMain.findRegion("ongame");
				}
			}
		}else{
			// Other gifts map by an id offset, so id 30 looks up gift2. findRegion returns null
			// for an unknown name, and a missing region then falls back to gift22.
			region = ResourceManager.shared().atlasMain.findRegion("gift" + (info.id-28));
			if(region == null)
				region = ResourceManager.shared().atlasMain.findRegion("gift22");
		}
		
		return region;
	}
	
	// lich su giao dich
	public void setInfoTrans(ArrayList<TransactionItem> listTrans) {
		
		// Drops any earlier history pane; the field is reassigned below, so repeated calls leave
		// only the newest pane on screen.
		if(scrollLichSu != null) {
			scrollLichSu.remove();
		}
		
		Table table = new Table();
		table.align(Align.top);
		
		for (int i = 0; i < listTrans.size(); i++) {
			
			final TransactionItem item = listTrans.get(i);
			
			// Entries with status -1 get no row at all.
			if(item.status != -1) {
				table.row();
				Group rowGroup = new Group();
				
				Image bkgRow;
				// Striping follows the list index, not the displayed row, so a skipped entry can
				// leave two neighbouring rows with the same background.
				if(i % 2 == 0) {
					bkgRow = new Image(ResourceManager.shared().bkgrow1);
				}else{
					bkgRow = new Image(ResourceManager.shared().bkgrow2);
				}
				bkgRow.setWidth(getWidth() - 45);
				
				rowGroup.setSize(bkgRow.getWidth(), bkgRow.getHeight());
				rowGroup.addActor(bkgRow);
				
				Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
				// gift name
				Label label_name = new Label(item.giftname, style);
				label_name.setWidth(280);
				label_name.setWrap(true);
				label_name.setPosition(30, rowGroup.getHeight() / 2 - label_name.getHeight() / 2);
				label_name.setTouchable(Touchable.disabled);
				label_name.setFontScale(0.9f);
				rowGroup.addActor(label_name);
				
				// status
				String stt = "";
				Label.LabelStyle style2 = new Label.LabelStyle(ResourceManager.shared().font, Color.GREEN);
				// Statuses 1, 3 and 5 get text and their own colours; any other status shows an
				// empty green label.
				if(item.status == 1) {
					stt = "chờ duyệt";
				}else if(item.status == 3) {
					style2 = new Label.LabelStyle(ResourceManager.shared().font, new Color(0, 255, 255, 1));
					stt = "đang duyệt";
				}else if(item.status == 5) {
					style2 = new Label.LabelStyle(ResourceManager.shared().font, Color.ORANGE);
					stt = "thành công";
				}
				Label label_status = new Label(stt, style2);
				label_status.setFontScale(0.9f);
				label_status.setPosition(320, label_name.getY());
				label_status.setTouchable(Touchable.disabled);
				rowGroup.addActor(label_status);
				
				// request time
				Label label_time = new Label(item.request_time, style);
				label_time.setFontScale(0.9f);
				label_time.setPosition(490, label_name.getY());
				label_time.setTouchable(Touchable.disabled);
				rowGroup.addActor(label_time);
				
				// cancel button, only for pending transactions
				MyButton btnXoa = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"),
						"HỦY GIAO DỊCH", ResourceManager.shared().fontbutton, Color.WHITE, 0.7f) {
					
					@Override
					public void precessClicked() {
						mainGame.mainScreen.dialogConfirm.onShow("Bạn muốn hủy giao dịch này?", new ChildScrListener() {
							
							@Override
							public void onChildScrDismiss() {
								// After confirmation, the reject request goes out with this row's
								// trans_id, taken from the final local item, and the waiting
								// dialog is shown.
								SendData.onRejectTrans(item.trans_id);
								mainGame.mainScreen.dialogWaitting.onShow();
							}
						});
					}
				};
				btnXoa.setWidth(150);
				btnXoa.setHeight(50);
				btnXoa.setPosition(rowGroup.getWidth() - btnXoa.getWidth() - 20,
						rowGroup.getHeight() / 2 - btnXoa.getHeight() / 2 + 2);
				// The cancel button is built for every row but added only for status 1.
				if(item.status == 1) {
					rowGroup.addActor(btnXoa);
				}
				
				table.add(rowGroup);
			}
		}
		
		scrollLichSu = new ScrollPane(table, ResourceManager.shared().skinMain);
		// Vertical scrolling only, the reverse of the strip panes.
		scrollLichSu.setScrollingDisabled(true, false);
		scrollLichSu.setSize(getWidth() - 54, getHeight() - 180);
		scrollLichSu.setPosition(26, 40);
		addActor(scrollLichSu);
	}
	
	public void setInfoReward(ArrayList<RewardItem> listReward) {
		
		// Builds the exchange-list pane the same way as setInfoTrans, but keeps every entry and
		// adds no per-row button.
		if(scrollDanhSach != null) {
			scrollDanhSach.remove();
		}
		
		Table table = new Table();
		table.align(Align.top);
		
		for (int i = 0; i < listReward.size(); i++) {
			
			final RewardItem item = listReward.get(i);
			
				table.row();
				Group rowGroup = new Group();
				
				Image bkgRow;
				if(i % 2 == 0) {
					bkgRow = new Image(ResourceManager.shared().bkgrow1);
				}else{
					bkgRow = new Image(ResourceManager.shared().bkgrow2);
				}
				// Rows here are 5 px wider than history rows (width − 40 against width − 45).
				bkgRow.setWidth(getWidth() - 40);
				
				rowGroup.setSize(bkgRow.getWidth(), bkgRow.getHeight());
				rowGroup.addActor(bkgRow);
				
				Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
				// full name
				Label label_name = new Label(item.full_name, style);
				label_name.setWidth(280);
				label_name.setWrap(true);
				label_name.setPosition(40, rowGroup.getHeight() / 2 - label_name.getHeight() / 2);
				label_name.setTouchable(Touchable.disabled);
				label_name.setFontScale(0.9f);
				rowGroup.addActor(label_name);
				
				// giftName
				Label label_gift = new Label(item.giftname, style);
				label_gift.setWidth(290);
				label_gift.setFontScale(0.9f);
				label_gift.setPosition(220, rowGroup.getHeight() / 2 - label_gift.getHeight() / 2);
				label_gift.setTouchable(Touchable.disabled);
				label_gift.setWrap(true);
				rowGroup.addActor(label_gift);
				
				// time
				Label label_time = new Label(item.time, style);
				label_time.setFontScale(0.9f);
				label_time.setPosition(520, rowGroup.getHeight() / 2 - label_time.getHeight() / 2);
				label_time.setTouchable(Touchable.disabled);
				rowGroup.addActor(label_time);
				
				// giá trị đổi
				Label label_mucdoi = new Label(BaseInfo.formatMoneyDetail(item.price), style);
				label_mucdoi.setFontScale(0.9f);
				label_mucdoi.setPosition(750, rowGroup.getHeight() / 2 - label_mucdoi.getHeight() / 2);
				label_mucdoi.setTouchable(Touchable.disabled);
				rowGroup.addActor(label_mucdoi);
				
				table.add(rowGroup);
		}
		
		scrollDanhSach = new ScrollPane(table, ResourceManager.shared().skinMain);
		scrollDanhSach.setScrollingDisabled(true, false);
		scrollDanhSach.setSize(getWidth() - 54, getHeight() - 180);
		scrollDanhSach.setPosition(26, 40);
		addActor(scrollDanhSach);
	}
	
	public void setFocus(int type) {
		// Resets all four tabs to nut_tim, then marks one with button2: 1 is phanqua, 2 thecao, 3
		// lichsu and 4 danhsach. Any other value leaves every tab unmarked and leaves groupDoi's
		// visibility as it was.
		btn_phanqua.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("nut_tim"));
		btn_thecao.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("nut_tim"));
		btn_lichsu.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("nut_tim"));
		btn_danhsach.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("nut_tim"));
		
		switch (type) {
		case 1:
			btn_phanqua.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("button2"));
			groupDoi.setVisible(true);
			break;
		case 2:
			btn_thecao.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("button2"));
			groupDoi.setVisible(true);
			break;
		case 3:
			btn_lichsu.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("button2"));
			groupDoi.setVisible(false);
			break;
		case 4:
			btn_danhsach.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("button2"));
			groupDoi.setVisible(false);
			break;
		default:
			break;
		}
	}

}
