/*
 * Logs in a test user against the backend, opens the user info screen by its scheme, and changes
 * the avatar twice, then the nickname and the password. Each change is checked both in the locally
 * stored user and in the backend's record of user 1007. Permission results are fed to the screen
 * directly before the camera path is tried with real grants. Camera and gallery results are
 * produced by writing the png bytes where the screen will read them and delivering the result to
 * the activity; every avatar check waits, because the upload finishes asynchronously.
 */
package duia.duiaapp.login.ui.userinfo.view;

import static duia.duiaapp.login.LoginScreens.click;
import static duia.duiaapp.login.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;


import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;
import backend.LoginRoutes;
import duia.duiaapp.login.LoginScreens;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.util.FileUtils;
import duia.duiaapp.login.core.util.Md5Util;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        // One backend serves the whole class; each test's screens and login are cleared in close.
        BackendServer.start();
    }

    @After
    public void close() {
        LoginScreens.closeAll();
    }

    @Test
    public void changesAvatarNicknameAndPassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Logging in first makes the user info screen show this account, whose username field must
        // display the phone number.
        LoginScreens.logIn("13800000007", "profile77");
        Bundle scheme = new Bundle();
        scheme.putString("task", "finish");
        UserInfoActivity info = LoginScreens.openByScheme("userinfo", scheme, UserInfoActivity.class);
        View root = info.getWindow().getDecorView();
        assertEquals("13800000007", ((TextView) root.findViewById(R.id.user_info_username)).getText().toString());

        // A denied camera, or a prompt closed with no answer, starts no camera.
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Drops intents left over from the login, so the check below sees only what the permission
        // results start.
        shadowOf(app).clearNextStartedActivities();
        // A result with one denial, and an empty result such as a closed prompt gives, must both
        // start nothing.
        info.onRequestPermissionsResult(10001, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        info.onRequestPermissionsResult(10001, new String[0], new int[0]);
        assertNull(shadowOf(info).getNextStartedActivityForResult());

        // With the permissions granted, the camera button starts the camera with a content uri of
        // the file it may write; the photo it writes there is uploaded as the avatar.
        byte[] png = android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);
        // Granting up front means the camera button does not ask again and goes straight to the
        // photo dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(root, R.id.act_user_center_photo);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.view_camero);
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The camera must write to the uri, so the intent has to carry the write grant flag.
        assertTrue((camera.intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        assertEquals("image/jpeg", app.getContentResolver().getType(output));
        // The photo is written under FileUtils.getPath() with the uri's last segment as its name,
        // which is where the screen reads it after the result arrives.
        try (FileOutputStream out = new FileOutputStream(new File(FileUtils.getPath(), output.getLastPathSegment()))) {
            out.write(png);
        }
        // The camera's result carries no data; the screen finds the photo through the uri it chose
        // itself.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // String.valueOf turns a null url into the text null, so the wait keeps polling instead of
        // throwing before the upload finishes.
        Wait.until(() -> String.valueOf(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl()).startsWith("http://tu.school.example/r/headpic/1007_"));
        String byCamera = LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl();
        // The local url must be the backend's stored path joined to the image host.
        assertEquals("http://tu.school.example" + LoginRoutes.user(1007).get("picUrl").getAsString(), byCamera);

        click(root, R.id.act_user_center_photo);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.view_picture);
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(png);
        }
        // The pick result carries the photo as a file uri in its data.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Waits for a url that differs from the camera one, because both uploads start with the
        // same prefix.
        Wait.until(() -> !byCamera.equals(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl()));
        assertEquals("http://tu.school.example" + LoginRoutes.user(1007).get("picUrl").getAsString(), LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl());

        click(root, R.id.user_infor_edit_user_name);
        ChangeNickActivity nick = LoginScreens.follow(ChangeNickActivity.class);
        type(nick.getWindow().getDecorView(), R.id.act_edit_user_username_et, "资料已改");
        // The confirm button is found through withText by its label.
        LoginScreens.withText(nick.getWindow().getDecorView(), "确定").performClick();
        // The screen finishes once the change has gone through, and only then are the local and
        // backend copies compared.
        Wait.until(nick::isFinishing);
        assertEquals("资料已改", LoginUserInfoHelper.getInstance().getUserInfo().getUsername());
        assertEquals("资料已改", LoginRoutes.user(1007).get("username").getAsString());

        click(root, R.id.act_user_info_password_edit);
        ChangePwActivity password = LoginScreens.follow(ChangePwActivity.class);
        View pwRoot = password.getWindow().getDecorView();
        type(pwRoot, R.id.act_edit_user_password_old, "profile77");
        type(pwRoot, R.id.act_edit_user_password_new, "profile88");
        type(pwRoot, R.id.act_edit_user_password_reword, "profile88");
        // As with the nickname, the screen is expected to finish only after the backend has stored
        // the new password.
        LoginScreens.withText(pwRoot, "确定").performClick();
        Wait.until(password::isFinishing);
        assertEquals("profile88", LoginRoutes.user(1007).get("password").getAsString());
        // The backend record holds the plain password, while the local user keeps it encoded with
        // Md5Util.encoder.
        assertEquals(Md5Util.encoder("profile88"), LoginUserInfoHelper.getInstance().getUserInfo().getPassword());
    }
}
