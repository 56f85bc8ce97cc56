package com.solbelor.util;

import java.io.File;

public class FileUtil {

	/** Makes the folders the file goes in. */
	public static void prepare(File file) {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
	}
}
