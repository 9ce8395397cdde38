/*
 * One RADIUS attribute setting: name, value, option type and a separate value per authentication
 * kind (MAC, 802.1X, portal), with Lombok accessors and toString.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * MgrOrchRadiusAttrConfig
 */
@Getter
@Setter
@ToString
public class MgrOrchRadiusAttrConfig implements Serializable {
    private static final long serialVersionUID = 7100780752771873342L;
    private String attributeName;

    private String attributeValue;

    private String optionType;

    private String authMacValue;

    private String authDot1xValue;

    private String authPortalValue;
}
