package com.lanvilor.app;

/**
 * Flags shared between screens.
 */
public class AllConstants {

    /**
     * Set when the order flow was entered from MainActivity, so leaving the cart returns there
     * instead of to the store selection. Cleared by whoever reads it.
     */
    public static boolean ToMain = false;
}
