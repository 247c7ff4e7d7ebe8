package com.lorbevel.desktop;

import com.lorbevel.login.LoginTestBase;
import com.lorbevel.util.Code;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * What the desktop tests share: the user's desktop folder and its entries.
 */
abstract class DesktopTestBase extends LoginTestBase {

	static final String DESKTOP = "我的存储空间\\桌面";

	/**
	 * The entries under a path, as the desktop lists them.
	 */
	JSONArray files(String path) throws Exception {
		return JSONArray.fromObject(post("/file.do?method=listFiles", "path", path));
	}

	static String captions(JSONArray icons) {
		StringBuilder s = new StringBuilder();
		for (Object icon : icons) {
			s.append(((JSONObject) icon).getString("caption")).append('|');
		}
		return s.toString();
	}

	/**
	 * Adds folders to the desktop as the browser posts them: paths with single backslashes.
	 */
	void addFolders(String... names) throws Exception {
		StringBuilder json = new StringBuilder("[");
		for (int i = 0; i < names.length; i++) {
			json.append(i == 0 ? "" : ",").append("{\"parentPath\":\"").append(DESKTOP).append("\",\"name\":\"")
					.append(names[i]).append("\",\"type\":1,\"index\":").append(i).append(",\"image\":\"folder.png\"}");
		}
		post("/file.do?method=add", "fileInfos", Code.encode(json + "]"));
	}
}
