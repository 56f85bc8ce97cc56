/*
 * Shows a reward card over the paused game, then plays it out through numbered states ticked by an
 * Updatable on the root. show pauses the game, grants an item by type, saves the profile, and
 * parks the content off-screen at full transparency in state 0. State 0 springs the content toward
 * targetX while fading in, then resumes the game and waits in state 2. A tap on OK there moves to
 * state 4, which waits a few frames before state 3 fades everything out and hidePanel hands over
 * to the intro scene. setState zeroes frameCounter, which the state 4 delay counts.
 */
package com.solbelor.strikeforce2.battle;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchDragListener;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.core.listener.touch.TouchPressListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.scene.battle.RandomOffset;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.SoundManager;

public class TryGunResultPanel {
	public SingleFrameSprite shade;
	public SingleFrameSprite background;
	public SingleFrameSprite okButton;
	public SingleFrameSprite congratsText;
	public SingleFrameSprite cardIcon;
	public SingleFrameSprite okButtonAlt;
	
	public Component root;
	public Component content;
	
	public int frameCounter;
	
	public float springVelocity;
	
	public float startX = -400;
	public float targetX = 427.0f;
	public float offscreenX = 1200;
	public float springStiffness = 0.1f;
	public float springDamping = 0.6f;
	public float maxSlideSpeed = 10.0f;
	public float scale = 1.0f;
	
	public float alpha;
	
	public TryGunResultPanel(Component parent) {
		this.root = parent.createChild();
		this.shade = new SingleFrameSprite();
		this.background = new SingleFrameSprite();
		this.okButton = new SingleFrameSprite();
		this.congratsText = new SingleFrameSprite();
		this.cardIcon = new SingleFrameSprite();
		this.okButtonAlt = new SingleFrameSprite();
		
		this.root.addChild(this.shade);
		this.content = this.root.createChild();
		this.content.addChild(this.background);
		this.content.addChild(this.cardIcon);
		this.content.addChild(this.congratsText);
		this.content.addChild(this.okButton);
		this.content.addChild(this.okButtonAlt);
		
		bindListeners();
		
		this.root.addUpdatable(new Updatable() {
			@Override
			public void update() {
				TryGunResultPanel.this.update();
			}
		});
	}
	
	public void update() {
		float targetDistance;
		switch (this.state) {
		case 0:
			// spring the content towards its target position while fading in
			targetDistance = this.targetX - this.content.getX();
			// Damped spring: the new velocity is 0.6 × old velocity + 0.1 × distance. From -400
			// toward 427, the first step is 82.7, the next 0.6 × 82.7 + 0.1 × 744.3 ≈ 124.
			this.springVelocity = this.springVelocity * this.springDamping
					+ this.springStiffness * targetDistance;
			this.content.moveBy(this.springVelocity, 0.0f);
			this.alpha += 0.1f;
			if (this.alpha > 1.0f) {
				this.alpha = 1.0f;
			}
			// Both tests are signed. Any position left of targetX + 2, with velocity below 1, ends
			// the slide, including negative velocity.
			if (this.content.getX() - this.targetX<2.0f&&
					this.springVelocity<1.0f) {
				this.state = 2;
				GameManager.resume();
				this.alpha = 1.0f;
			}
			this.root.setColor(1.0f, 1.0f, 1.0f, this.alpha);
			// The shade follows the root's fade at 80% of its alpha.
			this.shade.setColor(1.0f, 1.0f, 1.0f, this.alpha * 0.8f);
			break;
		case 3:
			// The fade-out drops 0.1 per frame, so it reaches zero after about ten frames, and
			// hidePanel is then called.
			this.alpha -= 0.1f;
			if (this.alpha < 0.0f) {
				this.alpha = 0.0f;
				this.hidePanel();
			}
			this.root.setColor(1.0f, 1.0f, 1.0f,this.alpha);
			this.shade.setColor(1.0f, 1.0f, 1.0f,this.alpha*0.8f);
			break;
		case 4:			
				this.frameCounter++;

				// Counting from zero after setState(4), the switch to closing happens on the ninth
				// frame.
				if (this.frameCounter > 8) {
					this.setState(3);
					this.springVelocity = -10.0f;
					this.frameCounter = 0;
					this.scale = 1.0f;
				}

			break;
		}
	}
	
	public void layout() {
		this.root.moveTo(427.0f, 240.0f);
		this.content.moveTo(427.0f, 240.0f);
		// The shade is made touchable here; its touch listener does nothing.
		this.shade.setTouchable(true);
		// Positions are absolute screen values; show then moves content to startX after this, so
		// the order matters.
		this.background.setTopLeft(237, 362);
		this.congratsText.setTopLeft(267, 341);
		this.cardIcon.moveTo(441, 226);
		this.okButton.setTopLeft(365, 178);
		this.okButtonAlt.setTopLeft(365, 178);
		
	
	}
	
	public void bindListeners() {
		this.shade.setTouchListener(new TouchListener() {
			@Override
			public void onTouch(float x, float y) {

			}
		});
		
		this.okButton.setTouchDragListener(new TouchDragListener() {
			@Override
			public void onDrag(float x, float y) {
				// Dragging over OK shows the alternate sprite at the same top-left, but only while
				// waiting in state 2; a press hides it again.
				if (TryGunResultPanel.this.state == TryGunResultPanel.this.introState) {

					TryGunResultPanel.this.okButtonAlt.setVisible(true);
				}
			}
		});
		
		this.okButton.setTouchPressListener(new TouchPressListener() {
			@Override
			public void onPress(float x, float y) {
				TryGunResultPanel.this.okButtonAlt.setVisible(false);
			}
			
		});
		this.okButton.setTouchListener(new TouchListener() {
			@Override
			public void onTouch(float x, float y) {
				// Taps during the slide, delay or fade are ignored.
				if (TryGunResultPanel.this.state == TryGunResultPanel.this.introState) {
					SoundManager.playSound(SoundManager.click);
					TryGunResultPanel.this.setState(TryGunResultPanel.this.hiddenState);
				}
			}
		});
	}
	
	public int state;
	public final int noneState = -1;
	/**
	 * The names do not match the behavior: 0 is the slide-in, 2 waits for OK, 4 is the delay and 3
	 * is the fade-out.
	 */
	public final int idleState = 0;
	public final int introState = 2;
	public final int hiddenState = 4;
	public final int closingState = 3;
	
	public void show(int type) {
		RandomOffset.stop();
		
		GameManager.pause();
		GameManager.sceneHolder.hud.renderer.refresh();
		UiManager.getInstance().mainPanel.endRound();
		UiManager.getInstance().mainPanel.hideAim();
		this.root.setVisible(true);
		this.okButtonAlt.setVisible(false);
		
		
		RandomOffset.stop();
		this.root.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		
		setState(this.idleState);
		
		// Type 2 grants a skill point with the silver card and type 3 grants ammo with the copper
		// card. Other types grant nothing and keep the previous card frame, yet the profile is
		// still saved.
		switch (type) {
		case 2:
			this.cardIcon.setElement(SpriteManager.atlas.getFrame("c_card_silver"));
			PlayerProfile.skillPoints++;
			break;
		case 3:
			this.cardIcon.setElement(SpriteManager.atlas.getFrame("c_card_copper"));
			PlayerProfile.ammoCount++;
			break;
		}
		GameDatabase.saveProfile();
		
		layout();
		// Overrides the content position that layout just set, so the slide always starts at
		// startX.
		this.content.moveTo(this.startX, 240.0f);
		this.springVelocity = 0.0f;
		this.alpha = 0.0f;
		
		this.root.setColor(1.0f, 1.0f, 1.0f, this.alpha);
		this.shade.setColor(1.0f, 1.0f, 1.0f, this.alpha*0.8f);
	}
	
	public void hidePanel() {
		// Sets the enemy group's task state to 29, hides the panel and enters the intro scene.
		GameManager.sceneHolder.hud.enemyGroup.setTaskState(29);
		this.root.setVisible(false);
		GameManager.sceneHolder.hud.renderer.refresh();
		GameManager.context.introScene.enter();
		
	}
	
	public void applyTextures() {
		// The card icon is not set here; show assigns it per reward type.
		this.shade.setElement(SpriteManager.atlas.getFrame("gear_bg"));
		this.shade.setScale(20.0f);
		this.background.setElement(SpriteManager.atlas.getFrame("try_gun_bg"));
		this.congratsText.setElement(SpriteManager.atlas.getFrame("drop_card_congr"));
		this.okButton.setElement(SpriteManager.atlas.getFrame("try_gun_ok"));
		this.okButtonAlt.setElement(SpriteManager.atlas.getFrame("try_gun_ok"));
	}
	
	public void setState(int state) {
		this.state = state;
		this.frameCounter = 0;
	}
}
