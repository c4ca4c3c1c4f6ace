/*
 * Click handler for one card of a hand that toggles its chosen state and reshapes the selection
 * around it, following the same steps as TLMNInput but with suggestions from XamChooseCard. Two
 * rules differ. A tap whose value is not next to the selection trims from the tapped card onward
 * instead of clearing the hand. Both trims also treat a last chosen value of 12 paired with a
 * first or tapped value of 0 as part of the run. The whole body runs inside a try block.
 */
package com.game.namhailabai.stagegame.inputcard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.namhailabai.group.ArrayCard;
import com.game.namhailabai.group.Card;
import com.game.namhailabai.stagegame.casino.XamStage;
import com.game.namhailabai.utils.RTL;
import com.game.namhailabai.utils.XamChooseCard;

public class XamInput extends ClickListener {
	private ArrayCard arrayCard;
	private Card card;
	private XamStage xamStage;
	public XamInput(XamStage xamStage,ArrayCard arrayCard, Card card) {
		 this.arrayCard = arrayCard;
		 this.card = card;
		 this.xamStage = xamStage;
		 
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		
		super.clicked(event, x, y);
	// Any exception in the selection logic is caught and dropped, so a failure part-way leaves
	// whichever choose flags were already changed.
	try {
		int len = 0;
		if(arrayCard != null){
			if(arrayCard.getArrCardChoose()!=null){
				len = arrayCard.getArrCardChoose().length;
			}
			
			if(len!=0){
				if(!card.isChoose){
					if(RTL.getCardInfo(card.getId())[1] == RTL.getCardInfo(arrayCard.getArrCardChoose()[len-1])[1]
							|| RTL.getCardInfo(card.getId())[1] == RTL.getCardInfo(arrayCard.getArrCardChoose()[len-1])[1]+1
							|| RTL.getCardInfo(card.getId())[1] == RTL.getCardInfo(arrayCard.getArrCardChoose()[len-1])[1]-1
							|| RTL.getCardInfo(card.getId())[1] == RTL.getCardInfo(arrayCard.getArrCardChoose()[0])[1]
							|| RTL.getCardInfo(card.getId())[1] == RTL.getCardInfo(arrayCard.getArrCardChoose()[0])[1]+1
							|| RTL.getCardInfo(card.getId())[1] == RTL.getCardInfo(arrayCard.getArrCardChoose()[0])[1]-1
							){
						//chọn sảnh
					}else{
						// Position of the tapped card in getArrCardAll2, taken before the toggle,
						// keeping the last match; -1 leaves the selection untouched.
						int indexCardChoose = -1;
						for(int i = 0;i< arrayCard.getArrCardAll2().length;i++){
							if(arrayCard.getArrCardAll2()[i]==card.getId()){
								indexCardChoose = i;
							}
						}
						// A last chosen value of 12 together with a tapped or first chosen value
						// of 0 counts as continuing, so nothing is cleared. Otherwise cards from
						// the tapped position up to getSize() are unchosen; tapping position 5
						// clears 5 onward but keeps 0 to 4.
						if(!(RTL.getCardInfo(arrayCard.getArrCardChoose()[arrayCard.getArrCardChoose().length-1])[1] == 12 &&
								(RTL.getCardInfo(card.getId())[1] == 0 || RTL.getCardInfo(arrayCard.getArrCardChoose()[0])[1] == 0))){
										if(indexCardChoose!=-1){
											for(int i = indexCardChoose;i< arrayCard.getSize();i++){
												arrayCard.getCardbyPos(i).setChoose(false);
											}
										}
						}
					}
				}
			}
			// The toggle runs after the trim, so the tapped card is chosen again even though the
			// trim started at its own position.
			card.setChoose(!card.isChoose);
		
			
			// đánh bài trên bàn nhắc
			if(xamStage.tableArrCard != null){
				if(xamStage.tableArrCard!= null && xamStage.tableArrCard.length>0){
					if(len == 0){
						int indexCardChoose = -1;
						if(arrayCard.getArrCardChoose()!=null){
							if(arrayCard.getArrCardChoose().length == 1){
								for(int i = 0;i< arrayCard.getArrCardAll2().length;i++){
									if(arrayCard.getArrCardAll2()[i]==card.getId()){
										indexCardChoose = i;
									}
								}
								if(indexCardChoose!=-1){
									// XamChooseCard gets the tapped position, the full hand ids
									// and the table cards, and each returned position that maps to
									// a card is chosen.
									int[] index = XamChooseCard.getArrIndexCardNhac(indexCardChoose, arrayCard.getArrCardAll2(), xamStage.tableArrCard);
									if(index!=null){
										for(int i= 0;i<index.length;i++){
											Card cardNhac = arrayCard.getCardbyPos(index[i]);
											if(cardNhac!=null){
												cardNhac.setChoose(true);
											}
										}
									}
								}
							}
						}
					}
				}
			}else{
				if(arrayCard.getArrCardChoose()!=null){
					// Only a tap that made the second choice expands the selection, using the two
					// chosen ids.
					if(arrayCard.getArrCardChoose().length == 2 && card.isChoose){
						// tach bai
						int[] index = XamChooseCard.getArrIndexCardNhac(arrayCard.getArrCardChoose(), arrayCard.getArrCardAll2());
						if(index!=null){
							for(int i= 0;i<index.length;i++){
								Card cardNhac = arrayCard.getCardbyPos(index[i]);
								if(cardNhac!=null){
									cardNhac.setChoose(true);
								}
							}
						}
					}
					else if(arrayCard.getArrCardChoose().length >= 2 && !card.isChoose){
						// bỏ chọn
						int indexCardChoose = -1;
						for(int i = 0;i< arrayCard.getArrCardAll2().length;i++){
							if(arrayCard.getArrCardAll2()[i]==card.getId()){
								indexCardChoose = i;
							}
						}
						// Same 12-with-0 check as above: when it holds, unchoosing trims from the
						// tapped position but keeps cards whose value is 11 or 12; otherwise every
						// card from that position onward is unchosen.
						if((RTL.getCardInfo(arrayCard.getArrCardChoose()[arrayCard.getArrCardChoose().length-1])[1] == 12 && 
								(RTL.getCardInfo(card.getId())[1] == 0 || RTL.getCardInfo(arrayCard.getArrCardChoose()[0])[1] == 0))
								){
										if(indexCardChoose!=-1){
											for(int i = indexCardChoose;i< arrayCard.getArrCardAll2().length;i++){
												//neu la con cuoi va con A
												if(RTL.getCardInfo(arrayCard.getCardbyPos(i).getId())[1]==11 ||
														RTL.getCardInfo(arrayCard.getCardbyPos(i).getId())[1]==12){
													
												}else{
													arrayCard.getCardbyPos(i).setChoose(false);
												}
											}
										}
								}
						else{
							if(indexCardChoose!=-1){
								for(int i = indexCardChoose;i< arrayCard.getArrCardAll2().length;i++){
									arrayCard.getCardbyPos(i).setChoose(false);
								}
							}
						}
					}
				}
			}
		}
	} catch (Exception e) {
	}
	}

}
