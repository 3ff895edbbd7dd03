/*
 * Splits a count of centiseconds, given as a decimal string, into days, hours, minutes, seconds
 * and centiseconds by repeated remainder and division.
 */
package jp.co.zennolor.pcc.jbwa.web;

public class Centisecond {
    private long    centi   = 0;
    private long    sec     = 0;
    private long    min     = 0;
    private long    hour    = 0;
    private long    day     = 0;
    private long    value   = 0;

    public Centisecond(String in) {
        try{
            long val = Long.parseLong(in);

            // For "9000061": centi is 61; 90000 seconds gives sec 0; 1500 minutes gives min 0; 25
            // hours gives hour 1 and day 1.
            centi = (val % 100);
            val = val / 100;
            sec = (val % 60);
            val = val / 60;
            min = (val % 60);
            val = val / 60;
            hour = (val % 24);
            day = val / 24;
            value = val;
        }catch(NumberFormatException e) {
            // A non-numeric string leaves every part 0 and marks value as -1.
            value = -1;
        }
    }
    public long getDay() {return day;}
    public long getHour() {return hour;}
    public long getMinute() {return min;}
    public long getSecond() {return sec;}
    public long getCenti() {return centi;}
    public long getValue() {return value;}
}
