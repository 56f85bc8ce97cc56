package com.solbelor.strikeforce2.action;

public interface ConditionListener {
    /**
     * Called when a condition of a sequence has been met.
     *
     * @param condition the condition that was met
     */
    public void onConditionMet(Condition condition);
}
