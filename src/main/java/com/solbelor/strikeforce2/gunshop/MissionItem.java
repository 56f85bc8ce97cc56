/*
 * Shows one mission row: a background, the mission art, a percentage label drawn from digit
 * textures, a reward button, a check icon and a percent frame. setProgress chooses which of the
 * last four are visible. A negative value means the reward was claimed, 0 to 99 shows the
 * percentage, and 100 or more shows the reward button. Tapping the reward button records the
 * claim, adds cash and decrements MenuLayout.currentSlot. Mission index 2 behaves differently:
 * claiming resets it to 0 and its frame opens the offer wall.
 */
package com.solbelor.strikeforce2.gunshop;

import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.Sprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.strikeforce2.GameActivity;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.SpriteManager.TextureLoader;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.util.AppConfig;

import java.util.Calendar;

public class MissionItem extends Component {

    private Sprite checkIcon;
    private Sprite rewardButton;
    private Sprite percentFrame;
    private TextLabel percentText;
    private int missionIndex;
    /**
     * Holds 11 characters. Texture i is loaded for character i, so TextLabel can map each
     * character of a string such as "45%" to its texture.
     */
    private String digitChars="0123456789%";

    public MissionItem(int progress, int index) {
        missionIndex = index;

        Sprite bg = new Sprite(TextureLoader.load("menu_text_bottom"));
        Sprite mission = new Sprite(TextureLoader.load("mission_" + (index+1)));


        TextureRegion[] textureLabel1 = new TextureRegion[11];
        for (int i = 0; i < 11; i++) {
            textureLabel1[i] = TextureLoader.load(
                    "mission_num_" + digitChars.substring(i, i + 1));

        }
        percentText = new TextLabel(textureLabel1, digitChars);



        rewardButton = new Sprite(TextureLoader.load("menu_reward"));
        checkIcon = new Sprite(TextureLoader.load("menu_check"));

        percentFrame =new Sprite(TextureLoader.load("menu_percent_bottom"));
        // Only mission index 2 gets the alternate frame texture.
        if(index==2)percentFrame.setTexture(TextureLoader.load("menu_percent_go"));




        // For index 2 in a demo build, no child is added, so the row draws nothing. Its sprites
        // are still positioned and setProgress still runs on them.
        if(index==2&&AppConfig.isDemo){
        }else{
            addChild(bg);
            addChild(mission);
            addChild(percentText);
            addChild(rewardButton);
            addChild(checkIcon);
            addChild(percentFrame);
        }

        bg.setLeftTop(0, 0);
        mission.setLeftTop(0, 0);
        percentText.setLeftTop(496,-23);
        rewardButton.setLeftTop(483,-5);
        checkIcon.setLeftTop(525, -7);
        percentFrame.setLeftTop(483,-5);

        bg.setTouchEnabled(true);
        // Touch is enabled on the background with a null listener, and the real handlers are on
        // the button and frame.
        bg.setTouchListener((TouchListener) null);
        rewardButton.setTouchListener(new TouchListener() {

            @Override
            public void onTouch(float x, float y) {
                SoundManager.playSound(SoundManager.missionSuccess);
                Calendar cd = Calendar.getInstance();
                // Missions 0 and 1 store the day of year with their reward state. Mission 2
                // instead clears its flag and resets progress to 0, which shows the frame again.
                int day = cd.get(Calendar.DAY_OF_YEAR);
                switch(missionIndex) {
                case 0:
                    GameDatabase.setRewardState(0, day);
                    rewardButton.setVisible(false);
                    checkIcon.setVisible(true);
                    // Clearing the listener stops a second tap from paying again.
                    rewardButton.setTouchListener((TouchListener) null);
                    PlayerProfile.addCash(1000);
                    break;
                case 1:
                    GameDatabase.setRewardState(1, day);
                    rewardButton.setVisible(false);
                    checkIcon.setVisible(true);
                    rewardButton.setTouchListener((TouchListener) null);
                    PlayerProfile.addCash(3000);
                    break;
                case 2:
                    GameDatabase.setMissionOne(false);
                    setProgress(0);
    				PlayerProfile.addCash(5000);
                    break;

                default:
                    break;
                }
            	// Runs for every tap, including indexes that match no case.
            	MenuLayout.currentSlot--;
            }
        });
        percentFrame.setTouchListener(new TouchListener() {
        	
        	@Override
        	public void onTouch(float x, float y) {
        		switch(missionIndex) {
        		case 2:
        			SoundManager.playSound(SoundManager.
        					click);
        			GameActivity.showOfferWall();
        			break;
        		default:
        			break;
        		}
        	}
        });
        setProgress(progress);
    }

    /**
     * For example, 45 takes the middle branch: the frame is shown and the label reads "45%",
     * though index 2 hides the label. 100 or more shows only the reward button.
     */
    public void setProgress(int progress) {  	
        if(progress<0) {
            percentText.setVisible(false);
            checkIcon.setVisible(true);
            rewardButton.setVisible(false);
            rewardButton.setTouchListener((TouchListener) null);
            percentFrame.setVisible(false);
        } else if(progress<100) {
            percentText.setVisible(true);
            if(missionIndex==2)percentText.setVisible(false);
            checkIcon.setVisible(false);
            rewardButton.setVisible(false);
            percentFrame.setVisible(true);
            percentText.setText(String.valueOf(progress)+"%");
        } else {
            percentText.setVisible(false);
            percentFrame.setVisible(false);
        	checkIcon.setVisible(false);
            rewardButton.setVisible(true);
        }
    }

    /**
     * True only when the last setProgress was 100 or more and the reward has not been claimed
     * since.
     */
    public boolean isRewardShown() {
        return rewardButton.isVisible();
    }
}
