/*
 * Keeps the battle's enemy stages in eleven position slots, creating, saving, restoring and
 * finally launching them. The constructor builds a child scene node, hangs shared effect and scene
 * roots under it and then calls loadStage, which either reloads stored stages or seeds the first
 * one. updateSpawns and recycleEnemy add stages through spawnNewEnemy, spawnEnemy and createEnemy;
 * each new stage gets a slot marked in occupiedSlots, is saved to the database, applied and
 * appended to enemies. spawnLevel and spawnSubLevel are shared scratch values that the spawn paths
 * set just before reading them. startAsyncTurn later starts pendingEnemy, the current mission or
 * the first listed stage on a background thread.
 */
package com.solbelor.strikeforce2.battle;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.util.RandomUtil;
import com.solbelor.strikeforce2.scene.battle.WaveLauncher;
import com.solbelor.strikeforce2.config.GameData;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.effect.HeadshotManager;
import com.solbelor.strikeforce2.enemy.effect.StatusPanel;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.MissionScene;
import com.solbelor.strikeforce2.collection.CollectionSetup;
import com.solbelor.strikeforce2.laser.BeamManager;
import com.solbelor.strikeforce2.util.LevelLoader;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.supply.SupplyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EnemySpawner
{
    /**
     * One flag per position index 0 to 10; a true entry means a stage already holds that slot, and
     * findFreeSlot only offers false ones.
     */
    public boolean[] occupiedSlots = new boolean[11];
    public LevelConfig pendingEnemy;
    public boolean hasPendingEnemy = false;
    
    public int spawnLevel;
    public int spawnSubLevel;
    
    /**
     * Map types for ordinary stages; createEnemy indexes it with a random value bounded by
     * GameState.calcMaxSquad, so that bound must keep the index below 7, the array length.
     */
    public int[] enemyTypeIds = {8, 10, 6, 5, 7, 4, 9};
    public List<LevelConfig> enemies = new ArrayList<LevelConfig>();
	public Component renderer;
	public BattleController enemyGroup;
    /**
     * Scratch list rebuilt on every findFreeSlot call; it carries nothing between calls.
     */
    public ArrayList<Integer> freeSlots;
    
    public EnemySpawner(Component parent)
    {
        this.renderer = parent.createChild();
        this.enemyGroup = new BattleController(renderer);
        this.freeSlots = new ArrayList<Integer>();
        
        this.renderer.setPosition(427.0f, 240.0f);
        
        EnemyPairTable.buildIndex();
        HeadshotManager.init();
        HeadshotManager.attach(this.renderer);
        StatusPanel.init(this.renderer);
        
        GameManager.context.spriteList.init();
        GameManager.context.particleList.initialize();
        GameManager.context.spriteList.attachTo(this.renderer);
        GameManager.context.particleList.attachTo(this.renderer);
        
        this.renderer.addChild(GameManager.context.cameraMotion.sceneRoot);
        this.renderer.addChild(BeamManager.getInstance().scene);
        this.renderer.addChild(WaveLauncher.getInstance().scene);
        this.renderer.addChild(SupplyManager.getInstance().root);
        
        // Runs last, after the pair table and scene roots are set up, because seeding a stage
        // applies it and may read EnemyPairTable.valueTable.
        this.loadStage();
    }
    
	/**
	 * Each call with no gameMode 2 stage present raises GameState.winNumber; once it reaches 5, a
	 * bonus stage may be added, and then ordinary stages are topped up by chance depending on how
	 * many exist and the weapon level.
	 */
	public void updateSpawns()
    {
        float prob = (float)Math.random();
        boolean needSpawnHard = true;
        int i = 0;
        int size = enemies.size();
        while (i != size)
        {
            if (enemies.get(i).gameMode == 2)
            {
            	needSpawnHard = false;
            	break;
            }
            
            i++;
        }
        
        if (needSpawnHard)
        {
            GameState.winNumber++;
        }
        
        // Example: winNumber 4 before the call, no bonus stage, 5 stages and weapon level 3 give
        // winNumber 5 and a bonus attempt; if spawnNewEnemy finds no slot, winNumber stays 5 and
        // the attempt repeats on the next call.
        if ((GameState.winNumber >= 5 && needSpawnHard) && ((enemies.size() < 7) && (PlayerProfile.weaponLevel >= 3)))
        {
            if (this.spawnNewEnemy())
            {
                GameState.winNumber = 0;
                
                // spawnNewEnemy already took one slot, so this checks that another is free before
                // the extra ordinary spawn.
                int slot = findFreeSlot();
                if (slot >= 0)
                {
                    this.spawnEnemy();
                }
            }
        }
        
        // The size checks below read enemies after any bonus spawn above, so those stages count
        // toward the limits. Below weapon level 5: under two stages gives two spawns 30% of the
        // time and one otherwise; two or three stages give two spawns 5%, one 20% and none 75%;
        // four or more add nothing.
        if (PlayerProfile.weaponLevel < 5)
        {
            if (enemies.size() < 2)
            {
                if (prob < 0.3f)
                {
                    spawnEnemy();
                    spawnEnemy();
                }
                else
                {
                	spawnEnemy();
                }
            }
            else if (enemies.size() < 4)
            {
                if (prob < 0.05f)
                {
                	spawnEnemy();
                    spawnEnemy();
                }
                else if (prob < 0.25f)
                {
                    spawnEnemy();
                }
            }
        }
        else
        {
            // From weapon level 5 the same odds apply with limits of 3 and 6 stages; at six or
            // more nothing is added.
            if (enemies.size() < 3)
            {
                if (prob < 0.3f)
                {
                    spawnEnemy();
                    spawnEnemy();
                }
                else
                {
                    spawnEnemy();
                }
            }
            else if (enemies.size() < 6)
            {
            	if (prob < 0.05f)
                {
            		spawnEnemy();
                    spawnEnemy();
                }
                else if (prob < 0.25f)
                {
                	spawnEnemy();
                }
            }
        }
        
        // Saves the counter whether it was raised, reset or left unchanged.
        GameState.saveWinNumber();
    }
    
    /**
     * Ensures a difficulty 2 stage exists: if none does, the first listed stage is made hard when
     * seven or more exist, otherwise a new difficulty 2 stage fills a random free slot.
     */
    public void recycleEnemy(LevelConfig level)
    {
        int size = enemies.size();
        
        boolean needSpawnHard = false;
        
        // becomes true once any enemy with difficulty 2 is found
        int i = 0;
        while (i != size)
        {
        	needSpawnHard = (enemies.get(i).difficulty == 2) ? true : needSpawnHard;
            
            i++;
        }
        
        
        if (!needSpawnHard)
        {
            if (size >= 7)
            {
            	// Upgrades in place and rewrites it in the database instead of adding an eighth
            	// stage.
            	enemies.get(0).setDifficultyHard();
                GameDatabase.updateStage(enemies.get(0));
            }
            else
            {
                int slot = findFreeSlot();
                if (slot >= 0)
                {
                    occupiedSlots[slot] = true;
                    refreshSpawnLevels();
                    createEnemy(2, slot, spawnLevel, spawnSubLevel);
                }
            }
        }
    }
    
    /**
     * Resets to level 1 with no sub level (-1), then takes one or two values from
     * EnemyPairTable.generatePair; a null result or any other length keeps the defaults. Example:
     * a pair {12, 7} gives spawnLevel 12 and spawnSubLevel 7, while {12} gives 12 and -1.
     */
    public void refreshSpawnLevels()
    {
        spawnLevel = 1;
        spawnSubLevel = -1;
        
        int[] pair = EnemyPairTable.generatePair(GameState.calcMaxEnemies());
        if (pair == null)
        {
            return;
        }
        
        if (pair.length == 1)
        {
            spawnLevel = pair[0];
        }
        else if (pair.length == 2)
        {
            spawnLevel = pair[0];
            spawnSubLevel = pair[1];
        }
    }
    
    /**
     * Adds a gameMode 2 bonus stage, the kind updateSpawns looks for, and returns false only when
     * no slot is free. Unlike spawnEnemy it never advances GameState.currentFileIndex and ignores
     * spawnSubLevel.
     */
    private boolean spawnNewEnemy()
    {
    	boolean result = true;
    	
        int slot = findFreeSlot();
        if (slot >= 0)
        {
            occupiedSlots[slot] = true;
            
            // Past file index 80, or past GameState.calcScaleFactor, levels come from the pair
            // table; otherwise the current file index is used directly with no sub level.
            if (GameState.currentFileIndex > 80)
            {
                refreshSpawnLevels();
            }
            else if (GameState.currentFileIndex > GameState.calcScaleFactor())
            {
                refreshSpawnLevels();
            }
            else
            {
                spawnLevel = GameState.currentFileIndex;
                spawnSubLevel = -1;
            }
            
            LevelConfig level = new LevelConfig();
            
            double prob = Math.random();
            
            // Bonus count odds: 20% zero, 65% one, 15% two.
            if (prob < 0.2f)
            {
                level.bonusNum = 0;
            }
            else if (prob < 0.85f)
            {
                level.bonusNum = 1;
            }
            else
            {
                level.bonusNum = 2;
            }
            
            level.difficulty = 0;
            level.mapType = pickRandom(GameData.bonusLevels);
            level.cashReward = GameState.calcMoneyReward();
            level.xpReward = GameState.calcTimeLimit();
            level.goldReward = 5;
            
            // Bonus stages pay double the base cash and 1.5 times the base xp, truncated; e.g.
            // base cash 75 and xp 30 become 150 and 45.
            level.cashReward = (int)(level.cashReward * 2.0f);
            level.xpReward = (int)(level.xpReward * 1.5f);
            
            level.gameMode = 2;
            level.levelIndex = 1;
            
            // Clamps the file index to 1..84; e.g. a pair-table level of 90 is stored as 84.
            if (spawnLevel <= 1)
            {
            	level.fileIndex = 1;
            }
            else if (spawnLevel >= 84)
            {
                level.fileIndex = 84;
            }
            else
            {
                level.fileIndex = spawnLevel;
            }
            
            level.positionIndex = slot;
            GameDatabase.insertStage(level);
            LevelLoader.applyLevel(level);
            enemies.add(level);
        }
        else
        {
        	result = false;
        }
        return result;
    }
    
    /**
     * Adds one ordinary stage in a random free slot, or does nothing when all eleven are taken.
     */
    private void spawnEnemy()
    {
        int slot = findFreeSlot();
        if (slot >= 0)
        {
            occupiedSlots[slot] = true;
            
            boolean increaseFlag = false;
            
            if (GameState.currentFileIndex > 80)
            {
                refreshSpawnLevels();
            }
            else if (GameState.currentFileIndex > GameState.calcScaleFactor())
            {
            	refreshSpawnLevels();
            }
            else
            {
                spawnLevel = GameState.currentFileIndex;
                spawnSubLevel = -1;
                // Records that the level came straight from the file index, so the index is
                // advanced after creation and the next such spawn gets the following level.
                increaseFlag = true;
            }
            
            double prob = Math.random();
            
            // Difficulty odds: at weapon level 3 or less, 85% difficulty 1 and 15% difficulty 2;
            // above that, 85% difficulty 1, 5% difficulty 2 and 10% difficulty 0, the best-paying
            // one.
            if (PlayerProfile.weaponLevel <= 3)
            {
                if (prob < 0.85f)
                {
                    createEnemy(1, slot, spawnLevel, spawnSubLevel);
                }
                else
                {
                    createEnemy(2, slot, spawnLevel, spawnSubLevel);
                }
            }
            else
            {
            	if (prob < 0.85f)
                {
            		createEnemy(1, slot, spawnLevel, spawnSubLevel);
                }
            	else if (prob < 0.9)
                {
            		createEnemy(2, slot, spawnLevel, spawnSubLevel);
                }
            	else
                {
            		createEnemy(0, slot, spawnLevel, spawnSubLevel);
                }
            }
            
            if (increaseFlag)
            {
                GameState.currentFileIndex++;
                GameState.saveCurrentFileIndex();
            }
        }
    }
    
    /**
     * Builds, saves, applies and lists a stage at positionIndex, which must be 0..10; it marks the
     * slot itself, so callers that marked it already just repeat the flag. Each stage gets
     * gameMode 0, with a time scaled by weapon level, or gameMode 1, with a time read from
     * EnemyPairTable.valueTable, at even odds.
     */
    public LevelConfig createEnemy(int difficulty, int positionIndex, int level, int subLevel, boolean isHigh)
    {
    	LevelConfig lvl = new LevelConfig();
        
        double prob = Math.random();
        if (prob < 0.2f)
        {
            lvl.bonusNum = 0;
        }
        else if (prob < 0.85f)
        {
        	lvl.bonusNum = 1;
        }
        else
        {
        	lvl.bonusNum = 2;
        }
        
        if (Math.random() < 0.5)
        {
        	lvl.gameMode = 1;
        }
        else
        {
        	lvl.gameMode = 0;
        }
        
        if (lvl.gameMode == 0)
        {
            // The base time grows by 15 per weapon level from 30 and is capped at 280, then
            // shifted by a random step whose spread widens with the base. Example: weapon level 5
            // gives 90, in the up-to-120 band, so the result is 80, 85, 95 or 100; level 18 gives
            // 285, capped to 280, ending between 260 and 300.
            int surviveTime = (PlayerProfile.weaponLevel - 1) * 15 + 30;
            if (surviveTime > 280)
            {
                surviveTime = 280;
            }
            
            if (surviveTime <= 60)
            {
                surviveTime += pickRandom(new int[]{-5, 5});
            }
            else if (surviveTime <= 120)
            {
                surviveTime += pickRandom(new int[]{-5, 5, -10, 10});
            }
            else if (surviveTime <= 180)
            {
                surviveTime += pickRandom(new int[]{-5, 5, -10, 10, -15, 15});
            }
            else if (surviveTime <= 300)
            {
                surviveTime += pickRandom(new int[]{-5, 5, -10, 10, -15, 15, -20, 20});
            }
            
            lvl.surviveTimeKillEnemy = surviveTime;
        }
        else if (lvl.gameMode == 1)
        {
            // level must be a valid index into valueTable; a subLevel of 0 or -1 adds nothing,
            // otherwise the values of both levels are summed.
            int time1 = EnemyPairTable.valueTable[level];
            if (subLevel > 0)
            {
            	lvl.surviveTimeKillEnemy = time1 + EnemyPairTable.valueTable[subLevel];
            }
            else
            {
            	lvl.surviveTimeKillEnemy = time1;
            }
        }
        
        lvl.difficulty = difficulty;
        
        int socket = RandomUtil.randomInt(0, GameState.calcMaxSquad());
        lvl.mapType = enemyTypeIds[socket];
        lvl.cashReward = GameState.calcMoneyReward();
        lvl.xpReward = GameState.calcTimeLimit();
        lvl.isHigh = isHigh;
        
        // Difficulty 0 pays 3 gold and 1.5 times cash and xp, 1 pays 2 gold at base rates, 2 pays
        // 1 gold at half rates; e.g. base cash 101 becomes 151 or 50 after truncation. Any other
        // value keeps base rates and sets no gold here.
        switch (difficulty)
        {
        case 0:
            lvl.goldReward = 3;
            lvl.cashReward = (int)(lvl.cashReward * 1.5f);
            lvl.xpReward = (int)(lvl.xpReward * 1.5f);
            break;
        case 1:
        	lvl.goldReward = 2;
            break;
        case 2:
        	lvl.goldReward = 1;
            lvl.cashReward = (int)(lvl.cashReward * 0.5f);
            lvl.xpReward = (int)(lvl.xpReward * 0.5f);
            break;
        default:
            break;
        }
        
        lvl.levelIndex = 1;
        lvl.fileIndex = level;
        
        // Only a positive sub level sets a second file index; -1 marks none.
        if (subLevel > 0)
        {
        	lvl.hasSecondLevel = true;
        	lvl.fileIndex1 = subLevel;
        }
        
        lvl.positionIndex = positionIndex;
        occupiedSlots[positionIndex] = true;
        
        GameDatabase.insertStage(lvl);
        LevelLoader.applyLevel(lvl);
        enemies.add(lvl);
        
        return lvl;
    }
    
    /**
     * Ordinary stages are never flagged isHigh.
     */
    private LevelConfig createEnemy(int difficulty, int positionIndex, int level, int subLevel)
    {
        return createEnemy(difficulty, positionIndex, level, subLevel, false);
    }
    
    public int pickRandom(int[] nums)
    {
    	return nums[RandomUtil.randomInt(0, nums.length)];
    }
    
    /**
     * Restores saved stages when the stage table exists, reapplying each and re-marking its slot;
     * each stored positionIndex must be 0..10. With no table, seeds a single difficulty 1 stage at
     * level 1 in slot 1 and advances the file index so the next direct-level spawn starts one
     * level higher.
     */
    public void loadStage()
    {
        if (GameDatabase.tableExists("stage"))
        {
        	enemies = GameDatabase.readStages();
            
            int size = enemies.size();
            
            for (int i = 0; i != size; i++)
            {
                LevelLoader.applyLevel(enemies.get(i));
                int socket = enemies.get(i).positionIndex;
                occupiedSlots[socket] = true;
            }
        }
        else
        {
        	occupiedSlots[1] = true;
            createEnemy(1, 1, 1, -1);
            GameState.currentFileIndex++;
            GameState.saveCurrentFileIndex();
        }
    }
    
    /**
     * Picks uniformly among unoccupied slots, or returns -1 when all eleven are taken; it does not
     * mark the slot, so callers must set occupiedSlots before the next call or the same slot can
     * come back twice. Example: with only slot 1 taken, ten indices are listed and floor(10 *
     * random) selects one of positions 0..9 in that list.
     */
    private int findFreeSlot()
    {
        int result;
        
        freeSlots.clear();
        
        int length = occupiedSlots.length;
        for (int i = 0; i != length; i++)
        {
            if (!occupiedSlots[i])
            {
            	freeSlots.add(i);
            }
        }
        
        int size = freeSlots.size();
        if (size > 0)
        {
        	result = freeSlots.get((int)Math.floor(size * Math.random()));
        }
        else
        {
        	result = -1;
        }
        
        return result;
    }
    
    /**
     * Chooses which help panel to load and returns its index for panelHost.activate. The first
     * draw of 0..8 survives only above weapon level 4; at 3 or less it is replaced by 0, 1 or 2
     * with roughly equal odds, at 4 by 0 to 3, and a shown hostage forces 4 in every case.
     */
    private int playRandomPattern()
    {
    	int frequency = 0;
    	
        Random rnd = new Random();
        frequency = rnd.nextInt(9);
        
        if (PlayerProfile.weaponLevel <= 3)
        {
        	float prob = rnd.nextFloat();
        	
            if (prob < 0.33f)
            {
            	frequency = 0;
            }
            else if (prob < 0.66f)
            {
            	frequency = 1;
            }
            else
            {
            	frequency = 2;
            }
        }
        else if (PlayerProfile.weaponLevel == 4)
        {
        	float prob = rnd.nextFloat();
            if (prob < 0.25f)
            {
            	frequency = 0;
            }
            else if (prob < 0.5f)
            {
            	frequency = 1;
            }
            else if (prob < 0.75f)
            {
            	frequency = 2;
            }
            else
            {
            	frequency = 3;
            }
        }
        
        if (GameState.hostageShown)
        {
        	frequency = 4;
        }
        
        switch (frequency)
        {
            case 0:
                SpriteManager.instance.loadHelpMenu0();
                break;
            case 1:
            	SpriteManager.instance.loadHelpMenu1();
                break;
            case 2:
            	SpriteManager.instance.loadHelpMenu2();
                break;
            case 3:
            	SpriteManager.instance.loadHelpMenu3();
                break;
            case 4:
            	SpriteManager.instance.loadHelpMenu4();
                break;
            case 5:
            	SpriteManager.instance.loadHelpMenu5();
                break;
            case 6:
            	SpriteManager.instance.loadHelpMenu6();
                break;
            case 7:
            	SpriteManager.instance.loadHelpMenu7();
                break;
            case 8:
            	SpriteManager.instance.loadHelpMenu8();
                break;
        }
        
        return frequency;
    }
    
    /**
     * Resets the panel host and initialises collections on the calling thread, then loads the help
     * panel and starts a stage on a new thread. The stage is chosen when that thread runs:
     * pendingEnemy if hasPendingEnemy is set, else the current mission, else the first listed
     * stage; with none of these, no stage starts.
     */
    public void startAsyncTurn()
    {
    	GameManager.context.panelHost.reset();
    	
        CollectionSetup.initAll();
        
        (new Thread()
        {
            @Override
            public void run()
            {
            	GameManager.context.panelHost.activate(null, playRandomPattern());
                
            	GameManager.sceneHolder.scene.setColor(1.0f, 1.0f, 1.0f, 1.0f);
                
            	if (hasPendingEnemy)
                {
                    enemyGroup.startStage(pendingEnemy);
                }
            	else if (MissionScene.currentMission != null)
                {
                    enemyGroup.startStage(MissionScene.currentMission);
                }
                else if (enemies.size() > 0)
                {
                    enemyGroup.startStage(enemies.get(0));
                }
            }
        }).start();
    }
    
    public void showView()
    {
    	// Enables the node before showing it; hideView only hides it and leaves it enabled.
    	this.renderer.setEnabled(true);
    	this.renderer.show();
    }
    
    public void hideView()
    {
    	this.renderer.hide();
    }
}
