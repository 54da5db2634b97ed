/*
 * Adapter contract: isLoggable lets callers check a priority and nullable tag before log is handed
 * a non-null message.
 */
package com.selmenix.longshinelib.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * log adapter
 */
public interface LogAdapter {

  boolean isLoggable(int priority, @Nullable String tag);

  void log(int priority, @Nullable String tag, @NonNull String message);

}
