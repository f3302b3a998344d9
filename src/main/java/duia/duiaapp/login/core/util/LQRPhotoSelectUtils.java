/*
 * Starts a camera capture or a gallery pick and, once the host activity forwards its results to
 * attachToActivityForResult, puts the image in one fixed file in the login cache folder. The
 * camera writes that file directly through a FileProvider URI, while a gallery pick is copied into
 * it by copy. When cropping is requested and a crop activity exists, the same file is cropped in
 * place, and that result passes through attachToActivityForResult a second time. Only then does
 * the listener get the file and its file URI. Every instance uses the same file names, so each new
 * selection overwrites the last one.
 */
package duia.duiaapp.login.core.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从图库选图：结果在 attachToActivityForResult 里处理，选好的图片存成文件后交给监听。
 * 需要裁剪且系统有裁剪页面时，先裁剪再交给监听。
 */
public class LQRPhotoSelectUtils {
    /**
     * The host activity must pass these codes back unchanged, because attachToActivityForResult
     * ignores any other request code.
     */
    private static final int REQ_TAKE_PHOTO = 10001;
    private static final int REQ_SELECT_PHOTO = 10002;
    private static final int REQ_CROP_PHOTO = 10003;

    public interface PhotoSelectListener {
        void onFinish(File outputFile, Uri outputUri);
    }

    private final Activity activity;
    private final PhotoSelectListener listener;
    private final boolean shouldCrop;
    private final File outputFile;
    private final File imgFile;

    public LQRPhotoSelectUtils(Activity activity, PhotoSelectListener listener, boolean shouldCrop) {
        this.activity = activity;
        this.listener = listener;
        this.shouldCrop = shouldCrop;
        // The camera, the gallery copy and the crop all read and write this one file.
        outputFile = new File(FileUtils.getPath() + "photo_select.jpg");
        // This file is never written here; only its path is exposed, through getImgPath.
        imgFile = new File(FileUtils.getPath() + "photo_upload.jpg");
    }

    /**
     * 压缩后要上传的图片路径
     */
    public String getImgPath() {
        return imgFile.getAbsolutePath();
    }

    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes straight into outputFile through this URI, and the grant flags let the
        // camera app write to it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, sharedOutputUri());
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQ_TAKE_PHOTO);
    }

    public void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQ_SELECT_PHOTO);
    }

    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Gallery results must be copied into outputFile first. Camera and crop results are
        // already there, and any other request code returns without a callback.
        if (requestCode == REQ_SELECT_PHOTO && data != null && data.getData() != null) {
            try {
                copy(data.getData());
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        } else if (requestCode != REQ_TAKE_PHOTO && requestCode != REQ_CROP_PHOTO) {
            return;
        }
        // The listener gets a file URI, not the FileProvider URI that is handed to the other apps.
        Uri outputUri = Uri.fromFile(outputFile);
        // The second pass, with REQ_CROP_PHOTO, skips this block so the crop happens only once. If
        // no activity resolves the crop intent, the uncropped file goes straight to the listener.
        if (shouldCrop && requestCode != REQ_CROP_PHOTO) {
            Intent crop = new Intent("com.android.camera.action.CROP")
                    .setDataAndType(sharedOutputUri(), "image/*")
                    .putExtra("crop", "true")
                    .putExtra("aspectX", 1)
                    .putExtra("aspectY", 1)
                    .putExtra(MediaStore.EXTRA_OUTPUT, sharedOutputUri())
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (crop.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(crop, REQ_CROP_PHOTO);
                return;
            }
        }
        listener.onFinish(outputFile, outputUri);
    }

    /** outputFile as the manifest's FileProvider hands it to the camera and crop apps. */
    private Uri sharedOutputUri() {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", outputFile);
    }

    private void copy(Uri source) throws IOException {
        try (InputStream in = activity.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(outputFile)) {
            byte[] buffer = new byte[8192];
            // The loop ends when read returns -1 at the end of the stream; with a non-empty
            // buffer, read never returns 0.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
