/*
 * Runs the ad image and the two-page switch for one view. It registers itself with the view, loads
 * the ad on onStart and cancels the pending request on onStop. Each tab handler acts only when the
 * view is not already on its page (0 for today, 1 for jinqi), then swaps the two buttons' selected
 * states.
 */
package com.evdanix.zhibo.zhibo;

import com.evdanix.zhibo.bean.Msgdesc;
import com.evdanix.zhibo.live.LiveManager;

public class NewsImgPresenter implements NewsImgContract.Presenter {
    private NewsImgContract.View  view;
    private NewsImgModel model;

    public NewsImgPresenter(NewsImgContract.View view) {
        this.view = view;
        // This registration runs before the model exists, so setPresenter must not trigger
        // loadNewsImg or onStop.
        view.setPresenter(this);
        model = new NewsImgModel();
    }

    @Override
    public void onStart() {
        loadNewsImg();
    }

    @Override
    public void onStop() {
        model.cancel();
    }

    @Override
    public void onJinqiSelected() {
        // The guard keeps a tap on the already-shown page from re-setting the page and buttons.
        if(view.getCurrentIndex()!=1){
            view.currentItem(1);
            view.jinqiBtnSelected();
            view.todayBtnUnSelected();
        }
    }

    @Override
    public void onTodaySelected() {
        if(view.getCurrentIndex()!=0) {
            view.currentItem(0);
            view.todayBtnSelected();
            view.jinqiBtnUnSelected();
        }
    }



    @Override
    public void loadNewsImg() {
        // The image is hidden before branching, so it stays hidden for VIP users and until a
        // result arrives.
        view.hideNewsImg();
        if(LiveManager.isSkuVip(view.getMContext()))
        {
            view.hideNewsImg();
        }
        else {
            model.fetchNews(new NewsImgModel.NewsCallback<Msgdesc>() {
                @Override
                public void onSuccess(Msgdesc bean) {
                    // A null bean means the response held no entry matching the stored ad position
                    // and order.
                    if (bean == null) {
                        view.hideNewsImg();
                    } else {
                        view.showNewsImg();
                        view.setAdBean(bean);
                        view.loadNewsImg(bean.getImage());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Cancellations never reach this point because the model filters them out, so
                    // only real failures hide the image here.
                    view.hideNewsImg();
                }
            }, view.getMContext());
        }
    }


}
