/* Stand-in for the snowdream android-log library (not served): writes to the Android log and, when enabled, appends each
 * entry that passes the filters to the file the path generator names. Only the members the app calls. */
package com.github.snowdream.android.util;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Log {
	public enum LEVEL { VERBOSE, DEBUG, INFO, WARN, ERROR }

	private static boolean enabled = true;
	private static boolean toConsole = true;
	private static boolean toFile;
	private static FilePathGenerator pathGenerator;
	private static final List<LogFilter> filters = new ArrayList<LogFilter>();

	public static void setEnabled(boolean enable) { enabled = enable; }

	public static void setLog2ConsoleEnabled(boolean enable) { toConsole = enable; }

	public static void setLog2FileEnabled(boolean enable) { toFile = enable; }

	public static void setFilePathGenerator(FilePathGenerator generator) { pathGenerator = generator; }

	public static void addLogFilter(LogFilter filter) { filters.add(filter); }

	public static void e(String tag, String msg) {
		if (!enabled) return;
		if (toConsole) android.util.Log.e(tag, String.valueOf(msg));
		if (!toFile || pathGenerator == null) return;
		for (LogFilter f : filters) {
			if (f.filter(LEVEL.ERROR, tag, msg)) return;
		}
		try (FileWriter out = new FileWriter(pathGenerator.getPath(), true)) {
			out.write(tag + ": " + msg + "\n");
		} catch (IOException ignored) {
		}
	}
}
