/*
 * Feeds kill and head-shot counts from PlayerProfile into the sequences stored under "K" and "H".
 * After each step it records that sequence's last completed index in a static slot.
 */
package com.solbelor.strikeforce2.action;

import com.solbelor.strikeforce2.profile.PlayerProfile;

import java.util.TreeMap;

/**
 * Keeps condition sequences by key and the last completed index of each.
 */
public class TriggerManager {
    private static TreeMap<String, ConditionSequence> sequences =
            new TreeMap<String, ConditionSequence>();

    /**
     * −1 means no condition of that sequence has completed yet.
     */
    private static int kIndex = -1;
    private static int hIndex = -1;
    private static int dIndex = -1;

    public static final void triggerK() {
        fireSequence("K", PlayerProfile.killedEnemies);
    }

    public static final void triggerH() {
        fireSequence("H", PlayerProfile.headShots);
    }

    /**
     * A key with no stored sequence is ignored; a slot is updated only once a condition has
     * completed.
     */
    private static final void fireSequence(String key, int param) {
        if (sequences.containsKey(key)) {
            sequences.get(key).advance(param);

            int lastCompletedIndex = sequences.get(key).lastCompletedIndex();

            if (lastCompletedIndex >= 0) {
                if (key.equals("K")) {
                    kIndex = lastCompletedIndex;
                } else if (key.equals("H")) {
                    hIndex = lastCompletedIndex;
                } else if (key.equals("D")) {
                    dIndex = lastCompletedIndex;
                }
            }
        }
    }

    /**
     * Raised by ConditionSequence, once per sequence that finishes.
     */
    public static int triggerCount = 0;
}
