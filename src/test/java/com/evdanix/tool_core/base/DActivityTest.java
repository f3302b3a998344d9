/*
 * Checks the base activity's fixed hook order and its loading-state switching with a screen
 * subclass that records each hook. The screen builds its own ProgressFrameLayout in the first
 * hook, so the state view that findView looks up by id already exists. setStateView then moves
 * that layout between states, and the error view's retry button reaches onRetry.
 */
package com.evdanix.tool_core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.tool_core.view.ProgressFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DActivityTest {

    /** A screen as the modules write them. */
    public static class Screen extends DActivity {
        final List<String> steps = new ArrayList<>();
        int retries;

        /**
         * Returning 0 leaves the content view to initDataBeforeView, which sets it itself.
         */
        @Override public int getCreateViewLayoutId() { return 0; }
        @Override public void initDataBeforeView() {
            steps.add("data");
            ProgressFrameLayout layout = new ProgressFrameLayout(this);
            // This is the id findView passes to initStateView, which only works because the data
            // hook runs before the find hook.
            layout.setId(7);
            layout.addView(new TextView(this));
            setContentView(layout);
        }
        @Override public void findView(View view, Bundle savedInstanceState) { steps.add("find"); initStateView(7); }
        @Override public void initView(View view, Bundle savedInstanceState) { steps.add("view"); }
        @Override public void initDataAfterView() { steps.add("after"); }
        @Override public void initListener() { steps.add("listener"); }
        @Override public void onClick(View v) { }
        @Override public void onRetry() { retries++; }
    }

    @Test
    public void runsItsStepsInOrderAndShowsEachLoadingState() {
        // setup() runs create, start and resume, which is when all five hooks fire.
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals(Arrays.asList("data", "find", "view", "after", "listener"), screen.steps);

        ProgressFrameLayout layout = screen.progressLayout;
        // State 0 leaves the layout in none of content, empty or error, while 2 gives empty, 3
        // error and 1 content.
        screen.setStateView(0);
        assertTrue(!layout.isContent() && !layout.isEmpty() && !layout.isError());
        screen.setStateView(2);
        assertTrue(layout.isEmpty());
        screen.setStateView(3);
        assertTrue(layout.isError());
        // The retry button belongs to the error view shown for state 3 and must call onRetry
        // exactly once.
        layout.findViewById(com.evdanix.tool_core.R.id.tool_core_error_retry).performClick();
        assertEquals(1, screen.retries);
        screen.setStateView(1);
        assertTrue(layout.isContent());
    }
}
