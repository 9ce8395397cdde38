/*
 * Mutable data holder whose accessors, equals, hashCode and toString Lombok's @Data generates,
 * carrying identifier strings and lists of VLAN ids.
 */
package com.huawei.common.commonutil;

import java.util.List;

import lombok.Data;

@Data
public class ConfigVlanParam {
    private String tenantId;
    private String profileId;
    private String profileType;
    private String objectId;
    private String objectType;

    private String policyId;
    private String policyIdentify;
    private String devGroupId;

    /**
     * Both lists have no initializer, so they stay null until set.
     */
    private List<Integer> addVlanList;
    private List<Integer> deleteVlanList;

    private String conflictPolicyIdentify;
    private Integer conflictVlanId;

    private boolean device2NewSite;

}
