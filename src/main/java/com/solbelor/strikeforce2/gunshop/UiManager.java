package com.solbelor.strikeforce2.gunshop;

import android.app.Activity;

import com.solbelor.glengine3d.scene.Component;

public class UiManager
{
    public static UiManager instance;
    public Component layer;
    public MainPanel mainPanel;
    public OverlayPanel overlayPanel;
    public DialogPanel dialogPanel;
    public PopupPanel popupPanel;

    public static UiManager getInstance()
    {
        synchronized (MainPanel.class)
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
        layer = parent.createChild();
        overlayPanel = new OverlayPanel();
        overlayPanel.init(layer);
        overlayPanel.layer.setVisible(false);
        dialogPanel = new DialogPanel();
        dialogPanel.init(layer, activity);
        dialogPanel.layer.setVisible(false);
        mainPanel = new MainPanel();
        mainPanel.init(layer, activity);
        popupPanel = new PopupPanel();
        popupPanel.init(layer);
        popupPanel.layer.setVisible(false);
    }
}
