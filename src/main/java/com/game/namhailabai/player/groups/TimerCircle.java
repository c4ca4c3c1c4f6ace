/*
 * A countdown ring. A ProgressCircle, drawn with its own PolygonSpriteBatch, shows the remaining
 * arc. A marker group pivots at the ring's centre. setPercentage sends the same 0–100 value to
 * both, so the marker turns with the arc.
 */
package com.game.namhailabai.player.groups;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.namhailabai.manager.ResourceManager;

public class TimerCircle extends Group {
	ProgressCircle circle;
	Group line;

	public TimerCircle() {
		circle = new ProgressCircle(ResourceManager.shared().atlasMain.findRegion("time"), new PolygonSpriteBatch());
		setSize(circle.getWidth(), circle.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		addActor(circle);
		// The marker group sits at the ring centre, so rotating it about its origin swings the
		// marker around that centre.
		line = new Group();
		addActor(line);
		line.setPosition(getWidth() / 2, getHeight() / 2);
		Image time2 = new Image(ResourceManager.shared().atlasMain.findRegion("time2"));
		Image time3 = new Image(ResourceManager.shared().atlasMain.findRegion("time3"));
		// time2 is never added; only its size is used. It places time3 centred horizontally with
		// its midline 3 px below time2's top edge.
		time3.setPosition(time2.getX() + time2.getWidth() / 2 - time3.getWidth() / 2, time2.getY() + time2.getHeight() - time3.getHeight() / 2 - 3);
		line.addActor(time3);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	public void setPercentage(float p) {
		circle.setPercentage(p);
		// p is a percentage. For example, 25 gives -90 degrees, a quarter turn clockwise.
		line.setRotation(-p * 360 / 100);
	}
}
