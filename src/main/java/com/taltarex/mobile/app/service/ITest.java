/*
 * Declares one operation, img2Disk, which receives a list of string-keyed maps.
 */
package com.taltarex.mobile.app.service;

import java.util.List;
import java.util.Map;

public interface ITest {
	void img2Disk(List<Map<String, Object>> list);
}
