/*
 * Lets a tap anywhere on a child's parent act on the child, either as a click on it or as a focus
 * request for an EditText. Each call replaces the parent's click listener.
 */
package com.valravik.zbzwlapp.util;

import android.view.View;
import android.widget.EditText;

public class UIHelper{

    public static void etRequestFocus(EditText editText){
        if (editText!=null) {
            editText.requestFocus();
        }
   }
    // 点击父布局时转交给子控件
    public static void setParentClickByView(final View childView) {
        ((View) childView.getParent()).setClickable(true);
        ((View) childView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the child's own click handling, so the parent needs no logic of its own.
                childView.performClick();
            }
        });
    }
    public static void setParentClickRequestFocus(final EditText childView) {
        ((View) childView.getParent()).setClickable(true);
        ((View) childView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childView.requestFocus();
            }
        });
    }
}
