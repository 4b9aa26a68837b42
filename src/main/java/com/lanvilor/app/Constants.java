package com.lanvilor.app;

import java.text.DecimalFormat;

/**
 * Formats shared by the screens.
 */
public class Constants {

    /** Money amounts with two decimals, e.g. 10.0 gives "10.00". */
    public static final DecimalFormat df = new DecimalFormat("#0.00");
}
