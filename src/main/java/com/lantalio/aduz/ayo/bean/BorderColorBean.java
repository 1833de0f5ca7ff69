/*
 * Serializable holder pairing an int color with an int res.
 */
package com.lantalio.aduz.ayo.bean;

import java.io.Serializable;

public class BorderColorBean implements Serializable {

    public int color;
    public int res;
}
