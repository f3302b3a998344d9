/*
 * Declares the pair of interfaces through which the record presenter reaches its view and the view
 * supplies playback parameters.
 */
package com.evdanix.living_sdk.living.ui.record;

public class DuiaRecordContract {
    public interface DuiaRecordPresenter {
        public DuiaRecordView getDuiaRecordView();
    }

    public interface DuiaRecordView {
        public RecordParams getRecordParams();
    }
}
