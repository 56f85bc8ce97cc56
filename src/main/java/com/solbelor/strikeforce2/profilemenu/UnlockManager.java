/*
 * Builds a fixed table of 22 reward entries and recomputes each entry's state from the player
 * profile. initUnlocks must run before hasClaimableUnlock or refreshUnlockStates, since both read
 * the static array. An entry already flagged in the profile is marked claimed. Every other entry
 * checks its own condition: kill count against a coin threshold, headshots against a gem
 * threshold, or whether a gun is unlocked.
 */
package com.solbelor.strikeforce2.profilemenu;

import com.solbelor.strikeforce2.config.GameData;
import com.solbelor.strikeforce2.h.gun.GunManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;

public class UnlockManager {
  public static UnlockEntry[] unlocks;
  
  // unlock共22个.
  public static void initUnlocks() {
    // Holds 22 entries: indices 0–4 are COIN, 5–7 MOBILE and 8–21 WEAPON.
    unlocks = new UnlockEntry[10 + 5 + 4 + 3 + 0];

    for (int i = 0; i < unlocks.length; i++) {
      // 前五个,coin解锁
      if (i < 5) {
        unlocks[i] = new UnlockEntry(UnlockEntry.COIN, i);
      }
      else
      // 8以后才有武器解锁
      if (i < 8) {
        unlocks[i] = new UnlockEntry(UnlockEntry.MOBILE, i);
      }
      else {
        unlocks[i] = new UnlockEntry(UnlockEntry.WEAPON, i);
      }
    }
  }

  public static boolean hasClaimableUnlock() {
    boolean result = false;

    // 调全体更新列表状态
    refreshUnlockStates();

    for (int i = 0; i < unlocks.length; i++) {
      // States are refreshed first, so this reflects the current profile; the loop stops at the
      // first claimable entry.
      if (unlocks[i].state == UnlockEntry.CLAIMABLE) {
        result = true;
        break;
      }
    }

    return result;
  }

  public static void refreshUnlockStates() {
    for (int i = 0; i < unlocks.length; i++) {
      // Profile flags are indexed by entry position, so unlockedWeapons needs at least 22
      // elements.
      if (PlayerProfile.unlockedWeapons[i]) {
        unlocks[i].state = UnlockEntry.CLAIMED;
      }
      // 更新对应空位上的个体
      else {
        unlocks[i].refreshState();
      }
    }
  }

  static class UnlockEntry {
    public static final int LOCKED     = 1;
    public static final int CLAIMABLE  = 2;
    public static final int CLAIMED    = 3;

    public static final int COIN       = 1;
    public static final int MOBILE     = 0;
    public static final int WEAPON     = 2;

    public int              index;
    public int              type;
    public int              state;

    public UnlockEntry(int type, int index) {
      this.index = index;
      this.type = type;
      this.state = LOCKED;
    }

    // 解锁信息由此
    public void refreshState() {
      switch (type) {
      case COIN:
        // 如果消灭了敌人
        if (PlayerProfile.killedEnemies >= GameData.coinRewards[index]) {
          state = CLAIMABLE;
        }
        else {
          state = LOCKED;
        }
        break;
      case MOBILE:
        // The offset of 5 maps MOBILE entries 5–7 to gemRewards[0..2].
        if (PlayerProfile.headShots >= GameData.gemRewards[index - 5]) {
          state = CLAIMABLE;
        }
        else {
          state = LOCKED;
        }
        break;
      // 武器解锁
      case WEAPON:
        // 第9和第10把枪的序号互换
        int i = index - 3 - 5;
        if (i == 10) {
          i = 9;
        }
        else if (i == 9) {
          i = 10;
        }

        // 如果解锁
        if (GunManager.findGunById(i).unlocked) {
          state = CLAIMABLE;
        }
        else {
          state = LOCKED;
        }
        break;
      }
    }
  }
}
