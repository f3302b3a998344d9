/*
 * Test helpers that open login-module screens the way the app does and then operate them as a user
 * would. A screen comes from the app's own start call: a helper waits for the next started intent,
 * checks its target class, builds the activity from it with Robolectric, and records the
 * controller in a static list. Every interaction drains the main looper, so the screen's callbacks
 * have run before the test reads anything. closeAll must run after each test, because otherwise
 * the opened screens, the login state and the login preferences last for the rest of the process.
 */
package duia.duiaapp.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;
import com.garvador.app.Tiiku.Duia.KJZ.util.NavigationUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.SharePreHelper;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.login.view.OneKeyLoginActivity;
import support.Wait;

/** Drives the login module's screens in tests the way a user does. */
public final class LoginScreens {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private LoginScreens() {
    }

    /** Opens a screen by the app's scheme intent (NavigationUtils.startSchemeActivity). */
    public static <T extends Activity> T openByScheme(String name, Bundle scheme, Class<T> expected) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The scheme start only records an intent with Robolectric; the screen itself is built
        // from that intent on the next line.
        NavigationUtils.startSchemeActivity(app, app.getPackageName(), name, "scheme", scheme);
        return open(expected, nextStarted(expected));
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible, so the screen it
        // returns is already laid out.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /** Opens the screen started last, which must be of the given class. */
    public static <T extends Activity> T follow(Class<T> expected) throws Exception {
        return open(expected, nextStarted(expected));
    }

    public static Intent nextStarted(Class<?> expected) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda keep the intent it polled, since a captured local
        // cannot be reassigned.
        Intent[] started = new Intent[1];
        // Permission requests (LoginActivity asks for RECEIVE_SMS) are not screens of the app, and
        // the one-key login that the login page offers is passed over unless asked for.
        Wait.until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started[0].getAction())
                && (expected == OneKeyLoginActivity.class || started[0].getComponent() == null
                        || !OneKeyLoginActivity.class.getName().equals(started[0].getComponent().getClassName())));
        Intent next = started[0];
        // Scheme intents carry no component, so their target is found by resolving them against
        // the manifest; if nothing resolves, resolveActivity returns null and this line throws.
        String target = next.getComponent() != null ? next.getComponent().getClassName()
                : app.getPackageManager().resolveActivity(next, 0).activityInfo.name;
        assertEquals(expected.getName(), target);
        return next;
    }

    /** Destroys the screens a test opened (so they leave the event bus) and logs out locally. */
    public static void closeAll() {
        // A screen the test already finished may reject pause or stop, so each controller is
        // closed separately and its failure is ignored.
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        opened.clear();
        // Once the screens are gone, the logged-in user is cleared so that the next test starts
        // logged out.
        LoginUserInfoHelper.getInstance().resetUserInfo();
        // The app's preferences object is kept for the whole process, so a test's sends are undone here.
        CountDownTimerUtil.stopTimer();
        SharePreHelper.setTwoSendCode(false);
        SharePreHelper.setDownTime(0);
        SharePreHelper.SetLoginPhone(null);
    }

    /** Logs in with account and password on the login screen that the scheme intent opens. */
    public static void logIn(String account, String password) throws Exception {
        LoginActivity login = openByScheme("login", new Bundle(), LoginActivity.class);
        View root = login.getWindow().getDecorView();
        type(root, R.id.act_pwlogin_inputacount, account);
        type(root, R.id.act_pwlogin_inputpw, password);
        click(root, R.id.tv_login_pwlogin_login);
        // Waits for the login flow to end instead of returning right after the click, so callers
        // go on only once the user is stored and the home screen intent has been checked.
        loggedIn(login);
    }

    /** Waits until the login flow has ended on the given screen: it closes and the main screen opens. */
    public static void loggedIn(Activity screen) throws Exception {
        // Both conditions are needed: the helper reports a login and the screen is finishing. The
        // home screen's intent is then taken off the started list, so a later nextStarted sees
        // only what follows it.
        Wait.until(() -> LoginUserInfoHelper.getInstance().isLogin() && screen.isFinishing());
        nextStarted(HomeActivity_.class);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        idle();
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Clicks a view clicked before: its clicks are debounced for 300 ms. */
    public static void clickAgain(View root, int id) throws InterruptedException {
        // Sleeping for twice the 300 ms window makes sure the second click is not swallowed as a
        // repeat.
        Thread.sleep(600);
        click(root, id);
    }

    /** The view showing the given text, or null. */
    public static View withText(View view, String text) {
        // Searches depth-first in child order: the view itself is tested first, then each child,
        // and the first match found is returned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown dialog fragment of the given class. */
    public static <T> T dialog(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        // Idling first lets a dialog committed by a pending transaction be added before the
        // fragments are scanned.
        idle();
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // Fails the test instead of returning null, so callers can use the result directly.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Text of the latest toast, centred ones included. */
    public static String toast() {
        idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast with its own view is read through its tv_toast text; a toast without a view
        // falls back to the text the shadow recorded.
        View view = toast.getView();
        return view != null ? ((TextView) view.findViewById(R.id.tv_toast)).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    public static void waitForToast(String text) throws Exception {
        // Polls because a toast may be shown only after a response arrives; the latest toast's
        // text must equal the given text exactly.
        Wait.until(() -> text.equals(toast()));
    }
}
