/*
 * Builds a node tree for the current gun from GunManager.currentGun and shows it with its equipped
 * attachments, a bullet count text, a status texture and a damage texture. It also slides the tree
 * in and out of view. The constructor creates the nodes, binds the touch area and attaches
 * equipment. setupTexts must run before layoutNodes, because layoutNodes positions the text labels
 * that setupTexts creates. showGunDisplay and hideGunDisplay animate rootNode between x 1007 and x
 * 427, guarded by the entered flag. The hide path chains completion callbacks through the static
 * GameManager.menuScene panels until the title bar's enterAnimationState runs.
 */
package com.solbelor.strikeforce2.gunshop;

import android.app.Activity;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.Sprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.util.DebugLog;
import com.solbelor.strikeforce2.util.NodeChecker;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.resource.SpriteManager.TextureLoader;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.weapon.GunData;
import com.solbelor.strikeforce2.equipment.Equipment;
import com.solbelor.strikeforce2.h.gun.GunManager;

/** Displays the current gun together with its equipment. */
public class GunDisplay {
    /**
     * Parent of every visible part, created as the first child of rootNode in initNodes.
     */
    public Component gunNode;
    public Sprite gunBgImage;
    public Component touchArea;
    /**
     * Each slot holds equipped Equipment nodes of one type; refreshEffects and refreshEffectsOnly
     * clear them and refill them.
     */
    public Component sightNode, typeOneNode, typeTwoNode, typeThreeNode, typeFourNode,
                              typeFiveNode, gunBodyNode;

    public Sprite damageLabel;
    public TextLabel bulletLabel, bulletSubLabel;
    
    public Component rootNode;
    /**
     * Alias of rootNode, set in the constructor.
     */
    public Component node;
    public Sprite bulletStateLabel;
    /**
     * Only builds the nodes and attaches equipment; the text labels and the layout come later,
     * from setupTexts and layoutNodes.
     */
    public GunDisplay(Component root, Activity activity) {
        rootNode = root.createChild();
        node = rootNode;

        // Must run first, since bindTouch and refreshEffects use touchArea and the slot nodes
        // created here.
        initNodes();
        bindTouch();
        refreshEffects();
    }

    
    /**
     * Creates the nodes once; children are added in the order of these calls, so the five slots
     * and the sight node sit between the background and bulletStateLabel.
     */
    public void initNodes()
    {
        gunNode = rootNode.createChild();
        
        rootNode.setName("gundisplay");
        gunBgImage = new Sprite();
        touchArea = new Component();

        damageLabel = new Sprite();
        bulletStateLabel = new Sprite();

        gunNode.addChild(gunBgImage);
        gunNode.addChild(touchArea);

        sightNode = gunNode.createChild();
        
        gunNode.addChild(damageLabel);

        gunBodyNode = gunNode.createChild();
        typeTwoNode = gunBodyNode.createChild();
        typeOneNode = gunBodyNode.createChild();
        typeFiveNode = gunBodyNode.createChild();
        typeFourNode = gunBodyNode.createChild();
        typeThreeNode = gunBodyNode.createChild();
        gunNode.addChild(bulletStateLabel);
    }

    /**
     * Reads GunManager.currentGun, which must be non-null here. For num 30 the count text becomes
     * "=*30", and the sub label gets the gun name. A locked gun hides the status texture and
     * blanks both labels. Labels still null before setupTexts are skipped.
     */
    public void updateBulletText(int num) {
        GunData gunData = GunManager.currentGun;
        StringBuffer bufferSub = new StringBuffer();
        String bulletStateText = "";
        DebugLog.logDefault("reset diplay num");
        if (gunData.unlocked) {
            bulletStateLabel.setVisible(true);
        	// Both branches build the same text; isNew only picks which status texture is shown.
        	if(!gunData.isNew){
            	
            	bufferSub.append("=*");
            	bufferSub.append(num);
              
                bulletStateText += gunData.name;
                bulletStateLabel.setTexture(TextureLoader.load("t_bullet_num_37"));
            }else{
            	bufferSub.append("=*");
            	bufferSub.append(num);

            	bulletStateText += gunData.name;
                bulletStateLabel.setTexture(TextureLoader.load("t_bullet_num_38"));
            }
        } else {
            bulletStateLabel.setVisible(false);
            bufferSub.append("");
        }
        
        if (bulletSubLabel != null) {
            bulletSubLabel.setText(bulletStateText);
        }

        if(bulletLabel != null)
        {
            bulletLabel.setText(bufferSub.toString());
        }
    }

    /**
     * Tags that let setupTexts find and replace the two labels it added on an earlier call.
     */
    public static int bulletTextId1 = 111;
    public static int bulletTextId2 = 112;
    /**
     * Removing by tag first means repeated calls replace the labels instead of stacking copies.
     */
    public void setupTexts() {
        gunNode.removeChildWithTag(bulletTextId1);
        gunNode.removeChildWithTag(bulletTextId2);

        // The sequence length 42 equals the character count of the glyph string: 10 digits, 26
        // letters and 6 symbols. The "=*" prefix used in updateBulletText comes from this set.
        bulletSubLabel = new TextLabel(TextureLoader.loadSequence("t_bullet_num", 42), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-^& =*");
        bulletLabel = new TextLabel(TextureLoader.loadSequence("t_bullet_num", 42), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-^& =*");
        gunNode.addChildWithTag(bulletSubLabel, bulletTextId1);
        gunNode.addChildWithTag(bulletLabel, bulletTextId2);
                
        gunBgImage.setTexture(TextureLoader.load("t_gun_shop_gun_bg"));

        touchArea.setSize(462, 180);

    }

    /**
     * Needs setupTexts to have run, otherwise bulletLabel and bulletSubLabel are null.
     */
    public void layoutNodes() {
        rootNode.setCenter(427, 240);
        gunBgImage.setLeftTop(276, 448);
        // touchArea, gunBodyNode and sightNode share the background's centre, so they follow it if
        // its position changes.
        touchArea.setCenter(gunBgImage.getCenterX(), gunBgImage.getCenterY());
        gunBodyNode.setCenter(gunBgImage.getCenterX(), gunBgImage.getCenterY());
        sightNode.setCenter(gunBgImage.getCenterX(), gunBgImage.getCenterY());
        // the parts are placed in the screen's space, from the centre these nodes keep
        gunBodyNode.setOffset(427 - gunBodyNode.getX(), 240 - gunBodyNode.getY());
        // If sightNode's x is 500, the x offset becomes 427 - 500 = -73.
        sightNode.setOffset(427 - sightNode.getX(), 240 - sightNode.getY());
        bulletLabel.setCenter(630, 214);
        bulletLabel.setAlignment(1);
        bulletSubLabel.setCenter(722, 214);
        bulletSubLabel.setAlignment(1);
        bulletStateLabel.setCenter(712, 217);
    }

    /**
     * The touch coordinates are ignored; a touch only refreshes the title bar's upgrade state, and
     * only while the left panel is visible.
     */
    public void bindTouch() {
        touchArea.setTouchListener(
                new TouchListener() {

                    @Override
                    public void onTouch(float x, float y) {
                        if (GameManager.menuScene.leftPanel.rootNode.isVisible()) {
                            GameManager.menuScene.titleBar.refreshUpgradeState();
                        }
                    }
                }
        );
    }

    /**
     * Rebuilds the equipment nodes attached to the current gun.
     */
    public void refreshEffects() {

        // Clears the five slots and the sight node before re-adding, so the same equipment is
        // never attached twice.
        typeTwoNode.removeAllChildren();

        typeOneNode.removeAllChildren();

        typeFiveNode.removeAllChildren();

        typeThreeNode.removeAllChildren();

        typeFourNode.removeAllChildren();

        sightNode.removeAllChildren();
        
        if (GunManager.currentGun != null) {

            // A gun whose id is 13 gets its type-three slot disabled; any other id re-enables it.
            if(GunManager.currentGun.id == 13) {
                typeThreeNode.disable();
            } else {
                typeThreeNode.enable();
            }
            // Unequipped items are skipped. An item with a type outside 1 to 5 is attached to no
            // slot but is still centred below.
            for (Equipment equipment : GunManager.currentGun.equipment) {
                if (equipment.equipped) {
                    switch (equipment.type) {
                        case 1:
                        {
                            typeOneNode.addChild(equipment);
                            break;
                        }
                        case 2:
                        {
                            typeTwoNode.addChild(equipment);
                            break;
                        }
                        case 3:
                        {
                            typeThreeNode.addChild(equipment);
                            break;
                        }
                        case 4:
                        {
                            typeFourNode.addChild(equipment);
                            break;
                        }
                        case 5:
                        {
                            typeFiveNode.addChild(equipment);
                            break;
                        }

                        default:
                            break;
                    }
                    // Positions are relative to the gun body centre: offsetX 10 with a centre x of
                    // 427 puts the item at x 437.
                    equipment.setCenter(equipment.offsetX + gunBodyNode
                            .getCenterX(), equipment.offsetY + gunBodyNode.getCenterY());
                }
            }
        }

        // Restores full opacity and white tint on both parents, whatever colour an earlier step
        // left on them.
        gunBodyNode.setColor(1, 1, 1, 1);
        sightNode.setColor(1, 1, 1, 1);
    }

    /** Shows the fire mode label of the current gun. */
    public void updateDamageLabel()
    {
    	// Any cost outside 0 to 3 leaves the previous texture in place.
    	switch(GunManager.currentGun.cost)
    	{
		case 0:
			damageLabel.setTexture(TextureLoader.load("damage_normal"));
			break;
		case 1:
			damageLabel.setTexture(TextureLoader.load("damage_mass"));
			break;
		case 2:
			damageLabel.setTexture(TextureLoader.load("damage_double"));
			break;
		case 3:
			damageLabel.setTexture(TextureLoader.load("damage_auto"));
			break;
		default:
			break;
    	}
        // With gunNode centred at x 427 the left edge is 293, and it shifts one for one with
        // gunNode.
        damageLabel.setLeftTop(gunNode.getCenterX()+293-427, 412);
    }

    /**
     * Just refresh the current user's equipments.
     */
    public void refreshEffectsOnly() {

        typeTwoNode.removeAllChildren();

        typeOneNode.removeAllChildren();

        
        typeFiveNode.removeAllChildren();

        typeThreeNode.removeAllChildren();

        
        typeFourNode.removeAllChildren();

        if (GunManager.currentGun != null) {

            for (Equipment equipment : GunManager.currentGun.equipment) {
                if (!equipment.equipped) {
                    continue;
                }
                switch (equipment.type) {
                    case 1:
                    {
                        typeOneNode.addChild(equipment);
                        break;
                    }
                    case 2:
                    {
                        typeTwoNode.addChild(equipment);
                        break;
                    }
                    case 3:
                    {
                        typeThreeNode.addChild(equipment);
                        break;
                    }
                    case 4:
                    {
                        typeFourNode.addChild(equipment);
                        break;
                    }
                    case 5:
                    {
                        typeFiveNode.addChild(equipment);
                        break;
                    }

                    default:
                        break;
                }
                equipment.setCenter(equipment.offsetX + gunBodyNode
                        .getCenterX(), equipment.offsetY + gunBodyNode.getCenterY());
            }
        }
    }

    /**
     * True from the moment a show starts until a hide starts, so repeated calls to either method
     * do nothing.
     */
    public boolean entered = false;

    public void showGunDisplay() {

        DebugLog.logDefault("gun display enter");

        if (!entered) {
            // Resets alpha, since hideGunDisplay fades rootNode to fully transparent.
            rootNode.setColor(1, 1, 1, 1);
            // Moves rootNode from (1007, 240) to (427, 240), the centre layoutNodes assigns.
            ActionPool.getInstance().playMove(rootNode, new int[]{GameState.lives}, new float[]{1007, 240, 427, 240});
            entered = true;
            // Runs after the entry move. Title bar state 2 re-enables touch on the left panel and
            // state 3 on the right panel's screen; any other state enables neither. It then shows
            // the menu node and rebuilds equipment.
            rootNode.setActionListener(new Recyclable() {

                @Override
                public void recycle() {
                	DebugLog.logDefault("gun display enter 1 " + GameManager.menuScene.titleBar.currentState);
                    GameState.mapActive = true;
                    SoundManager.playSound(SoundManager.tWeaponSlide3);
                    switch (GameManager.menuScene.titleBar.currentState) {
                        case 2:
                            GameManager.menuScene.leftPanel.rootNode.setTouchEnabled(true);
                            break;
                        case 3:
                            GameManager.
                            menuScene.rightPanel.screen.setTouchEnabled(true);
                            break;

                        default:
                            break;
                    }
                    
                    DebugLog.logDefault(" ??"+NodeChecker.checkNode(bulletStateLabel));

                    GameManager.menuScene.menuNode.setVisible(true);
                    refreshEffects();

                }
            });
            // Set at once, before the move ends, while the panel touch waits for the callback.
            GameManager.menuScene.menuNode.setTouchEnabled(true);


            GameState.mapActive = true;
        }

    }

    public void hideGunDisplay() {

        if (entered) {
            // Plays the reverse move and a fade to alpha 0 together on rootNode.
            ActionPool.getInstance().playMove(rootNode, new int[]{GameState.lives}, new float[]{427, 240, 1007, 240});
            ActionPool.getInstance().playColor(rootNode, new int[]{GameState.lives}, new float[][]{
                    {1, 1, 1, 1}, {1, 1, 1, 0}
            });
            // Cleared before the animation ends, so a show call during the hide starts a new entry
            // at once.
            entered = false;

            // Replaces the entry callback, so only the hide chain runs when this animation
            // finishes.
            rootNode.setActionListener(new Recyclable() {

                @Override
                public void recycle() {
                    onHideStart();
                }
            });
        }
    }

    /**
     * Picks the closing sequence from the title bar's previous state. State 2 hides the weapon
     * attribute list and continues in onWeaponListClosed. Any other state also closes the shop
     * panel and continues in onShopCloseDone.
     */
    public void onHideStart() {

        if(GameManager.menuScene.titleBar.previousState == 2) {
            GameManager.menuScene.weaponList.hideAttriAnimation();

            GameManager.menuScene.weaponList.gunAttriList.setActionListener(new Recyclable() {

                @Override
                public void recycle() {
                    onWeaponListClosed();
                }

            });

        }else{
            GameManager.menuScene.rightPanel.hideShopPanel();

            GameManager.
            menuScene.weaponList.hideAttriAnimation();
            GameManager.menuScene.rightPanel.panel.setActionListener(new Recyclable() {

                @Override
                public void recycle() {
                    onShopCloseDone();
                }
            });

        }
    }

    /**
     * End of the state 2 branch: no further callback is registered here.
     */
    public void onWeaponListClosed() {

        GameManager.menuScene.leftPanel.hideGalleryAnimated();

        GameManager.menuScene.weaponList.playHideAnimation();

    }

    /**
     * Last link of the shop branch; the gun list's callback hands control back to the title bar's
     * entry animation.
     */
    public void onShopCloseDone() {

        GameManager.
        menuScene.rightPanel.hideGunListTransition();
        GameManager.
        menuScene.weaponList.playHideAnimation();
        GameManager.
        menuScene.rightPanel.gunList.setActionListener(new Recyclable() {

            @Override
            public void recycle() {
                GameManager.menuScene.titleBar.enterAnimationState();

            }
        });
    }

    /**
     * Puts rootNode at the start point of the entry move without animating, leaving entered
     * unchanged.
     */
    public void resetPosition() {
        rootNode.setCenter(1007, 240);
    }
}
