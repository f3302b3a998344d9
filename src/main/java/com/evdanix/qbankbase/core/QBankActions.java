/*
 * Holds action-name string constants nested in an interface, reached as QBankActions.Actions.
 */
package com.evdanix.qbankbase.core;

public interface QBankActions {

  class Actions {
    public static String FINISH_ACTION = "FINISH";
    public static String GO_HOME_ACTION = "GO_QBANK_HOME";
  }

}
