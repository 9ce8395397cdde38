/*
 * Shared string constants for PAP sessions: codes for how the validate code is sent, and
 * validate-code timeouts written as millisecond strings.
 */
package com.huawei.campuscontroller.session;

public interface PapConst {

    // 发送识别码用户使用到的发送方式
    String TFA_AUTH_SENDWAY_PHONE = "1";

    String TFA_AUTH_SENDWAY_EMAIL = "2";

    // 认证识别码默认失效时间
    String ONE_MINUTE = "60000";

    // 2分钟，单位为毫秒
    String TWO_MINUTE = "120000";
}
