/*
 * Plain holder of an int src and three strings: theme, name and tips. All four are set by the
 * constructor and each can be replaced later through its own setter.
 */
package com.lantalio.aduz.ayo.bean;

public class ThemeBean {
    private int src;
    private String theme;
    private String name;
    private String tips;

    /**
     * Arguments go in the order src, theme, name, tips; swapping the three strings still compiles
     * because they share a type.
     */
    public ThemeBean(int src, String theme, String name, String tips) {
        this.src = src;
        this.theme = theme;
        this.name = name;
        this.tips = tips;
    }

    public String getTheme() {
        return theme;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public int getSrc() {
        return src;
    }

    public String getName() {
        return name;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public void setName(String name) {
        this.name = name;
    }
}
