/*
 * Lombok data bean holding four raw Option82 id strings, copied unchanged to and from the device
 * model.
 */
package com.huawei.ap.apssid.model.basic.option82;

import lombok.Data;

/**
 * 描述：Option82选项参数内容
 *
 */
@Data
public class OptionParamContent {
    private String connectorPattern;

    private String contentType;

    private String format;

    private String userDefinedText;
}
