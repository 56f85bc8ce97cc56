/*
 * Builds a hidden overlay that, when shown for a loadout slot, fills a scroller with one entry per
 * gun from GunManager.getSelectableGuns() and stores the tapped gun in that slot. show(slot) must
 * run before layout() or bindListeners(), because both use itemList, which show creates afresh on
 * each call. Entry taps read the panel's slot field, so they always act on the slot last passed to
 * show.
 */
package com.solbelor.strikeforce2.confirm;

import com.solbelor.glengine3d.control.Switchable;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.geometry.IntRect;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.TextureLoader;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.gallery.scroll.GalleryScroller;
import com.solbelor.strikeforce2.weapon.GunData;
import com.solbelor.strikeforce2.h.gun.GunManager;

import java.util.ArrayList;

public class ItemListPanel
{
	public Component root;
	public Component infoGroup;
	public GalleryScroller itemList;
	
	/**
	 * Entries compare this to 0 and 1; any other value saves nothing, but a tap still refreshes
	 * the ranking panel and hides the panel.
	 */
	public int slot;
	
	public SingleFrameSprite background;
	
	public ItemListPanel()
	{
		root = new Component();
		
		background = new SingleFrameSprite(TextureLoader.getTexture("gear_bg"));
		background.stretch(20.0f);
		
		infoGroup = new Component();
		
		root.addChild(background);
		root.addChild(infoGroup);
		root.setVisible(false);
	}
	
	public void show(int slot)
	{
		root.setVisible(true);
		this.slot = slot;
		root.setLayer(112);
		
		itemList = new GalleryScroller(714, 93, 3, 238, 93, 238, 0, 0, false, true, new IntRect(0, 132, 854, 348));
		
		// An alpha of 0.6 dims the backdrop behind the list.
		background.setColor(1, 1, 1, 0.6f);
		
		ArrayList<GunData> unownedGuns = GunManager.getSelectableGuns();
		int n = unownedGuns.size();
		for (int i = 0; i < n; i++)
		{
			ItemEntry e = new ItemEntry(unownedGuns.get(i));
			e.setPosition(189, 240);
			itemList.addItem(e);
		}
		
		itemList.setRange(1, 1);

		// Removes the child held under 112 by an earlier show, so the new scroller replaces the
		// old one there instead of stacking on it.
		root.removeChild(112);
		root.addChild(itemList, 112);
		
		layout();
		itemList.initLayout();
		
		bindListeners();
	}
	
	public void layout()
	{
		infoGroup.setSize(854, 216);
		infoGroup.moveCenterTo(427, 240);
		
		background.moveCenterTo(427, 240);
		
		itemList.moveCenterTo(427, 240);
	}
	
	public void bindListeners()
	{
		background.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float x, float y)
			{
				// Only hides the root; the listeners and the list stay attached until the next
				// show replaces the list.
				hide();
			}
		});
		
		background.setTouchEnabled(true);
		
		// swallows touches on the list area so they don't close the panel
		infoGroup.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float x, float y)
			{
			}
		});
		
		infoGroup.setTouchEnabled(true);
	}
	
	public void hide()
	{
		root.setVisible(false);
	}
	
	class ItemEntry extends Switchable
	{
		public SingleFrameSprite nameSprite;
		public SingleFrameSprite descSprite;
		int itemId;
		
		public ItemEntry(GunData g)
		{
			nameSprite = new SingleFrameSprite(g.displayName);
			descSprite = new SingleFrameSprite(g.description);
			itemId = g.id;
			
			addChild(nameSprite);
			addChild(descSprite);
			
			placeDescSprite();
			
			nameSprite.setTouchListener(new TouchListener()
			{
				@Override
				public void onTouch(float x, float y)
				{
					SoundManager.playSound(SoundManager.tBtnClick3);
					// Slot 0 or 1 writes the gun id to the matching profile field, makes it the
					// current gun, stores it as the reward value at the slot's index, and then
					// saves the profile.
					if (slot == 0)
					{
						PlayerProfile.savedSlot0 = itemId;
						GunManager.currentGunId = itemId;
						GameDatabase.setRewardValue(0, itemId);
						GameDatabase.saveProfile();
					}
					else if (slot == 1)
					{
						PlayerProfile.savedSlot1 = itemId;
						GunManager.currentGunId = itemId;
						GameDatabase.setRewardValue(1, itemId);
						GameDatabase.saveProfile();
					}
					
					GameManager.menuScene.rankingPanel.refresh();

					ItemListPanel.this.hide();
				}
			});
		}
		
		public void placeDescSprite()
		{
			// Runs once in the constructor, before show sets the entry's position, so the offset
			// uses the entry's centre at that moment.
			descSprite.setPosition(-105 + getCenterX(), -45 + getCenterY());
		}
		
		/**
		 * Left empty, so setSwitchedOn has no visible effect on an entry.
		 */
		@Override
		public void setEnabled(boolean enabled)
		{
			
		}

		public void setSwitchedOn(boolean switchedOn)
		{
			setEnabled(switchedOn);
		}

	}
	
}
