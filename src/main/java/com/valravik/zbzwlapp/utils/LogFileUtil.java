/*
 * Logs through Toast, logcat and a text file on external storage. The file is opened once, when
 * the class loads, and opening it replaces any earlier content. If the open fails, out stays null
 * and both file methods do nothing.
 */
package com.valravik.zbzwlapp.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 
 * @描述 统一管理本应用打印出来Log信息的工具类
 * 
 */

public class LogFileUtil {
	private final static String LOG_FILE_NAME = "zbzwllog.txt";// 打印log输出的文件名
	private static final String DebugTag = "ERMP";
	/** 用于打印Log到文件 */
	private static PrintWriter out = null;
	static {
		try {
			String dataDir = Environment.getExternalStorageDirectory()
					.toString();
			FileOutputStream fout = new FileOutputStream(new File(dataDir + "/"
					+ LOG_FILE_NAME));

			out = new PrintWriter(fout);

		} catch (FileNotFoundException e) {
			Log.e(DebugTag, "读取文件失败");
			e.printStackTrace();
		}
	}

	public static void info(Context context,String msg){
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void log(Object msg) {
			Log.d(DebugTag, msg + "");
	}

	/**
	 * 将变量输出到文件
	 * 
	 */
	public static void objsToFile(Object... objs) {
		// No flush is done here, so these lines stay in the PrintWriter buffer until a later
		// logToFile call flushes them.
		if (out != null) {
			out.println(" Objects start .......");
			for (Object object : objs) {
				out.println(object);
			}
			out.println(" Objects end .......");
		}
	}

	/**
	 * 将调用位置和信息输出到文件
	 * @param info 要输出的信息
	 */
	public static void logToFile(Object info) {
		if (out != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss - ",
					Locale.SIMPLIFIED_CHINESE);
			out.print(sdf.format(new Date()));

			// Index 0 is logToFile itself, and index 1 is its caller, whose class, method and line
			// are written.
			StackTraceElement[] stacks = new Throwable().getStackTrace();
			// 这样就可以获得调用这个方法的方法以及所在类
			out.println(stacks[1].getClassName() + "-"
					+ stacks[1].getMethodName() + " at "
					+ stacks[1].getLineNumber() + "  :  " + info);
			out.flush();// 不flush的话不会有任何信息
		}
	}
}
