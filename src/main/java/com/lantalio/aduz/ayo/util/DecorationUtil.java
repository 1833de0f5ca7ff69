/*
 * Maps small integer codes to drawable and font resource ids, and maps those ids back to display
 * names in Chinese. getBackgroundImage and getTextStyleLife turn a stored code into a resource.
 * getBackgroundImageName and getFontName take the resource id back to a label. Any input outside
 * the listed cases falls to a default branch, so every method returns a value for every int.
 */
package com.lantalio.aduz.ayo.util;

import com.lantalio.aduz.ayo.R;

public class DecorationUtil {
    /** 时间图片 */
    public static int getBackgroundImage(int imageType) {
        // Codes 0 and 1 give the lifetime and yearly header images, and codes 2 to 10 give the
        // numbered backgrounds. Any other code, including negatives, gives background_1. For
        // example, 11 gives background_1.
        switch (imageType) {
            case 0:
                return R.mipmap.background_life_time_top;
            case 1:
                return R.mipmap.background_today_year_top;
            case 2:
                return R.mipmap.background_2;
            case 3:
                return R.mipmap.background_3;
            case 4:
                return R.mipmap.background_4;
            case 5:
                return R.mipmap.background_5;
            case 6:
                return R.mipmap.background_6;
            case 7:
                return R.mipmap.background_7;
            case 8:
                return R.mipmap.background_8;
            case 9:
                return R.mipmap.background_9;
            case 10:
                return R.mipmap.background_10;
            default:
                return R.mipmap.background_1;
        }
    }
    /** 时间图片名称 */
    public static String getBackgroundImageName(int imageRes) {
        // Takes a resource id, not a code. background_1 and any unknown id both land in the
        // default name, so passing in the result of getBackgroundImage always yields a label.
        switch (imageRes) {
            case R.mipmap.background_2:
                return "甜蜜爱恋";
            case R.mipmap.background_3:
                return "浪漫初雪";
            case R.mipmap.background_4:
                return "简约单纯";
            case R.mipmap.background_5:
                return "落叶日记";
            case R.mipmap.background_6:
                return "限定季节";
            case R.mipmap.background_7:
                return "约定小镇";
            case R.mipmap.background_8:
                return "缤纷海浪";
            case R.mipmap.background_9:
                return "爱的邂逅";
            case R.mipmap.background_10:
                return "夏日清新";
            case R.mipmap.background_today_year_top:
                return "遇见生活";
            case R.mipmap.background_life_time_top:
                return "温柔岁月";
            default:
                return "拥抱自然";
        }
    }
    /** 字体名称 */
    public static String getFontName(int fontRes) {
        // Expects a font resource id as returned by getTextStyleLife. An input of 0 or any
        // unlisted id gives the default label.
        switch (fontRes) {
            case R.font.huxiaobonanshenti_2:
                return "文艺黑";
            case R.font.pangmenzhengdaobiaotiti_1:
                return "标题体";
            case R.font.youshebiaotihei_2:
                return "文艺体";
            case R.font.zhankukuaileti2016xudingban_1:
                return "快乐体";
            case R.font.zhankuqingkehuangyouti_2:
                return "黄油体";
            default:
                return "默认";
        }
    }

    /** 煽情样式返回字体样式id */
    public static int getTextStyleLife(int textStyleLife) {
        // Codes 1 to 5 pick the bundled fonts. Any other code returns 0, and getFontName maps 0 to
        // the default label.
        switch (textStyleLife) {
            case 1:
                return R.font.huxiaobonanshenti_2;
            case 2:
                return R.font.pangmenzhengdaobiaotiti_1;
            case 3:
                return R.font.youshebiaotihei_2;
            case 4:
                return R.font.zhankukuaileti2016xudingban_1;
            case 5:
                return R.font.zhankuqingkehuangyouti_2;
            default:
                return 0;
        }
    }
}
