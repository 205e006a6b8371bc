/*
 * Orders strings by length, then by natural String order for equal lengths: "b" < "ab" < "ac". Any
 * pair that is not both strings compares as -1.
 */
package com.valravik.zbzwlapp.util;

import java.util.Comparator;

public class  MComparator implements Comparator {   
	  
    public  int compare(Object a, Object b) {   
        int num = -1;  
        if(a instanceof String && b instanceof String )  
        {  
            String al = (String)a;  
            String bl = (String)b;
            num = Integer.valueOf(al.length()).compareTo(bl.length());
            if(num == 0){
            	 num =  al.compareTo(bl); 
            }
        }  
        return num;  
    }   
  
}
