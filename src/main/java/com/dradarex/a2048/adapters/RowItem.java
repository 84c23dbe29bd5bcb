/*
 * Holds one flat record of 100 values. There are nine descriptive fields, six progress fields,
 * three best values, and 82 numbered Integer slots from c_zero to c_eighty_one. An object starts
 * from either constructor: the no-argument one fills fixed defaults, and the 100-argument one
 * copies every value by position. After that, setters change single fields with no checks. Only
 * setCreated computes a value, the current time obtained through CommonFunctions. toString writes
 * all 100 values out, separated by commas, in the same order as the field declarations and the
 * full constructor's parameters, so its output lines up with that parameter list.
 */
package com.dradarex.a2048.adapters;

import com.dradarex.a2048.utils.CommonFunctions;

import java.util.Date;

/**
 * Fields have package-private access, so any class in com.dradarex.a2048.adapters can read or
 * write them directly without going through the getters and setters below.
 */
public class RowItem {
    /**
     * Identity and layout group: the first nine fields, in the order the full constructor takes
     * them and toString prints them. c_number_in_row, c_number_in_column and c_name are stored
     * independently, and nothing here checks them against each other.
     */
    Integer c_id;
    Long c_idx;
    Integer c_number_in_row;
    Integer c_number_in_column;
    String c_name;
    String c_ico;
    /**
     * A boxed Long set from any value by the full constructor or from the current time by
     * setCreated. The no-argument constructor copies c_idx into it instead.
     */
    Long c_created;
    Integer c_state;
    String c_comment;

    /**
     * Progress group. c_chronometer and c_time_limit are primitive long, unlike their boxed
     * neighbours, so they can never hold null and are already 0 before any constructor body runs.
     */
    Integer c_step;
    long c_chronometer;
    Long c_score;
    Integer c_timerush;
    long c_time_limit;
    Integer c_auto;

    /**
     * Best-value group. c_best_chronometer is primitive long like c_chronometer, while
     * c_best_score and c_best_step are boxed and may be null.
     */
    Long c_best_score;
    Integer c_best_step;
    long c_best_chronometer;

    /**
     * c_zero is declared, initialised, passed and printed right after c_best_chronometer and
     * before c_one, in every place it appears.
     */
    Integer c_zero;

    /**
     * Numbered slots c_one to c_eighty_one are 81 fields in declaration order, split across three
     * blocks of 30, 19 and 32. All are boxed Integer, so each may be null when set through a
     * setter or the full constructor, and nothing bounds their values.
     */
    Integer c_one;
    Integer c_two;
    Integer c_three;
    Integer c_four;
    Integer c_five;
    Integer c_six;
    Integer c_seven;
    Integer c_eight;
    Integer c_nine;
    Integer c_ten;
    Integer c_eleven;
    Integer c_twelve;
    Integer c_thirteen;
    Integer c_fourteen;
    Integer c_fifteen;
    Integer c_sixteen;
    Integer c_seventeen;
    Integer c_eighteen;
    Integer c_nineteen;
    Integer c_twenty;
    Integer c_twenty_one;
    Integer c_twenty_two;
    Integer c_twenty_three;
    Integer c_twenty_four;
    Integer c_twenty_five;
    Integer c_twenty_six;
    Integer c_twenty_seven;
    Integer c_twenty_eight;
    Integer c_twenty_nine;
    Integer c_thirty;

    Integer c_thirty_one;
    Integer c_thirty_two;
    Integer c_thirty_three;
    Integer c_thirty_four;
    Integer c_thirty_five;
    Integer c_thirty_six;
    Integer c_thirty_seven;
    Integer c_thirty_eight;
    Integer c_thirty_nine;
    Integer c_forty;
    Integer c_forty_one;
    Integer c_forty_two;
    Integer c_forty_three;
    Integer c_forty_four;
    Integer c_forty_five;
    Integer c_forty_six;
    Integer c_forty_seven;
    Integer c_forty_eight;
    Integer c_forty_nine;

    Integer c_fifty;
    Integer c_fifty_one;
    Integer c_fifty_two;
    Integer c_fifty_three;
    Integer c_fifty_four;
    Integer c_fifty_five;
    Integer c_fifty_six;
    Integer c_fifty_seven;
    Integer c_fifty_eight;
    Integer c_fifty_nine;
    Integer c_sixty;
    Integer c_sixty_one;
    Integer c_sixty_two;
    Integer c_sixty_three;
    Integer c_sixty_four;
    Integer c_sixty_five;
    Integer c_sixty_six;
    Integer c_sixty_seven;
    Integer c_sixty_eight;
    Integer c_sixty_nine;
    Integer c_seventy;
    Integer c_seventy_one;
    Integer c_seventy_two;
    Integer c_seventy_three;
    Integer c_seventy_four;
    Integer c_seventy_five;
    Integer c_seventy_six;
    Integer c_seventy_seven;
    Integer c_seventy_eight;
    Integer c_seventy_nine;
    Integer c_eighty;
    Integer c_eighty_one;

    /**
     * Builds a record in which every field is non-null. Identity and counters are zero, the layout
     * is 4 by 4 named "4x4" with icon "four.png", and the comment is "-". Only later setters or
     * the full constructor can bring in null.
     */
    public RowItem() {
        c_id = 0;
        c_idx = 0L;
        c_number_in_row = 4;
        c_number_in_column = 4;
        c_name = "4x4";
        c_ico = "four.png";
        // Reads c_idx, which the line above has just set to 0L, so c_created starts at 0 rather
        // than at the current time. If this line ran before the c_idx assignment, it would copy
        // the field default null instead.
        c_created = c_idx;
        c_state = 0;
        c_comment = "-";

        c_step = 0;
        // The int literal 0 widens into the primitive long fields. For the boxed Long fields
        // c_score and c_best_score the 0L suffix is required, because an int literal cannot be
        // boxed into Long.
        c_chronometer = 0;
        c_score = 0L;
        c_timerush = 0;
        c_time_limit = 0;
        c_auto = 0;

        c_best_score = 0L;
        c_best_step = 0;
        c_best_chronometer = 0;

        // Every numbered slot from c_zero through c_eighty_one starts at 0. These are 82
        // assignments in the same order as the declarations.
        c_zero = 0;

        c_one = 0;
        c_two = 0;
        c_three = 0;
        c_four = 0;
        c_five = 0;
        c_six = 0;
        c_seven = 0;
        c_eight = 0;
        c_nine = 0;
        c_ten = 0;
        c_eleven = 0;
        c_twelve = 0;
        c_thirteen = 0;
        c_fourteen = 0;
        c_fifteen = 0;
        c_sixteen = 0;
        c_seventeen = 0;
        c_eighteen = 0;
        c_nineteen = 0;
        c_twenty = 0;
        c_twenty_one = 0;
        c_twenty_two = 0;
        c_twenty_three = 0;
        c_twenty_four = 0;
        c_twenty_five = 0;
        c_twenty_six = 0;
        c_twenty_seven = 0;
        c_twenty_eight = 0;
        c_twenty_nine = 0;
        c_thirty = 0;

        c_thirty_one = 0;
        c_thirty_two = 0;
        c_thirty_three = 0;
        c_thirty_four = 0;
        c_thirty_five = 0;
        c_thirty_six = 0;
        c_thirty_seven = 0;
        c_thirty_eight = 0;
        c_thirty_nine = 0;
        c_forty = 0;
        c_forty_one = 0;
        c_forty_two = 0;
        c_forty_three = 0;
        c_forty_four = 0;
        c_forty_five = 0;
        c_forty_six = 0;
        c_forty_seven = 0;
        c_forty_eight = 0;
        c_forty_nine = 0;

        c_fifty = 0;
        c_fifty_one = 0;
        c_fifty_two = 0;
        c_fifty_three = 0;
        c_fifty_four = 0;
        c_fifty_five = 0;
        c_fifty_six = 0;
        c_fifty_seven = 0;
        c_fifty_eight = 0;
        c_fifty_nine = 0;
        c_sixty = 0;
        c_sixty_one = 0;
        c_sixty_two = 0;
        c_sixty_three = 0;
        c_sixty_four = 0;
        c_sixty_five = 0;
        c_sixty_six = 0;
        c_sixty_seven = 0;
        c_sixty_eight = 0;
        c_sixty_nine = 0;
        c_seventy = 0;
        c_seventy_one = 0;
        c_seventy_two = 0;
        c_seventy_three = 0;
        c_seventy_four = 0;
        c_seventy_five = 0;
        c_seventy_six = 0;
        c_seventy_seven = 0;
        c_seventy_eight = 0;
        c_seventy_nine = 0;
        c_eighty = 0;
        c_eighty_one = 0;

    }

    /**
     * Accessors return the stored reference as is. For boxed fields that reference is null
     * whenever the full constructor or a setter stored null, so callers that unbox into int or
     * long must handle that case.
     */
    public Integer getId() {
        return c_id;
    }
    public void setId(Integer _id) {
        this.c_id = _id;
    }

    public Long getIdx() {
        return c_idx;
    }
    /**
     * Changes c_idx only. c_created keeps its value, because the default constructor copies c_idx
     * into it just once.
     */
    public void setIdx(Long idx) { this.c_idx = idx; }

    public Integer getNumberInRow() {
        return c_number_in_row;
    }
    /**
     * Changes the row count alone. Neither c_name nor c_number_in_column is adjusted to match.
     */
    public void setNumberInRow(Integer number_in_row) {
        this.c_number_in_row = number_in_row;
    }

    public Integer getNumberInColumn() {
        return c_number_in_column;
    }
    public void setNumberInColumn(Integer number_in_column) {
        this.c_number_in_column = number_in_column;
    }

    public String getName() {
        return c_name;
    }
    public void setName(String name) {
        this.c_name = name;
    }

    public String getIco() {
        return c_ico;
    }
    public void setIco(String ico) {
        this.c_ico = ico;
    }

    public Long getCreated() {
        return c_created;
    }
    /**
     * Takes no argument. It formats new Date() with CommonFunctions.dateTimeMillisToString,
     * converts that string back with stringDateTimeMillis2unixTimeStamp, and stores the result.
     * Each call overwrites the previous value, and no setter accepts a chosen value, so any other
     * c_created comes only through a constructor.
     */
    public void setCreated() {
        this.c_created = CommonFunctions.stringDateTimeMillis2unixTimeStamp(CommonFunctions.dateTimeMillisToString(new Date()));
    }

    public Integer getState() {
        return c_state;
    }
    /**
     * Accepts any Integer, including null, because no set of allowed state values is defined here.
     */
    public void setState(Integer state) {
        this.c_state = state;
    }

    public String getComment() {
        return c_comment;
    }
    public void setComment(String comment) {
        this.c_comment = comment;
    }

    public Integer getStep() {
        return c_step;
    }
    public void setStep(Integer step) {
        this.c_step = step;
    }

    /**
     * Returns Long although the field is primitive long. Autoboxing wraps c_chronometer, so this
     * getter never returns null, unlike getScore.
     */
    public Long getChronometer() {
        return c_chronometer;
    }
    /**
     * Takes a primitive long. Passing a null Long unboxes it at the call site and throws
     * NullPointerException before this body runs.
     */
    public void setChronometer(long chronometer) {
        this.c_chronometer = chronometer;
    }

    public Long getScore() {
        return c_score;
    }
    /**
     * Leaves c_best_score untouched. Nothing here compares the two, so the best value changes only
     * through setBestScore or a constructor.
     */
    public void setScore(Long score) { this.c_score = score; }

    public Integer getTimerush() {
        return c_timerush;
    }
    public void setTimerush(Integer timerush) { this.c_timerush = timerush; }

    /**
     * Boxes c_time_limit on every call. Long.valueOf caches only small values, so two results
     * above 127 may be different objects; compare them with equals, not ==.
     */
    public Long getTimeLimit() {
        return c_time_limit;
    }
    /**
     * A primitive parameter, so null can never be stored here. Without a call to this setter the
     * field stays at the 0 the constructor leaves.
     */
    public void setTimeLimit(long time_limit) {
        this.c_time_limit = time_limit;
    }

    public Integer getAuto() {
        return c_auto;
    }
    public void setAuto(Integer auto) { this.c_auto = auto; }

    public Long getBestScore() {
        return c_best_score;
    }
    public void setBestScore(Long best_score) {
        this.c_best_score = best_score;
    }

    public Integer getBestStep() {
        return c_best_step;
    }
    public void setBestStep(Integer best_step) {
        this.c_best_step = best_step;
    }

    /**
     * Boxes c_best_chronometer in the same way as getChronometer, so the result is never null.
     */
    public Long getBestChronometer() {
        return c_best_chronometer;
    }
    public void setBestChronometer(long best_chronometer) {
        this.c_best_chronometer = best_chronometer;
    }

    /**
     * Each numbered slot from here down to getEightyOne has one getter and one setter. They read
     * or replace the field with no range check, in declaration order.
     */
    public Integer getZero() {
        return c_zero;
    }
    public void setZero(Integer zero) {
        this.c_zero = zero;
    }

    public Integer getOne() {
        return c_one;
    }
    public void setOne(Integer one) {
        this.c_one = one;
    }

    public Integer getTwo() {
        return c_two;
    }
    public void setTwo(Integer two) {
        this.c_two = two;
    }

    public Integer getThree() {
        return c_three;
    }
    public void setThree(Integer three) {
        this.c_three = three;
    }

    public Integer getFour() {
        return c_four;
    }
    public void setFour(Integer four) {
        this.c_four = four;
    }

    public Integer getFive() {
        return c_five;
    }
    public void setFive(Integer five) {
        this.c_five = five;
    }

    public Integer getSix() {
        return c_six;
    }
    public void setSix(Integer six) {
        this.c_six = six;
    }

    public Integer getSeven() {
        return c_seven;
    }
    public void setSeven(Integer seven) {
        this.c_seven = seven;
    }

    public Integer getEight() {
        return c_eight;
    }
    public void setEight(Integer eight) {
        this.c_eight = eight;
    }

    public Integer getNine() {
        return c_nine;
    }
    public void setNine(Integer nine) {
        this.c_nine = nine;
    }

    public Integer getTen() {
        return c_ten;
    }
    public void setTen(Integer ten) {
        this.c_ten = ten;
    }

    public Integer getEleven() {
        return c_eleven;
    }
    public void setEleven(Integer eleven) {
        this.c_eleven = eleven;
    }

    public Integer getTwelve() {
        return c_twelve;
    }
    public void setTwelve(Integer twelve) {
        this.c_twelve = twelve;
    }

    public Integer getThirteen() {
        return c_thirteen;
    }
    public void setThirteen(Integer thirteen) {
        this.c_thirteen = thirteen;
    }

    public Integer getFourteen() {
        return c_fourteen;
    }
    public void setFourteen(Integer fourteen) {
        this.c_fourteen = fourteen;
    }

    public Integer getFifteen() {
        return c_fifteen;
    }
    /**
     * The parameter is named five but still writes c_fifteen. c_five changes only through setFive.
     */
    public void setFifteen(Integer five) {
        this.c_fifteen = five;
    }

    public Integer getSixteen() {
        return c_sixteen;
    }
    public void setSixteen(Integer sixteen) {
        this.c_sixteen = sixteen;
    }

    public Integer getSeventeen() {
        return c_seventeen;
    }
    public void setSeventeen(Integer seventeen) {
        this.c_seventeen = seventeen;
    }

    public Integer getEighteen() {
        return c_eighteen;
    }
    public void setEighteen(Integer eighteen) {
        this.c_eighteen = eighteen;
    }

    public Integer getNineteen() {
        return c_nineteen;
    }
    public void setNineteen(Integer nineteen) {
        this.c_nineteen = nineteen;
    }

    public Integer getTwenty() {
        return c_twenty;
    }
    public void setTwenty(Integer twenty) {
        this.c_twenty = twenty;
    }

    public Integer getTwentyOne() {
        return c_twenty_one;
    }
    public void setTwentyOne(Integer twenty_one) {
        this.c_twenty_one = twenty_one;
    }

    public Integer getTwentyTwo() {
        return c_twenty_two;
    }
    public void setTwentyTwo(Integer twenty_two) {
        this.c_twenty_two = twenty_two;
    }

    public Integer getTwentyThree() {
        return c_twenty_three;
    }
    public void setTwentyThree(Integer twenty_three) {
        this.c_twenty_three = twenty_three;
    }

    public Integer getTwentyFour() {
        return c_twenty_four;
    }
    public void setTwentyFour(Integer twenty_four) {
        this.c_twenty_four = twenty_four;
    }

    public Integer getTwentyFive() {
        return c_twenty_five;
    }
    public void setTwentyFive(Integer twenty_five) {
        this.c_twenty_five = twenty_five;
    }

    public Integer getTwentySix() {
        return c_twenty_six;
    }
    public void setTwentySix(Integer twenty_six) {
        this.c_twenty_six = twenty_six;
    }

    public Integer getTwentySeven() {
        return c_twenty_seven;
    }
    public void setTwentySeven(Integer twenty_seven) {
        this.c_twenty_seven = twenty_seven;
    }

    public Integer getTwentyEight() {
        return c_twenty_eight;
    }
    public void setTwentyEight(Integer twenty_eight) {
        this.c_twenty_eight = twenty_eight;
    }

    public Integer getTwentyNine() {
        return c_twenty_nine;
    }
    public void setTwentyNine(Integer twenty_nine) {
        this.c_twenty_nine = twenty_nine;
    }

    public Integer getThirty() {
        return c_thirty;
    }
    public void setThirty(Integer thirty) {
        this.c_thirty = thirty;
    }

    public Integer getThirtyOne() {
        return c_thirty_one;
    }
    public void setThirtyOne(Integer thirty_one) {
        this.c_thirty_one = thirty_one;
    }

    public Integer getThirtyTwo() {
        return c_thirty_two;
    }
    public void setThirtyTwo(Integer thirty_two) {
        this.c_thirty_two = thirty_two;
    }

    public Integer getThirtyThree() {
        return c_thirty_three;
    }
    public void setThirtyThree(Integer thirty_three) {
        this.c_thirty_three = thirty_three;
    }

    public Integer getThirtyFour() {
        return c_thirty_four;
    }
    public void setThirtyFour(Integer thirty_four) {
        this.c_thirty_four = thirty_four;
    }

    public Integer getThirtyFive() {
        return c_thirty_five;
    }
    public void setThirtyFive(Integer thirty_five) {
        this.c_thirty_five = thirty_five;
    }

    public Integer getThirtySix() {
        return c_thirty_six;
    }
    public void setThirtySix(Integer thirty_six) {
        this.c_thirty_six = thirty_six;
    }

    public Integer getThirtySeven() {
        return c_thirty_seven;
    }
    public void setThirtySeven(Integer thirty_seven) {
        this.c_thirty_seven = thirty_seven;
    }

    public Integer getThirtyEight() {
        return c_thirty_eight;
    }
    public void setThirtyEight(Integer thirty_eight) {
        this.c_thirty_eight = thirty_eight;
    }

    public Integer getThirtyNine() {
        return c_thirty_nine;
    }
    public void setThirtyNine(Integer thirty_nine) {
        this.c_thirty_nine = thirty_nine;
    }

    public Integer getForty() {
        return c_forty;
    }
    public void setForty(Integer forty) {
        this.c_forty = forty;
    }

    public Integer getFortyOne() {
        return c_forty_one;
    }
    public void setFortyOne(Integer forty_one) {
        this.c_forty_one = forty_one;
    }

    public Integer getFortyTwo() {
        return c_forty_two;
    }
    public void setFortyTwo(Integer forty_two) {
        this.c_forty_two = forty_two;
    }

    public Integer getFortyThree() {
        return c_forty_three;
    }
    public void setFortyThree(Integer forty_three) {
        this.c_forty_three = forty_three;
    }

    public Integer getFortyFour() {
        return c_forty_four;
    }
    public void setFortyFour(Integer forty_four) {
        this.c_forty_four = forty_four;
    }

    public Integer getFortyFive() {
        return c_forty_five;
    }
    public void setFortyFive(Integer forty_five) {
        this.c_forty_five = forty_five;
    }

    public Integer getFortySix() {
        return c_forty_six;
    }
    public void setFortySix(Integer forty_six) {
        this.c_forty_six = forty_six;
    }

    public Integer getFortySeven() {
        return c_forty_seven;
    }
    public void setFortySeven(Integer forty_seven) {
        this.c_forty_seven = forty_seven;
    }

    public Integer getFortyEight() {
        return c_forty_eight;
    }
    public void setFortyEight(Integer forty_eight) {
        this.c_forty_eight = forty_eight;
    }

    public Integer getFortyNine() {
        return c_forty_nine;
    }
    public void setFortyNine(Integer forty_nine) {
        this.c_forty_nine = forty_nine;
    }

    public Integer getFifty() {
        return c_fifty;
    }
    public void setFifty(Integer fifty) {
        this.c_fifty = fifty;
    }

    public Integer getFiftyOne() {
        return c_fifty_one;
    }
    public void setFiftyOne(Integer fifty_one) {
        this.c_fifty_one = fifty_one;
    }

    public Integer getFiftyTwo() {
        return c_fifty_two;
    }
    public void setFiftyTwo(Integer fifty_two) {
        this.c_fifty_two = fifty_two;
    }

    public Integer getFiftyThree() {
        return c_fifty_three;
    }
    public void setFiftyThree(Integer fifty_three) {
        this.c_fifty_three = fifty_three;
    }

    public Integer getFiftyFour() {
        return c_fifty_four;
    }
    public void setFiftyFour(Integer fifty_four) {
        this.c_fifty_four = fifty_four;
    }

    public Integer getFiftyFive() {
        return c_fifty_five;
    }
    public void setFiftyFive(Integer fifty_five) {
        this.c_fifty_five = fifty_five;
    }

    public Integer getFiftySix() {
        return c_fifty_six;
    }
    public void setFiftySix(Integer fifty_six) {
        this.c_fifty_six = fifty_six;
    }

    public Integer getFiftySeven() {
        return c_fifty_seven;
    }
    public void setFiftySeven(Integer fifty_seven) {
        this.c_fifty_seven = fifty_seven;
    }

    public Integer getFiftyEight() {
        return c_fifty_eight;
    }
    public void setFiftyEight(Integer fifty_eight) {
        this.c_fifty_eight = fifty_eight;
    }

    public Integer getFiftyNine() {
        return c_fifty_nine;
    }
    public void setFiftyNine(Integer fifty_nine) {
        this.c_fifty_nine = fifty_nine;
    }

    public Integer getSixty() {
        return c_sixty;
    }
    public void setSixty(Integer sixty) {
        this.c_sixty = sixty;
    }

    public Integer getSixtyOne() {
        return c_sixty_one;
    }
    public void setSixtyOne(Integer sixty_one) {
        this.c_sixty_one = sixty_one;
    }

    public Integer getSixtyTwo() {
        return c_sixty_two;
    }
    public void setSixtyTwo(Integer sixty_two) {
        this.c_sixty_two = sixty_two;
    }

    public Integer getSixtyThree() {
        return c_sixty_three;
    }
    public void setSixtyThree(Integer sixty_three) {
        this.c_sixty_three = sixty_three;
    }

    public Integer getSixtyFour() {
        return c_sixty_four;
    }
    public void setSixtyFour(Integer sixty_four) {
        this.c_sixty_four = sixty_four;
    }

    public Integer getSixtyFive() {
        return c_sixty_five;
    }
    public void setSixtyFive(Integer sixty_five) {
        this.c_sixty_five = sixty_five;
    }

    public Integer getSixtySix() {
        return c_sixty_six;
    }
    public void setSixtySix(Integer sixty_six) {
        this.c_sixty_six = sixty_six;
    }

    public Integer getSixtySeven() {
        return c_sixty_seven;
    }
    public void setSixtySeven(Integer sixty_seven) {
        this.c_sixty_seven = sixty_seven;
    }

    public Integer getSixtyEight() {
        return c_sixty_eight;
    }
    public void setSixtyEight(Integer sixty_eight) {
        this.c_sixty_eight = sixty_eight;
    }

    public Integer getSixtyNine() {
        return c_sixty_nine;
    }
    public void setSixtyNine(Integer sixty_nine) {
        this.c_sixty_nine = sixty_nine;
    }

    public Integer getSeventy() {
        return c_seventy;
    }
    public void setSeventy(Integer seventy) {
        this.c_seventy = seventy;
    }

    public Integer getSeventyOne() {
        return c_seventy_one;
    }
    public void setSeventyOne(Integer seventy_one) {
        this.c_seventy_one = seventy_one;
    }

    public Integer getSeventyTwo() {
        return c_seventy_two;
    }
    public void setSeventyTwo(Integer seventy_two) {
        this.c_seventy_two = seventy_two;
    }

    public Integer getSeventyThree() {
        return c_seventy_three;
    }
    public void setSeventyThree(Integer seventy_three) {
        this.c_seventy_three = seventy_three;
    }

    public Integer getSeventyFour() {
        return c_seventy_four;
    }
    public void setSeventyFour(Integer seventy_four) {
        this.c_seventy_four = seventy_four;
    }

    public Integer getSeventyFive() {
        return c_seventy_five;
    }
    public void setSeventyFive(Integer seventy_five) {
        this.c_seventy_five = seventy_five;
    }

    public Integer getSeventySix() {
        return c_seventy_six;
    }
    public void setSeventySix(Integer seventy_six) {
        this.c_seventy_six = seventy_six;
    }

    public Integer getSeventySeven() {
        return c_seventy_seven;
    }
    public void setSeventySeven(Integer seventy_seven) {
        this.c_seventy_seven = seventy_seven;
    }

    public Integer getSeventyEight() {
        return c_seventy_eight;
    }
    public void setSeventyEight(Integer seventy_eight) {
        this.c_seventy_eight = seventy_eight;
    }

    public Integer getSeventyNine() {
        return c_seventy_nine;
    }
    public void setSeventyNine(Integer seventy_nine) {
        this.c_seventy_nine = seventy_nine;
    }

    public Integer getEighty() {
        return c_eighty;
    }
    public void setEighty(Integer eighty) {
        this.c_eighty = eighty;
    }

    public Integer getEightyOne() {
        return c_eighty_one;
    }
    public void setEightyOne(Integer eighty_one) {
        this.c_eighty_one = eighty_one;
    }

    /**
     * Copies all 100 arguments into the fields one for one, in declaration order, with no
     * validation or defaults. The arguments are positional and most are Integer, so two swapped
     * slot values compile and run with no error. chronometer, time_limit and best_chronometer are
     * primitive long, so passing a null Long for any of them throws NullPointerException at the
     * call.
     */
    public RowItem(Integer _id, Long idx, Integer number_in_row, Integer number_in_column, String name, String ico, Long created, Integer state, String comment,
                   Integer step, long chronometer, Long score, Integer timerush, long time_limit, Integer auto, Long best_score, Integer best_step, long best_chronometer,
                   Integer zero, Integer one, Integer two, Integer three, Integer four, Integer five, Integer six, Integer seven, Integer eight, Integer nine,
                   Integer ten, Integer eleven, Integer twelve, Integer thirteen, Integer fourteen, Integer fifteen, Integer sixteen, Integer seventeen, Integer eighteen, Integer nineteen,
                   Integer twenty, Integer twenty_one, Integer twenty_two, Integer twenty_three, Integer twenty_four, Integer twenty_five, Integer twenty_six, Integer twenty_seven, Integer twenty_eight, Integer twenty_nine,
                   Integer thirty, Integer thirty_one, Integer thirty_two, Integer thirty_three, Integer thirty_four, Integer thirty_five, Integer thirty_six, Integer thirty_seven, Integer thirty_eight, Integer thirty_nine,
                   Integer forty, Integer forty_one, Integer forty_two, Integer forty_three, Integer forty_four, Integer forty_five, Integer forty_six, Integer forty_seven, Integer forty_eight, Integer forty_nine,
                   Integer fifty, Integer fifty_one, Integer fifty_two, Integer fifty_three, Integer fifty_four, Integer fifty_five, Integer fifty_six, Integer fifty_seven, Integer fifty_eight, Integer fifty_nine,
                   Integer sixty, Integer sixty_one, Integer sixty_two, Integer sixty_three, Integer sixty_four, Integer sixty_five, Integer sixty_six, Integer sixty_seven, Integer sixty_eight, Integer sixty_nine,
                   Integer seventy, Integer seventy_one, Integer seventy_two, Integer seventy_three, Integer seventy_four, Integer seventy_five, Integer seventy_six, Integer seventy_seven, Integer seventy_eight, Integer seventy_nine,
                   Integer eighty, Integer eighty_one) {
        // Unlike the no-argument constructor, created is taken as given rather than copied from
        // idx, so the two may differ.
        this.c_id = _id;
        this.c_idx = idx;
        this.c_number_in_row = number_in_row;
        this.c_number_in_column = number_in_column;
        this.c_name = name;
        this.c_ico = ico;
        this.c_created = created;
        this.c_state = state;
        this.c_comment = comment;

        this.c_step = step;
        // These three assignments receive primitive longs, so the fields always hold a number even
        // when other arguments are null.
        this.c_chronometer = chronometer;
        this.c_score = score;
        this.c_timerush = timerush;
        this.c_time_limit = time_limit;
        this.c_auto = auto;

        this.c_best_score = best_score;
        this.c_best_step = best_step;
        this.c_best_chronometer = best_chronometer;

        // Slots keep the references passed in. Integer is immutable, so a caller cannot change a
        // stored slot through the reference it passed.
        this.c_zero = zero;

        this.c_one = one;
        this.c_two = two;
        this.c_three = three;
        this.c_four = four;
        this.c_five = five;
        this.c_six = six;
        this.c_seven = seven;
        this.c_eight = eight;
        this.c_nine = nine;
        this.c_ten = ten;
        this.c_eleven = eleven;
        this.c_twelve = twelve;
        this.c_thirteen = thirteen;
        this.c_fourteen = fourteen;
        this.c_fifteen = fifteen;
        this.c_sixteen = sixteen;
        this.c_seventeen = seventeen;
        this.c_eighteen = eighteen;
        this.c_nineteen = nineteen;
        this.c_twenty = twenty;
        this.c_twenty_one = twenty_one;
        this.c_twenty_two = twenty_two;
        this.c_twenty_three = twenty_three;
        this.c_twenty_four = twenty_four;
        this.c_twenty_five = twenty_five;
        this.c_twenty_six = twenty_six;
        this.c_twenty_seven = twenty_seven;
        this.c_twenty_eight = twenty_eight;
        this.c_twenty_nine = twenty_nine;
        this.c_thirty = thirty;

        this.c_thirty_one = thirty_one;
        this.c_thirty_two = thirty_two;
        this.c_thirty_three = thirty_three;
        this.c_thirty_four = thirty_four;
        this.c_thirty_five = thirty_five;
        this.c_thirty_six = thirty_six;
        this.c_thirty_seven = thirty_seven;
        this.c_thirty_eight = thirty_eight;
        this.c_thirty_nine = thirty_nine;
        this.c_forty = forty;
        this.c_forty_one = forty_one;
        this.c_forty_two = forty_two;
        this.c_forty_three = forty_three;
        this.c_forty_four = forty_four;
        this.c_forty_five = forty_five;
        this.c_forty_six = forty_six;
        this.c_forty_seven = forty_seven;
        this.c_forty_eight = forty_eight;
        this.c_forty_nine = forty_nine;

        this.c_fifty = fifty;
        this.c_fifty_one = fifty_one;
        this.c_fifty_two = fifty_two;
        this.c_fifty_three = fifty_three;
        this.c_fifty_four = fifty_four;
        this.c_fifty_five = fifty_five;
        this.c_fifty_six = fifty_six;
        this.c_fifty_seven = fifty_seven;
        this.c_fifty_eight = fifty_eight;
        this.c_fifty_nine = fifty_nine;
        this.c_sixty = sixty;
        this.c_sixty_one = sixty_one;
        this.c_sixty_two = sixty_two;
        this.c_sixty_three = sixty_three;
        this.c_sixty_four = sixty_four;
        this.c_sixty_five = sixty_five;
        this.c_sixty_six = sixty_six;
        this.c_sixty_seven = sixty_seven;
        this.c_sixty_eight = sixty_eight;
        this.c_sixty_nine = sixty_nine;
        this.c_seventy = seventy;
        this.c_seventy_one = seventy_one;
        this.c_seventy_two = seventy_two;
        this.c_seventy_three = seventy_three;
        this.c_seventy_four = seventy_four;
        this.c_seventy_five = seventy_five;
        this.c_seventy_six = seventy_six;
        this.c_seventy_seven = seventy_seven;
        this.c_seventy_eight = seventy_eight;
        this.c_seventy_nine = seventy_nine;
        this.c_eighty = eighty;
        this.c_eighty_one = eighty_one;

    }

    /**
     * Joins all 100 fields with commas and no spaces, in declaration order, with no quoting or
     * escaping. A null boxed field prints as "null", and a primitive long prints its digits. For a
     * default instance the result begins 0,0,4,4,4x4,four.png,0,0,-,0,0,0,0,0,0,0,0,0 and
     * continues with 82 zeros for c_zero to c_eighty_one: 100 values and 99 commas.
     */
    @Override
    public String toString() {
        // c_id is an Integer, but the "," right after it makes the whole expression string
        // concatenation, so a null c_id prints "null" instead of throwing. c_name and c_comment
        // are placed between commas verbatim, so a comma inside either one yields more than 100
        // comma-separated parts.
        return c_id + "," + c_idx + "," + c_number_in_row + "," + c_number_in_column + "," + c_name + "," + c_ico + "," + c_created + "," + c_state + "," + c_comment
                + "," + c_step + "," + c_chronometer + "," + c_score + "," + c_timerush + "," + c_time_limit + "," + c_auto
                + "," + c_best_score + ","+ c_best_step + ","+ c_best_chronometer
                + "," + c_zero
                + "," + c_one + "," + c_two + "," + c_three + "," + c_four + "," + c_five + "," + c_six + "," + c_seven + "," + c_eight + "," + c_nine + "," + c_ten + ","
                + c_eleven + "," + c_twelve + "," + c_thirteen + "," + c_fourteen + "," + c_fifteen + "," + c_sixteen + "," + c_seventeen + "," + c_eighteen + "," + c_nineteen + "," + c_twenty + "," + c_twenty_one + "," + c_twenty_two + "," + c_twenty_three + "," + c_twenty_four + ","
                + c_twenty_five + "," + c_twenty_six + "," + c_twenty_seven + "," + c_twenty_eight + "," + c_twenty_nine + "," + c_thirty
                + "," +c_thirty_one+ "," +c_thirty_two+ "," +c_thirty_three+ "," +c_thirty_four+ "," +c_thirty_five+ "," +c_thirty_six+ "," +c_thirty_seven+ "," +c_thirty_eight+ "," +c_thirty_nine+ "," +c_forty+ "," +c_forty_one+ "," +c_forty_two+ "," +c_forty_three+ "," +c_forty_four
                + "," +c_forty_five+ "," +c_forty_six+ "," +c_forty_seven+ "," +c_forty_eight+ "," +c_forty_nine+ "," +c_fifty+ "," +c_fifty_one+ "," +c_fifty_two+ "," +c_fifty_three+ "," +c_fifty_four
                + "," +c_fifty_five+ "," +c_fifty_six+ "," +c_fifty_seven+ "," +c_fifty_eight+ "," +c_fifty_nine+ "," +c_sixty+ "," +c_sixty_one+ "," +c_sixty_two+ "," +c_sixty_three+ "," +c_sixty_four
                + "," +c_sixty_five+ "," +c_sixty_six+ "," +c_sixty_seven+ "," +c_sixty_eight+ "," +c_sixty_nine+ "," +c_seventy+ "," +c_seventy_one+ "," +c_seventy_two+ "," +c_seventy_three+ "," +c_seventy_four
                + "," +c_seventy_five+ "," +c_seventy_six+ "," +c_seventy_seven+ "," +c_seventy_eight+ "," +c_seventy_nine+ "," +c_eighty+ "," + c_eighty_one;
    }
}
