/*
 * Binds four ongoing-exam beans into MockOnGoingAdapter rows and checks each row's exam text,
 * live-lesson text and click routing. The beans come from JSON whose start times lie a day before
 * or after now. The expected strings use the same MM/dd pattern and default locale, so the result
 * doesn't depend on the day the test runs. Only the second row's content layout is clicked, and
 * the callback list must end up holding just that bean.
 */
package com.evdanix.mock.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.mock.entity.OpenMockExamListBean;
import com.google.gson.Gson;
import com.mock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;


@RunWith(RobolectricTestRunner.class)
public class MockOnGoingAdapterTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86_400_000L;

    @Test
    public void eachOngoingMockShowsItsExamButtonAndLiveState() {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // Each row pairs an examStartTime with a states value, and two rows also carry a
        // writeStatus; exam 1 starts tomorrow and the other three started yesterday.
        OpenMockExamListBean[] exams = new Gson().fromJson("["
                + "{openMockExamId:1,name:'未开考',examStartTime:" + (now + DAY) + ",classDate:" + now + ",classStartTime:'19:00',states:0},"
                + "{openMockExamId:2,name:'答题中',examStartTime:" + (now - DAY) + ",classDate:" + now + ",classStartTime:'19:00',states:1,classMockExamRecord:{writeStatus:4}},"
                + "{openMockExamId:3,name:'已交卷',examStartTime:" + (now - DAY) + ",classDate:" + now + ",classStartTime:'19:00',states:2,classMockExamRecord:{writeStatus:100}},"
                + "{openMockExamId:4,name:'没有记录',examStartTime:" + (now - DAY) + ",classDate:" + now + ",classStartTime:'19:00',states:5}]",
                OpenMockExamListBean[].class);
        List<OpenMockExamListBean> clicked = new ArrayList<>();
        MockOnGoingAdapter adapter = new MockOnGoingAdapter(app, clicked::add);
        adapter.setDataList(Arrays.asList(exams));

        SimpleDateFormat day = new SimpleDateFormat("MM/dd", Locale.getDefault());
        String today = day.format(new Date(now));
        // Column 0 is the exam button word followed by the exam day, and column 1 is the
        // live-state word followed by the class day and start time. Row 4's states 5 gives an
        // empty state word, which leaves the leading space.
        String[][] expected = {
                {"等待考试 " + day.format(new Date(now + DAY)), "未开始 " + today + " 19:00"},
                {"继续考试 " + day.format(new Date(now - DAY)), "直播中 " + today + " 19:00"},
                {"查看报告 " + day.format(new Date(now - DAY)), "回放 " + today + " 19:00"},
                {"立即考试 " + day.format(new Date(now - DAY)), " " + today + " 19:00"}};
        // A plain FrameLayout is enough as the parent here because the test creates and binds
        // every holder itself, with no RecyclerView involved.
        FrameLayout parent = new FrameLayout(app);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder for each position keeps one row's bound views from carrying over into
            // the next.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            assertEquals(exams[i].getName(), text(holder, R.id.tv_mock_name));
            assertEquals(expected[i][0], text(holder, R.id.tv_mock_time));
            assertEquals(expected[i][1], text(holder, R.id.tv_living_time));
            if (i == 1) {
                holder.itemView.findViewById(R.id.rl_content_layout).performClick();
            }
        }
        // Idling runs anything the click posted to the main looper before the callback list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(exams[1]), clicked);
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
