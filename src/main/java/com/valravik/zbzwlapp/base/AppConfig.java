/*
 * Keeps app settings in a Properties file named "config" inside a private directory that getDir
 * creates on demand. One shared instance is handed out per application context. Every read loads
 * the whole file afresh. Every write loads the file, changes that copy in memory and rewrites the
 * whole file, so no settings are held between calls.
 */
package com.valravik.zbzwlapp.base;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The app's persistent key/value store: a Properties file in the app's private storage.
 */
public class AppConfig {

	private static final String APP_CONFIG = "config";

	private static AppConfig appConfig;

	private Context mContext;

	public static AppConfig getAppConfig(Context context) {
		// A new instance replaces the shared one whenever the caller's application context differs
		// from the stored one.
		if (appConfig == null || appConfig.mContext != context.getApplicationContext()) {
			appConfig = new AppConfig();
			appConfig.mContext = context.getApplicationContext();
		}
		return appConfig;
	}

	public String get(String key) {
		Properties props = get();
		return (props != null) ? props.getProperty(key) : null;
	}

	public synchronized Properties get() {
		Properties props = new Properties();
		File file = new File(mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE), APP_CONFIG);
		// No file yet means no settings: an empty Properties comes back rather than null.
		if (!file.exists()) return props;
		try (FileInputStream in = new FileInputStream(file)) {
			props.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return props;
	}

	private synchronized void setProps(Properties p) {
		File file = new File(mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE), APP_CONFIG);
		try (FileOutputStream out = new FileOutputStream(file)) {
			p.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public synchronized void set(Properties ps) {
		Properties props = get();
		props.putAll(ps);
		setProps(props);
	}

	public synchronized void set(String key, String value) {
		Properties props = get();
		props.setProperty(key, value);
		setProps(props);
	}

	public synchronized void remove(String... key) {
		Properties props = get();
		for (String k : key)
			props.remove(k);
		setProps(props);
	}
}
