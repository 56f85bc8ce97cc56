/*
 * Builds one of two pages of collection menus into a static seven-entry slot array that every
 * instance shares. The slots are later refreshed, or updated one at a time, through that array.
 */
package com.solbelor.strikeforce2.collection;

import com.solbelor.glengine3d.control.Switchable;

public class CollectionSlotGroup extends Switchable {
    public static CollectionMenu[] slots = new CollectionMenu[7];
    public static int[] orderA = {6, 2, 3, 4, 5, 1, 0};
    public static int[] orderB = {6, 5, 1, 2, 3, 4, 0};

    public CollectionSlotGroup(int index) {

        setBounds(0, 0, 854, 480);
        // An index below 1 fills slots 0 to 3 at x 200, 370, 540 and 710. Otherwise slots 4 to 6
        // are filled at x 220, 390 and 560. All sit at y 240, with menu ids taken from orderA.
        if (index < 1) {
            for (int i = 0; i < 4; i++) {
                slots[i] = new CollectionMenu(orderA[i]);
                addChild(slots[i]);
                slots[i].setPosition(200 + i * 170, 240);
            }
        } else {
            for (int j = 4; j < 7; j++) {
                slots[j] = new CollectionMenu(orderA[j]);
                addChild(slots[j]);
                slots[j].setPosition(220 + (j - 4) * 170, 240);
            }
        }
    }

    public static void setSlotState(int slot) {
        slots[slot].selectCategory(3);
    }

    /**
     * The override has an empty body, so setSwitchedOn, which only calls it, changes nothing.
     */
    @Override
    public void setEnabled(boolean enabled) {
    }

    public void setSwitchedOn(boolean switchedOn) {
        setEnabled(switchedOn);
    }


    /**
     * Visits all seven slots, so both pages must be constructed first, or an unfilled slot throws
     * NullPointerException.
     */
    public void refreshSlots() {
        for (int i = 0; i < 7; i++) {
            slots[i].refresh();
        }
    }
}
