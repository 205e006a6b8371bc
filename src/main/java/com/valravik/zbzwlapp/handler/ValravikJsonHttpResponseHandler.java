/*
 * Adds nothing to JsonHttpResponseHandler and behaves exactly like it.
 */
package com.valravik.zbzwlapp.handler;

import com.loopj.android.http.JsonHttpResponseHandler;

public class ValravikJsonHttpResponseHandler extends JsonHttpResponseHandler {
}
