/*
 * Saves the body of an HTTP GET to a file: the parent folders are made first, any status but 200
 * throws IOException, and the connection is disconnected whether the download ends or fails.
 */
package com.solbelor.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

	/** Saves the file at the URL to the path; an existing file is kept unless overwrite is set. */
	public static void download(String url, String path, boolean overwrite) throws IOException {
		File file = new File(path);
		if (file.exists() && !overwrite) {
			return;
		}
		FileUtil.prepare(file);
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("Network Error:" + connection.getResponseCode() + " " + url);
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			boolean complete = false;
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				// Set only after the last byte is written, so if reading, writing or closing
				// throws, the finally below deletes the partly written file.
				complete = true;
			} finally {
				try {
					out.close();
					in.close();
				} finally {
					if (!complete) {
						file.delete();
					}
				}
			}
		} finally {
			connection.disconnect();
		}
	}
}
