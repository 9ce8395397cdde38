package com.huawei.campus.fabric.common.util.pattern;

import java.util.regex.Pattern;

/**
 * 正则表达式常量类
 */
public interface PatternConstants {
    /**
     * 描述字段的规则
     * rule：AP/以AP开头且为字母加数字的字符串，长度不超过512个
     */
    Pattern AP_DESC = Pattern.compile("^[Aa][Pp][0-9a-zA-Z]{0,512}$", Pattern.CASE_INSENSITIVE);

    /**
     * port name规则
     * rule：设备容易获取的端口名称规则：一般为类似 GigabitEthernet1/0/0：1/0/0格式
     */
    Pattern PORT_NAME = Pattern.compile("(\\d*\\D+)(\\d*)\\D*(\\d*)\\D*(\\d*)\\D*(\\d*)\\D*(\\d*)");

    /**
     * 长度在128以内的数字字符串
     * rule：数字 长度范围1-128
     */
    Pattern INT_LEN_128 = Pattern.compile("^-?\\d{1,128}$");

    /** keychain 字符串（1-47） */
    Pattern KEYCHAIN = Pattern.compile("^[a-zA-Z\\d`~!@#$%^&*()\\-_=+\\|\\[{}\\];:'\",<.>/]{1,47}$");

    /** 纯数字 */
    Pattern NUM = Pattern.compile("^[0-9]*$");

    /** pattern 特殊VRF */
    Pattern SPECIAL_VRF_NAME = Pattern.compile("^[\\x21-\\x7e]*$");

    /** pattern 31长度 */
    Pattern NAME_LEN_31 = Pattern.compile("[\\w||\\.]{1,31}");

    /** pattern 128长度 */
    Pattern NAME_LEN_128 = Pattern.compile("[a-zA-Z0-9\\x5f\\x2d\\x40\\x2e]{1,128}");

    /** Pattern 中文 ,1到128 */
    Pattern CHINESE = Pattern.compile("[a-zA-Z0-9\u4e00-\u9fa5\\x5f\\x2d\\x40\\x2e]{1,128}");

    /** 通过:隔开mac地址 */
    Pattern MAC_COLON = Pattern.compile("^[0-9a-fA-F]{2}(:[0-9a-fA-F]{2}){5}$");

    /** 描述字段正则 */
    Pattern DESC_LEN_80 = Pattern.compile("[\\w[ ]+|&#*()_:@~+=-]{0,80}");

    /** username password 正则 必须包含特殊字符 */
    Pattern PASS = Pattern.compile("(.*)([^a-zA-Z0-9]+)(.*)");
}
