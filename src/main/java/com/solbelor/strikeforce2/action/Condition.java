package com.solbelor.strikeforce2.action;

/**
 * One step of a condition sequence. The result of the last check is kept
 * in {@link #satisfied}.
 */
public abstract class Condition {
    public boolean satisfied = false;

    /**
     * Returns whether the current status matches its condition.
     */
    public abstract boolean isMet();

    public boolean check() {
        this.satisfied = isMet();
        return this.satisfied;
    }
}
