/*
 * Plays short sound effects through one static SoundPool. init stores the Context once, creates
 * the pool and loads every raw resource under an int key, keeping the key-to-sample-id map in
 * soundIds; later calls only reset the two throttle timers. Callers pass one of the public key
 * fields to playSound or a helper, and playSound drops the request while
 * PlayerProfile.isEffectMusicOn is off. playShootSound and playHitSound rate-limit their sounds
 * with timestamps, while playWeaponSound and playUpgradeSound turn a small index into a key. Every
 * pool call is wrapped so that failures are printed, not thrown.
 */
package com.solbelor.strikeforce2.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.solbelor.strikeforce2.R;
import com.solbelor.strikeforce2.profile.PlayerProfile;

import java.util.HashMap;

public class SoundManager
{
    /**
     * Null until init; a play before then throws inside playSoundAt, where it is caught and
     * printed.
     */
    private static SoundPool                  soundPool;

    /**
     * Maps a key field's value to the sample id that SoundPool.load returned; a key that was never
     * loaded has no entry.
     */
    private static HashMap<Integer, Integer> soundIds;

    /**
     * Set only on the first init; once it is non-null, later init calls skip all loading.
     */
    private static Context                      appContext;

    /**
     * Music stream volume, read once when the pool is created and passed as both left and right
     * volume on every play; later system volume changes do not update it.
     */
    private static int                       volume;

    /**
     * Time in milliseconds of the last shot sound that played; playShootSound uses it to allow at
     * most one every 500 ms.
     */
    private static long                      lastShotTime;

    /**
     * Time in milliseconds of the last hit sound that played; playHitSound uses it to allow at
     * most one every 300 ms.
     */
    private static long                      lastHitTime;

    /**
     * These values are map keys, not SoundPool ids. Some names share a resource, such as deFire1
     * and deFire2, which both load R.raw.de, yet each key gets its own entry and sample id.
     */
    public static int                        deFire1           = 1;

    public static int                        umpFire1          = 2;

    public static int                        deFire2           = 3;

    public static int                        umpFire2          = 4;

    public static int                        m4Fire1           = 5;

    public static int                        m4Fire2           = 6;

    public static int                        rifleFire         = 7;

    public static int                        m249Fire          = 8;

    public static int                        akFire            = 9;

    public static int                        augFire           = 10;

    public static int                        psgFire           = 11;

    public static int                        m82a1Fire1        = 12;

    public static int                        enemyRocket1      = 13;

    public static int                        m82a1Fire2        = 14;

    /**
     * Key used only by playShootSound.
     */
    private static int                       blockSound        = 15;

    public static int                        enemyDead         = 20;

    public static int                        enemyGirlDead     = 27;

    public static int                        enemyAttack       = 21;

    public static int                        enemyCall         = 22;

    public static int                        enemyRocket2      = 23;

    public static int                        enemyMarine       = 24;

    public static int                        airstrike         = 25;

    public static int                        airstrikeBomb     = 26;

    public static int                        buyBullet         = 31;

    public static int                        click             = 32;

    public static int                        reload            = 34;

    public static int                        heartBeat         = 35;

    public static int                        addHp             = 36;

    public static int                        weCall            = 37;

    public static int                        upgradeStock      = 41;

    public static int                        upgradeCartridge  = 42;

    public static int                        upgradeScope      = 43;

    public static int                        upgradeBarrel     = 44;

    public static int                        upgradeOther      = 45;

    public static int                        headShoot         = 46;

    public static int                        tab               = 47;

    public static int                        tStart            = 101;

    public static int                        tLightRefresh     = 103;

    public static int                        tBtnClick1        = 104;

    public static int                        tBtnClick2        = 105;

    public static int                        tBtnClick3        = 106;

    public static int                        tBtnClick5        = 108;

    public static int                        tBtnClick6        = 109;

    public static int                        tMainMenuClick    = 110;

    public static int                        tStarHit          = 112;

    public static int                        tWeaponSlide1     = 113;

    public static int                        tWeaponSlide2     = 114;

    public static int                        tWeaponSlide3     = 115;

    public static int                        inGamePause       = 116;

    public static int                        btnStart          = 117;

    public static int                        missionSuccess    = 118;

    public static int                        missionFailed     = 119;

    public static int                        boardStrike       = 120;

    public static int                        boardSeparate     = 121;

    public static int                        spareSound        = 122;

    public static int                        missionSelect     = 200;

    public static int                        dailyTaskOpen     = 201;

    // the same sounds under the names the menus use
    public static int                        SOUND_BUTTON      = click;
    /**
     * These aliases copy the values of the fields above when the class initializes, because static
     * initializers run in textual order; the fields are not final, so assigning a new number to
     * click or another source later leaves its alias with the old value.
     */
    public static int                        BUTTON_CLICK      = tBtnClick1;
    public static int                        TAB_CLICK         = tab;
    public static int                        ATTRIBUTE_UP      = tStarHit;
    public static int                        SOUND_GUN_SELECT  = tWeaponSlide1;
    public static int                        SOUND_SLIDE       = tWeaponSlide2;
    public static int                        BARREL_ATTACH     = upgradeBarrel;
    public static int                        PANEL_SHOW        = boardSeparate;
    public static int                        LIST_HIDE         = boardStrike;
    public static int                        tBoardSeparate    = boardSeparate;
    public static int                        tBoardCombine     = boardStrike;
    public static int                        boardBack         = boardStrike;
    public static int                        t_BtnClick6       = tBtnClick6;

    public static void init(Context context)
    {
        try {
            if (appContext == null) {
                appContext = context;

                // Must run before any loadSound, which writes into soundPool and soundIds.
                createSoundPool();

                loadSound(R.raw.de, deFire1);
                loadSound(R.raw.ump, umpFire1);
                loadSound(R.raw.de, deFire2);
                loadSound(R.raw.ump, umpFire2);
                loadSound(R.raw.m4, m4Fire1);
                loadSound(R.raw.m4, m4Fire2);
                loadSound(R.raw.rifle, rifleFire);
                loadSound(R.raw.m249, m249Fire);
                loadSound(R.raw.ak, akFire);
                loadSound(R.raw.aug, augFire);
                loadSound(R.raw.psg, psgFire);
                loadSound(R.raw.m82a1, m82a1Fire1);
                loadSound(R.raw.enemy_rocket, enemyRocket1);
                loadSound(R.raw.m82a1, m82a1Fire2);

                loadSound(R.raw.block, blockSound);

                loadSound(R.raw.enemy_attack, enemyAttack);
                loadSound(R.raw.enemy_dead, enemyDead);
                loadSound(R.raw.enemy_girl_dead, enemyGirlDead);
                loadSound(R.raw.enemy_call, enemyCall);
                loadSound(R.raw.enemy_rocket, enemyRocket2);
                loadSound(R.raw.enemy_marine, enemyMarine);
                loadSound(R.raw.airstrike, airstrike);
                loadSound(R.raw.airstrike_bome, airstrikeBomb);

                loadSound(R.raw.buy_bullet, buyBullet);
                loadSound(R.raw.click, click);
                loadSound(R.raw.reload, reload);
                loadSound(R.raw.heart_beat, heartBeat);
                loadSound(R.raw.add_hp, addHp);
                loadSound(R.raw.we_call, weCall);

                loadSound(R.raw.upgrade_stock, upgradeStock);
                loadSound(R.raw.upgrade_cartridge, upgradeCartridge);
                loadSound(R.raw.upgrade_scope, upgradeScope);
                loadSound(R.raw.upgrade_barrel, upgradeBarrel);
                loadSound(R.raw.upgrade_other, upgradeOther);

                loadSound(R.raw.head_shoot, headShoot);

                loadSound(R.raw.tab, tab);

                loadSound(R.raw.t_start, tStart);
                loadSound(R.raw.t_light_refresh, tLightRefresh);
                loadSound(R.raw.t_btn_click_1, tBtnClick1);
                loadSound(R.raw.t_btn_click_2, tBtnClick2);
                loadSound(R.raw.t_btn_click_3, tBtnClick3);
                loadSound(R.raw.t_btn_click_5, tBtnClick5);
                loadSound(R.raw.t_btn_click_6, tBtnClick6);
                loadSound(R.raw.t_main_menu_click, tMainMenuClick);
                loadSound(R.raw.t_star_hit, tStarHit);
                loadSound(R.raw.t_weapon_slide_1, tWeaponSlide1);
                loadSound(R.raw.t_weapon_slide_2, tWeaponSlide2);
                loadSound(R.raw.t_weapon_slide_3, tWeaponSlide3);
                loadSound(R.raw.mission_success, missionSuccess);
                loadSound(R.raw.mission_failed, missionFailed);
                loadSound(R.raw.in_game_pause, inGamePause);
                loadSound(R.raw.btn_start, btnStart);
                loadSound(R.raw.boardstrike, boardStrike);
                loadSound(R.raw.board_seperate, boardSeparate);
                loadSound(R.raw.mission_select, missionSelect);
                loadSound(R.raw.daily_task_open, dailyTaskOpen);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both timers are reset on every init, even when loading is skipped, so a shot sound
        // within 500 ms or a hit sound within 300 ms of init is dropped.
        lastShotTime = System.currentTimeMillis();
        lastHitTime = System.currentTimeMillis();
    }

    private static void createSoundPool()
    {
        try {
            // Allows up to 100 streams to play at once on the music stream.
            soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
            soundIds = new HashMap<Integer, Integer>();
            volume = ((AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void loadSound(int resourceId, int key)
    {
        try {
            // SoundPool.load returns the sample id at once and decodes in the background; the key
            // is also passed as the priority argument.
            soundIds.put(key, soundPool.load(appContext, resourceId, key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void playSoundAt(int key, int repeat)
    {
        try {
            // An unknown key makes get return null, which throws on unboxing and is caught below.
            // Priority 1 and rate 1.0 are fixed, and repeat is the loop count, where 0 means play
            // once.
            soundPool.play(soundIds.get(key), volume, volume, 1, repeat, 1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void playSound(int key)
    {
        // The effects setting is read on each call, so changing it takes effect at once.
        if (PlayerProfile.isEffectMusicOn) {
            playSoundAt(key, 0);
        }
    }

    public static void play(int key)
    {
        playSound(key);
    }

    public static void playShootSound()
    {
        long current = System.currentTimeMillis();
        // Example: shots 200, 450 and 600 ms after the last played one; the first two are dropped
        // and leave lastShotTime unchanged, while the third plays and becomes the new reference.
        // The timestamp moves even while effects are off, since playSound checks that flag only
        // afterwards.
        if (current - lastShotTime > 500) {
            lastShotTime = current;
            playSound(blockSound);
        }
    }

    public static void playHitSound()
    {
        long current = System.currentTimeMillis();
        // Same scheme with a 300 ms gap: at most one headShoot sound per 300 ms, with the
        // timestamp updated even while effects are off.
        if (current - lastHitTime > 300) {
            lastHitTime = current;
            playSound(headShoot);
        }
    }

    public static void playWeaponSound(int weaponId)
    {
        // Indexes 0 to 13 each map to one key; 9 gives psgFire and 10 gives augFire, so index
        // order differs from key order there, and 12 plays enemyRocket1. Any other index plays
        // nothing.
        switch (weaponId) {
            case 0:
                playSound(deFire1);
                break;
            case 1:
                playSound(umpFire1);
                break;
            case 2:
                playSound(deFire2);
                break;
            case 3:
                playSound(umpFire2);
                break;
            case 4:
                playSound(m4Fire1);
                break;
            case 5:
                playSound(m4Fire2);
                break;
            case 6:
                playSound(rifleFire);
                break;
            case 7:
                playSound(m249Fire);
                break;
            case 8:
                playSound(akFire);
                break;
            case 9:
                playSound(psgFire);
                break;
            case 10:
                playSound(augFire);
                break;
            case 11:
                playSound(m82a1Fire1);
                break;
            case 12:
                playSound(enemyRocket1);
                break;
            case 13:
                playSound(m82a1Fire2);
                break;
            default:
                break;
        }
    }

    public static void playUpgradeSound(int pos)
    {
        // Slots 1 to 5 pick the stock, cartridge, scope, barrel and other upgrade sounds; 0 and
        // every other value play nothing.
        switch (pos) {
            case 1:
                playSound(upgradeStock);
                break;
            case 2:
                playSound(upgradeCartridge);
                break;
            case 3:
                playSound(upgradeScope);
                break;
            case 4:
                playSound(upgradeBarrel);
                break;
            case 5:
                playSound(upgradeOther);
                break;
            default:
                break;
        }
    }

}
