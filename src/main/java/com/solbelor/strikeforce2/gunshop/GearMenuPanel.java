/*
 * Shows a three-item daily mission panel over the main menu, behind which a faded, enlarged
 * background closes the panel when touched. show() refreshes item progress, disables the main menu
 * and plays staggered fade and slide animations, enabling the panel's own layer only when the
 * third item finishes. hide() disables the layer at once, plays the reverse stagger, and when the
 * first item finishes it hides the layer, re-enables the main menu and refreshes it.
 * updateItemStates derives each item's progress from mission counts in GameDatabase and resets
 * mission progress whenever the current date differs from the date held in static fields.
 */
package com.solbelor.strikeforce2.gunshop;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.TextureLoader;
import com.solbelor.strikeforce2.sound.SoundManager;

import java.util.Calendar;
import java.util.Date;

public class GearMenuPanel
{
    /**
     * Subtracted from every row and from the caption's top; gearPositions is computed once at
     * class load, so changing this later does not move the rows.
     */
    private static int gearOffsetY = 70;
    /**
     * Rows share x 133 and are 54 apart: after the offset their tops are 325, 271 and 217.
     */
    private static final int[][] gearPositions      = { { 133, 395 - gearOffsetY }, { 133, 341 - gearOffsetY }, { 133, 287 - gearOffsetY } };

    private MissionItem[] menuItems;

    private SingleFrameSprite background;
    private SingleFrameSprite caption;

    /**
     * Last seen date in java.util.Date form (day of month, zero-based month, year minus 1900); all
     * three zero means it has not been loaded yet this run.
     */
    public static int savedDay = 0;
    public static int savedMonth = 0;
    public static int savedYear = 0;


    public Component layer;

    public GearMenuPanel(Component parent)
    {
        menuItems = new MissionItem[3];
        layer = new Component();

        /* Add layers to parent. */
        parent.addChild(layer);
        // The panel stays hidden and takes no input until show() is called.
        layer.setEnabled(false);
        layer.setVisible(false);

        /* Create the view. */
        createViews();

        /* Add the view to the layer. */
        addViews();

        layoutViews();
        updateItemStates();
        initBackgroundListener();
    }

    public void show()
    {
        /* Update item states. */
        updateItemStates();

        /* Set visible. */
        layer.setVisible(true);
        // The main menu is disabled while the panel is up and is re-enabled only by the end
        // listener in hide().
        GameManager.menuScene.mainMenu.layer.setEnabled(false);

        /* Play show animation. */
        /* Fade in background. */
        ActionPool.getInstance().playColor(background, new int[] { 8 }, new float[][] {
                { 1, 1, 1, 0 }, { 1, 1, 1, 0.9f } });

        /* First item: fade in. */
        ActionPool.getInstance().playColor(menuItems[0], new int[] { 5 }, new float[][] {
                { 1, 1, 1, 0 }, { 1, 1, 1, 1 } });

        /* Second item: fade in after the first item. */
        ActionPool.getInstance().playColor(menuItems[1], new int[] { 5, 5 }, new float[][] {
                { 1, 1, 1, 0 }, { 1, 1, 1, 0 }, { 1, 1, 1, 1 } });

        /* Third item: fade in after the first and second items. */
        ActionPool.getInstance().playColor(menuItems[2], new int[] { 10, 5 }, new float[][] {
                { 1, 1, 1, 0 }, { 1, 1, 1, 0 }, { 1, 1, 1, 1 } });

        /* Move items. */
        ActionPool.getInstance().playMove(menuItems[0], new int[] { 5 },// frame count
                new float[] { gearPositions[0][0], gearPositions[0][1] + 30,
                        gearPositions[0][0], gearPositions[0][1] });// position points

        // Each move has one point more than it has frame counts; the first 5-frame segment holds
        // the item 30 off its row, so it starts moving when its delayed fade starts.
        ActionPool.getInstance().playMove(menuItems[1], new int[] { 5, 5 },// frame count
                new float[] { gearPositions[1][0], gearPositions[1][1] + 30,
                        gearPositions[1][0], gearPositions[1][1] + 30, gearPositions[1][0],
                        gearPositions[1][1] });// position points

        // Holds for 10 frames and then moves for 5, so the third item lands last, 15 frames after
        // show() starts.
        ActionPool.getInstance().playMove(menuItems[2], new int[] { 10, 5 },// frame count
                new float[] { gearPositions[2][0], gearPositions[2][1] + 30,
                        gearPositions[2][0], gearPositions[2][1] + 30, gearPositions[2][0],
                        gearPositions[2][1] });// position points

        /* Add animation end listener after gear animation. */
        menuItems[2].setAnimationEndListener(new Recyclable()
        {
            @Override
            public void recycle()
            {
                // The layer is enabled only here, so it ignores input until the whole entrance has
                // finished.
                layer.setEnabled(true);
            }
        });
    }

    public void hide()
    {
        // Disabled before the animations start, so the panel takes no further input while it
        // animates out.
        layer.setEnabled(false);

        /* Play hide animation. */

        /* Background: fade out. */
        ActionPool.getInstance().playColor(background, new int[] { 7, 8 }, new float[][] {
                { 1, 1, 1, 0.9f }, { 1, 1, 1, 0.9f }, { 1, 1, 1, 0 } });

        /* First item: fade out after the second and third items. */
        ActionPool.getInstance().playColor(menuItems[0], new int[] { 10, 5 }, new float[][] {
                { 1, 1, 1, 1 }, { 1, 1, 1, 1 }, { 1, 1, 1, 0 } });

        /* Second item: fade out after the third item. */
        ActionPool.getInstance().playColor(menuItems[1], new int[] { 5, 5 }, new float[][] {
                { 1, 1, 1, 1 }, { 1, 1, 1, 1 }, { 1, 1, 1, 0 } });

        /* Third item: fade out. */
        ActionPool.getInstance().playColor(menuItems[2], new int[] { 5 }, new float[][] {
                { 1, 1, 1, 1 }, { 1, 1, 1, 0 } });

        /* Move items. */
        ActionPool.getInstance().playMove(menuItems[0], new int[] { 10, 5 },// frame count
                new float[] { gearPositions[0][0], gearPositions[0][1], gearPositions[0][0],
                        gearPositions[0][1], gearPositions[0][0], gearPositions[0][1] + 30 });// position
                                                                                              // points

        ActionPool.getInstance().playMove(menuItems[1], new int[] { 5, 5 },// frame count
                new float[] { gearPositions[1][0], gearPositions[1][1], gearPositions[1][0],
                        gearPositions[1][1], gearPositions[1][0], gearPositions[1][1] + 30 });// position
                                                                                              // points

        ActionPool.getInstance().playMove(menuItems[2], new int[] { 5 },// frame count
                new float[] { gearPositions[2][0], gearPositions[2][1], gearPositions[2][0],
                        gearPositions[2][1] + 30 });// position points

        /* Add animation end listener after gear animation. */
        menuItems[0].setAnimationEndListener(new Recyclable()
        {
            // Attached to the first item because in hide it runs longest, 10 + 5 = 15 frames, the
            // same as the background's 7 + 8.
            @Override
            public void recycle()
            {
                layer.setVisible(false);
                GameManager.menuScene.mainMenu.layer.setEnabled(true);
                GameManager.menuScene.mainMenu.refresh();
                GameManager.menuScene.mainMenu.updateBadges();
            }

        });
    }

    /**
     * Calls updateItemStates first, so asking this can also reset mission progress if the date has
     * changed.
     */
    public boolean hasNewItem()
    {
        updateItemStates();

        return menuItems[0].isRewardShown() || menuItems[1].isRewardShown()
                || menuItems[2].isRewardShown();
    }

    private void createViews()
    {
        background = new SingleFrameSprite(TextureLoader.getTexture("gear_bg"));
        caption = new SingleFrameSprite(TextureLoader.getTexture("menu_caption_other"));

        for (int i = 0; i < 3; i++)
        {
            menuItems[i] = new MissionItem(0, i);
        }
    }

    private void addViews()
    {
        layer.addChild(background);
        layer.addChild(caption);

        for (int i = 0; i < 3; i++)
        {
            layer.addChild(menuItems[i]);
        }
    }

    private void layoutViews()
    {
        background.setPosition(427, 240);
        // Caption top sits at 424 - 70 = 354, above the first row at 325.
        caption.setLeftTop(133, 424 - gearOffsetY);

        for (int i = 0; i < 3; i++)
        {
            layer.addChild(menuItems[i]);
            // Items start 50 above their row and fully transparent; show() moves them from 30
            // above down to the row.
            menuItems[i].setLeftTop(gearPositions[i][0], gearPositions[i][1] + 50);
            menuItems[i].setColor(1, 1, 1, 0);
        }
    }

    private void updateItemStates()
    {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // On the first call the saved date is seeded from three PlayerProfile fields; if those are
        // zero as well, the date check below always resets progress once.
        if(GearMenuPanel.savedDay == 0 && GearMenuPanel.savedMonth == 0 && GearMenuPanel.savedYear == 0){
            GearMenuPanel.savedDay = PlayerProfile.stageIndex;
            GearMenuPanel.savedMonth = PlayerProfile.comboCount;
            GearMenuPanel.savedYear = PlayerProfile.rankScore;
        }
        // Reset mission progress whenever the date changes.
        Date date = new Date(System.currentTimeMillis());
        // The Date getters give day of month 1 to 31, month 0 to 11 and year minus 1900, the same
        // form kept in the saved fields.
        int nowDay = date.getDate();
        int nowMonth = date.getMonth();
        int nowYear = date.getYear();
        // Any difference in day, month or year counts as a new date, so a clock set backwards also
        // resets progress.
        if(nowDay != GearMenuPanel.savedDay
                || nowMonth != GearMenuPanel.savedMonth
                || nowYear != GearMenuPanel.savedYear
                ){
            GearMenuPanel.savedDay = nowDay;
            GearMenuPanel.savedMonth = nowMonth;
            GearMenuPanel.savedYear = nowYear;
            GameDatabase.resetMissionProgress();
        }
        // n0 drives both of the first two items, while the third depends only on the active flag.
        int n0 = GameDatabase.getMissionZeroCount();
        boolean isNoticeOn = GameDatabase.isMissionOneActive();

        // Progress in percent; -1 when the reward state matches today's day of year.
        int p0 = n0 * 100 / 3;
        // The two items have goals of 3 and 10 on the same count: n0 = 5 gives p0 = 166 and p1 =
        // 50, so the first item is complete while the second is half done.
        int p1 = n0 * 100 / 10;
        // The third item is all or nothing: 100 when the flag is set, otherwise 0.
        int p2 = isNoticeOn ? 100 : 0;

        menuItems[2].setProgress(p2);

        if (p0 < 100)
        {
            menuItems[0].setProgress(p0);
        }
        else
        {
            // The stored reward state is compared with Calendar's day of year, not with the day of
            // month used for the reset check.
            if (GameDatabase.getRewardState(0) == day)
            {
                menuItems[0].setProgress(-1);
            }
            else
            {
                menuItems[0].setProgress(100);
            }
        }

        if (p1 < 100)
        {
            menuItems[1].setProgress(p1);
        }
        else
        {
            if (GameDatabase.getRewardState(1) == day)
            {
                menuItems[1].setProgress(-1);
            }
            else
            {
                menuItems[1].setProgress(100);
            }
        }
    }



    private void initBackgroundListener(){
        // Scaled 20 times and made transparent until show() fades it to 0.9 alpha; being touchable
        // lets a touch on it outside the items close the panel.
        background.setScale(20);
        background.setColor(1, 1, 1, 0);
        background.setTouchable(true);

        background.setOnTouchListener(new TouchListener()
        {
            @Override
            public void onTouch(float x, float y)
            {
                SoundManager.playSound(SoundManager.dailyTaskOpen);
                // Any touch on the background closes the panel, including while show() is still
                // animating, because this listener is on the background sprite.
                hide();
            }
        });
    }

}
