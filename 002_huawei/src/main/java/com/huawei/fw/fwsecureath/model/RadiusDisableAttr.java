package com.huawei.fw.fwsecureath.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * RADIUS參考模型
 *
 */
@Getter
@Setter
@ToString
public class RadiusDisableAttr {
    /**
     * 屬性名稱
     */
    private String attributeName;

    /**
     * 是否禁用Radius屬性接收
     */
    private boolean disableReceive;

    /**
     * 是否禁用Radius屬性發送
     */
    private boolean disableSend;
}
