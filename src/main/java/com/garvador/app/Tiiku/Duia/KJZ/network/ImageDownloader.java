/*
 * Downloads an image from a URL into a local file, decodes it to a bitmap, and can cache it, add
 * it to the gallery and return its path. getInstance hands out one shared instance together with
 * an xUtils HttpUtils set to a 30000 ms timeout, though downloadImage reads through java.net.URL.
 * getAlipayNotifyUrl joins a fixed base with alipayApp/appNotify.
 */
package com.garvador.app.Tiiku.Duia.KJZ.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.evdanix.video.utils.VideoPathUtil;
import com.lidroid.xutils.HttpUtils;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.bean.inspiration.PicCategoriesList;
import com.garvador.app.Tiiku.Duia.KJZ.util.image.BitmapHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageDownloader {

	private static ImageDownloader instance = null;

	private static HttpUtils httpUtils = null;

	private ImageDownloader() {
	}

    public String getAlipayNotifyUrl() {
        // 构建环境固定为 release
        String payProtocol;
        if("release".equals("release")) {
             payProtocol = "http://www.service.example/"; // 正式服
        } else if("release".equals("rdtest")) {
            payProtocol = "http://www.rd.service.example/";
        } else {
            payProtocol = "http://www.so.service.example/";
        }
        return payProtocol + "alipayApp/appNotify";
    }
	
	/**
	 * Builds the instance and the HttpUtils together whenever either is null, and later calls
	 * return the same instance.
	 */
	public static ImageDownloader getInstance() {
		if (instance == null || httpUtils == null) {
			instance = new ImageDownloader();
			httpUtils = new HttpUtils();
			httpUtils.configTimeout(30000);
		}
		return instance;
	}

	/**
	 * 
	 * 
	 * @param imageUrl
	 *            网络图片url
	 * @param bh
	 *            bitmaphelper
	 * @param saveOrNot
	 *            是否保存到相册 true false 不通知系统
	 * @param local
	 *            是否返回存储地址 true 需返回 false不需返回
	 */
	public String downloadImage(Context context, String imageUrl, int userId,
			BitmapHelper bh, boolean saveOrNot,
			PicCategoriesList picCategoriesList, boolean local,
			boolean isAvatar) {
		// Returns a path only when the URL is non-empty, does not contain the default_pic text,
		// downloads without IOException, decodes to a non-null bitmap and local is true; every
		// other route returns null.
		File file = null;
		if (imageUrl != null && imageUrl.length() > 0) {
			if(!imageUrl.contains(context.getResources().getString(R.string.default_pic))){
				try {
				URL url = new URL(imageUrl);
				//判断文件是否存在
				InputStream is = url.openStream();
				// The stream opened just above only probes that the URL can be read; if opening
				// throws, the catch leaves file null, so nothing is written and no decode runs.
				is.close();
				is = url.openStream();
				if (!saveOrNot) {
					file =  new File( VideoPathUtil.getSavePath(2, imageUrl));
				} else {
					file =  new File( VideoPathUtil.getSavePath(1, imageUrl));
				}
				if (file.exists()) {
					file.delete();
				}
				FileOutputStream fos = new FileOutputStream(file);
				byte[] temp = new byte[1024];
				int i;
				// Copies 1024-byte chunks until read returns -1 at end of stream; a read of 200
				// bytes writes just those 200.
				while ((i = is.read(temp)) > 0) {
					fos.write(temp, 0, i);
					fos.flush();
				}
				fos.close();
				is.close();
			} catch (IOException e) {
				Log.e("ImageDownloader", "image download failed", e);
				// A partly written file is deleted and file is cleared, so the decode step below
				// is skipped.
				if (file != null) {
					file.delete();
				}
				file = null;
			}
			
				if (file!=null) {
					Bitmap bitmap;
					if (picCategoriesList != null) {
						Log.e("ImageDownloader", "bitmap长度》》》》0");
						bitmap = BitmapHelper.decodeBitmap(file.getPath(),
								picCategoriesList.getPictureWidth(), 1);
					} else {
						Log.e("ImageDownloader", "bitmap长度0");
						bitmap = BitmapHelper.decodeBitmap(file.getPath(), 300, 1);
					}
					if (bitmap != null) {
						Log.e("ImageDownloader", "bitmap下载完毕");
						if (bh != null) {
							bh.putBitmap(imageUrl, bitmap);
						}

						// The gallery copy needs both saveOrNot and picCategoriesList, and the
						// picture's title serves as both title and description.
						if (saveOrNot && picCategoriesList != null) {
							android.provider.MediaStore.Images.Media.insertImage(
									context.getContentResolver(), bitmap,
									picCategoriesList.getTitle(),
									picCategoriesList.getTitle());
						}
						if (local !=false) {
							return file.getPath();
						}
					}
				}
			
			}
		}else{
			Toast.makeText(context, "无法解析的图片地址", Toast.LENGTH_LONG).show();
		}

		return null;

	}
}
