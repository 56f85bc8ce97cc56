/*
 * Holds a ScopeWeapon and a SecondaryGun that both draw into one shared scene Component, and gives
 * them a single set of weapon calls. The constructor builds both and calls updateGun, which shows
 * one and hides the other. The flag is read again on every call, so after it changes updateGun
 * must run again, or the visible weapon and the one receiving calls no longer match. setTarget and
 * release reach both weapons, and onTouch reaches only the scope weapon.
 */
package com.solbelor.strikeforce2.weapon;

import android.content.Context;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.util.DebugLog;

// Every call goes to the secondary gun while GameState.vibrateEnabled is set, otherwise to the scope weapon.
public class WeaponSwitcher
{
    public ScopeWeapon         mainGun;
    public SecondaryGun        secondaryGun;
    /**
     * Parent of both weapons' nodes. It is created with the field, so it exists before the
     * constructor passes it to each weapon.
     */
    public Component           scene = new Component();

    public WeaponSwitcher(Context context)
    {
        mainGun = new ScopeWeapon(context, scene);
        secondaryGun = new SecondaryGun(scene);

        updateGun();
    }

    /**
     * Hiding one node and showing the other keeps exactly one weapon visible. Each branch then
     * refreshes the weapon it shows.
     */
    public void updateGun()
    {
        if (GameState.vibrateEnabled)
        {
            DebugLog.logDefault("switch gun>> " + GameState.vibrateEnabled);

            mainGun.scopeNode.setVisible(false);
            secondaryGun.root.setVisible(true);

            secondaryGun.refresh();
        }
        else
        {
            DebugLog.logDefault("switch gun>> " + GameState.vibrateEnabled);

            mainGun.scopeNode.setVisible(true);
            secondaryGun.root.setVisible(false);

            mainGun.showScopeGroup();
        }
    }

    /**
     * Sets up input on both weapons, whatever the flag says.
     */
    public void release()
    {
        mainGun.setupInput();
        secondaryGun.setupInput();
    }

    /**
     * Touches only move the scope weapon's offset; in secondary mode they are ignored here.
     */
    public void onTouch(int x, int y)
    {
        if (!GameState.vibrateEnabled)
        {
            mainGun.setOffset(x, y);
        }
    }

    /**
     * Aim comes from the secondary gun's touch point or from the scope weapon's aim, matching
     * whichever weapon is active.
     */
    public float getAimX()
    {
        return GameState.vibrateEnabled ? secondaryGun.getTouchX() : mainGun.getAimX();
    }

    public float getAimY()
    {
        return GameState.vibrateEnabled ? secondaryGun.getTouchY() : mainGun.getAimY();
    }

    public void startFiring()
    {
        if (GameState.vibrateEnabled)
        {
            secondaryGun.startFire();
        }
        else
        {
            mainGun.fire();
        }
    }

    public void stopFiring()
    {
        if (GameState.vibrateEnabled)
        {
            secondaryGun.stopFire();
        }
        else
        {
            mainGun.stopFire();
        }
    }

    public void reload()
    {
        if (GameState.vibrateEnabled)
        {
            secondaryGun.showIdle();
        }
        else
        {
            mainGun.dim();
        }
    }

    public void aim()
    {
        if (GameState.vibrateEnabled)
        {
            secondaryGun.reset();
        }
        else
        {
            mainGun.reset();
        }
    }

    public void onRoundEnd()
    {
        if (GameState.vibrateEnabled)
        {
            secondaryGun.refresh();
        }
        else
        {
            mainGun.showScopeGroup();
        }
    }

    public void changeZoom()
    {
        if (GameState.vibrateEnabled)
        {
            secondaryGun.showIdle();
        }
        else
        {
            mainGun.cancelTouch();
        }
    }

    public void toggleScope()
    {
        if (GameState.vibrateEnabled)
        {
            secondaryGun.updateGauge();
        }
        else
        {
            mainGun.tick();
        }
    }

    public boolean isScoped()
    {
        return GameState.vibrateEnabled ? secondaryGun.isRunning() : mainGun.isDone();
    }

    /**
     * The scope weapon is set up with the gun's data, while the secondary gun is only refreshed.
     * Both happen whichever weapon is active.
     */
    public void setTarget(GunData gun)
    {
        mainGun.setup(gun);
        secondaryGun.refresh();
    }

    public boolean isReloading()
    {
        return GameState.vibrateEnabled ? secondaryGun.isGaugeActive() : mainGun.isBusy();
    }

    public void cancelReload()
    {
        if (GameState.vibrateEnabled)
        {
            secondaryGun.showScope();
        }
        else
        {
            mainGun.showScope();
        }
    }

    public boolean isFiring()
    {
        return GameState.vibrateEnabled ? secondaryGun.isGaugeReady() : mainGun.isReady();
    }
}
