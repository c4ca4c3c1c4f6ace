/*
 * Builds the scratch-card top-up panel inside a GroupNapTien: a card picture, a card-code field, a
 * serial field and a submit button. The two text fields are shared instances taken from
 * ResourceManager, so whatever text they already hold is what gets checked and sent. Tapping
 * either field opens the main screen's keyboard bound to that field. Tapping the button checks the
 * input against the card type currently stored in groupNapTien, then writes a PAYCARD message and
 * shows a processing notice.
 */
package com.game.namhailabai.dialog.napxu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.namhailabai.ChildScrListener;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.network.Message;
import com.game.namhailabai.network.NetworkUtil;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.statics.CMDClient;
import com.game.namhailabai.statics.Res;
import com.game.namhailabai.utils.MyButton;
import com.game.namhailabai.utils.MyTextField;

public class GroupTheCao extends Group{
	/**
	 * Card picture on the panel's left; touch is disabled so it never takes taps meant for the
	 * fields or button.
	 */
	public Image image;
	public GroupTheCao(final GroupNapTien groupNapTien) {
		
		final MyTextField txtMaSo = ResourceManager.shared().txtMaSoThe;
		final MyTextField txtSeri = ResourceManager.shared().txtSeri;
		// The panel is as wide as the parent minus a 20-unit margin on each side and half as tall,
		// so groupNapTien must already be sized when this runs.
		setSize(groupNapTien.getWidth() - 40 , groupNapTien.getHeight()/2);
		setPosition(20, 20);
		image = new Image(ResourceManager.shared().atlasMain.findRegion("viettel"));
		image.setPosition(50, 90);
		image.setTouchable(Touchable.disabled);
		addActor(image);
		MyButton btn_nap = new MyButton(ResourceManager.shared().atlasMain.findRegion("button2"), "NẠP", ResourceManager.shared().fontbutton, Color.WHITE) {
			
			@Override
			public void precessClicked() {
				// A code is rejected when it is null, blank after trimming, or longer than 15
				// characters; the length test counts the untrimmed text, spaces included.
				if(txtMaSo.getText() == null || txtMaSo.getText().trim().equals("") || txtMaSo.getText().length() > 15)
				{
					groupNapTien.mainGame.mainScreen.dialogConfirm.onShow("Mã số thẻ không hợp lệ!");
					return;
				}
				// card type 4 needs no serial
				if(groupNapTien.typeCard != Res.FPT)
				{
					// Every card type except FPT needs a serial, and a serial of only spaces
					// counts as empty.
					if(txtSeri.getText().trim().equals("") )
					{
						groupNapTien.mainGame.mainScreen.dialogConfirm.onShow("Bạn hãy nhập vào số Serial");
						return;
					}
				}
				// The event is reported before the request is built, so it is recorded even if
				// sending fails.
				groupNapTien.mainGame.ui.sendEvent("Nạp Thẻ Cào", "1");
				// Both fields are sent untrimmed, and the serial is sent even for FPT, where it
				// may be empty.
				doRequestChargeMoneySimCard(BaseInfo.gI().mainInfo.nick, groupNapTien.typeCard, txtMaSo.getText(), txtSeri.getText());
				// The notice appears as soon as the send call returns; this panel does not wait
				// for a server reply.
				groupNapTien.mainGame.mainScreen.dialogConfirm.onShow("Hệ thống đang xử lý!");
			}
		};
		// Places the button a third of its own width in from the right edge and centers it
		// vertically; with a panel width of 600 and a button width of 90, x = 600 - 120 = 480.
		btn_nap.setPosition(getWidth() - btn_nap.getWidth() * 4 / 3, getHeight()/2 - btn_nap.getHeight() / 2);
		addActor(btn_nap);
		txtMaSo.setWidth(340);
		// Centers the 340-wide code field, with its bottom edge on the panel's vertical middle.
		txtMaSo.setPosition(getWidth()/2 -txtMaSo.getWidth()/2, getHeight()/2);
		txtMaSo.setMessageText("Mã số thẻ");
		txtMaSo.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The keyboard is added, bound to this field, then shown with groupNapTien as its
				// parent; the dismiss callback does nothing.
				groupNapTien.mainGame.mainScreen.keyboard.onAddKeyBoard();
				groupNapTien.mainGame.mainScreen.keyboard.onSetTextField(txtMaSo, false, "Mã số thẻ");
				groupNapTien.mainGame.mainScreen.keyboard.onShow("", true, groupNapTien, new ChildScrListener() {
					
					@Override
					public void onChildScrDismiss() {
					}
				});
			}
		});
		
		txtSeri.setWidth(340);
		// The serial field sits just below the code field, lower by its own height plus 5 units.
		txtSeri.setPosition(getWidth()/2 -txtMaSo.getWidth()/2, getHeight()/2 - txtSeri.getHeight() - 5);
		txtSeri.setMessageText("Số Seri");
		txtSeri.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				groupNapTien.mainGame.mainScreen.keyboard.onAddKeyBoard();
				groupNapTien.mainGame.mainScreen.keyboard.onSetTextField(txtSeri, false, "Số Seri");
				groupNapTien.mainGame.mainScreen.keyboard.onShow("", true, groupNapTien, new ChildScrListener() {
					
					@Override
					public void onChildScrDismiss() {
					}
				});
			}
		});
		
		// Adding the shared fields here moves them out of any group that held them before, since a
		// scene2d actor has only one parent.
		addActor(txtMaSo);
		addActor(txtSeri);
	}
	/**
	 * Payload order for PAYCARD is nick (UTF), type (short), code (UTF), serial (UTF). Any
	 * write or send exception is dropped without notice.
	 */
	private void doRequestChargeMoneySimCard(String userName, int type, String cardCode, String series){
		Message m = new Message(CMDClient.PAYCARD);
		try {
			m.writer().writeUTF(userName);
			m.writer().writeShort(type);
			m.writer().writeUTF(cardCode);
			m.writer().writeUTF(series);
			NetworkUtil.GI().sendMessage(m);
		} catch (Exception e) {
		}
		
	}
}
