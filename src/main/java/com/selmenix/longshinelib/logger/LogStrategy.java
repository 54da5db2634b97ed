/*
 * Strategy interface with one log method taking a priority, a nullable tag and a non-null message.
 */
package com.selmenix.longshinelib.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 本地打印
 */
public interface LogStrategy {

  void log(int priority, @Nullable String tag, @NonNull String message);
}
