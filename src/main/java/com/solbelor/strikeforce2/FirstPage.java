/*
 * Entry screen that turns off the inherited enabled option and, on start, opens GameActivity.
 */
package com.solbelor.strikeforce2;

import android.content.Intent;

import com.solbelor.bannerad.firstpage.BannerFirstPage;

public class FirstPage extends BannerFirstPage
{

    @Override
    public void initOptions()
    {
        enabled = false;
    }

    @Override
    public void startGame()
    {
        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
        // Finishing removes this page, so Back from the game does not return here.
        finish();
    }

    @Override
    public void onExit()
    {
    }

}
