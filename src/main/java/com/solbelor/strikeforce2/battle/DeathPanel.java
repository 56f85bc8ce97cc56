/*
 * Drives a failure overlay through numbered states advanced once per frame by an Updatable on its
 * own root. start puts it in state 0, which fades the background in. It then either hands off
 * through a UI message (failReason 1 with enough gold) or plays the failure sound and waits.
 * showFailure picks the text frame and moves to a fade-in state, which ends in a looping pulse of
 * the hint label. Only in that loop state does a tap on the background tear the panel down and
 * restore the main UI. Every state change goes through setState, which also zeroes frameCounter.
 */
package com.solbelor.strikeforce2.battle;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.scene.battle.RandomOffset;
import com.solbelor.strikeforce2.bonus.BonusManager;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.BgmPlayer;
import com.solbelor.strikeforce2.sound.SoundManager;

public class DeathPanel {
	public SingleFrameSprite background;
	SingleFrameSprite textLabel;
	SingleFrameSprite hintLabel;
	public Component root;
	public float topLabelY = 50.0f;
	public float midLabelY = 25.0f;
	public float bottomLabelY = 75.0f;
	public float centerY = 240.0f;
	public float slideThreshold = 280.0f;
	public float fillLevel;
	public int failReason;
	
	public DeathPanel(Component parent) {
		this.root = parent.createChild();
		this.background = new SingleFrameSprite();
		this.textLabel = new SingleFrameSprite();
		this.hintLabel = new SingleFrameSprite();
		this.root.addChild(this.background);
		this.root.addChild(this.textLabel);
		this.root.addChild(this.hintLabel);
		this.root.addUpdatable(new Updatable() {
			@Override
			public void update() {
				float alpha;
				switch (DeathPanel.this.state) {
				case 0:
					DeathPanel.this.frameCounter++;
					// topLabelY doubles as the fade length in frames: with 50, frame 25 gives
					// alpha 25/50 = 0.5.
					if (DeathPanel.this.frameCounter <= DeathPanel.this.topLabelY) {
						alpha = DeathPanel.this.frameCounter
								/ DeathPanel.this.topLabelY;
						if (alpha < 0.0f)
							alpha = 0.0f;
						DeathPanel.this.background
								.setColor(1.0f, 1.0f, 1.0f, alpha);
					} else if (DeathPanel.this.failReason == 1) {
						// Only failReason 1 checks gold; with at least 5 it posts message 0 and
						// parks in state 1, which has no branch in update.
						if (PlayerProfile.gold >= 5) {
							GameState.uiHandler.sendEmptyMessage(0);
							DeathPanel.this.setState(1);
						} else {
							// Background music is paused only on this path; the other failure path
							// below leaves it playing.
							BgmPlayer.pauseAll();

							RandomOffset.stop();
							SoundManager.playSound(SoundManager.missionFailed);
							DeathPanel.this.setState(2);
						}
						
					}else {
						RandomOffset.stop();
						SoundManager.playSound(SoundManager.missionFailed);
						DeathPanel.this.setState(2);
					}
					break;
				case 2:
					DeathPanel.this.frameCounter++;
					// frameCounter was zeroed by setState(2), so this waits about 20 frames;
					// showFailure switches to state 12, so it runs once.
					if (DeathPanel.this.frameCounter > 20) {
						DeathPanel.this.showFailure();

					}
					break;
				case 10:
					// pulse the hint label between transparent and opaque
					if(DeathPanel.this.fillSpeed>0){
						if (DeathPanel.this.fillLevel + DeathPanel.this.fillSpeed> 1.0f) {
						DeathPanel.this.fillLevel = 1.0f;
						DeathPanel.this.fillSpeed = -1*Math.abs(DeathPanel.this.fillSpeed);
						}else{
							DeathPanel.this.fillLevel+=DeathPanel.this.fillSpeed;
						}
						
					}else{
						// The mirror case: at 0.02 with speed -0.05 the level clamps to 0.0 and
						// the speed turns positive again.
						if (DeathPanel.this.fillLevel + DeathPanel.this.fillSpeed< 0.0f) {
							DeathPanel.this.fillLevel = 0.0f;
							DeathPanel.this.fillSpeed = Math.abs(DeathPanel.this.fillSpeed);
						}else{
							DeathPanel.this.fillLevel+=DeathPanel.this.fillSpeed;
						}
						
					}

					
					
					DeathPanel.this.hintLabel
							.setColor(1.0f, 1.0f, 1.0f, DeathPanel.this.fillLevel);
					break;
				case 12:
					// Starting from 0 (set in showFailure), 0.03 per frame passes 1.0 on the 34th
					// frame; the hint then appears and the pulse loop begins at full opacity.
					DeathPanel.this.fillLevel+=0.03f;
      				if(DeathPanel.this.fillLevel>1.0f){
      					DeathPanel.this.fillLevel = 1.0f;
      					DeathPanel.this.hintLabel.setVisible(true);
      					DeathPanel.this.setState(DeathPanel.this.loopState);
      				}
					DeathPanel.this.textLabel
					.setColor(1.0f,1.0f,1.0f,DeathPanel.this.fillLevel);
					
					// The label drifts up one unit per frame while fading, stopping once its y
					// reaches slideThreshold.
					if(DeathPanel.this.textLabel.getY()<DeathPanel.this.slideThreshold){
						DeathPanel.this.textLabel.moveBy(0.0f,1.0f);
					}
					break;
				}
			}
		});
		// The panel stays hidden until start is called.
		this.root.setVisible(false);
		
		bindListeners();
	}
	
	public int fadeCounter;
	/**
	 * fillSpeed is never reset, so the pulse direction carries over between runs.
	 */
	public float fillSpeed = 0.05f;
	public int frameCounter;
	public int state;
	public final int noneState = -1;
	public final int loopState = 10;
	public final int fadeInState = 12;
	
	/**
	 * Zeroing frameCounter here gives each state its own frame count from zero.
	 */
	public void setState(int state) {
		this.state = state;
		this.frameCounter = 0;
	}
	
	/**
	 * failReason 2 selects the hostage text in showFailure; 1 also goes through the gold check in
	 * state 0. State is set before the sprites are reset, but nothing runs until the next update.
	 */
	public void start(int failReason) {
		setState(0);
		this.root.setVisible(true);
		this.textLabel.setVisible(false);
		this.hintLabel.setVisible(false);
		
		this.textLabel.setColor(1.0f, 1.0f, 1.0f, 0.0f);
		// start and applyBackground both apply the same 400 scale to the background.
		this.background.setScale(400.0f);
		this.background.setColor(1.0f, 1.0f, 1.0f, 0.0f);
		
		layout();
		
		this.frameCounter = 0;	
		this.failReason=failReason;

	}
	
	public void applyBackground() {
		// This is the only place the background gets an atlas frame, so it must run before the
		// panel is shown.
		this.background.setElement(SpriteManager.atlas.getFrame("die_bg"));
		this.background.setScale(400.0f);

		
	}
	
	public void layout() {
		this.background.moveTo(427.0f, 240.0f);
		this.textLabel.moveTo(427.0f, this.centerY);
		this.hintLabel.moveTo(427.0f, 65.0f);
	}
	
	public void bindListeners() {
		this.background.setTouchListener(new TouchListener() {
			@Override
			public void onTouch(float x, float y) {
				// Taps during the fade and slide states are ignored; only the pulsing loop state
				// accepts one.
				if (DeathPanel.this.state == DeathPanel.this.loopState) {
					GameManager.sceneHolder.hud.enemyGroup.leaveStage();
					UiManager.getInstance().mainPanel.resetHealth();
					GameManager.context.mainUpdater.setRootVisible(false);
					DeathPanel.this.root.setVisible(false);
					
					// The panel passes through state 3 and ends in -1, which has no update branch
					// and fails this check, so later taps do nothing.
					DeathPanel.this.setState(3);
					GameManager.sceneHolder.hud.renderer.setEnabled(true);
					UiManager.getInstance().layer.reset();
					UiManager.getInstance().layer.setVisible(true);
					UiManager.getInstance().mainPanel.resetPanels();
					UiManager.getInstance().mainPanel.startTimer();
					RandomOffset.stop();
					UiManager.getInstance().mainPanel.showRoot();
					// The death count is bumped once per dismissal, not when the panel is first
					// shown.
					PlayerProfile.died++;
					BonusManager.getInstance().reset();
					setState(-1);
									}
			}
		});
		this.background.setTouchable(true);
	}
	
	public void showFailure() {
		this.fillLevel = 0.0f;
		this.fadeCounter = 0;
		// Reasons other than 1 and 2 keep whatever text frame was set before.
		if(this.failReason==2)
			this.textLabel.setElement(SpriteManager.atlas.getFrame("kill_hostage"));
		else if(this.failReason ==1){
			this.textLabel.setElement(SpriteManager.atlas.getFrame("mission_failed"));
		}
		this.hintLabel.setElement(SpriteManager.atlas.getFrame("t_loadTouchText"));
		// The hint stays hidden until the state 12 fade-in completes.
		this.hintLabel.setVisible(false);
		this.textLabel.setVisible(true);
		setState(this.fadeInState);
	}
	

	
}
