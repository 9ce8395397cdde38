/*
 * Carries one device and tenant ID with two lists, the profile relation entities to save and the
 * policy IDs named for deletion. Both lists start empty, so callers can append to them without
 * null checks.
 */
package com.huawei.lsw.lswdefend.model;

import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * ParamObj 封装了profile绑定关系变更信息和执行上下文信息
 *
 */
@Getter
@Setter
@NoArgsConstructor
public class ParamObj {
    /**
     * deviceId
     */
    private String deviceId;

    /**
     * tenantId
     */
    private String tenantId;

    /**
     * profilerRelList
     */
    private List<ProfileRelEntity> saveProfileRelList = new ArrayList<>();

    /**
     * delProfileRelPolicyIdList
     */
    private List<String> delProfileRelPolicyIdList = new ArrayList<>();

    /**
     * constructor
     *
     * @param deviceId 设备Id
     * @param tenantId 租户Id
     */
    public ParamObj(String deviceId, String tenantId) {
        // Only the two IDs are set; both lists keep their empty defaults from the field
        // initializers.
        this.deviceId = deviceId;
        this.tenantId = tenantId;
    }
}
