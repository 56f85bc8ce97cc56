// Stand-in for libGDX Box2D's World: the engine only steps it; this world holds no bodies.
package com.badlogic.gdx.physics.box2d;

public class World {
	private float time;

	public void step(float timeStep, int velocityIterations, int positionIterations) {
		time += timeStep;
	}

	// clears the forces applied during the step; with no bodies there are none
	public void a() {
	}
}
