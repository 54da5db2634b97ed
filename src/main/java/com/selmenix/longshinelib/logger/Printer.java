/*
 * Logging facade: level methods take a format message plus varargs, json and xml take nullable raw
 * text, and log is the general form. LogAdapter instances are added or cleared to direct output.
 */
package com.selmenix.longshinelib.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface Printer {
  /**
   * Returns a Printer, so a tag call can be chained into the next call, e.g. t(tag).d(...).
   */
  Printer t(@Nullable String tag);

  void d(@Nullable Object object);

  void d(@NonNull String message, @Nullable Object... args);

  void e(@NonNull String message, @Nullable Object... args);

  void e(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args);

  void w(@NonNull String message, @Nullable Object... args);

  void i(@NonNull String message, @Nullable Object... args);

  void v(@NonNull String message, @Nullable Object... args);

  void wtf(@NonNull String message, @Nullable Object... args);

  void json(@Nullable String json);

  void xml(@Nullable String xml);

  /**
   * Unlike the level methods, the message here is nullable and the priority is passed explicitly
   * with an optional throwable.
   */
  void log(int priority, @Nullable String tag, @Nullable String message, @Nullable Throwable throwable);

  void clearLogAdapters();

  void addAdapter(@NonNull LogAdapter adapter);
}
