/*
 * Subtype of java.util.concurrent.Executor that declares no methods of its own.
 */
package com.valravik.zbzwlapp.http.executor;

import java.util.concurrent.Executor;

public interface ThreadExecutor extends Executor {
}
