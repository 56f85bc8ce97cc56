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
    public Component           scene = new Component();

    public WeaponSwitcher(Context context)
    {
        mainGun = new ScopeWeapon(context, scene);
        secondaryGun = new SecondaryGun(scene);

        updateGun();
    }

    public void updateGun()
    {
        if (GameState.vibrateEnabled)
        {
            DebugLog.logDefault("switch gun>> " + GameState.vibrateEnabled);

            mainGun.scopeNode.setVisible(false);
            secondaryGun.scene.setVisible(true);

            secondaryGun.refresh();
        }
        else
        {
            DebugLog.logDefault("switch gun>> " + GameState.vibrateEnabled);

            mainGun.scopeNode.setVisible(true);
            secondaryGun.scene.setVisible(false);

            mainGun.updateScope();
        }
    }

    public void release()
    {
        mainGun.setupInput();
        secondaryGun.release();
    }

    public void onTouch(int x, int y)
    {
        if (!GameState.vibrateEnabled)
        {
            mainGun.setOffset(x, y);
        }
    }

    public float getAimX()
    {
        return GameState.vibrateEnabled ? secondaryGun.getAimX() : mainGun.getAimX();
    }

    public float getAimY()
    {
        return GameState.vibrateEnabled ? secondaryGun.getAimY() : mainGun.getAimY();
    }

    public void startFiring()
    {
        if (GameState.vibrateEnabled)
        {
            secondaryGun.startFiring();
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
            secondaryGun.stopFiring();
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
            secondaryGun.reload();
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
            secondaryGun.aim();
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
            mainGun.updateScope();
        }
    }

    public void changeZoom()
    {
        if (GameState.vibrateEnabled)
        {
            secondaryGun.reload();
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
            secondaryGun.toggleScope();
        }
        else
        {
            mainGun.tick();
        }
    }

    public boolean isScoped()
    {
        return GameState.vibrateEnabled ? secondaryGun.isScoped() : mainGun.isDone();
    }

    public void setTarget(GunData gun)
    {
        mainGun.start(gun);
        secondaryGun.updateTarget();
    }

    public boolean isReloading()
    {
        return GameState.vibrateEnabled ? secondaryGun.isReloading() : mainGun.isBusy();
    }

    public void cancelReload()
    {
        if (GameState.vibrateEnabled)
        {
            secondaryGun.cancelReload();
        }
        else
        {
            mainGun.showScope();
        }
    }

    public boolean isFiring()
    {
        return GameState.vibrateEnabled ? secondaryGun.isFiring() : mainGun.isReady();
    }
}
