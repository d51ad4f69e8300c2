/*
 * Stores records in an app-private file as one JSON object per line. saveFile writes a single map,
 * either appended or replacing the file depending on the mode. getFile parses every line back into
 * string maps. clearFile truncates the file to zero length.
 */
package com.taltarex.mobile.util;

import android.content.Context;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用私有目录下的记录文件（如通话记录 "<登录名>.txt"）：每条记录一行 JSON
 */
public class FileHelper {

	private Context context;
	private String fileName;

	public FileHelper(Context context, String fileName) {
		this.context = context;
		this.fileName = fileName;
	}

	/**
	 * 写入一条记录；mode 为 Context.MODE_APPEND 时追加，MODE_PRIVATE 时覆盖
	 */
	public void saveFile(Map map, int mode) {
		try {
			FileOutputStream out = context.openFileOutput(fileName, mode);
			try {
				// The trailing newline keeps records one per line, which is the layout getFile
				// splits on.
				out.write((new JSONObject(map).toString() + "\n").getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读出全部记录；文件不存在时为 null
	 */
	public List<Map<String, String>> getFile() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.openFileInput(fileName), "UTF-8"));
			try {
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.length() == 0) {
					continue;
				}
				JSONObject json = new JSONObject(line);
				// LinkedHashMap keeps the keys in the order json.keys() yields them. optString
				// turns every value, nested objects included, into text.
				Map<String, String> map = new LinkedHashMap<String, String>();
				Iterator<String> keys = json.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					map.put(key, json.optString(key));
				}
				list.add(map);
			}
			return list;
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 清空文件内容
	 */
	public boolean clearFile() {
		try {
			// Opening in MODE_PRIVATE truncates the file, and closing it straight away leaves it
			// empty.
			context.openFileOutput(fileName, Context.MODE_PRIVATE).close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Deletes whichever private file is named, not necessarily this helper's fileName.
	 */
	public boolean deleteFile(String name) {
		return context.deleteFile(name);
	}
}
