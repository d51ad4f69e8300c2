/*
 * Rejects text that contains emoji-like characters, checking each UTF-16 char independently.
 */
package com.taltarex.mobile.util;

/**
 * 表情符号检测（输入框不接受表情）
 */
public class EmojiFilter {

	/**
	 * 不含表情时返回 true，含有表情（代理对字符，或 0x2100-0x2BFF 的符号）时返回 false
	 */
	public static boolean isEmojiFree(String source) {
		for (int i = 0; i < source.length(); i++) {
			if (!isNotEmojiCharacter(source.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Surrogates (0xD800-0xDFFF) fall outside every range, so any supplementary character fails.
	 * Control characters other than NUL, tab, LF and CR also fail. An empty string passes.
	 */
	private static boolean isNotEmojiCharacter(char c) {
		return c == 0x0 || c == 0x9 || c == 0xA || c == 0xD
				|| (c >= 0x20 && c <= 0x20FF)
				|| (c >= 0x2C00 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD);
	}
}
