/*
 * Stores the given contract object and passes itself to it through setPresenter when constructed.
 */
package com.evdanix.teacher.activity.videolist;

public class VideoListPresenter implements VideoListContract.View2{
   VideoListContract.Presenter view;

    public VideoListPresenter(VideoListContract.Presenter view) {
        this.view = view;
        view.setPresenter(this);

    }
}
