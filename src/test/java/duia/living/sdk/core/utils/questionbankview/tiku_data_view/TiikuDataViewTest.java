/*
 * Robolectric test of TiikuDataView placed in a FragmentActivity. setTianKongDataSet gets a stem
 * with two "_____" blanks and an img tag, options listed out of id order, and the right answers.
 * The test then checks the resulting spans, the TianKongXuanZeSelectAnswerDialog that a blank
 * opens, and how a chosen option fills the blank and reaches the answer listener.
 * getTitleBodyHttpSpan is checked on its own at the end.
 */
package duia.living.sdk.core.utils.questionbankview.tiku_data_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import duia.living.sdk.core.model.LivingTitle;
import duia.living.sdk.core.utils.questionbankview.tiankong.TianKongXuanZeSelectAnswerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class TiikuDataViewTest {

    @Test
    public void questionWithAnImageAndChoiceBlanks() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TiikuDataView view = new TiikuDataView(activity);
        activity.setContentView(view);
        Gson gson = new Gson();
        // The options come with ids 2 then 1, so sorting by id puts 借方 first, and the dialog's
        // first row is 借方.
        List<LivingTitle.Option> options = Arrays.asList(gson.fromJson(
                "[{\"optionId\":2,\"optionDes\":\"贷方\"},{\"optionId\":1,\"optionDes\":\"借方\"}]", LivingTitle.Option[].class));
        List<LivingTitle.Answer> rightAnswers = Arrays.asList(gson.fromJson(
                "[{\"answer\":\"借方\"},{\"answer\":\"贷方\"}]", LivingTitle.Answer[].class));
        List<List<LivingTitle.Answer>> changes = new ArrayList<>();
        // Every answer list the view reports is collected; changes.get(0).get(0) is the first
        // blank's answer from the first report.
        view.setOnUserAnswerChangeListener(changes::add);

        view.setTianKongDataSet("资产增加记_____，负债增加记_____。<img src=\"qbank/t1.png\"/>", options, rightAnswers, null, 8, false);
        Spanned text = (Spanned) view.getText();
        assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);
        // Two blanks and the image (which opens it) take taps; the first blank comes first.
        ClickableSpan[] blanks = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(3, blanks.length);
        // Sorting by span start makes blanks[0] the earliest span in the text, whatever order
        // getSpans returns them in.
        Arrays.sort(blanks, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        // Before any answer is chosen, the text carries "点击作答".
        assertTrue(text.toString().contains("点击作答"));

        // The first blank offers the options sorted by id, and takes the chosen one.
        blanks[0].onClick(view);
        TianKongXuanZeSelectAnswerDialog dialog = (TianKongXuanZeSelectAnswerDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.getRecyclerView();
        // The dialog's rows exist only after layout, so the test waits for two children, one per
        // option.
        Wait.until(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        assertEquals("借方", changes.get(0).get(0).getAnswer());
        assertTrue(view.getText().toString().contains("借方"));
        // Picking an option also closes the dialog.
        assertTrue(!dialog.isShowing());

        // A body opening with a paragraph keeps the name of an image after it.
        Spanned body = view.getTitleBodyHttpSpan("<div> <p>题干</p><img src=\"qbank/t1.png\"/>");
        assertEquals("qbank/t1.png", body.getSpans(0, body.length(), ImageSpan.class)[0].getSource());
    }
}
