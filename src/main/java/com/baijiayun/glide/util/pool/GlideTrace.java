/*
 * Wraps Android section tracing behind the constant TRACING_ENABLED, which is false, so every
 * public method here does nothing. When the flag is true, the format variants build the tag with
 * String.format and hand it to beginSection. beginSection shortens the tag before calling
 * android.os.Trace, and endSection closes the most recently begun section.
 */
package com.baijiayun.glide.util.pool;

@SuppressWarnings({
    "PMD.UnusedPrivateMethod", // Methods are no-ops if TRACING_ENABLED is false.
    "PMD.UnnecessaryLocalBeforeReturn", // To defeat inlining.
    "unused", // Methods are no-ops if TRACING_ENABLED is false.
})
public final class GlideTrace {
  private static final boolean TRACING_ENABLED = false;

  private static final int MAX_LENGTH = 127;

  private GlideTrace() { }

  // A tag longer than MAX_LENGTH is cut to its first MAX_LENGTH - 1 characters. A 200-character
  // tag becomes 126 characters, while a 127-character tag passes through unchanged.
  private static String truncateTag(String tag) {
    // {@link Trace#MAX_SECTION_NAME_LEN} is currently marked as hidden.
    return tag.length() > MAX_LENGTH ? tag.substring(0, MAX_LENGTH - 1) : tag;
  }

  public static void beginSection(String tag) {
    if (TRACING_ENABLED) {
      android.os.Trace.beginSection(truncateTag(tag));
    }
  }

  public static void beginSectionFormat(String tag, Object arg) {
    if (TRACING_ENABLED) {
      beginSection(String.format(tag, arg));
    }
  }

  public static void beginSectionFormat(String tag, Object arg1, Object arg2) {
    if (TRACING_ENABLED) {
      beginSection(String.format(tag, arg1, arg2));
    }
  }

  public static void beginSectionFormat(String tag, Object arg1, Object arg2, Object arg3) {
    if (TRACING_ENABLED) {
      beginSection(String.format(tag, arg1, arg2, arg3));
    }
  }

  public static void endSection() {
    if (TRACING_ENABLED) {
      android.os.Trace.endSection();
    }
  }
}
