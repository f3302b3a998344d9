/*
 * Home variant of the category list: adds an All button to the title bar and narrows the
 * categories by the types passed in the intent.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.os.Bundle;
import android.view.View;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.entity.CategoryAppType;
import com.evdanix.duiba.kjb_lib.navigation.Navigator;

/**
 * 论坛首页：宿主指定类型（"HomeCatesDataTypes"，不指定则全部）的版块，右上角进入全部版块
 */
public class LunTanHomeActivity extends CategoryListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, which has already set up the title bar.
        showTitleRight(getString(R.string.kjb_lib_all), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openCategoryList(LunTanHomeActivity.this);
            }
        });
    }

    @Override
    protected int screenTitle() {
        return R.string.kjb_lib_luntan;
    }

    @Override
    protected boolean shows(CategoryAppType category) {
        // Example: types {1, 3} keep categories of type 1 or 3 and drop type 2; with no extra
        // every category is kept, and an empty array keeps none.
        int[] types = getIntent().getIntArrayExtra("HomeCatesDataTypes");
        if (types == null) {
            return true;
        }
        for (int type : types) {
            if (type == category.getCategoryType()) {
                return true;
            }
        }
        return false;
    }
}
