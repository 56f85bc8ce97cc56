/*
 * Single-method callback that receives a float progress value.
 */
package com.solbelor.strikeforce2.gallery.scroll;

public interface ProgressListener
{
    public void onProgress(float progress);
}
