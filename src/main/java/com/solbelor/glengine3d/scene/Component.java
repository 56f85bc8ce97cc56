package com.solbelor.glengine3d.scene;

/**
 * A group node: it draws nothing itself, only its children.
 */
public class Component extends Sprite
{
}
