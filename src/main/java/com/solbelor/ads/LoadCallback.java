/*
 * Reports the result of a config load: success after parsing, failure when the fetch throws.
 */
package com.solbelor.ads;

public interface LoadCallback {
    void onLoadSuccess();
    void onLoadFailure();
}
