/*
 * Keeps a row of Card actors, with the cards array in hand order and the children in sync.
 * setArrCard rebuilds both and lays them out. onfireCard removes played cards and lays out the
 * rest again. The getters read ids from the array's order. The touch handler depends on the stage
 * the row is on when cards are built.
 */
package com.game.namhailabai.group;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.stagegame.casino.TLMNStage;
import com.game.namhailabai.stagegame.casino.XamStage;
import com.game.namhailabai.stagegame.casino.XitoStage;
import com.game.namhailabai.stagegame.inputcard.TLMNInput;
import com.game.namhailabai.stagegame.inputcard.XamInput;
import com.game.namhailabai.stagegame.inputcard.XitoInput;
import com.game.namhailabai.statics.Res;
import com.game.namhailabai.utils.RTL;

/**
 * A row of cards inside a box of the given width. align: 0 left, 1 centre, 2 right of the box.
 * isFit: the step between cards is set so that maxCard cards fill the box; otherwise the cards
 * present fill it. A step never exceeds one card width. isTouch gives each card the click handler
 * of the stage it is on; isSort sorts the ids with RTL.sort.
 */
public class ArrayCard extends Group {
	public MainGame mainGame;
	private int align;
	private int widthBox;
	private boolean isFit;
	private int maxCard;
	private boolean isTouch;
	private boolean isSort;
	/**
	 * Hand order. getArrCardChoose, getArrCardAll2 and getCardbyPos all read this array, not the
	 * children.
	 */
	private final Array<Card> cards = new Array<Card>();

	public ArrayCard(int align, int width, boolean isFit, int maxCard, boolean isTouch, boolean isSort, MainGame mainGame, String name) {
		this.align = align;
		this.widthBox = width;
		this.isFit = isFit;
		this.maxCard = maxCard;
		this.isTouch = isTouch;
		this.isSort = isSort;
		this.mainGame = mainGame;
		setName(name);
		// The row is as tall as the card-back region.
		setSize(width, ResourceManager.shared().card[52].getRegionHeight());
		// childrenOnly lets taps reach the cards but not the row itself.
		setTouchable(isTouch ? Touchable.childrenOnly : Touchable.disabled);
	}

	public void setArrCard(int[] ids) {
		// No dealing animation, the row visible, and the sort flag given to the constructor.
		setArrCard(ids, false, true, isSort);
	}

	/**
	 * isChia: the cards fly in one by one from the centre of the stage. isShow: visibility of the
	 * row.
	 */
	public void setArrCard(int[] ids, boolean isChia, boolean isShow, boolean isSort) {
		clearChildren();
		cards.clear();
		// A null array is treated as an empty row.
		if (ids == null)
			ids = new int[0];
		if (isSort)
			ids = RTL.sort(ids);
		for (int id : ids) {
			Card card = new Card(id);
			if (isTouch)
				card.addListener(createInput(card));
			cards.add(card);
			addActor(card);
		}
		layoutCards();
		// Dealing needs a stage centre; without a stage the cards just appear in place.
		if (isChia && getStage() != null) {
			Vector2 from = stageToLocalCoordinates(new Vector2(getStage().getWidth() / 2, getStage().getHeight() / 2));
			for (int i = 0; i < cards.size; i++) {
				Card card = cards.get(i);
				float x = card.getX(), y = card.getY();
				card.setPosition(from.x, from.y);
				// Each card waits 0.05 s longer than the one before it, so card 4 starts after 0.2
				// s.
				card.addAction(Actions.sequence(Actions.delay(i * 0.05f), Actions.moveTo(x, y, Res.speedCard)));
			}
		}
		setVisible(isShow);
	}

	private ClickListener createInput(final Card card) {
		Stage stage = getStage();
		if (stage instanceof TLMNStage)
			return new TLMNInput((TLMNStage) stage, this, card);
		if (stage instanceof XamStage)
			return new XamInput((XamStage) stage, this, card);
		if (stage instanceof XitoStage)
			return new XitoInput((XitoStage) stage, this, card);
		return new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				card.setChoose(!card.isChoose);
			}
		};
	}

	private void layoutCards() {
		float w = ResourceManager.shared().card[52].getRegionWidth();
		int n = cards.size;
		// Example with 100 px cards in a 500 px box: isFit, maxCard 13 and 5 cards give step
		// min(100, 400 / 12) = 33.3 and a total of 233.3, so centred x0 is 133.3. Without isFit
		// the step is min(100, 400 / 4) = 100 and the total is 500.
		int base = isFit ? Math.max(maxCard, n) : n;
		// With one card or none the step is one card width, so there is never a division by zero.
		float step = base > 1 ? Math.min(w, (widthBox - w) / (base - 1)) : w;
		float total = n > 0 ? w + step * (n - 1) : 0;
		float x0 = align == 1 ? (widthBox - total) / 2 : align == 2 ? widthBox - total : 0;
		for (int i = 0; i < n; i++) {
			Card card = cards.get(i);
			// Clears running moves so they don't pull cards from their new positions.
			card.clearActions();
			// Chosen cards are raised by a quarter of their height.
			card.setPosition(x0 + i * step, card.isChoose ? card.getHeight() / 4 : 0);
		}
	}

	/**
	 * Ids of the chosen cards in hand order; empty when none.
	 */
	public int[] getArrCardChoose() {
		// The first pass counts the chosen cards to size the array, and the second fills it in
		// order.
		int n = 0;
		for (Card card : cards)
			if (card.isChoose)
				n++;
		int[] result = new int[n];
		n = 0;
		for (Card card : cards)
			if (card.isChoose)
				result[n++] = card.getId();
		return result;
	}

	public int[] getArrCardAll2() {
		int[] result = new int[cards.size];
		for (int i = 0; i < cards.size; i++)
			result[i] = cards.get(i).getId();
		return result;
	}

	public Card getCardbyPos(int pos) {
		// Out-of-range positions return null.
		return pos >= 0 && pos < cards.size ? cards.get(pos) : null;
	}

	public int getSize() {
		return cards.size;
	}

	/**
	 * Takes the played cards out of the row; a hand of backs loses one back per card.
	 */
	public void onfireCard(int[] ids) {
		for (int id : ids) {
			Card found = null;
			for (Card card : cards) {
				if (card.getId() == id) {
					found = card;
					break;
				}
			}
			// With no id match, a back (id 52) is removed instead. Example: a row of 10 backs
			// playing {5, 6} loses two backs and keeps 8.
			if (found == null) {
				for (Card card : cards) {
					if (card.getId() == 52) {
						found = card;
						break;
					}
				}
			}
			// An id that matches neither a card nor a back is skipped.
			if (found != null) {
				cards.removeValue(found, true);
				found.remove();
			}
		}
		// The remaining cards close up after removal.
		layoutCards();
	}
}
