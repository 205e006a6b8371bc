package com.valravik.util.base;

import java.text.DecimalFormat;

public class StringUtil
{
	/*
	 * Format string by params, replacing {0}, {1}, ... with the given values
	 * @param String str, String...params
	 * 
	 * 
	 * @return String 
	 */
	public static String formateString(String str, String...params)
	{
		 for (int i = 0; i < params.length; i++)
         {
             // Placeholders are replaced in index order, and a null param becomes "". A value
             // containing a later placeholder such as "{1}" is replaced again. For example,
             // ("{0}-{1}", "a", "b") gives "a-b".
             str = str.replace("{" + i + "}", params[i] == null ? "" : params[i]);
         }
           return str;
	}
	
	/*
	 * whether a string is null, empty or blank
	 * @param String str
	 * 
	 * 
	 * @return true or false 
	 */
	public static boolean isEmpty(String str)
	 {
	        // A whitespace-only string counts as empty.
	        if (str == null || str.length() <= 0 || "".equals(str.trim()))
	        {
	            return true;
	        }
	        return false;
	 }

	
	 /**
     * 脱敏
     * @param content
     * @return
     */
    public static String doHidecontent(String content){
    	String result = "";
    	if(content != null && !content.equals("")){
    		int contentLength = content.length();
        	switch(contentLength){
        	case 1:
        		result = "*";
        		break;
        	case 2:
        		result = content.substring(0,1) + "*";
        		break;
        	default:
        		// The first and last characters are kept. For example, "abcd" gives "a**d" and
        		// "ab" gives "a*". Null or "" gives "".
        		int hideLength =contentLength - 2;
        		String hide = "";
        		for(int i = 0;i < hideLength;i++){
        			hide += "*";
        		}
        		String start = content.substring(0,1);
        		String end = content.substring(hideLength+1,contentLength);
        		result = start + hide + end;
        		break;
        	}
    	}
    	return result;
    }
    
    /**
     *    _*_*_  
     * @param string
     *						 key_1*key_2*key_3*... (key_n type Double)
     * 
     * @return String 
     */
    public static String CalMulti(String string) {
    	Double ret = 1.0;
    	// "#.##" keeps at most two decimals and drops trailing zeros. For example, "2*1.5" gives
    	// "3". Null or blank input gives "1", and a non-numeric factor throws
    	// NumberFormatException.
    	DecimalFormat df = new DecimalFormat("#.##");
    	if(string!=null && !string.trim().equals("")){
			String[] st = string.split("\\*");
			if (st.length>0) {
				for (int i = 0; i < st.length; i++) {
					ret *= Double.valueOf(st[i]);
				}
			}else{
				ret *= Double.valueOf(string);
			}
		}
    	return df.format(ret)+"";
    }
}
