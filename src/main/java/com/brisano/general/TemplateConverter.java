package com.brisano.general;

import java.util.Map;

public class TemplateConverter {

	/**
	 * The template with each key of the map (##FIRSTNAME## ...) replaced by its value, a null
	 * value by "".
	 */
	public static String getMessage(Map map, String template) {
		String message = template;
		for (Object key : map.keySet()) {
			Object value = map.get(key);
			message = message.replace(key.toString(), value == null ? "" : value.toString());
		}
		return message;
	}

}
