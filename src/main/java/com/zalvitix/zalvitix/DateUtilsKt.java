/*
 * Converts epoch milliseconds and Date values into text or a LocalDateTime, always using the
 * device's default time zone. Both formatDate overloads end in formatWithPattern with the
 * day/month/year pattern, and the Date overload passes its millisecond value on to the long
 * overload. The month-name pattern is only used when the class loads.
 */
package com.zalvitix.zalvitix;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import androidx.annotation.RequiresApi;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

public final class DateUtilsKt {
  /**
   * Abbreviated month name, unpadded day, four-digit year and 24-hour time; the month name follows
   * the default locale of the formatter.
   */
  private static final String FORMATTED_DATE_TIME = "MMM d, yyyy, HH:mm";
  /**
   * Two-digit day and month, so day 5 of month 3 prints as 05/03/ followed by the four-digit year.
   */
  private static final String DATE_MONTH_YEAR = "dd/MM/yyyy";

  // The formatters are only built and checked when the class loads; they are not kept.
  static {
    Intrinsics.checkNotNullExpressionValue(DateTimeFormatter.ofPattern(FORMATTED_DATE_TIME), "ofPattern(FORMATTED_DATE_TIME)");
    Intrinsics.checkNotNullExpressionValue(DateTimeFormatter.ofPattern(DATE_MONTH_YEAR), "ofPattern(DATE_MONTH_YEAR)");
  }

  @NotNull
  public static final String formatDate(long millis) {
    // The zone is read on every call, so the same millis can give a different calendar day if the
    // device zone changes between calls.
    LocalDateTime time = LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
    Intrinsics.checkNotNullExpressionValue(time, "ofInstant(Instant.ofEpoc\u2026, ZoneId.systemDefault())");
    return formatWithPattern(time, DATE_MONTH_YEAR);
  }

  @RequiresApi(26)
  @NotNull
  public static final String formatWithPattern(@NotNull LocalDateTime time, @NotNull String pattern) {
    Intrinsics.checkNotNullParameter(time, "<this>");
    Intrinsics.checkNotNullParameter(pattern, "pattern");
    // A new formatter is built on each call, and ofPattern throws IllegalArgumentException for a
    // malformed pattern.
    String format = DateTimeFormatter.ofPattern(pattern).format(time);
    Intrinsics.checkNotNullExpressionValue(format, "ofPattern(pattern).format(this)");
    return format;
  }

  @NotNull
  public static final String formatDate(@NotNull Date date) {
    Intrinsics.checkNotNullParameter(date, "<this>");
    // getTime gives milliseconds since the epoch, which is the unit the long overload expects.
    return formatDate(date.getTime());
  }

  @RequiresApi(26)
  @NotNull
  public static final LocalDateTime toLocalDateTime(long millis) {
    // This is the same conversion formatDate(long) does, returned without formatting.
    LocalDateTime ofInstant = LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
    Intrinsics.checkNotNullExpressionValue(ofInstant, "ofInstant(Instant.ofEpoc\u2026, ZoneId.systemDefault())");
    return ofInstant;
  }
}
