package com.brisano.general;

public class EncodeNum {

	/**
	 * The number in base 36, lower case: "1000" gives "rs".
	 */
	public static String encodeNum(String number) {
		return Long.toString(Long.parseLong(number.trim()), 36);
	}

}
