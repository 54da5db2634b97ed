/*
 * Strategy for logging a message at an int priority with a nullable tag, where the message must
 * not be null.
 */
package com.selmenix.longshinelib.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * format strategy interface
 */
public interface FormatStrategy {

  void log(int priority, @Nullable String tag, @NonNull String message);
}
