package com.huawei.campuscontroller.request;

/**
 * RadiusRequestBase常量类
 *
 */
public final class RadiusRequestConst {
    /** byte数组0~255 */
    public static final int NUM_0XFF = 255;

    /** 2 */
    public static final int NUM_2 = 2;

    /** 8 */
    public static final int NUM_8 = 8;

    /** 4 */
    public static final int NUM_4 = 4;

    /** 3 */
    public static final int NUM_3 = 3;

    /** 24 */
    public static final int NUM_24 = 24;

    /** 16 */
    public static final int NUM_16 = 16;

    /** 32 */
    public static final int NUM_32 = 32;

    /** 40 */
    public static final int NUM_40 = 40;

    /**48*/
    public static final int NUM_48 = 48;

    /**56*/
    public static final int NUM_56 = 56;

    /** 6 */
    public static final int NUM_6 = 6;

    /** 5 */
    public static final int NUM_5 = 5;

    /** 7 */
    public static final int NUM_7 = 7;

    /** 0x00FF */
    public static final int NUM_0X00FF = 255;

    /** 0x0F */
    public static final int NUM_0X0F = 15;

    /**11*/
    public static final int NUM_11 = 11;

    /**10*/
    public static final int NUM_10 = 10;

    /**12*/
    public static final int NUM_12 = 12;

    /**13*/
    public static final int NUM_13 = 13;

    /**14*/
    public static final int NUM_14 = 14;

    /** 100 */
    public static final int NUM_100 = 100;

    /**15*/
    public static final int NUM_15 = 15;

    /** 20 */
    public static final int NUM_20 = 20;

    /**
     * DUPLICATE_LITERALS_ERROR
     */
    public static final String DUPLICATE_LITERALS_ERROR = "unsupport AttributeNo: {}";

    /** code索引 */
    public static final int RADIUSCODEINDEX = 0;

    /** 标识信息索引 */
    public static final int RADIUSIDENTIFIERINDEX = 1;

    /** 长度信息索引长度 */
    public static final int RADIUSLENGTHINDEX = 2;

    /** 验证请求信息索引 */
    public static final int RADIUSAUTHENTICATORINDEX = 4;

    /** 验证请求信息长度 */
    public static final int RADIUSAUTHENTICATORSIZE = 16;

    /** 属性信息索引 */
    public static final int RADIUSATTRIBUTEINDEX = 20;

    /** 1 */
    public static final int PORTAL_2_AUTH = 1;

    /**
     * private constructor
     */
    private RadiusRequestConst(){}
}
