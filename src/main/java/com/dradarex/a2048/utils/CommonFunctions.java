/*
 * Static helpers that convert between Date objects, date-time strings and Unix timestamps in
 * seconds, format elapsed milliseconds, read and write numbered cells of a RowItem, label board
 * sizes, and pick tile background and text colors from a tile value. Every formatter is created
 * inside the call with the default locale and time zone, so no formatter instance is shared
 * between calls and no method keeps state. setRowItem and getRowItem4value share one index-to-cell
 * mapping, and tileColorText4Value and tileColorTextInt4Value share one threshold ladder, so each
 * pair must change together.
 */
package com.dradarex.a2048.utils;

import com.dradarex.a2048.MainView;
import com.dradarex.a2048.adapters.RowItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds only static methods and no fields, so callers never need an instance.
 */
public class CommonFunctions{
  /**
   * Formats with a caller-supplied SimpleDateFormat pattern in the default locale and time zone; a
   * pattern containing an unknown letter makes the constructor throw IllegalArgumentException.
   */
  public static String dateToString(Date date, String format) {
    SimpleDateFormat dfm = new SimpleDateFormat(format);
    return dfm.format(date);
  }

  /**
   * Produces the underscore-joined pattern that stringDateTime2unixTimeStamp parses, so the two
   * round-trip to whole seconds while the default zone stays the same.
   */
  public static String dateTimeToString(Date date) {
    SimpleDateFormat dfm = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
    return dfm.format(date);
  }

  /**
   * Appends milliseconds after a dot; stringDateTimeMillis2unixTimeStamp reads this pattern back
   * but drops the millisecond part.
   */
  public static String dateTimeMillisToString(Date date) {
    SimpleDateFormat dfm = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss.SSS");
    return dfm.format(date);
  }

  /**
   * Parses a date-only string as local midnight in the default zone and returns seconds since the
   * epoch. A ParseException is printed and the method returns the initial 0, so 0 means both the
   * epoch instant and a failed parse.
   */
  public static long stringDate2unixTimeStamp(String time) {
    long unixtime = 0;
    SimpleDateFormat dfm = new SimpleDateFormat("yyyy-MM-dd");

    try {
      // parse reads from the start of the string and may stop before its end, so text after the
      // date, such as a time part, is ignored rather than rejected.
      unixtime = dfm.parse(time).getTime();
      // Integer division truncates toward zero: 1500 ms becomes 1 s, and for instants before the
      // epoch -1500 ms becomes -1, not -2.
      unixtime = unixtime/1000;
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return unixtime;
  }

  /**
   * Same steps as stringDate2unixTimeStamp with the time of day included, so it also returns 0
   * after a ParseException; its expected input is the output of dateTimeToString.
   */
  public static long stringDateTime2unixTimeStamp(String time) {
    long unixtime = 0;
    SimpleDateFormat dfm = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");

    try {
      unixtime = dfm.parse(time).getTime();
      unixtime = unixtime/1000;
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return unixtime;
  }

  public static long stringDateTimeMillis2unixTimeStamp(String time) {
    long unixtime = 0;
    SimpleDateFormat dfm = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss.SSS");

    try {
      unixtime = dfm.parse(time).getTime();
      // Dividing by 1000 discards the .SSS part, so the result equals what
      // stringDateTime2unixTimeStamp returns for the same text without milliseconds.
      unixtime = unixtime/1000;
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return unixtime;
  }

  /**
   * Seconds are scaled to milliseconds and passed as a Long, which SimpleDateFormat.format accepts
   * as an epoch-millisecond number; the output matches the input pattern of
   * stringDateTime2unixTimeStamp.
   */
  public static String unixTimeStamp2stringDateTime(long epoch) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");

    String dateString = sdf.format(epoch * 1000L);
    return dateString;
  }

  /**
   * Keeps only the calendar date in the default zone, so any two timestamps within the same local
   * day give the same string.
   */
  public static String unixTimeStamp2stringDate(long epoch) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    String dateString = sdf.format(epoch * 1000L);
    return dateString;
  }

  /**
   * Formats the year alone and parses that text back to an int; the year is the one in the default
   * time zone, which can differ from UTC for instants close to a year boundary.
   */
  public static int unixTimeStamp2year(long epoch) {
    SimpleDateFormat sdf_year = new SimpleDateFormat("yyyy");

    String date_year = sdf_year.format(epoch * 1000L);
    return Integer.valueOf(date_year);
  }

  /**
   * MM yields two digits such as 07, and Integer.valueOf turns that into 7, so the result runs
   * from 1 to 12.
   */
  public static int unixTimeStamp2month(long epoch) {
    SimpleDateFormat sdf_month = new SimpleDateFormat("MM");

    String date_month = sdf_month.format(epoch * 1000L);
    return Integer.valueOf(date_month);
  }

  /**
   * Day of the month in the default zone, 1 to 31, read back the same way as in
   * unixTimeStamp2month.
   */
  public static int unixTimeStamp2day(long epoch) {
    SimpleDateFormat sdf_day = new SimpleDateFormat("dd");

    String date_day = sdf_day.format(epoch * 1000L);
    return Integer.valueOf(date_day);
  }

  /**
   * Shows only the minute and second within the hour, dropping the hour, so with a default zone
   * offset of whole hours both 125 and 3725 give 02:05; milliseconds2time keeps the hours.
   */
  public static String unixTimeStamp2Time(long epoch) {
    SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");

    String time = sdf.format(epoch * 1000L);
    return time;
  }

  /**
   * Minute within the hour, 0 to 59, not a total: 3725 gives 2 under a whole-hour zone offset, the
   * same as the mm part of unixTimeStamp2Time.
   */
  public static int unixTimeStamp2Min(long epoch) {
    SimpleDateFormat sdf = new SimpleDateFormat("mm");

    String min = sdf.format(epoch * 1000L);
    return Integer.valueOf(min);
  }

  /**
   * Second within the minute, 0 to 59: 125 gives 5 for any zone offset made of whole minutes.
   */
  public static int unixTimeStamp2Sec(long epoch) {
    SimpleDateFormat sdf = new SimpleDateFormat("ss");

    String sec = sdf.format(epoch * 1000L);
    return Integer.valueOf(sec);
  }

  /**
   * Formats an elapsed time without zero padding as h:m:s, or as m:s when under an hour. Whole
   * days are folded into the hour field: 90061000 ms splits into days 1, hours 1, minutes 1,
   * seconds 1 and returns 25:1:1, while 65000 ms returns 1:5.
   */
  public static String milliseconds2time(long milliseconds){
    int seconds = (int) (milliseconds / 1000) % 60 ;
    int minutes = (int) ((milliseconds / (1000*60)) % 60);
    int hours   = (int) ((milliseconds / (1000*60*60)) % 24);
    int days = (int)	(milliseconds / (1000*60*60*24));

    // Adds the whole days back onto the hours left by the modulo, so days never appear as a
    // separate field.
    if (days > 0) {
      return String.valueOf(hours + days*24) + ":" + String.valueOf(minutes) + ":" + String.valueOf(seconds);
    }

    // Reached only when days is 0, so hours is between 1 and 23 here.
    if (hours != 0) {
      return String.valueOf(hours) + ":" + String.valueOf(minutes) + ":" + String.valueOf(seconds);
    }

    // Under one hour the hour field is left out entirely; 59000 ms gives 0:59 and 0 ms gives 0:0.
    return String.valueOf(minutes) + ":" + String.valueOf(seconds);
  }

  /**
   * This gives the whole seconds of the duration. For example, 125000 ms gives 125.
   */
  public static int milliseconds2second(long milliseconds){
    // The division truncates toward zero, so 999 ms gives 0 and -1500 ms gives -1.
    int seconds = (int) (milliseconds / 1000);
    return seconds;
  }

  /**
   * Writes value into the RowItem cell chosen by index, with one setter for each index from 0 to
   * 81. Any other index, negatives included, falls to the default and leaves the item unchanged
   * without an error.
   */
  public static void setRowItem(RowItem newItem, int index, int value) {
    switch (index) {
      case 0:
        newItem.setZero(value);
        break;
      case 1:
        newItem.setOne(value);
        break;
      case 2:
        newItem.setTwo(value);
        break;
      case 3:
        newItem.setThree(value);
        break;
      case 4:
        newItem.setFour(value);
        break;
      case 5:
        newItem.setFive(value);
        break;
      case 6:
        newItem.setSix(value);
        break;
      case 7:
        newItem.setSeven(value);
        break;
      case 8:
        newItem.setEight(value);
        break;
      case 9:
        newItem.setNine(value);
        break;
      case 10:
        newItem.setTen(value);
        break;
      case 11:
        newItem.setEleven(value);
        break;
      case 12:
        newItem.setTwelve(value);
        break;
      case 13:
        newItem.setThirteen(value);
        break;
      case 14:
        newItem.setFourteen(value);
        break;
      case 15:
        newItem.setFifteen(value);
        break;
      case 16:
        newItem.setSixteen(value);
        break;
      case 17:
        newItem.setSeventeen(value);
        break;
      case 18:
        newItem.setEighteen(value);
        break;
      case 19:
        newItem.setNineteen(value);
        break;
      case 20:
        newItem.setTwenty(value);
        break;
      case 21:
        newItem.setTwentyOne(value);
        break;
      case 22:
        newItem.setTwentyTwo(value);
        break;
      case 23:
        newItem.setTwentyThree(value);
        break;
      case 24:
        newItem.setTwentyFour(value);
        break;
      case 25:
        newItem.setTwentyFive(value);
        break;
      case 26:
        newItem.setTwentySix(value);
        break;
      case 27:
        newItem.setTwentySeven(value);
        break;
      case 28:
        newItem.setTwentyEight(value);
        break;
      case 29:
        newItem.setTwentyNine(value);
        break;
      case 30:
        newItem.setThirty(value);
        break;
      case 31:
        newItem.setThirtyOne(value);
        break;
      case 32:
        newItem.setThirtyTwo(value);
        break;
      case 33:
        newItem.setThirtyThree(value);
        break;
      case 34:
        newItem.setThirtyFour(value);
        break;
      case 35:
        newItem.setThirtyFive(value);
        break;
      case 36:
        newItem.setThirtySix(value);
        break;
      case 37:
        newItem.setThirtySeven(value);
        break;
      case 38:
        newItem.setThirtyEight(value);
        break;
      case 39:
        newItem.setThirtyNine(value);
        break;
      case 40:
        newItem.setForty(value);
        break;
      case 41:
        newItem.setFortyOne(value);
        break;
      case 42:
        newItem.setFortyTwo(value);
        break;
      case 43:
        newItem.setFortyThree(value);
        break;
      case 44:
        newItem.setFortyFour(value);
        break;
      case 45:
        newItem.setFortyFive(value);
        break;
      case 46:
        newItem.setFortySix(value);
        break;
      case 47:
        newItem.setFortySeven(value);
        break;
      case 48:
        newItem.setFortyEight(value);
        break;
      case 49:
        newItem.setFortyNine(value);
        break;
      case 50:
        newItem.setFifty(value);
        break;
      case 51:
        newItem.setFiftyOne(value);
        break;
      case 52:
        newItem.setFiftyTwo(value);
        break;
      case 53:
        newItem.setFiftyThree(value);
        break;
      case 54:
        newItem.setFiftyFour(value);
        break;
      case 55:
        newItem.setFiftyFive(value);
        break;
      case 56:
        newItem.setFiftySix(value);
        break;
      case 57:
        newItem.setFiftySeven(value);
        break;
      case 58:
        newItem.setFiftyEight(value);
        break;
      case 59:
        newItem.setFiftyNine(value);
        break;
      case 60:
        newItem.setSixty(value);
        break;
      case 61:
        newItem.setSixtyOne(value);
        break;
      case 62:
        newItem.setSixtyTwo(value);
        break;
      case 63:
        newItem.setSixtyThree(value);
        break;
      case 64:
        newItem.setSixtyFour(value);
        break;
      case 65:
        newItem.setSixtyFive(value);
        break;
      case 66:
        newItem.setSixtySix(value);
        break;
      case 67:
        newItem.setSixtySeven(value);
        break;
      case 68:
        newItem.setSixtyEight(value);
        break;
      case 69:
        newItem.setSixtyNine(value);
        break;
      case 70:
        newItem.setSeventy(value);
        break;
      case 71:
        newItem.setSeventyOne(value);
        break;
      case 72:
        newItem.setSeventyTwo(value);
        break;
      case 73:
        newItem.setSeventyThree(value);
        break;
      case 74:
        newItem.setSeventyFour(value);
        break;
      case 75:
        newItem.setSeventyFive(value);
        break;
      case 76:
        newItem.setSeventySix(value);
        break;
      case 77:
        newItem.setSeventySeven(value);
        break;
      case 78:
        newItem.setSeventyEight(value);
        break;
      case 79:
        newItem.setSeventyNine(value);
        break;
      case 80:
        newItem.setEighty(value);
        break;
      case 81:
        newItem.setEightyOne(value);
        break;

      // Out-of-range indexes end here, and nothing is written.
      default:
        break;
    }
  }

  /**
   * Reads the cell that setRowItem writes for the same index, so both switches must keep identical
   * index-to-cell pairs. An index outside 0 to 81 returns the initial 0, which looks the same as a
   * cell that holds 0.
   */
  public static int getRowItem4value(RowItem newItem, int index) {
    int result = 0;

    switch (index) {
      case 0:
        result = newItem.getZero();
        break;
      case 1:
        result = newItem.getOne();
        break;
      case 2:
        result = newItem.getTwo();
        break;
      case 3:
        result = newItem.getThree();
        break;
      case 4:
        result = newItem.getFour();
        break;
      case 5:
        result = newItem.getFive();
        break;
      case 6:
        result = newItem.getSix();
        break;
      case 7:
        result = newItem.getSeven();
        break;
      case 8:
        result = newItem.getEight();
        break;
      case 9:
        result = newItem.getNine();
        break;
      case 10:
        result = newItem.getTen();
        break;
      case 11:
        result = newItem.getEleven();
        break;
      case 12:
        result = newItem.getTwelve();
        break;
      case 13:
        result = newItem.getThirteen();
        break;
      case 14:
        result = newItem.getFourteen();
        break;
      case 15:
        result = newItem.getFifteen();
        break;
      case 16:
        result = newItem.getSixteen();
        break;
      case 17:
        result = newItem.getSeventeen();
        break;
      case 18:
        result = newItem.getEighteen();
        break;
      case 19:
        result = newItem.getNineteen();
        break;
      case 20:
        result = newItem.getTwenty();
        break;
      case 21:
        result = newItem.getTwentyOne();
        break;
      case 22:
        result = newItem.getTwentyTwo();
        break;
      case 23:
        result = newItem.getTwentyThree();
        break;
      case 24:
        result = newItem.getTwentyFour();
        break;
      case 25:
        result = newItem.getTwentyFive();
        break;
      case 26:
        result = newItem.getTwentySix();
        break;
      case 27:
        result = newItem.getTwentySeven();
        break;
      case 28:
        result = newItem.getTwentyEight();
        break;
      case 29:
        result = newItem.getTwentyNine();
        break;
      case 30:
        result = newItem.getThirty();
        break;
      case 31:
        result = newItem.getThirtyOne();
        break;
      case 32:
        result = newItem.getThirtyTwo();
        break;
      case 33:
        result = newItem.getThirtyThree();
        break;
      case 34:
        result = newItem.getThirtyFour();
        break;
      case 35:
        result = newItem.getThirtyFive();
        break;
      case 36:
        result = newItem.getThirtySix();
        break;
      case 37:
        result = newItem.getThirtySeven();
        break;
      case 38:
        result = newItem.getThirtyEight();
        break;
      case 39:
        result = newItem.getThirtyNine();
        break;
      case 40:
        result = newItem.getForty();
        break;
      case 41:
        result = newItem.getFortyOne();
        break;
      case 42:
        result = newItem.getFortyTwo();
        break;
      case 43:
        result = newItem.getFortyThree();
        break;
      case 44:
        result = newItem.getFortyFour();
        break;
      case 45:
        result = newItem.getFortyFive();
        break;
      case 46:
        result = newItem.getFortySix();
        break;
      case 47:
        result = newItem.getFortySeven();
        break;
      case 48:
        result = newItem.getFortyEight();
        break;
      case 49:
        result = newItem.getFortyNine();
        break;
      case 50:
        result = newItem.getFifty();
        break;
      case 51:
        result = newItem.getFiftyOne();
        break;
      case 52:
        result = newItem.getFiftyTwo();
        break;
      case 53:
        result = newItem.getFiftyThree();
        break;
      case 54:
        result = newItem.getFiftyFour();
        break;
      case 55:
        result = newItem.getFiftyFive();
        break;
      case 56:
        result = newItem.getFiftySix();
        break;
      case 57:
        result = newItem.getFiftySeven();
        break;
      case 58:
        result = newItem.getFiftyEight();
        break;
      case 59:
        result = newItem.getFiftyNine();
        break;
      case 60:
        result = newItem.getSixty();
        break;
      case 61:
        result = newItem.getSixtyOne();
        break;
      case 62:
        result = newItem.getSixtyTwo();
        break;
      case 63:
        result = newItem.getSixtyThree();
        break;
      case 64:
        result = newItem.getSixtyFour();
        break;
      case 65:
        result = newItem.getSixtyFive();
        break;
      case 66:
        result = newItem.getSixtySix();
        break;
      case 67:
        result = newItem.getSixtySeven();
        break;
      case 68:
        result = newItem.getSixtyEight();
        break;
      case 69:
        result = newItem.getSixtyNine();
        break;
      case 70:
        result = newItem.getSeventy();
        break;
      case 71:
        result = newItem.getSeventyOne();
        break;
      case 72:
        result = newItem.getSeventyTwo();
        break;
      case 73:
        result = newItem.getSeventyThree();
        break;
      case 74:
        result = newItem.getSeventyFour();
        break;
      case 75:
        result = newItem.getSeventyFive();
        break;
      case 76:
        result = newItem.getSeventySix();
        break;
      case 77:
        result = newItem.getSeventySeven();
        break;
      case 78:
        result = newItem.getSeventyEight();
        break;
      case 79:
        result = newItem.getSeventyNine();
        break;
      case 80:
        result = newItem.getEighty();
        break;
      case 81:
        result = newItem.getEightyOne();
        break;

      default:
        break;
    }

    return result;
  }

  /**
   * Chooses an icon file name from the row count alone, for counts 3 to 9; any other count returns
   * the empty string, so callers must cope with an empty name.
   */
  public static String numberInRow2icoFileName(int number_in_row, int number_in_column) {
    String ico = "";

    switch (number_in_row) {
      case 3:
        ico = "three.png";
        break;
      case 4:
        ico = "four.png";
        break;
      case 5:
        ico = "five.png";
        break;
      case 6:
        ico = "six.png";
        break;
      case 7:
        ico = "seven.png";
        break;
      case 8:
        ico = "eight.png";
        break;
      case 9:
        ico = "nine.png";
        break;

      default:
        break;
    }

    return ico;
  }

  /**
   * Builds a size label with the row count first: 3 rows and 5 columns give 3x5.
   */
  public static String numberInRow2nameGame(int number_in_row, int number_in_column) {
    return String.valueOf(number_in_row) + "x" + String.valueOf(number_in_column);
  }

  /**
   * Cell count of a board as a plain int product, with no range check: 4 by 4 gives 16.
   */
  public static int numberInRow2number(int number_in_row, int number_in_column) {
    return number_in_row * number_in_column;
  }

  /**
   * Maps a tile value to a packed int color by exact match on powers of two, positive from 2 up to
   * 1073741824 and negative from -2 down to -1073741824. Any value without a case, such as 0, 3 or
   * Integer.MIN_VALUE, falls to the default.
   */
  public static int tileColor4Value(int tile_value) {
    // Only 8388608 and -8388608 return this starting color, because they are the only two cases
    // that assign nothing; every other case and the default overwrite it.
    int color = -1946157056;

    switch (tile_value) {
      case (1073741824) :
        color = -234881024;
        break;
      case (536870912) :
        color = -452984832;
        break;
      case (268435456) :
        color = -671088640;
        break;
      case (134217728) :
        color = -872415232;
        break;
      case (67108864) :
        color = -1090519040;
        break;
      case (33554432) :
        color = -1308622848;
        break;
      case (16777216) :
        color = -1526726656;
        break;
      case  (8388608) :
        break;
      case  (4194304) :
        color = 1711276032;
        break;
      case  (2097152) :
        color = -12629812;
        break;
      case  (1048576) :
        color = -448837428;
        break;
      case  (524288) :
        color = -868267828;
        break;
      case (-262144) :
        color = -10079488;
        break;
      case (-131072) :
        color = -16738048;
        break;
      case (-65536) :
        color = -528197;
        break;
      case (-32768) :
        color = -256;
        break;
      case (-16384) :
        color = -65536;
        break;
      case (-8192) :
        color = -49023;
        break;
      case (-4096) :
        color = -16777216;
        break;
      case (-2048) :
        color = -12303292;
        break;
      case (-1024) :
        color = -8487298;
        break;
      case (-512) :
        color = -2147483648;
        break;
      case (-256) :
        color = -9734747;
        break;
      case (-128) :
        color = -13615201;
        break;
      case (-64) :
        color = -12627531;
        break;
      case (-32) :
        color = -11818518;
        break;
      case (-16) :
        color = -8081665;
        break;
      case (-8) :
        color = -4408132;
        break;
      case (-4) :
        color = -3222553;
        break;
      case (-2) :
        color = -1580057;
        break;
      case (2) :
        color = -1121062;
        break;
      case (4) :
        color = -1187640;
        break;
      case (8) :
        color = -872071;
        break;
      case (16) :
        color = -682653;
        break;
      case (32) :
        color = -623521;
        break;
      case (64) :
        color = -631237;
        break;
      case (128) :
        color = -1192078;
        break;
      case (256) :
        color = -1192863;
        break;
      case (512) :
        color = -1193904;
        break;
      case (1024) :
        color = -1194689;
        break;
      case (2048) :
        color = -1195474;
        break;
      case (4096) :
        color = 1721977252;
        break;
      case (8192) :
        color = -1717352028;
        break;
      case (16384) :
        color = -861714012;
        break;
      case (32768) :
        color = -7143277;
        break;
      case (65536) :
        color = -9109387;
        break;
      case 131072 :
        color = -1723905844;
        break;
      case 262144 :
        color = -1304475444;
        break;
      // From -524288 downward, each negative value reuses the color of its positive counterpart,
      // while -2 through -262144 have colors of their own.
      case -524288 :
        color = -868267828;
        break;
      case -1048576 :
        color = -448837428;
        break;
      case -2097152 :
        color = -12629812;
        break;
      case -4194304 :
        color = 1711276032;
        break;
      case -8388608 :
        break;
      case -16777216 :
        color = -1526726656;
        break;
      case -33554432 :
        color = -1308622848;
        break;
      case -67108864 :
        color = -1090519040;
        break;
      case -134217728 :
        color = -872415232;
        break;
      case -268435456 :
        color = -671088640;
        break;
      case -536870912 :
        color = -452984832;
        break;
      case -1073741824 :
        color = -234881024;
        break;

      // Unmatched values, including 0 and any value that is not a listed power of two, get this
      // color.
      default:
        color = -1237980;
        break;
    }

    return color;
  }

  /**
   * Chooses a MainView text color by running the checks in order, each match overwriting the
   * earlier result, so the last condition a value meets decides the color.
   */
  public static int tileColorText4Value(int tile_value) {
    // Zero meets none of the conditions below and so keeps this white.
    int result = MainView.TEXT_WHITE;

    // Resulting bands: 1 to 7 black; 8 and above white; -1 to -32 blue; -33 to -8192 yellow; -8193
    // to -65536 red; below -65536 green. For -64, the negative check sets blue, the -32 check then
    // sets yellow, and the -8192 check fails, so the result is yellow.
    result = (tile_value > 0) ? MainView.TEXT_BLACK : result;
    result = (tile_value >= 8) ? MainView.TEXT_WHITE : result;
    result = (tile_value < 0) ? MainView.TEXT_BLUE : result;
    result = (tile_value < -32) ? MainView.TEXT_YELLOW : result;
    result = (tile_value < -8192) ? MainView.TEXT_RED : result;
    result = (tile_value < -65536) ? MainView.TEXT_GREEN : result;

    return result;
  }

  /**
   * This uses the same thresholds, override order and MainView text constants as
   * tileColorText4Value. Keep the two methods in step.
   */
  public static int tileColorTextInt4Value(int tile_value) {
    // Tracing the ladder at its lower edge: -65536 passes every negative check except the last,
    // strict one, so it ends red, while -131072 passes that check too and ends green.
    int result = MainView.TEXT_WHITE;

    result = (tile_value > 0) ? MainView.TEXT_BLACK : result;
    result = (tile_value >= 8) ? MainView.TEXT_WHITE: result;
    result = (tile_value < 0) ? MainView.TEXT_BLUE : result;
    result = (tile_value < -32) ? MainView.TEXT_YELLOW: result;
    result = (tile_value < -8192) ? MainView.TEXT_RED : result;
    result = (tile_value < -65536) ? MainView.TEXT_GREEN : result;

    return result;
  }
}
