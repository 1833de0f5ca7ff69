/*
 * Holds one public date string, set by the constructor.
 */
package com.lantalio.aduz.ayo.bean;

public class CheckHistory {

    public String date;

    public CheckHistory(String date) {
        this.date = date;
    }

}
