/*
 * Declares login prefixes and configuration key strings for social media sign-in; as interface
 * fields they are implicitly public, static and final.
 */
package com.huawei.campus.radius.authentication.service.constant;

/**
 * Social Media constants.
 */
public interface SocialMediaConstants {
    /**
     * Certification methods.
     */
    String FACEBOOK_PREFIX = "Facebook\\";
    /**
     * Like the Facebook prefix above, each prefix ends in a single backslash because \\ is a Java
     * escape, so "QQ\\" is the three characters Q, Q and backslash.
     */
    String TWITTER_PREFIX = "Twitter\\";
    String QQ_PREFIX = "QQ\\";
    String SINA_PREFIX = "Weibo\\";
    String WX_PREFIX = "Weixin\\";
    String SMS_PREFIX = "SMS\\";
    String GOOGLE_PREFIX = "Google\\";

    /**
     * Is it configured dictionary value.
     */
    String QQ_CONFIG_KEY = "parameter.configuration.qq";
    String SINA_CONFIG_KEY = "parameter.configuration.sinaWeibo";
    String TWITTER_CONFIG_KEY = "parameter.configuration.twitter";
    String FACEBOOK_ENABLE = "parameter.configuration.facebook";
    String WECHAT_ENABLE = "parameter.configuration.wechat";
}
