/*
 * Owns one health, one ammo and one airstrike supply under root, all sharing a pool of spawn
 * positions loaded by applyLayout. onTrigger picks a spawnChances row by weapon level and lets the
 * picker decide whether to spawn. trySpawn then applies per-type limits: health and ammo need a
 * need condition, a kill-based quota and a 60-second cooldown, while airstrike has none.
 * updateSupplies tests a touch against each visible supply, and reset releases any shown supply
 * and reclaims the pool.
 */
package com.solbelor.strikeforce2.supply;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.spawn.SpawnConfig;
import com.solbelor.strikeforce2.util.ObjectPool;
import com.solbelor.strikeforce2.util.WeightedPicker;
import com.solbelor.strikeforce2.h.gun.GunManager;

/*
 * manages item supply
 * 
 * types:
 * 
 * 	0: health
 * 	1: ammo
 * 	2: airstrike
 * 
 * 
 * */
public class SupplyManager implements SupplyListener
{
    /**
     * Rows are indexed by weapon level, and levels past the end use the last row. Pick index 0 is
     * the outcome that allows a spawn.
     */
    public static final int[][] spawnChances = new int[][]{
            {50, 50},
            {30, 70},
            {10, 90},
            {10, 90},
            {5, 95}
    };

    private static SupplyManager instance;

    public Component root;

    public HealthSupply health;

    public AmmoSupply ammo;

    public AirstrikeSupply airstrike;

    /**
     * Start at zero, so the first cooldown check passes at once.
     */
    private long lastHealthSpawnTime;
    private long lastAmmoSpawnTime;
    private int healthSpawnCount;
    private int ammoSpawnCount;

    private ObjectPool spawnPool;

    private WeightedPicker chooser;

    public static SupplyManager getInstance()
    {
        synchronized (SupplyManager.class)
        {
            if (instance == null)
            {
                instance = new SupplyManager();
            }
        }
        return instance;
    }

    private SupplyManager()
    {

        root = new Component();

        health = new HealthSupply();
        ammo = new AmmoSupply();

        airstrike = new AirstrikeSupply();

        health.root.setVisible(false);
        ammo.root.setVisible(false);
        airstrike.root.setVisible(false);

        root.addChild(health.root);
        root.addChild(ammo.root);
        root.addChild(airstrike.root);

        spawnPool = new ObjectPool();
        chooser = new WeightedPicker();

    }

    /**
     * Must run before any spawn, because initSpawn acquires positions from this pool.
     */
    public void applyLayout(SpawnConfig layout)
    {
        float[][] spawnSource = layout.getSmallTargets();
        spawnPool.load(spawnSource);

    }

    public void updateSupplies(float pointX, float pointY)
    {
        if (health.root.isVisible())
        {
            health.tryCollect(pointX, pointY);
        }

        if (airstrike.root.isVisible())
        {
            airstrike.tryCollect(pointX, pointY);
        }
        if (ammo.root.isVisible())
        {
            ammo.tryCollect(pointX, pointY);
        }
    }

    @Override
    public void onTrigger(int id)
    {

        // No supply spawns until the tutorial has been shown.
        if (PlayerProfile.isTutorialShown)
        {
            int[] w;
            if (PlayerProfile.weaponLevel >= spawnChances.length)
            {
                w = spawnChances[spawnChances.length - 1];
            }
            else
            {
                w = spawnChances[PlayerProfile.weaponLevel];
            }

            chooser.setWeights(w);
            trySpawn(id, chooser.pick() == 0);
        }

    }

    /**
     * A type that is already visible is skipped. initSpawn must come before resetState because it
     * sets the scale.
     */
    public void spawn(int id)
    {
        switch (id)
        {
            case 0:
                if (!health.root.isVisible())
                {
                    health.initSpawn(spawnPool);
                    health.resetState();
                }
                break;
            case 1:
                if (!ammo.root.isVisible())
                {
                    ammo.initSpawn(spawnPool);
                    ammo.resetState();
                }
                break;
            case 2:
                if (!airstrike.root.isVisible())
                {
                    airstrike.initSpawn(spawnPool);
                    airstrike.resetState();
                }
                break;
        }
    }

    /**
     * Spawn counts are reset, but the last spawn times are not, so the cooldowns carry over.
     */
    public void reset()
    {
        if (health.root.isVisible() && health.spawnArea != null)
        {
            health.release();
        }
        if (ammo.root.isVisible() && ammo.spawnArea != null)
        {
            ammo.release();
        }
        if (airstrike.root.isVisible() && airstrike.spawnArea != null)
        {
            airstrike.release();
        }

        ammoSpawnCount = 0;
        healthSpawnCount = 0;

        spawnPool.reclaimAll();
    }

    /**
     * The quota is killCount/15 + 1, so 32 kills allows 3 spawns. A failed roll still uses up the
     * cooldown and one quota slot.
     */
    public void trySpawn(int id, boolean canSpawn)
    {

        switch (id)
        {
            case 0:
                // Health is offered only while maxArmor is below 50.
                if (GameState.maxArmor < 50 && healthSpawnCount < (GameState.killCount / 15 + 1))
                {
                    if (System.currentTimeMillis() - lastHealthSpawnTime > 60000)
                    {
                        if (canSpawn)
                        {
                            spawn(id);
                        }

                        lastHealthSpawnTime = System.currentTimeMillis();
                        healthSpawnCount++;
                    }

                }
                break;
            case 1:
                // Ammo is offered only while magazine plus loaded rounds total fewer than 20.
                if ((GunManager.currentGun.magazine + GunManager.currentGun.loadedMagazine) < 20
                        && ammoSpawnCount < (GameState.killCount / 15 + 1))
                {

                    if (System.currentTimeMillis() - lastAmmoSpawnTime > 60000)
                    {
                        if (canSpawn)
                        {
                            spawn(id);
                        }

                        lastAmmoSpawnTime = System.currentTimeMillis();
                        ammoSpawnCount++;
                    }

                }
                break;

            case 2:
                if (canSpawn)
                {
                    spawn(id);
                }

                break;

            default:

                break;
        }
    }

}
