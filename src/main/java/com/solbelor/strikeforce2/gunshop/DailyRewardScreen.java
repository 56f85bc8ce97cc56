/*
 * Runs a five-day login reward popup. claimReward compares today's date with the last visit date
 * stored in three PlayerProfile fields, then advances, resets or keeps PlayerProfile.roundIndex;
 * show reveals the popup and bounces the icon for that day. attachTo must be called first, because
 * it builds, adds and positions the sprites and binds the claim button. Touching the claim button
 * pays the reward for the current roundIndex, saves the profile, refreshes the menu HUD, hides the
 * reward dialog and starts the intro.
 */
package com.solbelor.strikeforce2.gunshop;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchDragListener;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.core.listener.touch.TouchPressListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.GameActivity;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.Releasable;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.SoundManager;

import java.util.Date;

public class DailyRewardScreen
{
	/**
	 * Holds every sprite of the popup, so hiding it hides the whole screen.
	 */
	public Component scene;
	private BaseScene rewardPopup;
	
	private SingleFrameSprite gearBg;
	private SingleFrameSprite commonBg;
	private SingleFrameSprite rewardButtonBg;
	private SingleFrameSprite rewardButtonUp;
	private SingleFrameSprite rewardTitle;
	private SingleFrameSprite rewardBg;
	private SingleFrameSprite dayOneIcon;
	private SingleFrameSprite dayTwoIcon;
	private SingleFrameSprite dayThreeIcon;
	private SingleFrameSprite dayFourIcon;
	private SingleFrameSprite dayFiveIcon;
	
	/**
	 * Set by highlightCurrentDay; stays null when roundIndex is outside 1 to 5, and then no bounce
	 * is started.
	 */
	private SingleFrameSprite highlightedDay = null;
	/**
	 * Shared with the spring updater added in highlightCurrentDay, which reads them each frame.
	 */
	private float slideVelocity;
	private float slideStartY;
	private boolean isSliding = false;
	
	/**
	 * Indexed by the 0-based month that Date.getMonth returns; addOneDay writes 29 into February
	 * for leap years.
	 */
	private int[] daysInMonth ={31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
	
	public DailyRewardScreen()
	{
		scene = new Component();
	}
	
	/**
	 * Build order matters: the sprites must exist before they are added, positioned or given
	 * listeners.
	 */
	public void attachTo(Component par)
	{
		par.addChild(scene);
		createViews();
		addToScene();
		layoutViews();
		
		bindButtonDownUp();
		bindClaimButton();
	}
	
	private void createViews()
	{
		rewardPopup = new BaseScene();
		
		gearBg = new SingleFrameSprite(
				SpriteManager.TextureLoader.getTexture("gear_bg"));
		gearBg.setRotation(20f);
		
		commonBg = new SingleFrameSprite(
				SpriteManager.TextureLoader.getTexture("commom_bg"));
		
		rewardButtonBg = new SingleFrameSprite(
				SpriteManager.TextureLoader.getTexture("t_dailyRewardBtnBg"));
		
		rewardButtonUp = new SingleFrameSprite(
				SpriteManager.TextureLoader.getTexture("t_dailyRewardBtnUp"));
		
		rewardTitle = new SingleFrameSprite(
				SpriteManager.TextureLoader.getTexture("t_dailyRewardTitle"));
		
		rewardBg = new SingleFrameSprite(
				SpriteManager.TextureLoader.getTexture("t_dailyRewardBg"));
		
		dayOneIcon = new SingleFrameSprite(
				SpriteManager.TextureLoader.getTexture("t_dailyRewardDay1"));
		
		dayTwoIcon = new SingleFrameSprite(
				SpriteManager.TextureLoader.getTexture("t_dailyRewardDay2"));
		
		dayThreeIcon = new SingleFrameSprite(
				SpriteManager.TextureLoader.getTexture("t_dailyRewardDay3"));
		
		dayFourIcon = new SingleFrameSprite(
				SpriteManager.TextureLoader.getTexture("t_dailyRewardDay4"));
		
		dayFiveIcon = new SingleFrameSprite(
				SpriteManager.TextureLoader.getTexture("t_dailyRewardDay5"));
	}
	
	private void addToScene()
	{
		scene.addChild(rewardPopup);
		
		scene.addChild(gearBg);
		scene.addChild(commonBg);
		scene.addChild(rewardButtonBg);
		scene.addChild(rewardButtonUp);
		scene.addChild(rewardTitle);
		scene.addChild(rewardBg);
		scene.addChild(dayOneIcon);
		scene.addChild(dayTwoIcon);
		scene.addChild(dayThreeIcon);
		scene.addChild(dayFourIcon);
		scene.addChild(dayFiveIcon);
	}
	
	private void layoutViews()
	{
		gearBg.setCenter(427f, 240f);
		gearBg.setTint(1f, 1f, 1f, 0.8f);
		commonBg.setTopLeft(20, 461);
		rewardButtonBg.setTopLeft(641, 101);
		// Placed exactly over rewardButtonBg so the released and pressed textures swap in place.
		rewardButtonUp.setTopLeft(641, 101);
		rewardTitle.setTopLeft(39, 430);
		rewardBg.setTopLeft(39, 361);
		dayOneIcon.setTopLeft(105, 327);
		dayTwoIcon.setTopLeft(220, 327);
		dayThreeIcon.setTopLeft(340, 327);
		dayFourIcon.setTopLeft(480, 327);
		dayFiveIcon.setTopLeft(632, 327);
	}
	
	private void bindButtonDownUp()
	{
		// Drag events swap in the pressed texture and press events restore the released one, so
		// the button image follows the finger.
		rewardButtonUp.setDragListener(new TouchDragListener()
		{
			@Override
			public void onDrag(float x, float y)
			{
				rewardButtonUp.setTexture(SpriteManager.TextureLoader.getTexture("t_dailyRewardBtnDown"));
			}
			
		});
		
		rewardButtonUp.setPressListener(new TouchPressListener()
		{
			@Override
			public void onPress(float x, float y)
			{
				rewardButtonUp.setTexture(SpriteManager.TextureLoader.getTexture("t_dailyRewardBtnUp"));
			}
		});
	}
	
	private void bindClaimButton()
	{
		rewardButtonUp.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float arg0, float arg1)
			{
				SoundManager.playSound(SoundManager.missionSuccess);
				scene.setVisible(false);
				// The payout grows with the streak day: for example, day 4 adds 3000 cash and 2
				// ammo, and day 5 adds 5000 cash, 10 gold and 3 ammo. Any other roundIndex grants
				// nothing, but the rest of the handler still runs.
				switch(PlayerProfile.roundIndex) {
				case 1:
					PlayerProfile.addCash(1000);
					PlayerProfile.ammoCount += 1;
					break;
				case 2:
					PlayerProfile.addCash(1500);
					PlayerProfile.ammoCount += 1;
					break;
				case 3:
					PlayerProfile.addCash(2000);
					PlayerProfile.ammoCount += 1;
					break;
				case 4:
					PlayerProfile.addCash(3000);
					PlayerProfile.ammoCount += 2;
					break;
				case 5:
					PlayerProfile.addCash(5000);
					PlayerProfile.addGold(10);
					PlayerProfile.ammoCount += 3;
					break;
				default:
					break;
				}
				
				GameDatabase.saveProfile();
				// A failure while refreshing the menu panels is only printed, so the dialog is
				// still hidden, the ad shown and the intro started.
				try
				{
					GameManager.menuScene.missionPanel.updateBoard();
					GameManager.menuScene.titleBar.refreshHud();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				GameManager.dialogs.rewardDialog.hide();
				
				GameActivity.instance.showVideoAd();
				
				if(PlayerProfile.isTutorialShown)
				{
					showClaimFeedback();
				}
				GameManager.context.fieldUpdater.startIntro();
			}
		});
	}
	
	/**
	 * Highlights the timer list and starts loading the sprite collection; the load callback hides
	 * the timer list and switches the menu from the mission panel to the settings panel.
	 */
	private void showClaimFeedback()
	{
		GameManager.context.timerList.highlight();
		SpriteManager.TextureLoader.load(SpriteManager.instance.collection);
		SpriteManager.TextureLoader.setOnLoaded(new Releasable()
		{
			@Override
			public void release()
			{
				GameManager.context.timerList.hide();

			    GameManager.menuScene.settingsPanel.init();
			    GameManager.menuScene.shopPanel.onShow();
			    GameManager.menuScene.missionPanel.hide();
			    GameManager.menuScene.settingsPanel.show(1);
			    GameManager.menuScene.menuNode.setVisible(false);
			    GameManager.menuScene.missionPanel.root.setVisible(false);

			}
		});
	}
	
    private int claimResult;
	
	/**
	 * Returns true when the date moved forward since the stored visit. A next-day visit advances
	 * roundIndex and a gap of two or more days restarts at 1. A value past 5 wraps to 1, so a
	 * day-5 player returning the next day goes 5 to 6 to 1. By the time this returns,
	 * checkDateChange has already replaced the stored date with today.
	 */
	public boolean claimReward(){
		// 0: same day, 1: next day, 2: streak broken
		claimResult = checkDateChange();
        if(claimResult != 0) {
        	GameDatabase.saveProfile();
        }
        
        if(claimResult == 1)
        {
        	PlayerProfile.roundIndex++;
        }
        else if(claimResult == 2)
        {
        	PlayerProfile.roundIndex = 1;
        }
        
    	if((PlayerProfile.roundIndex) > 5)
    	{
    		PlayerProfile.roundIndex = 1;
    	}
    	
        return claimResult != 0;
	}
	
	public void show(){
		scene.setVisible(true);
		// Centres the popup and starts the bounce on the current day's icon; the video ad is
		// hidden while the popup is up.
		rewardPopup.centerView();
		highlightCurrentDay();
		GameActivity.instance.hideVideoAd();
	}
	
	private void highlightCurrentDay() {
		switch(PlayerProfile.roundIndex) {
		case 1:
			highlightedDay = dayOneIcon;
			break;
		case 2:
			highlightedDay = dayTwoIcon;
			break;
		case 3:
			highlightedDay = dayThreeIcon;
			break;
		case 4:
			highlightedDay = dayFourIcon;
			break;
		case 5:
			highlightedDay = dayFiveIcon;
			break;
		default: 
			break;
		}
		
		if(highlightedDay != null) {
			// Spring the current day's icon around its start height
			highlightedDay.addUpdater(new Updatable() {
				public void update() {
					if(isSliding) {
						float y = highlightedDay.getY();
						// Acceleration is proportional to the distance from slideStartY and there
						// is no damping term, so the icon swings around that height while
						// isSliding is true; an icon 10 units above it loses 0.8 velocity per
						// frame.
						slideVelocity += -0.08f * (y - slideStartY);
						highlightedDay.move(0f, slideVelocity);
					}
				}
			});
			
			// 480 - 173 = 307 is the height the spring pulls toward.
			slideStartY = 480 - 173;
			slideVelocity = 0;
			isSliding = true;
		}
	}
	
	/**
	 * Returns 0 when today is the same day as the stored date or earlier, 1 when it is exactly one
	 * day later and 2 when it is later still, then overwrites the stored date with today and
	 * saves. The date lives in rankScore (years since 1900), comboCount (0-based month) and
	 * stageIndex (day of month).
	 */
	private int checkDateChange() {
		int result = 0;
		
		Date nowDate = new Date(System.currentTimeMillis());
		Date prevDate = new Date();
		// The day is set to 1 before year and month so a current day such as 31 cannot roll a
		// shorter stored month into the next one; the stored day is applied last.
		prevDate.setDate(1);
		prevDate.setYear(PlayerProfile.rankScore);
		prevDate.setMonth(PlayerProfile.comboCount);
		prevDate.setDate(PlayerProfile.stageIndex);
		
		// Copies the old date to GearMenuPanel before it is replaced below.
		GearMenuPanel.savedDay = PlayerProfile.stageIndex;
		GearMenuPanel.savedMonth = PlayerProfile.comboCount;
		GearMenuPanel.savedYear = PlayerProfile.rankScore;
		
		
		// For example, with a stored day of 10 in the same month, today 11 equals the stored date
		// plus one and gives 1, while today 12 is later still and gives 2.
		if(compareDates(nowDate, prevDate) > 0) {
			int relation = compareDates(nowDate, addOneDay(prevDate));
			if(relation == 0) {
				result = 1;
			} else if(relation > 0) {
				result = 2;
			}
		}
		
		PlayerProfile.rankScore = nowDate.getYear();
		PlayerProfile.comboCount = nowDate.getMonth();
		PlayerProfile.stageIndex = nowDate.getDate();
		
		GameDatabase.saveProfile();
		return result;
	}
	
	/**
	 * Orders two dates by year, then month, then day, ignoring time of day: -1 when one is
	 * earlier, 0 on the same day, 1 when later.
	 */
	private int compareDates(Date one, Date two) {
		int result = 1;
		if(one.getYear() <= two.getYear()) {
			if(one.getYear() < two.getYear()) {
				result = -1;
			} else {
				if(one.getMonth() <=  two.getMonth()) {
					if(one.getMonth() < two.getMonth()) {
						result = -1;
					} else {
						if(one.getDate() <= two.getDate()) {
							if(one.getDate() < two.getDate()) {
								result = -1;
							} else {
								result = 0;
							}
						} 
					}
				} 
			}
		}
		return result;
	}
	
	/**
	 * Mutates and returns the Date passed in. Leap years are those divisible by 400, or by 4 but
	 * not by 100. For example, day 31 of month 11 becomes day 1 of month 0 with the year increased
	 * by one.
	 */
	private Date addOneDay(Date date) {
		int year = date.getYear();
		int month = date.getMonth();
		int day = date.getDate();
		
		if(((year+1900) % 400 == 0) || (((year +1900) % 100 != 0) && ((year+1900) % 4 == 0))){
			daysInMonth[1] = 29;
		}
		
		day++;
		if(day > daysInMonth[month]) {
			month++;
			day = 1;
		}
		if(month > 11) {
			month = 0;
			year ++;
		}
		date.setDate(day);
		date.setMonth(month);
		date.setYear(year);
		return date;
	}
}
