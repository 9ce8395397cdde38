/*
 * Parameters that identify a configuration profile relation. Lombok supplies getters, toString and
 * equals/hashCode over all six fields; only deviceType gets a setter, because the other five are
 * final.
 */
package com.huawei.common.util;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
@EqualsAndHashCode
public class ProfileRelParam {
    /**
     * 网元ID
     */
    private final String objectId;

    /**
     * 对象类型
     */
    private final String objectType;

    /**
     * 配置项标识
     */
    private final String policyIdentify;

    /**
     * 配置模板类型
     */
    private final String profileType;

    /**
     * 租户ID
     */
    private final String tenantId;

    /**
     * 设备类型
     */
    private String deviceType;

    /**
     * The arguments come in a different order from the fields, with policyIdentify last;
     * deviceType stays null until its setter is called.
     */
    public ProfileRelParam(String objectId, String objectType, String profileType,
                           String tenantId, String policyIdentify) {
        this.objectId = objectId;
        this.objectType = objectType;
        this.policyIdentify = policyIdentify;
        this.profileType = profileType;
        this.tenantId = tenantId;
    }
}
