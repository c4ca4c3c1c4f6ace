/*
 * Holds a single flag, read back through inReview().
 */
package com.game.namhailabai.components;

public class IOSReview {
	public boolean review;

	public boolean inReview() {
		return review;
	}
}
