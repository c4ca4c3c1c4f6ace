/*
 * Tile for a physical gift: reuses TheCaoItem with isTheCao false, which also lets it load the
 * picture from the gift link.
 */
package com.game.namhailabai.dialog.dialogs.doithuong;

import com.game.namhailabai.components.GiftInfo;

/**
 * A tile of the physical-gift strip: the gift picture ("gift" + (id - 28), or the downloaded one)
 * instead of the telco logo.
 */
public class PhanQuaItem extends TheCaoItem {

	public PhanQuaItem(GroupDoiThuong groupDoiThuong, GiftInfo info) {
		super(groupDoiThuong, info, false);
	}
}
