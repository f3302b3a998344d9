/*
 * Shows the privacy guide dialog on a bare FragmentActivity, walks it through its consent steps,
 * and then shows the register unlock dialog. The intro text's second clickable span must open the
 * agreement page in a web view. The left button then steps through two refusal labels, and the
 * right button goes back once and then agrees. Agreeing must close the dialog, call the dismiss
 * listener and store the agreed flag in the shared preferences; the unlock dialog's button must
 * start registration with the common register type.
 */
package duia.duiaapp.login.core.view;

import static duia.duiaapp.login.LoginScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.tool_core.helper.AppContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import duia.duiaapp.login.LoginScreens;
import duia.duiaapp.login.R;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;

@RunWith(RobolectricTestRunner.class)
public class PrivacyGuideDialogTest {

    @After
    public void close() {
        // Closes the screens the test followed and clears the login state, so later tests start
        // fresh.
        LoginScreens.closeAll();
    }

    private static void tap(View root, int id) throws InterruptedException {
        Thread.sleep(900); // the dialogs' clicks are debounced for 500 ms
        click(root, id);
    }

    @Test
    public void consentStepsTheAgreementPageAndTheRegisterUnlockDialog() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PrivacyGuideDialog guide = PrivacyGuideDialog.show();
        // An array lets the listener lambda set the flag that the test checks afterwards.
        boolean[] finished = {false};
        guide.setDismissListener(() -> finished[0] = true);
        guide.show(host.getSupportFragmentManager(), "privacy");
        LoginScreens.idle();
        View root = guide.getView();
        TextView left = root.findViewById(R.id.tv_guide_left);
        TextView right = root.findViewById(R.id.tv_guide_right);

        Spanned intro = (Spanned) ((TextView) root.findViewById(R.id.tv_first_1)).getText();
        // The span at index 1 is checked by its text before it is clicked, so a change in span
        // order fails here rather than opening the wrong page.
        ClickableSpan[] links = intro.getSpans(0, intro.length(), ClickableSpan.class);
        assertEquals("《用户注册协议》", intro.subSequence(intro.getSpanStart(links[1]), intro.getSpanEnd(links[1])).toString());
        links[1].onClick(root);
        NormalWebViewActivity page = LoginScreens.follow(NormalWebViewActivity.class);
        WebView web = (WebView) ((RelativeLayout) page.findViewById(R.id.rl_content)).getChildAt(0);
        assertEquals("https://list.studyapp.example/userAgreement", shadowOf(web).getLastLoadedUrl());

        // A refusal does not close the dialog; each left tap only moves the labels one step, which
        // the asserts follow.
        tap(root, R.id.tv_guide_left);
        assertEquals("仍不同意", left.getText().toString());
        tap(root, R.id.tv_guide_left);
        assertEquals("退出应用", left.getText().toString());
        assertEquals("再次查看", right.getText().toString());
        // The first right tap returns to the first step, where the left label reads 不同意 again; the
        // second right tap is the agreement.
        tap(root, R.id.tv_guide_right);
        assertEquals("不同意", left.getText().toString());
        tap(root, R.id.tv_guide_right);
        // Advances the clock in 100 ms steps, at most 30 times, until the fragment is removed; a
        // dialog still added after that makes the asserts below fail.
        for (int i = 0; i < 30 && guide.isAdded(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the closing animation
        }
        assertTrue(finished[0]);
        assertTrue(AppContext.getContext().getSharedPreferences("tool_core_cache", Context.MODE_PRIVATE).getBoolean("privacy_agreed", false));

        RegisterUnlockDialog unlock = new RegisterUnlockDialog();
        unlock.show(host.getSupportFragmentManager(), "unlock");
        LoginScreens.idle();
        tap(unlock.getView(), R.id.tv_start_register);
        // nextStarted also checks that the started intent targets RegisterActivity before its
        // extra is read.
        assertEquals("commonRegister", LoginScreens.nextStarted(RegisterActivity.class).getStringExtra("registerType"));
    }
}
