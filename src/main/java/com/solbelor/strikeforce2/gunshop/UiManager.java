/*
 * Lazily created single holder for the shop's UI panels. init() creates a child layer under the
 * given parent and builds the item, info, main and news panels on it in that order, hiding all but
 * the main panel. Other classes, such as ShopBoxPanel, reach the main panel through getInstance().
 */
package com.solbelor.strikeforce2.gunshop;

import android.app.Activity;

import com.solbelor.glengine3d.scene.Component;

public class UiManager
{
    public static UiManager instance;
    public Component layer;
    public GameMenu mainPanel;
    public GameMenu2 itemPanel;
    public OverMenu infoPanel;
    public ShopMenu newsPanel;

    public static UiManager getInstance()
    {
        // Creation is guarded by the GameMenu class lock, so concurrent first calls build only one
        // instance.
        synchronized (GameMenu.class)
        {
            if (instance == null)
            {
                instance = new UiManager();
            }
        }
        return instance;
    }

    public void init(Component parent, Activity activity)
    {
        // init() must run before any panel field is used; until then all of them are null.
        layer = parent.createChild();
        itemPanel = new GameMenu2();
        itemPanel.attachTo(layer);
        itemPanel.menuRoot.setVisible(false);
        infoPanel = new OverMenu();
        infoPanel.setup(layer, activity);
        infoPanel.scene.setVisible(false);
        mainPanel = new GameMenu();
        mainPanel.initialize(layer, activity);
        newsPanel = new ShopMenu();
        newsPanel.attachTo(layer);
        newsPanel.root.setVisible(false);
    }
}
