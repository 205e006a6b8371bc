/*
 * Declares an empty public class with no fields or methods.
 */
package com.valravik.zbzwlapp.rongyun.linstener;

public class MyConversationListBehaviorListener {

}
