/*
 * Fading health bar made of a back sprite with a clipped fill sprite as its child. An Updatable
 * attached to the back sprite calls update each tick. mode cycles VANISH, APPEAR, SHOW, FADEOUT
 * and back to VANISH. setRatio is the entry point that wakes or holds the bar, while fadeOut can
 * end it early and optionally call remove on the back sprite. Alpha is applied only to the back
 * sprite's colour.
 */
package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.resource.TextureLoader;

public class HealthBar {
    public float alpha;
    public int mode;// 0-appear, 1-show, 2-fadeout, 3-vanish
    public static final int MODE_APPEAR = 0;
    public static final int MODE_SHOW = 1;
    public static final int MODE_FADEOUT = 2;
    public static final int MODE_VANISH = 3;

    public int counter = 0;
    public boolean removeWhenDone;
	
    public SingleFrameSprite backSprite;
    public SingleFrameSprite fillSprite;
    public boolean green;
    
    public HealthBar(boolean isGreen){
        // Starts in VANISH, so nothing animates until the first setRatio.
        mode = MODE_VANISH;
    	this.green = isGreen;
		backSprite = new SingleFrameSprite();
	    fillSprite = new SingleFrameSprite();
	    
	    backSprite.addChild(fillSprite);
        refreshImages();
        
        backSprite.addUpdatable(new Updatable(){

            @Override
            public void update() {
               HealthBar.this.update();
            }
            
        });
    }

    public void setProgress(float ratio) {
        setRatio(ratio);
    }

    public void refreshImages() {
        backSprite.setElement(TextureLoader.load("blood_bar_back"));
        if (green) {
            fillSprite.setElement(TextureLoader.load("blood_bar_green"));
        } else {
            fillSprite.setElement(TextureLoader.load("blood_bar_red"));
        }
    }
	
	
	public void reset() {
	    // Clears removeWhenDone and zeroes alpha, so a reused bar starts invisible and is not
	    // removed by a leftover fadeOut(true).
	    this.removeWhenDone = false;
	    backSprite.setVisible(true);
		alpha = 0;
		backSprite.setColor(1, 1, 1, alpha);

		this.setMode(MODE_VANISH);
	}
	
    public void setRatio(float ratio) {
        
        
        // Every ratio update wakes or holds the bar. From VANISH it starts appearing. From FADEOUT
        // it reverses into APPEAR, starting from the current alpha. In SHOW the counter restarts,
        // so another 75 updates pass before the bar fades.
        switch (mode) {
        case MODE_VANISH:
            setMode(MODE_APPEAR);
            break;
        case MODE_FADEOUT:
            {
                // setMode zeroes counter, so the old value is saved and restored.
                int orgCount = counter;
                this.setMode(MODE_APPEAR);
                
                counter = orgCount;
            }
            break;
        case MODE_SHOW:
            counter = 0;
            break;
      default:
          break;
        }
       
        // The ratio is clamped to 0..1, so 1.4 becomes 1 and -0.2 becomes 0. It is then used as
        // the clip width at full height.
        if (ratio < 0) {
            ratio = 0;
        }
        if (ratio > 1) {
            ratio = 1;
        }
        
        fillSprite.setClip(0, 0, ratio, 1);
    }
	
	public void fadeOut(boolean vanish) {
	    // Sets mode directly without resetting counter. vanish decides whether the back sprite is
	    // removed once alpha reaches 0.
	    removeWhenDone = vanish;
		mode = MODE_FADEOUT;
	}
	
	public void setMode(int mode) {
		this.mode = mode;
		counter = 0;
	}
	
	public void update() {
		switch (mode) {
		
		case MODE_APPEAR:
			// Alpha rises 0.1 per update, so from 0 about ten updates reach full and switch to
			// SHOW.
			alpha = alpha + 0.1f;
			if (alpha > 1) {
			    alpha = 1;
				setMode(MODE_SHOW);
			}
			
			backSprite.setColor(1, 1, 1, alpha);
			break;
		
		case MODE_VANISH:
			break;
			
		case MODE_SHOW:
			
			// counter first exceeds 75 on the 76th update in SHOW, which starts the fade.
			counter++;
			if (counter > 75) {
				setMode(MODE_FADEOUT);
			}
			break;
			
		case MODE_FADEOUT:
			
				alpha = alpha - 0.1f;
				// At zero alpha the bar settles in VANISH and waits there for the next setRatio.
				if (alpha < 0) {
				    alpha = 0;
				    if (removeWhenDone) {
				        backSprite.remove();
				    }
					setMode(MODE_VANISH);
				}
				
			backSprite.setColor(1, 1, 1, alpha);
			
			break;
			
			
		default:
			break;
		}
	}

}
