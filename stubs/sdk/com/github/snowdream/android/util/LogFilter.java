/* Stand-in for the snowdream android-log library's filters: a level filter drops entries below its level. */
package com.github.snowdream.android.util;

public abstract class LogFilter {
	/** True when the entry is to be dropped. */
	public abstract boolean filter(Log.LEVEL level, String tag, String msg);

	public static class LevelFilter extends LogFilter {
		private final Log.LEVEL level;

		public LevelFilter(Log.LEVEL level) {
			this.level = level;
		}

		public boolean filter(Log.LEVEL l, String tag, String msg) {
			return l.compareTo(level) < 0;
		}
	}
}
