/*
 * Named int values from 2 to 1000 that stand in for bare numeric literals; the private constructor
 * keeps the class from being instantiated.
 */
package com.huawei.common.commonutil;

/**
 * Int类常量
 **/
public final class CommonIntConstants {

    public static final int INT_2_VALUE = 2;

    public static final int INT_3_VALUE = 3;

    public static final int INT_4_VALUE = 4;

    public static final int INT_8_VALUE = 8;

    public static final int INT_10_VALUE = 10;

    public static final int INT_16_VALUE = 16;

    public static final int INT_20_VALUE = 20;

    public static final int INT_24_VALUE = 24;

    public static final int INT_64_VALUE = 64;

    public static final int INT_100_VALUE = 100;


    public static final int INT_1000_VALUE = 1000;

    private CommonIntConstants() {

    }
}
