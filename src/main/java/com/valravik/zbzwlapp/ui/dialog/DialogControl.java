/*
 * Contract for showing a WaitDialog with default, string or resource text, and for hiding it.
 */
package com.valravik.zbzwlapp.ui.dialog;

public interface DialogControl {  
  
    public WaitDialog showWaitDialog();  
  
    public WaitDialog showWaitDialog(String message);  
  
    public WaitDialog showWaitDialog(int resid);  
  
    public void hideWaitDialog();  
  
}
