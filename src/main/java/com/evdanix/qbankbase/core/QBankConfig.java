package com.evdanix.qbankbase.core;

/**
 * Holds the app type as a mutable static; QBankHelper.init overwrites it.
 */
public class QBankConfig {

    public static int appType = 1;

}
