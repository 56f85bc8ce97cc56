package com.solbelor.offerwall.gl3d;

public final class ResourceIds
{
    public static final class Ids
    {
        // generated resource id
        public final static int messageId = 2131165196;
    }
}
