/*
 * Shows a circular countdown over a background image and, while active, fills the progress circle
 * each frame from elapsed time against the total, then notifies the owning XamStage once the total
 * is reached. setActive starts a run, act advances it, and setDeActive clears the circle and stops
 * it. While inactive, the elapsed time is held at zero.
 */
package com.game.namhailabai.group;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.namhailabai.manager.ResourceManager;
import com.game.namhailabai.player.groups.ProgressCircle;
import com.game.namhailabai.stagegame.casino.XamStage;

public class TimerXam extends Group{
	private ProgressCircle progress;
	private Image image;
	
	private int time;
	private int timeAll;
	
	private XamStage xamStage;
	
	public TimerXam(XamStage xamStage){
		image = new Image(ResourceManager.shared().atlasMain.findRegion("baoxam"));
		setSize(image.getWidth(), image.getHeight());
		setOrigin(getWidth()/2, getHeight()/2);
		addActor(image);
		progress = new ProgressCircle(ResourceManager.shared().atlasMain.findRegion("timebaoxam"), new PolygonSpriteBatch());
		addActor(progress);
		
		this.xamStage = xamStage;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		// Clears the elapsed time so that a running countdown starts over from an empty circle.
		dura = 0;
		this.time = time;
	}

	public int getTimeAll() {
		return timeAll;
	}

	public void setTimeAll(int timeAll) {
		this.timeAll = timeAll;
	}

	private float dura = 0;
	@Override
	public void act(float delta) {
		super.act(delta);
		if(isActive){
			dura += delta;
			if(dura < timeAll){
				// The percentage runs from 0 to 100; for example, timeAll 10 and dura 2.5 give 25.
				float percent = timeAll == 0?1:dura * 100 /timeAll;
				progress.setPercentage(percent);
			}else{
				xamStage.hetGioBaoXam();
				setDeActive();
			}
		}else dura = 0;
	}
	
	private boolean isActive;
	public boolean isActive() {
		return isActive;
	}

	/**
	 * Restarts the countdown from zero with a new total.
	 */
	public void setActive(int timeAll) {
		this.timeAll = timeAll;
		this.dura = 0;
		this.isActive = true;
	}
	public void setDeActive(){
		progress.setPercentage(0);
		this.isActive = false;
	}
}
