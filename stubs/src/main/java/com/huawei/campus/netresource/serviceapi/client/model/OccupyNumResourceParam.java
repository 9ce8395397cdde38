// Stand-in for the network-resource service's client model: a number resource (ACL number) already in use.
package com.huawei.campus.netresource.serviceapi.client.model;

import lombok.Data;

@Data
public class OccupyNumResourceParam {
    private String tenantId;

    private String neId;

    private NeTypeEnum neType;

    private Integer num;

    private String serviceName;

    private String sourceId;

    private String sourceType;

    private Boolean isProfile;

    private TypeEnum type;

    /** The kind of number resource. */
    public enum TypeEnum {
        USER_ACL, ADVAN_ACL, ADVAN_ACL_V6
    }

    /** The kind of device. */
    public enum NeTypeEnum {
        LSW
    }
}
