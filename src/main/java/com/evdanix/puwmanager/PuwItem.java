/*
 * Base for queued popups: priority decides their order, and displaySpace, which defaults to
 * HOME_PAGE, decides where they may appear.
 */
package com.evdanix.puwmanager;

public class PuwItem {
    public int priority;
    public DisplaySpace displaySpace = DisplaySpace.HOME_PAGE;

    /**
     * value feeds sortByDisplaySpace, where ANY_WHERE (1) sorts before HOME_PAGE (2).
     */
    public enum DisplaySpace {
        ANY_WHERE(1),
        HOME_PAGE(2);

        private DisplaySpace(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        private int value;
    }
}
