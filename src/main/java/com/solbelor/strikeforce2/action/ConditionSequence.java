/*
 * Checks an ordered list of conditions one per call to advance, moving on only when the current
 * one passes and telling an optional listener; a later call after the last pass marks the sequence
 * finished.
 */
package com.solbelor.strikeforce2.action;

import java.util.ArrayList;

public class ConditionSequence {
    private ArrayList<Condition> conditions = new ArrayList<Condition>();

    private int index;

    public boolean finished;

    private ConditionListener listener;

    // checks the current condition; once all are met, the sequence is
    // marked finished and counted.
    public void advance(int current) {
        // Finishing takes one extra advance call after the last match; the finished flag keeps the
        // static count from growing twice.
        if ((index == conditions.size()) && !finished) {
            finished = true;
            TriggerManager.triggerCount++;
        } else if (!finished) {
            Condition cond = this.conditions.get(index);

            if (cond instanceof CountCondition) {
                ((CountCondition) cond).current = current;
            }

            if (cond.check()) {
                if (listener != null) {
                    listener.onConditionMet(cond);
                }
                index++;
            }
        }
    }

    public int lastCompletedIndex() {
        int _last = this.index - 1;
        // With index 0 this gives -1; with index 2 it gives 1.
        return _last >= -1 ? _last : -1;
    }
}
