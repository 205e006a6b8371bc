/* Stand-in for the snowdream android-log library's log file naming: dir + name + suffix. */
package com.github.snowdream.android.util;

public abstract class FilePathGenerator {
	public abstract String getPath();

	public static class DefaultFilePathGenerator extends FilePathGenerator {
		private final String path;

		public DefaultFilePathGenerator(String dir, String name, String suffix) {
			path = dir + name + suffix;
		}

		public String getPath() {
			return path;
		}
	}
}
