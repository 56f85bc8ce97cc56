package com.solbelor.ads;

/**
 * {@link FelAdManager} under the name the game's dialogs call it by.
 */
public class AdManager extends FelAdManager {
}
