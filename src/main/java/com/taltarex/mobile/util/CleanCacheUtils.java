/*
 * Empties the app's internal and external cache directories, deleting their contents recursively
 * but keeping the directories themselves. init must supply a Context before cleanCache is called.
 */
package com.taltarex.mobile.util;

import android.content.Context;

import java.io.File;

/**
 * 清除缓存：应用的内部与外部缓存目录
 */
public class CleanCacheUtils {

	private static CleanCacheUtils instance;
	private Context context;

	public static CleanCacheUtils getInstance() {
		if (instance == null) {
			instance = new CleanCacheUtils();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	public void cleanCache() {
		// Uses the context stored by init; calling this before init fails.
		deleteChildren(context.getCacheDir());
		deleteChildren(context.getExternalCacheDir());
	}

	private static void deleteChildren(File dir) {
		// A null directory (for example, no external storage) or a plain file, whose listFiles
		// returns null, ends the recursion.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Children go first because File.delete cannot remove a directory that still has
			// entries.
			deleteChildren(file);
			file.delete();
		}
	}
}
