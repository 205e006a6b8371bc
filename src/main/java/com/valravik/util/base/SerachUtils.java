/*
 * Splits and joins region strings of the form province-city-area on "-", and builds short labelled
 * strings from pairs or triples of Double values. Each getMerge overload returns null or an empty
 * string when no input is present. Otherwise the result holds only the present parts, so callers
 * get no stray separators or labels.
 */
package com.valravik.util.base;

import java.util.HashMap;
import java.util.Map;

public class SerachUtils {

	public static final String SEPARATOR = "-";

	/**
	 * @param address
	 * 	   省份-城市-县
	 * @Description:解析省，市，县 
	 * @return HashMap<"Province","City","Area">
	 */
	public static Map<String, String> splitAddress(String address) {
		Map<String, String> mapAddress = new HashMap<String, String>();
		if (address != null) {
			String addp[] = new String[3];
			// A missing part leaves its key mapped to null. More than three parts make the copy
			// loop throw ArrayIndexOutOfBoundsException. An empty address yields a Province of ""
			// and null City and Area.
			String adds[] = address.split(SEPARATOR);
			for (int i = 0; i < adds.length; i++) {
				addp[i] = adds[i];
			}
			mapAddress.put("Province", addp[0]);
			mapAddress.put("City", addp[1]);
			mapAddress.put("Area", addp[2]);
			return mapAddress;
		} else {
			return null;
		}
	}

	/**
	 * 
	 * @Description:合并省份，城市，县
	 * @param province
	 * @param city
	 * @param area
	 * @return
	 */
	public static String getMerge(String province, String city, String area) {
		String merge = null;
		String mergeFiled[] = new String[3];
		mergeFiled[0] = province;
		mergeFiled[1] = city;
		mergeFiled[2] = area;
		for (int i = 0; i < mergeFiled.length; i++) {
			// The first non-null value starts the result, even if it is empty. An empty start is
			// replaced by the next non-null value. After that, only non-null, non-empty values are
			// appended, so ("广东", null, "天河") gives "广东-天河", and all nulls give null.
			if (merge == null || "".equals(merge)) {
				if (mergeFiled[i] != null) {
					merge = mergeFiled[i];
				}
			} else {
				if (mergeFiled[i] != null && !"".equals(mergeFiled[i])) {
					merge = merge + SEPARATOR + mergeFiled[i];
				}
			}
		}
		return merge;

	}

	public static String getMerge(String province, String city) {
		String merge = null;
		String mergeFiled[] = new String[2];
		mergeFiled[0] = province;
		mergeFiled[1] = city;
		for (int i = 0; i < mergeFiled.length; i++) {
			if (merge == null || "".equals(merge)) {
				if (mergeFiled[i] != null) {
					merge = mergeFiled[i];
				}
			} else {
				if (mergeFiled[i] != null && !"".equals(mergeFiled[i])) {
					merge = merge + SEPARATOR + mergeFiled[i];
				}
			}
		}
		return merge;

	}

	public static String getMerge(Double quote, Double dicker) {
		String merge = null;
		String quotes = "";
		String dickers = "";
		if (quote != null) {
			quotes = Double.toString(quote);
		}
		if (dicker != null) {
			dickers = Double.toString(dicker);
		}
		// Returns null when both values are null; otherwise each present value gets its label,
		// e.g. (5.0, null) gives "报:5.0".
		if (quote != null || dicker != null) {
			if ("".equals(quotes)) {
				merge = "还:" + dickers;
			} else if ("".equals(dickers)) {
				merge = "报:" + quotes;
			} else {
				merge = "报:" + quotes + " 还:" + dickers;
			}
		}
		return merge;
	}

	public static String getMerge(Double Heavy, Double Light, Double Package) {
		String merge = "";
		String heavys = "";
		String lights = "";
		String packages = "";
		if (Heavy != null) {
			heavys = Double.toString(Heavy);
		}
		if (Light != null) {
			lights = Double.toString(Light);
		}
		if (Package != null) {
			packages = Double.toString(Package);
		}
		// Labels are joined with no separator, so (1.5, null, 2.0) gives "重:1.5整:2.0". All-null
		// input returns the initial empty string, not null.
		if (Heavy != null || Light != null || Package != null) {
			if ("".equals(heavys)) {
				if ("".equals(lights)) {
					if (packages != null) {
						merge = "整:" + packages;
					}
				} else if ("".equals(packages)) {
					if (lights != null) {
						merge = "抛:" + lights;
					}
				} else {
					if (lights != null && packages != null) {
						merge = "抛:" + lights + "整:" + packages;
					}
				}
			} else if ("".equals(lights)) {
				if ("".equals(heavys)) {
					if (packages != null) {
						merge = "整:" + packages;
					}
				} else if ("".equals(packages)) {
					if (heavys != null) {
						merge = "重:" + heavys;
					}
				} else {
					if (heavys != null && packages != null) {
						merge = "重:" + heavys + "整:" + packages;
					}
				}
			} else if ("".equals(packages)) {
				if ("".equals(heavys)) {
					if (lights != null) {
						merge = "抛:" + lights;
					}
				} else if ("".equals(lights)) {
					if (heavys != null) {
						merge = "重:" + heavys;
					}
				} else {
					if (heavys != null && lights != null) {
						merge = "重:" + heavys + "抛:" + lights;
					}
				}
			} else {
				merge = "重:" + heavys + "抛:" + lights + "整:" + packages;
			}
		}
		return merge;
	}
}
