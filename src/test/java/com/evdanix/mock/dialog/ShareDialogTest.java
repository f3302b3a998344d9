/*
 * Exercises ShareDialog shown over a plain FragmentActivity. Showing the dialog writes a QR
 * picture through the content resolver, and the share buttons either start a send intent or show a
 * toast depending on whether a messaging package is installed. The picture is captured by
 * registering an output stream for the first inserted image and is decoded with ZXing, so the
 * encoded link is checked in full, including the saved sku settings. A share also raises the
 * exam's shareCount in the backend state. A dialog must not come back after its host is recreated.
 */
package com.evdanix.mock.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.mock.entity.OpenMockExamBean;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import backend.BackendServer;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only openMockExamId 31 and the times feed the dialog; 31 reappears as openMockId in the link
     * and as the key shareCount looks up.
     */
    private final OpenMockExamBean exam = new Gson().fromJson("{openMockExamId:31,name:'初级会计 第一次模考大赛',"
            + "examStartTime:1700000000000,reportTime:1700007200000,classDate:1700010000000,"
            + "classStartTime:'19:00',classEndTime:'21:00'}", OpenMockExamBean.class);

    private View show(FragmentActivity activity) {
        // Mode 0 passed to setData comes out as mockType=0 in the encoded link.
        ShareDialog dialog = ShareDialog.newInstance().setData(activity, exam, 0);
        dialog.show(activity.getSupportFragmentManager(), "share");
        // Idling commits the show transaction, so getView returns the dialog's view rather than
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getView();
    }

    @Test
    public void theDialogMakesTheQrPictureAndSharesTheCardToMoments() throws Exception {
        BackendServer backend = BackendServer.start();
        // These two prefs come out as skuId and classify_name in the encoded link.
        ConfigPrefs.saveInt(app, "ssx_sku", 5);
        ConfigPrefs.saveString(app, "ssx_skuName", "初级会计");
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing the package on the shadow package manager makes the dialog's installed-app
        // check pass; the other tests leave it out.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        ByteArrayOutputStream qrPicture = new ByteArrayOutputStream();
        // The picture is the first one inserted into the media store.
        shadowOf(app.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), qrPicture);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        View view = show(activity);
        // classify_name is the sku name saved above, percent-encoded as UTF-8.
        assertEquals("https://mp.api.sharehost.example/open/getMock?source=app&skuId=5&mockType=0&classify_name="
                + "%E5%88%9D%E7%BA%A7%E4%BC%9A%E8%AE%A1&openMockId=31", decode(qrPicture.toByteArray()));

        view.findViewById(R.id.ll_share_moments).performClick();
        // The started intent carries the actual send intent under EXTRA_INTENT, the way a chooser
        // does, and its "image" extra is a file path.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(new File(send.getStringExtra("image")).length() > 0);
        // The count is raised over the network, so it is polled; 1 means exactly one share was
        // recorded for exam 31.
        Wait.until(() -> shareCount(backend) == 1);
    }

    @Test
    public void withoutWeChatNothingIsShared() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // No package is installed in this test, so the tap must stop at the toast.
        show(activity).findViewById(R.id.ll_share_weixin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("安装微信客户端方可邀请，抱歉", ShadowToast.getTextOfLatestToast());
        // A null result means the tap started no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aDialogTheSystemRecreatesCloses() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        show(host.get());
        // recreate destroys and rebuilds the host, and the fragment manager would normally restore
        // a shown dialog, so finding none means the dialog took itself away.
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag("share"));
    }

    private static int shareCount(BackendServer backend) {
        // Scans the backend's JSON state for exam 31; returning -1 when it is absent keeps the
        // wait polling.
        for (JsonElement exam : backend.state.getAsJsonArray("openMockExams")) {
            if (exam.getAsJsonObject().get("openMockExamId").getAsInt() == 31) {
                return exam.getAsJsonObject().get("shareCount").getAsInt();
            }
        }
        return -1;
    }

    private static String decode(byte[] picture) throws Exception {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(picture));
        // getRGB returns packed ARGB ints row after row with the scan size equal to the width,
        // which is the layout RGBLuminanceSource takes.
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        RGBLuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white for QRCodeReader; decode throws
        // when no code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
