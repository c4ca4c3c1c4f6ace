/*
 * Click handler for one card of a hand that toggles the card's chosen state and reshapes the rest
 * of the ArrayCard selection around it. Before the toggle, tapping a card whose value is not equal
 * or next to the first or last chosen card clears the hand. After the toggle, table cards plus a
 * fresh single choice bring in TLMNChooseCard suggestions. When there is no table array, a second
 * choice expands the selection and an unchoice trims it.
 */
package com.game.namhailabai.stagegame.inputcard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.namhailabai.group.ArrayCard;
import com.game.namhailabai.group.Card;
import com.game.namhailabai.stagegame.casino.TLMNStage;
import com.game.namhailabai.utils.RTL;
import com.game.namhailabai.utils.TLMNChooseCard;

public class TLMNInput extends ClickListener {
	private ArrayCard arrayCard;
	private Card card;
	private TLMNStage tlmnStage;
	public TLMNInput(TLMNStage tlmnStage,ArrayCard arrayCard, Card card) {
		this.arrayCard = arrayCard;
		this.card = card;
		this.tlmnStage = tlmnStage;

	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		
		super.clicked(event, x, y);
		// Number of cards chosen before this click; it stays zero when getArrCardChoose is null,
		// and zero later marks a fresh first choice.
		int len = 0;
		if(arrayCard != null){
			if(arrayCard.getArrCardChoose()!=null){
				len = arrayCard.getArrCardChoose().length;
			}
			if(len!=0){
				if(!card.isChoose){
					// Compares index 1 of RTL.getCardInfo with the first and last chosen cards,
					// allowing equal or one apart, so chosen values 4 to 6 accept a tap on 3 to 7;
					// any other value clears every card in the hand first.
					if(RTL.getCardInfo(card.getId())[1] == RTL.getCardInfo(arrayCard.getArrCardChoose()[len-1])[1]
							|| RTL.getCardInfo(card.getId())[1] == RTL.getCardInfo(arrayCard.getArrCardChoose()[len-1])[1]+1
							|| RTL.getCardInfo(card.getId())[1] == RTL.getCardInfo(arrayCard.getArrCardChoose()[len-1])[1]-1
							|| RTL.getCardInfo(card.getId())[1] == RTL.getCardInfo(arrayCard.getArrCardChoose()[0])[1]
							|| RTL.getCardInfo(card.getId())[1] == RTL.getCardInfo(arrayCard.getArrCardChoose()[0])[1]+1
							|| RTL.getCardInfo(card.getId())[1] == RTL.getCardInfo(arrayCard.getArrCardChoose()[0])[1]-1
							){
						
					}else{
						// bỏ chọn lại ko liên tiếp
						for(int i = 0; i<arrayCard.getSize();i++){
							arrayCard.getCardbyPos(i).setChoose(false);
						}
					}
				}
			}
			// The toggle comes after the clearing, so a non-adjacent tap leaves the tapped card as
			// the only choice.
			card.setChoose(!card.isChoose);
			// đánh bài trên bàn nhắc
			if(tlmnStage.tableArrCard != null){
				// A table array that is present but empty skips suggestions entirely.
				if(tlmnStage.tableArrCard!= null && tlmnStage.tableArrCard.length>0){
					if(len == 0){
						int indexCardChoose = -1;
						if(arrayCard.getArrCardChoose()!=null){
							if(arrayCard.getArrCardChoose().length == 1){
								// Keeps the last match of the tapped id in getArrCardAll2 and uses
								// that position with getCardbyPos.
								for(int i = 0;i< arrayCard.getArrCardAll2().length;i++){
									if(arrayCard.getArrCardAll2()[i]==card.getId()){
										indexCardChoose = i;
									}
								}
								if(indexCardChoose!=-1){
									int[] index = TLMNChooseCard.getArrIndexCardNhac(indexCardChoose, arrayCard.getArrCardAll2(), tlmnStage.tableArrCard);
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
					// Only a tap that made the second choice expands the selection: both chosen
					// ids go to TLMNChooseCard and each returned position is chosen.
					if(arrayCard.getArrCardChoose().length == 2 && card.isChoose){
						// tach bai
						int[] index = TLMNChooseCard.getArrIndexCardNhac(arrayCard.getArrCardChoose(), arrayCard.getArrCardAll2());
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
						if(indexCardChoose!=-1){
							// Unchoosing one card out of two or more chosen also unchooses every
							// card after its position.
							for(int i = indexCardChoose;i< arrayCard.getArrCardAll2().length;i++){
								arrayCard.getCardbyPos(i).setChoose(false);
							}
						}
					}
				}
			}
		}
		
	}

}
