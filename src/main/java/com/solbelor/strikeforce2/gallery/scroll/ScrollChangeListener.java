/*
 * Single-method callback, with no arguments, for scroll changes.
 */
package com.solbelor.strikeforce2.gallery.scroll;

public interface ScrollChangeListener
{
    public void onScrollChanged();
}
