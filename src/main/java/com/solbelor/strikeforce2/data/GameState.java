/*
 * Holds the game's global state in static fields and ties it to stored preferences. load must run
 * first. It stores the context that most save methods write through, reads saved progress and
 * flags, builds the glyph-width map from tutorial sprite regions, and creates the weapon picker.
 * The other methods derive per-level numbers from PlayerProfile.weaponLevel, mostly through
 * computeProgression, and fill the enemy tables by scaling GameData arrays. Runtime flags,
 * counters and timers sit in the same static fields, so every caller reads and writes one shared
 * copy.
 */
package com.solbelor.strikeforce2.data;

import android.content.Context;
import android.os.Handler;

import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.strikeforce2.config.GameData;
import com.solbelor.strikeforce2.collection.CollectionConfig;
import com.solbelor.strikeforce2.collection.CollectionSetup;
import com.solbelor.strikeforce2.h.gun.GunManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.profilemenu.UnlockManager;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.util.DebugAssert;
import com.solbelor.strikeforce2.util.DebugLog;
import com.solbelor.strikeforce2.util.WeightedPicker;
import com.solbelor.util.prefs.PrefsUtil;

import java.util.HashMap;

public class GameState {

    public static boolean paused = false;
    public static boolean soundEnabled = false;
    public static boolean vibrateEnabled = false;
    public static HashMap<Character, Integer> glyphWidths;
    public static int maxHp = 100;
    public static int maxArmor = 100;
    public static int maxAmmo = 100;
    public static int killCount = 50;
    public static int stageMinNum = 2;
    /**
     * Read from "WIN_NUMBER" in load, defaulting to 0, and written back only by saveWinNumber.
     */
    public static int winNumber;
    public static Handler uiHandler;
    /**
     * Preference key names that load reads and the matching save methods write. Renaming one
     * leaves the value already stored under the old key unread.
     */
    public static String addHpKey = "is_add_hp";
    public static String changeGunKey = "is_Change_Gun";
    public static String chooseModeKey = "is_Choose_Mode";
    public static String hostageKey = "is_sure_show_hostage";
    public static String changeGunNumKey = "change_gun_num";
    public static String separateTutorialStepKey = "seperate_tutorial_step";
    /**
     * Holds 1000 when nothing is stored. It is persisted by saveSettings together with the three
     * enabled flags.
     */
    public static int separateTutorialStep;
    public static boolean addHpEnabled;
    public static boolean changeGunEnabled;
    public static boolean chooseModeEnabled;
    public static int changeGunNum;
    public static boolean bloodSupplied;
    public static float screenInch;
    public static String bloodSuppliedKey = "IS_BLOOD_SUPPLED";

    /**
     * Starts at 1000, but updateEnemyHpTable overwrites it with eight times the current HP value.
     */
    public static int maxHpLimit = 1000;
    public static boolean hostageShown;
    public static int successNum;
    public static String successNumKey = "SUCCESS_NUM";
    public static boolean gameOver = false;
    public static boolean levelComplete = false;
    public static boolean mapActive = true;
    public static int difficultyDefault = 1;
    public static int difficulty;
    public static boolean effectsOn = true;
    public static boolean debugMode = false;
    public static int easterEggNum;
    public static String easterEggNumKey = "APRILE_EGG_NUM";
    public static boolean bossCreated;
    public static String bossCreatedKey = "IS_BOSS_CREATED";
    /**
     * Each of these three tables has fourteen slots and is filled by its update method from a
     * GameData scale array. That array must not be longer than fourteen, or the copy loop runs
     * past the end.
     */
    public static int[] enemyHpTable = new int[14];
    public static int[] enemyArmorTable = new int[14];
    public static float[] enemyDamageTable = new float[14];
    public static int waveCount;
    public static int lives = 3;
    /**
     * Twelve weight slots, refilled from GameData.dropChances on every pickWeapon call.
     */
    public static int[] gunIdTable = new int[12];
    /**
     * Stays null until load creates it, so pickWeapon cannot run before load.
     */
    public static WeightedPicker gunSelector;
    /**
     * These three timers and spawnCounter are zeroed together by resetSpawnTimers.
     */
    public static float spawnTimer;
    public static float fireTimer;
    public static float moveTimer;
    public static int spawnCounter = 0;
    public static int stageEnemyCount;
    public static int remainingEnemyCount;
    public static int regenInterval = 100;
    public static int startDelay;
    public static boolean shopReady;
    public static float cameraShake;
    public static int subStage;
    public static int bossTutorialStep;

    /**
     * Stored under CURRENT_FILE_INDEX. A loaded value of 50 or more sets allStagesUnlocked.
     */
    public static int currentFileIndex = 1;

    /**
     * Set to true only inside load. No code here clears it.
     */
    public static boolean allStagesUnlocked;

    /**
     * Set by load. Every save method here except saveScreenInch writes through it, so calling one
     * of them before load passes a null context.
     */
    public static Context appContext;

    public static void load(Context context) {
        // Assigned before the preference reads that use appContext instead of the parameter.
        appContext = context;
        UnlockManager.initUnlocks();
        // Read with loadValue and written by saveCurrentFileIndex with saveValue. The other keys
        // use the getValue and putValue pair.
        currentFileIndex = PrefsUtil.loadValue(context, "CURRENT_FILE_INDEX", 1);
        if (currentFileIndex >= 50) {
            allStagesUnlocked = true;
        }
        stageMinNum = PrefsUtil.getValue(context, "STAGE_MIN_NUM", 2);
        winNumber = PrefsUtil.getValue(context, "WIN_NUMBER", 0);

        PlayerProfile.isTutorialShown = PrefsUtil.getValue(context, "IS_FINISHED_TUTORIAL", false);

        addHpEnabled = PrefsUtil.getValue(appContext, addHpKey, false);
        changeGunEnabled = PrefsUtil.getValue(appContext, changeGunKey, false);
        chooseModeEnabled = PrefsUtil.getValue(appContext, chooseModeKey, false);
        // Defaults differ by key: 1000 for this step, 3 for the boss tutorial, and false or 0 for
        // the rest.
        separateTutorialStep = PrefsUtil.getValue(appContext, separateTutorialStepKey, 1000);
        hostageShown = PrefsUtil.getValue(appContext, hostageKey, false);
        changeGunNum = PrefsUtil.getValue(appContext, changeGunNumKey, 0);
        bloodSupplied = PrefsUtil.getValue(appContext, bloodSuppliedKey, false);
        successNum = PrefsUtil.getValue(appContext, successNumKey, 0);
        easterEggNum = PrefsUtil.getValue(appContext, easterEggNumKey, 0);
        bossCreated = PrefsUtil.getValue(appContext, bossCreatedKey, false);
        bossTutorialStep = PrefsUtil.getValue(appContext, "IS_BOSS_TUTORIAL", 3);
        // Rebuilt on every load. It must exist before loadTutorialGlyphs runs, because putGlyph
        // writes into it.
        glyphWidths = new HashMap<Character, Integer>();

        DebugLog.logDefault("isFinish " + PlayerProfile.isTutorialShown);
        // If any gun is unlocked, the tutorial counts as shown and the stored flag is overridden.
        // The override is held in memory only and is not written back here.
        if (GunManager.getUnlockedGuns().size() > 0) {
            PlayerProfile.isTutorialShown = true;
        }

        // putGlyph looks each region up through SpriteManager.instance, so the sprite manager must
        // be ready before load reaches this call.
        loadTutorialGlyphs();
        CollectionSetup.initAll();

        // Created last; pickWeapon depends on it.
        gunSelector = new WeightedPicker();
    }

    /**
     * Writes only these four values. hostageShown, changeGunNum, bossCreated and bossTutorialStep
     * each have their own save method.
     */
    public static void saveSettings() {
        PrefsUtil.putValue(appContext, addHpKey, addHpEnabled);
        PrefsUtil.putValue(appContext, changeGunKey, changeGunEnabled);
        PrefsUtil.putValue(appContext, chooseModeKey, chooseModeEnabled);
        PrefsUtil.putValue(appContext, separateTutorialStepKey, separateTutorialStep);
    }

    public static void saveBossCreated() {
        PrefsUtil.putValue(appContext, bossCreatedKey, bossCreated);
    }

    public static void saveBossTutorial() {
        PrefsUtil.putValue(appContext, "IS_BOSS_TUTORIAL", bossTutorialStep);
    }

    public static void saveChangeGunNum() {
        PrefsUtil.putValue(appContext, changeGunNumKey, changeGunNum);
    }

    public static void saveHostageShown() {
        PrefsUtil.putValue(appContext, hostageKey, hostageShown);
    }

    public static void loadTutorialGlyphs() {
        // Sprite names in the same order as the characters of asciiChars: 59 English names, 129
        // numbered cn names, then ten num names for the digits.
        final String[] asciiNames = {
                "tutorial_en_0", "tutorial_en_1",
                "tutorial_en_2", "tutorial_en_3",
                "tutorial_en_4", "tutorial_en_5",
                "tutorial_en_6", "tutorial_en_7",
                "tutorial_en_8", "tutorial_en_9",

                "tutorial_en_10", "tutorial_en_11",
                "tutorial_en_12", "tutorial_en_13",
                "tutorial_en_14", "tutorial_en_15",
                "tutorial_en_16", "tutorial_en_17",
                "tutorial_en_18", "tutorial_en_19",

                "tutorial_en_20", "tutorial_en_21",
                "tutorial_en_22", "tutorial_en_23",
                "tutorial_en_24", "tutorial_en_25",
                "tutorial_en_26", "tutorial_en_27",
                "tutorial_en_28", "tutorial_en_29",

                "tutorial_en_30", "tutorial_en_31",
                "tutorial_en_32", "tutorial_en_33",
                "tutorial_en_34", "tutorial_en_35",
                "tutorial_en_36", "tutorial_en_37",
                "tutorial_en_38", "tutorial_en_39",

                "tutorial_en_40", "tutorial_en_41",
                "tutorial_en_42", "tutorial_en_43",
                "tutorial_en_44", "tutorial_en_45",
                "tutorial_en_46", "tutorial_en_47",
                "tutorial_en_48", "tutorial_en_49",

                "tutorial_en_50", "tutorial_en_51",
                "tutorial_en_52", "tutorial_en_53",
                "tutorial_en_54", "tutorial_en_55",
                "tutorial_en_56", "tutorial_en_57",
                "tutorial_en_58",
                "tutorial_cn_0", "tutorial_cn_1",
                "tutorial_cn_2", "tutorial_cn_3",
                "tutorial_cn_4", "tutorial_cn_5",
                "tutorial_cn_6", "tutorial_cn_7",
                "tutorial_cn_8", "tutorial_cn_9",

                "tutorial_cn_10", "tutorial_cn_11",
                "tutorial_cn_12", "tutorial_cn_13",
                "tutorial_cn_14", "tutorial_cn_15",
                "tutorial_cn_16", "tutorial_cn_17",
                "tutorial_cn_18", "tutorial_cn_19",

                "tutorial_cn_20", "tutorial_cn_21",
                "tutorial_cn_22", "tutorial_cn_23",
                "tutorial_cn_24", "tutorial_cn_25",
                "tutorial_cn_26", "tutorial_cn_27",
                "tutorial_cn_28", "tutorial_cn_29",

                "tutorial_cn_30", "tutorial_cn_31",
                "tutorial_cn_32", "tutorial_cn_33",
                "tutorial_cn_34", "tutorial_cn_35",
                "tutorial_cn_36", "tutorial_cn_37",
                "tutorial_cn_38", "tutorial_cn_39",

                "tutorial_cn_40", "tutorial_cn_41",
                "tutorial_cn_42", "tutorial_cn_43",
                "tutorial_cn_44", "tutorial_cn_45",
                "tutorial_cn_46", "tutorial_cn_47",
                "tutorial_cn_48", "tutorial_cn_49",

                "tutorial_cn_50", "tutorial_cn_51",
                "tutorial_cn_52", "tutorial_cn_53",
                "tutorial_cn_54", "tutorial_cn_55",
                "tutorial_cn_56", "tutorial_cn_57",
                "tutorial_cn_58", "tutorial_cn_59",
                "tutorial_cn_60", "tutorial_cn_61",
                "tutorial_cn_62", "tutorial_cn_63",
                "tutorial_cn_64", "tutorial_cn_65",
                "tutorial_cn_66", "tutorial_cn_67",
                "tutorial_cn_68", "tutorial_cn_69",

                "tutorial_cn_70", "tutorial_cn_71",
                "tutorial_cn_72", "tutorial_cn_73",
                "tutorial_cn_74", "tutorial_cn_75",
                "tutorial_cn_76", "tutorial_cn_77",
                "tutorial_cn_78", "tutorial_cn_79",
                "tutorial_cn_80", "tutorial_cn_81",
                "tutorial_cn_82", "tutorial_cn_83",
                "tutorial_cn_84", "tutorial_cn_85",
                "tutorial_cn_86", "tutorial_cn_87",
                "tutorial_cn_88", "tutorial_cn_89",
                "tutorial_cn_90", "tutorial_cn_91",
                "tutorial_cn_92", "tutorial_cn_93",
                "tutorial_cn_94",

                "tutorial_cn_95", "tutorial_cn_96",
                "tutorial_cn_97", "tutorial_cn_98",
                "tutorial_cn_99",
                "tutorial_cn_100", "tutorial_cn_101",
                "tutorial_cn_102", "tutorial_cn_103",
                "tutorial_cn_104",
                "tutorial_cn_105", "tutorial_cn_106",
                "tutorial_cn_107", "tutorial_cn_108",
                "tutorial_cn_109",
                "tutorial_cn_110", "tutorial_cn_111",
                "tutorial_cn_112", "tutorial_cn_113",
                "tutorial_cn_114",
                "tutorial_cn_115", "tutorial_cn_116",
                "tutorial_cn_117", "tutorial_cn_118",
                "tutorial_cn_119",
                "tutorial_cn_120", "tutorial_cn_121",
                "tutorial_cn_122", "tutorial_cn_123",
                "tutorial_cn_124",
                "tutorial_cn_125", "tutorial_cn_126",
                "tutorial_cn_127", "tutorial_cn_128",

                "tutorial_num_0", "tutorial_num_1",
                "tutorial_num_2", "tutorial_num_3",
                "tutorial_num_4", "tutorial_num_5",
                "tutorial_num_6", "tutorial_num_7",
                "tutorial_num_8", "tutorial_num_9"};

        // Character i of this string is drawn with sprite asciiNames[i]. The letters and the
        // punctuation run pair with the 59 English names, the escaped block with the cn names, and
        // the digits with the num names. A new glyph must be added at the same position in both
        // lists.
        final String asciiChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ,'-_. !"

                + "\u4ef6\u6b66\u5927\u6b64\u6597\u5de6\u57df\u5e55\u4f60\uff0c\u4efb\u4e70\u8f70\u4f7f\u4ee5\u6362\u7784\u5305\u547c\u7528\u67aa\u56de\u5f53\u5939\u5907\u9009\u52a8\u5904\u5668\u533a\u52a1\u5916\u652f\u8fdb\u5230\u7ea2\u9762\u5c4f\u7ea7\u62d6\u4e3a\u51fb\u51fa\u8be5\u4eba\u5427\u53d7\u5f00\u66f4\u88c5\u5347\u654c\u5165\u70b9\u70b8\u5b50\u4e2d\u8840\u4e24\u63a5\u59cb\u628a\u3002\u65f6\u73b0\u8d2d\u5f39\u914d\u53ef\u6ce2\u4e0b\u754c\u53eb\u4e00\u5c04\u6218\u51c6\u6e38\u5f0f\u5207\u6a21\u8c03\u7075\u654f\u6761\u6682\u620f\u6574\u5ea6\u505c\u7684\u6c14\u6599\u903c\u519b\u8fd9\u9886\u52b1\u7c7b\u52cb\u53d6\u67e5\u53ca\u5e01\u548c\u5956\u65e5\u8bd5\u9053\u83b7\u5b8c\u662f\u68c0\u725b\u6bcf\u624b\u7ae0\u5177\u5f97\u5408\u91d1\u5404\u7eff\u6750\u5728\u6210\u8d39\u7bb1\u514d"

                + "0123456789";

        // Pairs names and characters by position. The map therefore ends up keyed by character,
        // with widths taken from each character's sprite region.
        loadGlyphs(asciiNames, asciiChars);

    }


    public static void loadGlyphs(String[] names, String chars) {
        final int count = names.length;
        // A length mismatch means the names and characters no longer line up. It is reported
        // through DebugAssert before the loop runs.
        if (chars.length() != count) {
            DebugAssert.failWithMessage("chars.length()> "
                    + chars.length() + " " + count);
        }
        // If a character appears twice, the later sprite's width replaces the earlier one in
        // glyphWidths.
        for (int i = 0; i < count; ++i) {
            final Character c = chars.charAt(i);
            putGlyph(c, names[i]);
        }
    }

    public static void putGlyph(Character c, String name) {
        // The region is used directly, so every name passed in must exist in the sprite manager.
        TextureRegion sprite = SpriteManager.instance.getRegion(name);

        // a rotated region is stored sideways, so its height is the glyph width
        if (sprite.isRotated()) {
            // The cast to int drops any fractional part of the region size.
            glyphWidths.put(c, (int) sprite.getHeight());
        } else {
            glyphWidths.put(c, (int) sprite.getWidth());
        }
    }

    public static void resetSpawnTimers() {
        // Spawn, fire and move timers and the spawn counter are cleared together, so all of them
        // start from zero at the same time.
        spawnTimer = 0.0f;
        fireTimer = 0.0f;
        moveTimer = 0.0f;
        spawnCounter = 0;
    }

    public static void saveCurrentFileIndex() {
        PrefsUtil.saveValue(appContext, "CURRENT_FILE_INDEX", currentFileIndex);
    }

    public static void markTutorialFinished() {
        PrefsUtil.putValue(appContext, "IS_FINISHED_TUTORIAL", true);
    }

    public static void saveWinNumber() {
        PrefsUtil.putValue(appContext, "WIN_NUMBER", winNumber);
    }

    // Adds the increment once per level; every milestone levels the increment grows, up to incrementCap.
    public static float computeProgression(
            int startValue, float initialIncrement,
            int milestone, float incrementStep, int levelNumber,
            float incrementCap) {
        // ticks starts at 1, so the first step increase comes after milestone minus one additions,
        // and each later increase after milestone additions. A levelNumber of 1 or less skips the
        // loop and returns startValue. For example, calcHpLimit at weaponLevel 4 passes
        // levelNumber 5: value goes 60, 90, 120, 150, then ticks reaches 5 and step becomes 60, so
        // levelNumber 6 would give 210.
        float value = startValue;
        float step = initialIncrement;
        int ticks = 1;

        for (int i = 2; i <= levelNumber; ++i) {
            value += step;
            ticks++;

            if (ticks == milestone) {
                step += incrementStep;
                // Only the per-level step is capped. The value itself keeps growing by the capped
                // step for as long as the loop runs.
                if (step > incrementCap) {
                    step = incrementCap;
                }
                ticks = 0;
            }
        }

        return value;
    }

    public static int calcHpLimit() {
        // weaponLevel is shifted up by one here, so level 0 gives 30 and level 4 gives 150.
        int result = (int) computeProgression(
                30, 30.0f, 5, 30.0f, PlayerProfile.weaponLevel + 1, 300.0f);
        return result;
    }

    public static int calcArmorLimit() {
        // Integer division raises the bonus by 2 every five levels: level 7 gives 12, and from
        // level 15 the cap of 16 holds.
        int bonus = PlayerProfile.weaponLevel / 5 * 2;
        return bonus + 10 <= 16 ? bonus + 10 : 16;
    }

    public static int calcMaxEnemies() {
        // Grows by 2 per level up to 46 at level 19, then by 1 per level starting from 48 at level
        // 20.
        return PlayerProfile.weaponLevel < 20
                ? (PlayerProfile.weaponLevel - 1) * 2 + 10
                : PlayerProfile.weaponLevel - 20 + 48;
    }

    public static void updateEnemyHpTable() {
        final int hpValue = calcHpLimit();
        // The loop bound comes from the GameData array, while the table has fourteen slots. Each
        // entry is the scale times the HP value, truncated to int.
        for (int i = 0; i < GameData.damageScales.length; ++i) {
            enemyHpTable[i] = (int) (GameData.damageScales[i] * hpValue);
        }
        // Recomputed on every call, so maxHpLimit follows the most recent HP value.
        maxHpLimit = hpValue * 8;
    }

    public static void updateEnemyArmorTable() {
        int armorValue = calcArmorLimit();
        for (int i = 0; i < GameData.fireRateScales.length; ++i) {
            enemyArmorTable[i] = (int) (GameData.fireRateScales[i] * armorValue);
        }
    }

    public static float calcDamageFactor() {
        // Unlike calcHpLimit, the level is not shifted, so level 1 gives 10 and level 2 gives 11.
        return computeProgression(
                10, 1.0f, 5, 1.0f, PlayerProfile.weaponLevel, 10.0f);
    }

    public static void updateEnemyDamageTable() {
        float factor = calcDamageFactor();
        for (int i = 0; i < GameData.reloadScales.length; ++i) {
            enemyDamageTable[i] = GameData.reloadScales[i] * factor;
        }
    }

    public static void updateWaveCount() {
        // Cycles through 2 to 11: level 1 gives 2, level 10 gives 11, and level 11 starts again at
        // 2. Java's remainder keeps the sign, so level 0 gives 1.
        int mod10 = (PlayerProfile.weaponLevel - 1) % 10 + 2;
        int val = mod10;
        waveCount = val;
    }


    public static int calcBonusScore() {
        // Integer division raises the score in steps of 100 every five levels: levels 0 to 4 give
        // 100 and levels 5 to 9 give 200.
        return PlayerProfile.weaponLevel / 5 * 100 + 100;
    }

    public static int calcMoneyReward() {
        // Level 1 returns the base 750 and level 2 returns 800. The per-level increase never
        // exceeds 250.
        return (int) computeProgression(
                750, 50.0f, 5, 50.0f, PlayerProfile.weaponLevel, 250.0f);
    }

    public static int calcTimeLimit() {
        // Level 1 returns 20. The increment grows from 2 and is capped at 20 per level.
        return (int) computeProgression(
                20, 2.0f, 5, 2.0f, PlayerProfile.weaponLevel, 20.0f);
    }

    public static int calcExpToNextLevel() {
        int l = PlayerProfile.weaponLevel;
        int next = l + 1;
        // The same cubic as calcExpFormula, evaluated at weaponLevel + 1, so it equals
        // calcExpFormula one level later. Level 1 gives 96 - 48 - 60 + 30 = 18.
        return 12 * next * next * next - 12 * next * next - 30 * next + 30;
    }

    public static int calcExpFormula() {
        int l = PlayerProfile.weaponLevel;
        // Gives 0 at level 1 (12 - 12 - 30 + 30), 18 at level 2 and 156 at level 3.
        return 12 * l * l * l - 12 * l * l - 30 * l + 30;
    }

    public static float calcSpawnRate() {
        // Uses the level of collection entry 0: level 5 gives 0.15.
        return 0.1f + CollectionConfig.getLevel(0) * 0.01f;
    }

    public static float calcDropRate() {
        // Uses the same collection level as calcSpawnRate, at a tenth of its scale: level 5 gives
        // 0.015.
        return 0.01f + CollectionConfig.getLevel(0) * 0.001f;
    }

    public static int calcMaxSquad() {
        // weaponLevel / 2 + 2, capped at 7; level 10 is the first to reach the cap.
        return PlayerProfile.weaponLevel / 2 + 2 <= 7 ? PlayerProfile.weaponLevel / 2 + 2 : 7;
    }

    public static float calcScaleFactor() {
        // The int product is widened to float, so level 3 returns 15.0.
        return PlayerProfile.weaponLevel * 5;
    }

    public static void loadScreenInch(Context context) {
        // Uses the passed context rather than appContext, so it can run before load. It returns
        // 0.0 when nothing has been stored.
        screenInch = PrefsUtil.loadValue(context, "SCREEN_INCH", 0.0f);
    }

    public static void saveScreenInch(Context context) {
        PrefsUtil.saveValue(context, "SCREEN_INCH", screenInch);
    }

    public static int pickWeapon() {
        // The table is refilled on every call, so the picker always gets the current GameData
        // weights. dropChances must not have more than twelve entries.
        for (int i = 0; i < GameData.dropChances.length; ++i) {
            gunIdTable[i] = GameData.dropChances[i];
        }
        gunSelector.setNormalizedWeights(gunIdTable);
        return gunSelector.pick();
    }

}
