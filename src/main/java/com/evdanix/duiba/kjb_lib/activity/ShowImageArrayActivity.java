/*
 * Full-screen image viewer: a ViewPager with one SimpleDraweeView per image from the imgUriArray
 * extra, and a title showing the 1-based page over the total. toUri is a hook that lets subclasses
 * change how each string becomes a Uri.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.duiba.kjb_lib.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 看大图：左右滑动浏览"imgUriArray"，从"vagerIndex"开始，标题显示第几张
 */
public class ShowImageArrayActivity extends KjbBaseActivity {

    /**
     * Read once from the intent; the adapter and the title both use its size.
     */
    private List<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kjb_lib_activity_image_array);
        images = getIntent().getStringArrayListExtra("imgUriArray");
        ViewPager pager = (ViewPager) findViewById(R.id.kjb_image_vp);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself, so an identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SimpleDraweeView image = new SimpleDraweeView(ShowImageArrayActivity.this);
                image.setImageURI(toUri(images.get(position)));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages outside the pager's kept range are removed here and built again by
                // instantiateItem when needed.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                initTitleBar((position + 1) + "/" + images.size());
            }
        });
        // ViewPager clamps the index to the existing pages, so the title uses getCurrentItem
        // rather than index; e.g. vagerIndex 7 with 3 images shows 3/3.
        int index = getIntent().getIntExtra("vagerIndex", 0);
        pager.setCurrentItem(index);
        initTitleBar((pager.getCurrentItem() + 1) + "/" + images.size());
    }

    protected Uri toUri(String image) {
        return Uri.parse(image);
    }
}
