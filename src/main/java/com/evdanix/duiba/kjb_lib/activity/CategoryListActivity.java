/*
 * Lists the locally stored categories in a plain list and opens a category's topics when one is
 * tapped. The list is built once in onCreate from CategoryStore, keeping only the categories for
 * which shows returns true. screenTitle and shows are hooks that subclasses override to change the
 * title and the filter.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.db.CategoryStore;
import com.evdanix.duiba.kjb_lib.entity.CategoryAppType;
import com.evdanix.duiba.kjb_lib.navigation.Navigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部版块：本地保存的版块，点击进入该版块的主题列表
 */
public class CategoryListActivity extends KjbBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kjb_lib_activity_list);
        initTitleBar(getString(screenTitle()));
        // Filtered once; the list is not refreshed while the page stays open.
        List<CategoryAppType> categories = new ArrayList<>();
        for (CategoryAppType category : CategoryStore.findAll(this)) {
            if (shows(category)) {
                categories.add(category);
            }
        }
        ListView listView = (ListView) findViewById(R.id.kjb_list_lv);
        // Shows the empty text when no category passes the filter.
        listView.setEmptyView(findViewById(R.id.kjb_list_empty_tv));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, categories));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CategoryAppType category = (CategoryAppType) parent.getItemAtPosition(position);
                // Only the category id is passed on.
                Navigator.openTopicListByCategory(CategoryListActivity.this, category.getId());
            }
        });
    }

    protected int screenTitle() {
        return R.string.kjb_lib_category_list;
    }

    /**
     * The default keeps every category.
     */
    protected boolean shows(CategoryAppType category) {
        return true;
    }
}
