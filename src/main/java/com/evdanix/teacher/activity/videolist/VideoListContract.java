/*
 * Declares an empty view interface and a presenter interface parameterised by it.
 */
package com.evdanix.teacher.activity.videolist;

import com.evdanix.teacher.base.BaseView;

public class VideoListContract {
    interface  View2{

    }
    interface Presenter extends BaseView<View2> {

    }
}
