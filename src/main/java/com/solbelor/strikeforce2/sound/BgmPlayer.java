/*
 * Plays looping background music through three static MediaPlayer instances: two battle tracks and
 * one menu track. init must run first with a Context to create the players; until then the start
 * and pause helpers find null players and do nothing. playTrack(1) picks a battle track at random
 * and records it in currentTrack, so that resumeTrack can restart the same one later, and pauseAll
 * pauses whichever of the three is playing. Every start checks PlayerProfile.isBgMusicOn, and
 * MediaPlayer state errors are caught and printed rather than thrown.
 */
package com.solbelor.strikeforce2.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.solbelor.strikeforce2.R;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.util.DebugLog;

public class BgmPlayer
{
    private static MediaPlayer bgmOne = null;

    private static MediaPlayer bgmTwo = null;

    private static MediaPlayer menuBgm = null;

    /**
     * 1 means the first battle track was chosen last and 2 the second; it stays 0 until
     * playTrack(1) runs.
     */
    public static int          currentTrack;

    public static void init(Context context)
    {
        loadBgmOne(context);
        loadBgmTwo(context);
        loadMenuBgm(context);
    }

    public static void playTrack(int id)
    {
        DebugLog.logDefault("play >> " + id);

        // Ids other than 1 and 100 do nothing.
        switch (id) {
            case 1:
                // battle music: pick one of the two tracks at random
                if (Math.random() < 0.5) {
                    currentTrack = 1;
                    if (PlayerProfile.isBgMusicOn) {
                        startBgmOne();
                    }
                } else {
                    currentTrack = 2;
                    if (PlayerProfile.isBgMusicOn) {
                        startBgmTwo();
                    }
                }

                break;
            case 100:
                startMenu();
                break;
            default:
                break;
        }
    }

    public static void resumeTrack()
    {
        // Any value other than 1, including the initial 0, resumes the second battle track; the
        // menu track is never resumed here.
        if (currentTrack == 1) {
            startBgmOne();
        } else {
            startBgmTwo();
        }
    }

    public static void pauseAll()
    {
        pauseBgmOne();
        pauseBgmTwo();
        pauseMenu();
    }

    private static void loadBgmOne(Context context)
    {
        try {
            if (bgmOne == null || context == null) {
                // MediaPlayer.create returns null when it fails, and setLooping then throws; the
                // broad catch prints that instead of letting init crash.
                bgmOne = MediaPlayer.create(context, R.raw.t_bg_music_1);
                bgmOne.setLooping(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void pauseBgmOne()
    {
        try {
            // isPlaying is checked first so that pause is only called on a running player.
            if (bgmOne != null && bgmOne.isPlaying()) {
                bgmOne.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private static void startBgmOne()
    {
        try {
            // The music flag is checked again here, so resumeTrack also respects it.
            if (PlayerProfile.isBgMusicOn && bgmOne != null) {
                if (GameState.soundEnabled) {
                    Log.e("xxx", "paly1");
                }
                bgmOne.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private static void loadBgmTwo(Context context)
    {
        try {
            if (bgmTwo == null || context == null) {
                bgmTwo = MediaPlayer.create(context, R.raw.t_bg_music_2);
                bgmTwo.setLooping(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void pauseBgmTwo()
    {
        try {
            if (bgmTwo != null && bgmTwo.isPlaying()) {
                bgmTwo.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private static void startBgmTwo()
    {
        try {
            if (PlayerProfile.isBgMusicOn && bgmTwo != null) {
                bgmTwo.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private static void loadMenuBgm(Context context)
    {
        try {
            if (menuBgm == null || context == null) {
                menuBgm = MediaPlayer.create(context, R.raw.menu_bg);
                menuBgm.setLooping(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pauseMenu()
    {
        try {
            if (menuBgm != null && menuBgm.isPlaying()) {
                menuBgm.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private static void startMenu()
    {
        try {
            if (PlayerProfile.isBgMusicOn && menuBgm != null) {
                menuBgm.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
