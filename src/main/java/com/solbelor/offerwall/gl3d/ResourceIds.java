/*
 * Holds the string resource id of the message shown after a launch.
 */
package com.solbelor.offerwall.gl3d;

public final class ResourceIds
{
    public static final class Ids
    {
        // generated resource id
        public final static int messageId = com.solbelor.strikeforce2.R.string.offerwall_message;
    }
}
