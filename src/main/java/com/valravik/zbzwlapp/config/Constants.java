package com.valravik.zbzwlapp.config;

/**
 * App-wide constants.
 */
public class Constants {
	/** Image cache folder, under the app's cache directory. */
	public static final String BASE_IMAGE_CACHE = "zbzwlapp/images";

	/**
	 * The one setting that points the app at its server: the Java system property "zbzwlapp.server", "host:port". Unset, the
	 * hosts the code names are used.
	 */
	public static final String SERVER = System.getProperty("zbzwlapp.server");

	/** The scheme of API requests, "https://" unless the setting "zbzwlapp.scheme" names another (the stand-in serves "http"). */
	public static final String API_SCHEME = System.getProperty("zbzwlapp.scheme", "https") + "://";

	/** The server's host name, without port: the given host unless the setting names another. */
	public static String serverHost(String namedHost) {
		return SERVER == null ? namedHost : SERVER.replaceAll(":\\d+$", "");
	}

	/** The server's host and port for URLs: the given host unless the setting names another. */
	public static String serverAddress(String namedHost) {
		return SERVER == null ? namedHost : SERVER;
	}
}
