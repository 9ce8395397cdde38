/*
 * Shared constants for parsing and sizing IPv4 and IPv6 addresses: separator strings, segment
 * indexes, prefix lengths and byte counts.
 */
package com.huawei.campus.accesscommon.cbb.constant;

/**
 * 公共常量
 */
public interface CommonConstants {
    String SPLIT_IP_MASK = "/";

    String SPLIT_IP = ";";

    String IPV6_SPLIT = ":";

    int MASK_LENGTH_128 = 128;

    // 4段IP
    int IP_SEG_0 = 0;

    int IP_SEG_1 = 1;

    int IP_SEG_2 = 2;

    int IP_SEG_3 = 3;

    int IP_LENGTH = 4;

    /**
     * Masks an int down to one byte, giving a single IPv4 segment value in 0..255.
     */
    int IP_SEG_MASK = 0xFF;

    // IPv4的子网掩码的长度
    int MASK_LENGTH_8 = 8;

    int MASK_LENGTH_16 = 16;

    int MASK_LENGTH_24 = 24;

    int MASK_LENGTH_32 = 32;

    /**
     * A regular expression with the dot escaped, for use with String.split; a bare "." would match
     * every character.
     */
    String POINT = "\\.";

    int NUM_4 = 4;

    int LEN_FIVE = 5;

    int LEN_SIX = 6;

    int LEN_SEVEN = 7;

    int NUM_8 = 8;

    int NUM_16 = 16;

    /**
     * ip地址中段的最大值
     */
    int IP_SEG_MAX_VALUE = 255;

    int ASG_IP_TYPE_MASK = 0x7F;

    int IPV6_BYTE_LENGTH = 16;

}
