package com.brisano.general;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

public class GenUtil {

	static Properties settings = null;

	public static String getHMvalue(Map map, String key, String dflt) {
		return map.containsKey(key) ? (String) map.get(key) : dflt;
	}

	/**
	 * A setting of brisano.properties on the classpath, or the system property of the same name
	 * when one is set.
	 */
	public static synchronized String getSetting(String name) {
		if (settings == null) {
			Properties loaded = new Properties();
			try (InputStream in = GenUtil.class.getResourceAsStream("/brisano.properties")) {
				loaded.load(in);
			} catch (Exception e) {
				throw new IllegalStateException("brisano.properties not readable", e);
			}
			settings = loaded;
		}
		return System.getProperty(name, settings.getProperty(name));
	}

}
