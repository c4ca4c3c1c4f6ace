/*
 * Builds one tile of the payment-method picker: a caption strip with a label, a method button
 * above it, and a blinking focus frame over the button. The TYPE passed in sets the caption, the
 * button image and what a tap does. The two SMS tiles ask for confirmation and then pass an SMS to
 * mainGame.ui. The carrier and card tiles store a Res card code in GroupNapTien through
 * setTypeCard and focus this tile. The gift-code tile opens dialogForgetPass. Selection is shown
 * only through setFocus, which sets the frame's visibility and the button's alpha.
 */
package com.game.namhailabai.dialog.napxu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.namhailabai.ChildScrListener;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.statics.Res;
import com.game.namhailabai.utils.MyButton;

public class GroupTypeCard extends Group{
	/**
	 * Payment methods a tile can show; each constant has its own case in the constructor switch.
	 */
	public static enum TYPE
	{
		sms10,sms15, vietel, mobi,vina, vtc, fpt, mega, ongame, giftcode
	};
	/**
	 * Button built by the constructor switch; setFocus changes its alpha, so it must exist before
	 * setFocus is first called.
	 */
	MyButton mybutton = null;
	/**
	 * Frame over the button; while it is visible, this tile is the selected one.
	 */
	private Image img_Focus;
	
	public GroupTypeCard(TYPE type, final GroupNapTien naptien) {
		
		// All child positions below are worked out from this fixed 150 x 124 size; for example, a
		// 100-wide button lands at x = 75 - 50 = 25.
		setSize(150, 124);
		Image image =new Image(ResourceManager.shared().atlasMain.findRegion("texttypecard"));
		image.setPosition(getWidth()/2 - image.getWidth()/2, 0);
		// Every switch case replaces this text; the label is scaled to 0.7 and centered over the
		// caption image's bounds.
		Label label = new Label("123", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
		label.setSize(image.getWidth(), image.getHeight());
		label.setAlignment(Align.center);
		label.setFontScale(0.7f);
		label.setPosition(image.getX(), image.getY());
		addActor(image);
		addActor(label);
		
		switch (type) {
		case sms10:
			label.setText("SMS $4,000");
			mybutton = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_sms")) {
				
				@Override
				public void precessClicked() {
					// The SMS goes out only when dialogConfirm calls the dismiss listener; its
					// body is syntax10, a space and the player's nick, and it is sent to port10.
					naptien.mainGame.mainScreen.dialogConfirm.onShow("Nhắn tin để nạp $4,000 (phí 10k)?", new ChildScrListener() {
						@Override
						public void onChildScrDismiss() {
							// The event is reported just before the SMS is handed to the platform
							// layer.
							naptien.mainGame.ui.sendEvent("Nạp SMS", "10K");
							naptien.mainGame.ui.onSendSMS(BaseInfo.gI().syntax10+" "+BaseInfo.gI().mainInfo.nick, BaseInfo.gI().port10);
						}
					});
					
				}
			};
				
			break;
		case sms15:
			label.setText("SMS $6,000");
			mybutton = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_sms")) {
				
				@Override
				public void precessClicked() {
					// Same flow as the 10K tile, but using syntax15 and port15.
					naptien.mainGame.mainScreen.dialogConfirm.onShow("Nhắn tin để nạp $6,000 (phí 15k)?", new ChildScrListener() {
						@Override
						public void onChildScrDismiss() {
							naptien.mainGame.ui.sendEvent("Nạp SMS", "15K");
							naptien.mainGame.ui.onSendSMS(BaseInfo.gI().syntax15+" "+BaseInfo.gI().mainInfo.nick, BaseInfo.gI().port15);
						}
					});
				}
			};
			break;
		case vietel:
			label.setText("Viettel");
			mybutton = new MyButton(ResourceManager.shared().atlasMain.findRegion("viettel")) {
				
				@Override
				public void precessClicked() {
					// Stores the Viettel code as the active type, which GroupTheCao reads when it
					// decides whether a serial is required.
					naptien.setTypeCard(Res.VIETTEL);
					// The qualified call reaches this tile's setFocus rather than any method of
					// the button.
					GroupTypeCard.this.setFocus(true);
				}
			};
			// The caption label repeats the button's action, so tapping the text also selects the
			// card.
			label.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					naptien.setTypeCard(Res.VIETTEL);
					setFocus(true);
				}
			});
			break;
		// Same pattern as Viettel, using the Mobifone code.
		case mobi:
			label.setText("Mobifone");
			mybutton = new MyButton(ResourceManager.shared().atlasMain.findRegion("mobifone")) {
				
				@Override
				public void precessClicked() {
					naptien.setTypeCard(Res.MOBIFONE);
					GroupTypeCard.this.setFocus(true);
				}
			};
			label.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					naptien.setTypeCard(Res.MOBIFONE);
					setFocus(true);
				}
			});
			break;
		case vina:
			label.setText("Vinaphone");
			mybutton = new MyButton(ResourceManager.shared().atlasMain.findRegion("vinaphone")) {
				
				@Override
				public void precessClicked() {
					naptien.setTypeCard(Res.VINAPHONE);
					GroupTypeCard.this.setFocus(true);
				}
			};
			label.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					naptien.setTypeCard(Res.VINAPHONE);
					setFocus(true);
				}
			});
			break;
		case fpt:
			label.setText("FPT");
			mybutton = new MyButton(ResourceManager.shared().atlasMain.findRegion("fpt")) {
				
				@Override
				public void precessClicked() {
					// FPT is the only type for which GroupTheCao skips the serial check.
					naptien.setTypeCard(Res.FPT);
					GroupTypeCard.this.setFocus(true);
				}
			};
			label.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					naptien.setTypeCard(Res.FPT);
					setFocus(true);
				}
			});
			break;
		case vtc:
			label.setText("VTC");
			mybutton = new MyButton(ResourceManager.shared().atlasMain.findRegion("vtc")) {
				
				@Override
				public void precessClicked() {
					naptien.setTypeCard(Res.VTC);
					GroupTypeCard.this.setFocus(true);
				}
			};
			label.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					naptien.setTypeCard(Res.VTC);
					setFocus(true);
				}
			});
			break;
		case mega:
			label.setText("Megacard");
			mybutton = new MyButton(ResourceManager.shared().atlasMain.findRegion("megacard")) {
				
				@Override
				public void precessClicked() {
					naptien.setTypeCard(Res.MEGACARD);
					GroupTypeCard.this.setFocus(true);
				}
			};
			label.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					naptien.setTypeCard(Res.MEGACARD);
					setFocus(true);
				}
			});
			break;
		case ongame:
			label.setText("Ongame");
			mybutton = new MyButton(ResourceManager.shared().atlasMain.findRegion("ongame")) {
				
				@Override
				public void precessClicked() {
					naptien.setTypeCard(Res.ONGAME);
					GroupTypeCard.this.setFocus(true);
				}
			};
			label.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					naptien.setTypeCard(Res.ONGAME);
					setFocus(true);
				}
			});
			break;
		case giftcode:
			label.setText("Gift code");
			// The gift-code tile selects no card type and gets no label listener, so its focus
			// state never changes after construction.
			mybutton = new MyButton(ResourceManager.shared().atlasMain.findRegion("giftcode")) {
				
				@Override
				public void precessClicked() {
					// Opens dialogForgetPass with argument 3 instead of changing the top-up panel.
					naptien.mainGame.mainScreen.dialogForgetPass.onShow(3);
				}
			};
			break;

		// Never reached with a non-null type, because each constant has a case; a null type throws
		// at the switch before this point.
		default:
			break;
		}
		// The button is centered across the tile and raised 10 units above its vertical middle,
		// clear of the caption strip at y = 0; with a 60-high button, y = 10 + 62 - 30 = 42.
		mybutton.setPosition(getWidth()/2 - mybutton.getWidth()/2, 10 + getHeight()/2 - mybutton.getHeight()/2);
		addActor(mybutton);
		img_Focus  = new Image(ResourceManager.shared().atlasMain.findRegion("typecardfocus"));
		// The frame shares the button's origin so it outlines the button.
		img_Focus.setPosition(mybutton.getX(), mybutton.getY());
		img_Focus.setTouchable(Touchable.disabled);
		addActor(img_Focus);
		// Repeats a 0.2 s fade-in and a 0.2 s fade-out forever, so a visible frame blinks every
		// 0.4 s.
		img_Focus.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(0.2f), Actions.fadeOut(0.2f))));
		
		// Tiles start unselected, with the frame hidden and the button dimmed to alpha 0.2.
		setFocus(false);
		// SMS and gift code buttons always stay fully opaque
		if(type == GroupTypeCard.TYPE.sms10 || type == GroupTypeCard.TYPE.sms15 || type == GroupTypeCard.TYPE.giftcode)
		{
			mybutton.setColor(1f, 1f, 1f, 1f);
		}
	}
	/**
	 * Changes only this tile's frame and button; no other tile is touched here.
	 */
	public void setFocus(boolean isFocus){
		img_Focus.setVisible(isFocus);
		if(isFocus)
		{
			mybutton.setColor(1f, 1f, 1f, 1f);
		}
		else
		{
			// An alpha of 0.2 leaves an unselected tile's button faintly visible.
			mybutton.setColor(1f, 1f, 1f, 0.2f);
		}
	}
}
