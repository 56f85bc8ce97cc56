/*
 * A condition met once the supplied count reaches its target.
 */
package com.solbelor.strikeforce2.action;

public class CountCondition extends Condition {
    public int current = 0;
    public int target = 0;

    @Override
    public boolean isMet() {
        return current >= target;
    }
}
