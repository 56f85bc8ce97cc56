/*
 * Holds the player's profile as mutable static fields shared by the whole program, with no
 * instance state. initProfile fills these fields from GameDatabase when the tb_profile table
 * exists and then reads the two saved slot values. The add and reward methods change counters and
 * then write the whole profile back with GameDatabase.saveProfile.
 */
package com.solbelor.strikeforce2.profile;

import android.util.Log;

import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.data.GameState;

public class PlayerProfile {

	public static boolean isInitialized = false;

	public static int profileId = 0;
	public static int gold = 0;
	public static int cash = 0;
	public static int rewardCount = 0;
	public static int skillPoints = 0;
	public static int ammoCount = 0;
	public static int rankScore = 0;
	public static int comboCount = 0;
	public static int stageIndex = 0;
	public static int roundIndex = 0;
	public static String prefix = "FT";

	public static boolean isTutorialDone = false;

	public static int missionProgress = 0;
	public static int missionTotal = 0;

	public static int startLevel = 1;
	public static int killedEnemies;
	public static int bulletShots;
	public static int hitShots;
	public static int headShots;
	public static int experience = 0;
	public static int weaponLevel = 1;
	public static int goldBonus = 0;
	public static int cashBonus = 0;
	public static int totalMoney;

	public static int died;

	public static int bloodBoxNum = 2;
	public static int callNum = 2;

	public static boolean isBloodEffectOn = true;
	public static boolean isBgMusicOn = true;
	public static boolean isEffectMusicOn = true;

	public static boolean isRated = false;
	public static boolean isSignUp = false;
	public static boolean isBuyer = false;
	public static boolean isTutorialShown = false;
	public static boolean isNotified = false;
	public static boolean isVip = false;
    
	/**
	 * These stay -1 until initProfile replaces them with GameDatabase.getRewardValue for slots 0
	 * and 1.
	 */
	public static int savedSlot0 = -1;
	public static int savedSlot1 = -1;
	public static int selectedSlot = 0;
	
	/**
	 * Twenty-two flags, all false until something sets them.
	 */
	public static boolean[] unlockedWeapons = new boolean[22];
	
	public static boolean isLoaded = false;

	static {
		// Both branches set gold to 10 and cash to 10000, so these are the starting values
		// whatever the flag, until loadProfile replaces them.
		if (GameState.soundEnabled) {
			gold = 10;
			cash = 10000;
		} else {
			gold = 10;
			cash = 10000;
		}
	}

	/**
	 * Adds a signed amount, floors the result at zero with a log entry, then saves. For example,
	 * gold 30 with g = -50 gives -20, which becomes 0.
	 */
	public static void addGold(int g) {
		gold += g;
		if (gold < 0) {
			gold = 0;
			Log.e("[ERROR]", "gold < 0");
		}
		GameDatabase.saveProfile();
	}

	/**
	 * Applies the same clamp-and-save rule as addGold, to cash.
	 */
	public static void addCash(int c) {
		cash += c;
		if (cash < 0) {
			cash = 0;
			Log.e("[ERROR]", "cash < 0");
		}
		GameDatabase.saveProfile();
	}

	public static void logProfile() {
		if (GameState.soundEnabled) {
			Log.e("db", "Profile [1.id]=" + profileId + "\n[2.gold]=" + gold
					+ "\n[3.cash]=" + cash + "\n[4.killedEnemies]="
					+ killedEnemies + "\n[5.bulletShots]=" + bulletShots
					+ "\n[6.hitShots]=" + hitShots + "\n[7.headShots]="
					+ headShots + "\n[8.experience]=" + experience
					+ "\n[9.died]=" + died
					+ " \n[10.totalMoney]=" + totalMoney
					+ "\n[11.bloodBoxNum]=" + bloodBoxNum + "\n[12.callNum]="
					+ callNum + "\n[13.isBloodEffectOn]=" + isBloodEffectOn
					+ "\n[14.isBgMusicOnOn]=" + isBgMusicOn
					+ "\n[15.isEffectMusicOn]=" + isEffectMusicOn
					+ "\n[16.isRated]=" + isRated + "\n[17.isSignUp]="
					+ isSignUp + "\n[18.isBuyer]=" + isBuyer);
		}
	}

	/**
	 * Loads stored values only when the tb_profile table exists; otherwise the static defaults
	 * remain. The two slot reads run in both cases.
	 */
	public static void initProfile() {
		if (GameDatabase
				.tableExists("tb_profile")) {
			GameDatabase.loadProfile();
		}
		savedSlot0 = GameDatabase.getRewardValue(0);
		savedSlot1 = GameDatabase.getRewardValue(1);
	}

	/**
	 * Raises gold by 50 and four counters by 3 each, increments rewardCount, then saves; no clamp
	 * is applied here.
	 */
	public static void applyWinReward() {
		PlayerProfile.gold += 50;
		PlayerProfile.callNum += 3;
		PlayerProfile.bloodBoxNum += 3;
		PlayerProfile.ammoCount += 3;
		PlayerProfile.skillPoints += 3;

		PlayerProfile.rewardCount++;

		GameDatabase.saveProfile();
	}

	/**
	 * Works like applyWinReward but grants 3000 cash and leaves skillPoints and rewardCount
	 * unchanged before saving.
	 */
	public static void applyCashReward() {
		PlayerProfile.cash += 3000;
		PlayerProfile.callNum += 3;
		PlayerProfile.bloodBoxNum += 3;
		PlayerProfile.ammoCount += 3;

		GameDatabase.saveProfile();
	}

	public static boolean hasTwoGuns = false;
	public static boolean bulletBonusDisabled = false;

	public static int purchaseCount;
	public static int totalSpent;
	public static int bankSource;
}
