/*
 * Wraps a price string in a SpannableString split into three ranges: the first character, the
 * middle, and a fixed-length tail. Each range gets its own absolute size span of 13sp converted to
 * pixels.
 */
package com.valravik.zbzwlapp.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * 字符串样式工具类
 */

public class StringSpanUtils {
	
	//轻油及产品最新市场价格
	public static SpannableString getLightPriceString(Context context, String str){
		SpannableString sp=new SpannableString(str);
		sp.setSpan(new AbsoluteSizeSpan((DensityUtil.sp2px(context, 13)), false), 0, 1,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The middle range ends 6 characters before the end, so str needs at least 7 characters;
		// for a 10-character string the ranges are 0-1, 1-4 and 4-10.
		sp.setSpan(new AbsoluteSizeSpan((DensityUtil.sp2px(context, 13)), false), 1, str.length()-6,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new AbsoluteSizeSpan((DensityUtil.sp2px(context, 13)), false), str.length()-6, str.length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return sp;
	}
	
	//重油及产品最新市场价格
	public static SpannableString getHeavyPriceString(Context context, String str){
		SpannableString sp=new SpannableString(str);
		sp.setSpan(new AbsoluteSizeSpan((DensityUtil.sp2px(context, 13)), false), 0, 1,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Same layout with a 5-character tail, so at least 6 characters are needed; a 10-character
		// string splits as 0-1, 1-5 and 5-10.
		sp.setSpan(new AbsoluteSizeSpan((DensityUtil.sp2px(context, 13)), false), 1, str.length()-5,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new AbsoluteSizeSpan((DensityUtil.sp2px(context, 13)), false), str.length()-5, str.length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return sp;
	}
}
