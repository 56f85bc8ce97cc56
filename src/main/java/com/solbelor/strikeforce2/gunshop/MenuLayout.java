/*
 * Scene component holding a slot index shared by every instance, plus fixed integer coordinate
 * pairs.
 */
package com.solbelor.strikeforce2.gunshop;

import com.solbelor.glengine3d.scene.Component;

public class MenuLayout extends Component {
    public static int currentSlot = 0;

    private static final int[] slotOffsets = {-294, 184};
    /**
     * Three x,y pairs, indexed 0 to 2.
     */
    private static final int[][] slotPositions = {{133, 395}, {133, 341}, {133, 287}};
}
