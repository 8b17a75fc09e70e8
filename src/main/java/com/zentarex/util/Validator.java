/*
 * Static string checks and masking. Regex tests cover mobile numbers and 15- or 18-digit ID
 * numbers, an emptiness test also treats the text null as empty, and a routine stars the middle of
 * a string. isIdCard adds a weighted checksum for 18-character input.
 */
package com.zentarex.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Validator {
	private static String mobilePattern = "^(1(([35][0-9])|(47)|[8][0-9]))\\d{8}$";
	private static String emailPattern = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
	private static String idCard15Pattern = "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$";
	private static String idCard18Pattern = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{4}$";
	private static String chineseNamePattern = "^[\\u4E00-\\u9FA5A-Za-z.·]+$";
	private static String decimalPattern = "\\d+(.\\d+)?$";

	// / <summary>
	// / 公共方法，替换字符串中是星号
	// / </summary>
	// / <param name="original">原始字符串</param>
	// / <param name="startLength">开始的长度</param>
	// / <param name="endLength">结束的长度</param>
	// / <returns>返回掩盖后的字符串</returns>
	public static String mask(String original, int startLength, int endLength) {
		// Null or empty input returns an empty string, never null.
		if (original == null || original.equals("")) {
			original = "";
		} else {
			// Strings no longer than endLength come back unchanged.
			if (original.length() > endLength) {
				StringBuffer markStr = new StringBuffer();
				for (char v : original.toCharArray()) {
					char vv = v;
					// markStr's length is the current index, so indices above startLength and
					// below length minus endLength become '*'; e.g. mask("13812345678", 3, 4)
					// stars indices 4 to 6, giving 1381***5678.
					if (markStr.length() > startLength
							&& markStr.length() < original.toCharArray().length
									- endLength) {
						vv = '*';
					}
					markStr.append(vv);
				}
				original = markStr.toString();
			}
		}

		return original;
	}

	// /
	// <summary>
	// / 判断object是否为空
	// / </summary>
	// / <param name="mainObj">判定对象</param>
	// / <returns>如果对象为空则返回true，否则返回false</returns>
	public static boolean isEmpty(Object mainObj) {
		// Also true for the word null in any case with surrounding spaces, e.g. ' NULL '; a string
		// of only spaces is not empty.
		if (mainObj == null || mainObj.toString().equals("")
				|| mainObj.toString().trim().toLowerCase().equals("null")
				|| mainObj.toString().length() == 0)
			return true;
		else
			return false;
	}

	/**
	 * 判断手机格式是否正确
	 * 
	 * @param mobile
	 *            String 号码
	 * @return boolean
	 */
	public static boolean isMobile(String mobile) {
		// Compiled on each call; matcher throws NullPointerException for a null argument.
		Pattern p = Pattern.compile(mobilePattern);
		Matcher m = p.matcher(mobile);
		return m.matches();
	}

	public static boolean isIdCard(String id) {
		Pattern p1 = Pattern.compile(idCard15Pattern); // 15idCard
		Pattern p2 = Pattern.compile(idCard18Pattern); // 18idCard
		Matcher m1 = p1.matcher(id);
		String idcard = id.toLowerCase();
		// Only 18-character input gets the checksum; other lengths go straight to the regexes.
		if (idcard.length() == 18) { // 判断idCard的合法性
			String verify = idcard.substring(17);
			int[] i = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
			char[] chars = idcard.substring(0, idcard.length() - 1)
					.toCharArray();
			int res = 0;
			for (int j = 0; j < chars.length; j++) {
				// Any of the first 17 characters that is not a digit makes the ID invalid.
				if (chars[j] < '0' || chars[j] > '9') {
					return false;
				}
				res += Integer.parseInt(new StringBuilder().append(chars[j])
						.toString())
						* i[j];
			}
			// res is the weighted sum of the first 17 digits; its remainder mod 11 selects the one
			// accepted check character.
			int k = res % 11;
			boolean isCorrect = ((k == 0 && verify.equals("1") ? true : false)
					|| (k == 1 && verify.equals("0") ? true : false)
					|| (k == 2 && verify.equals("x") ? true : false)
					|| (k == 3 && verify.equals("9") ? true : false)
					|| (k == 4 && verify.equals("8") ? true : false)
					|| (k == 5 && verify.equals("7") ? true : false)
					|| (k == 6 && verify.equals("6") ? true : false)
					|| (k == 7 && verify.equals("5") ? true : false)
					|| (k == 8 && verify.equals("4") ? true : false)
					|| (k == 9 && verify.equals("3") ? true : false) || (k == 10 && verify
					.equals("2") ? true : false));

			if (!isCorrect) {
				return false;
			} else {
				// A valid lowercase 'x' check character becomes '2' so the digit-only 18-digit
				// pattern can match.
				idcard = idcard.replace('x', '2');
			}
		}
		Matcher m2 = p2.matcher(idcard);
		return (m1.matches() || m2.matches());
	}
}
