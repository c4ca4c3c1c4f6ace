/*
 * Turns a percentage into a fan-shaped polygon cut from the region. setPercentage rebuilds the
 * polygon, and draw switches to the supplied PolygonSpriteBatch for that one draw.
 */
package com.game.namhailabai.player.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Draws the sector of the region from 12 o'clock clockwise to the percentage (0–100), as a
 * triangle fan drawn with its own PolygonSpriteBatch.
 */
public class ProgressCircle extends Image {
	private TextureRegion region;
	private PolygonSpriteBatch polyBatch;
	private PolygonRegion polygon;

	public ProgressCircle(TextureRegion region, PolygonSpriteBatch polyBatch) {
		super(region);
		this.region = region;
		this.polyBatch = polyBatch;
	}

	public void setPercentage(float percent) {
		percent = MathUtils.clamp(percent, 0, 100);
		// There is one fan triangle per started percent, so 12.5 gives 13 triangles. Zero leaves
		// nothing to draw.
		int steps = (int) Math.ceil(percent);
		if (steps == 0) {
			polygon = null;
			return;
		}
		float hw = region.getRegionWidth() / 2f, hh = region.getRegionHeight() / 2f;
		float[] vertices = new float[(steps + 2) * 2];
		vertices[0] = hw;
		vertices[1] = hh;
		for (int i = 0; i <= steps; i++) {
			// The last rim point is capped at percent rather than steps, so the sector ends
			// exactly at the value. Using sin for x and cos for y starts at 12 o'clock and turns
			// clockwise.
			float angle = Math.min(i, percent) * MathUtils.PI2 / 100;
			float dx = MathUtils.sin(angle), dy = MathUtils.cos(angle);
			// Stretches the direction until it meets the region's nearer edge, skipping near-zero
			// components to avoid dividing by zero. At 12.5 on a 100x100 region the angle is 45°,
			// so t ≈ 70.7 and the point lands on the corner (100, 100).
			float t = Math.min(Math.abs(dx) < 1e-4f ? Float.MAX_VALUE : hw / Math.abs(dx),
					Math.abs(dy) < 1e-4f ? Float.MAX_VALUE : hh / Math.abs(dy));
			vertices[2 + i * 2] = hw + dx * t;
			vertices[3 + i * 2] = hh + dy * t;
		}
		short[] triangles = new short[steps * 3];
		for (int i = 0; i < steps; i++) {
			triangles[i * 3] = 0;
			triangles[i * 3 + 1] = (short) (i + 1);
			triangles[i * 3 + 2] = (short) (i + 2);
		}
		polygon = new PolygonRegion(region, vertices, triangles);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (polygon == null)
			return;
		// Two batches cannot be active together. The scene batch is ended, its matrices are copied
		// so the polygon lands in the same space, and it is restarted afterwards.
		batch.end();
		polyBatch.setProjectionMatrix(batch.getProjectionMatrix());
		polyBatch.setTransformMatrix(batch.getTransformMatrix());
		polyBatch.begin();
		Color c = getColor();
		polyBatch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		polyBatch.draw(polygon, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		polyBatch.end();
		batch.begin();
	}
}
