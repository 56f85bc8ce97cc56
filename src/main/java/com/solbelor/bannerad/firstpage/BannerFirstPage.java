package com.solbelor.bannerad.firstpage;

import android.app.Activity;
import android.os.Bundle;

import com.solbelor.bannerad.AdActionListener;
import com.solbelor.bannerad.AdManager;

/**
 * @Description The launcher page: loads the house ads when enabled, then starts the game.
 */
public abstract class BannerFirstPage extends Activity implements AdActionListener {
    protected boolean enabled = true;

    public abstract void initOptions();

    public abstract void startGame();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initOptions();
        if (enabled) {
            AdManager.init(getApplicationContext(), false);
        }
        startGame();
    }
}
