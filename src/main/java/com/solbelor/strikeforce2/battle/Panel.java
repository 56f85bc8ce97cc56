/*
 * Declares an empty abstract type with no members, usable only as a base class.
 */
package com.solbelor.strikeforce2.battle;

public abstract class Panel {

}
