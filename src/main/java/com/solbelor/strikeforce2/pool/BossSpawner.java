/*
 * Pools Aircraft objects: createItem adds a new Aircraft to the inherited items list, and obtain
 * delegates to getSpawned, whose super.obtain call reaches the parent's version, so the two calls
 * do not recurse.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.strikeforce2.laser.Aircraft;

public class BossSpawner extends ObjectPool {

    @Override
    public Object obtain() {
        return getSpawned();
    }

    public BossSpawner(int _capacity) {
        super(_capacity);
    }

    @Override
    protected void createItem() {
        Aircraft boss = new Aircraft();

        items.add(boss);
    }

    public Aircraft getSpawned() {
        return (Aircraft) super.obtain();
    }
}
