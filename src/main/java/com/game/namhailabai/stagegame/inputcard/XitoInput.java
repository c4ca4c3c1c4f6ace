/*
 * Click handler that, while the XitoStage waits for a choice, takes one tap on the first or second
 * card of the hand and sends its position, 0 or 1, through SendData.onFlipCard.
 */
package com.game.namhailabai.stagegame.inputcard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.group.ArrayCard;
import com.game.namhailabai.group.Card;
import com.game.namhailabai.stagegame.casino.XitoStage;

public class XitoInput extends ClickListener {
	private ArrayCard arrayCard;
	private Card card;
	private XitoStage xitoStage;
	public XitoInput(XitoStage xitoStage,ArrayCard arrayCard, Card card) {
		this.arrayCard = arrayCard;
		this.card = card;
		this.xitoStage = xitoStage;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		if(xitoStage.isChooseCard){
			// The flag is cleared first, so only the first tap per prompt counts, even a tap on a
			// card at neither position, which sends nothing.
			xitoStage.isChooseCard = false;
			card.setMo(false);
			if(arrayCard.getCardbyPos(0).getId() == card.getId()){
				SendData.onFlipCard((byte)0);
			}else if(arrayCard.getCardbyPos(1).getId() == card.getId()){
				SendData.onFlipCard((byte)1);
			}
		}
	}
}
