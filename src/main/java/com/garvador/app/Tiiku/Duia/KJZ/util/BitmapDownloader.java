/*
 * Downloads the resource at a URL on the calling thread, holds the whole body in memory, and
 * decodes it into a Bitmap; downloadBitmap drives the steps and copyStream moves the bytes.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.graphics.Bitmap;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class BitmapDownloader {
	public static Bitmap downloadBitmap(String url) {
		Bitmap bt = null;
		final int IO_BUFFER_SIZE = 1024;
		try {
			URL url1 = new URL(url);
			InputStream in = new BufferedInputStream(url1.openStream(),
					IO_BUFFER_SIZE);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
					out, IO_BUFFER_SIZE);
			try {
				copyStream(in, bufferedOutputStream);
			} finally {
				in.close();
			}
			// Flush first, because the buffered stream may still hold up to 1024 bytes that
			// toByteArray would otherwise miss.
			bufferedOutputStream.flush();
			byte[] data = out.toByteArray();
			bt = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bt;
	}

	private static void copyStream(InputStream in, OutputStream out)
			throws IOException {
		byte[] b = new byte[1024];
		int readBytes = -1;
		while((readBytes = in.read(b))!=-1){
			out.write(b, 0, readBytes);
		}
	}
}
