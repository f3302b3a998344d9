/*
 * Named popup kinds, each with a fixed int priority read through getPriority; the values rise in
 * declaration order from 500 to 9000.
 */
package com.evdanix.puwmanager;

public enum PuwType {
    ORDER_ADD_ADDRESS(500),
    VERSION_UPDATE(1000),
    NEW_USER_FULI(2000),
    SKU_DOWN(3000),
    IMPORTANCE_NOTIFY(4000),
    FORMAL_CLASS_ALERT(5000),
    OPEN_LIVE_ALERT(6000),
    GOOD_REPUUTATION_APP_MARKET(7000),
    VIP_SHARE(8000),
    SUBJECT_SELECT(9000);

    private PuwType(int priority) {
        this.priority = priority;
    }

    private int priority;

    public int getPriority() {
        return priority;
    }
}
