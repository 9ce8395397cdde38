package com.huawei.ap.apsecureauth.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 维护radius 模板中的不使能属性.
 *
 */
@Setter
@Getter
@ToString
public class RadiusDisableAttr {
    /**
     * 属性名.
     */
    private String attributeName;

    /**
     * 接收禁使能.
     */
    private boolean disableReceive;

    /**
     * 上报禁使能.
     */
    private boolean disableSend;
}
