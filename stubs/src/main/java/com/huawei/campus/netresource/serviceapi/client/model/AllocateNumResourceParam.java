// Stand-in for the network-resource service's client model: a request for a number resource (ACL number).
package com.huawei.campus.netresource.serviceapi.client.model;

import lombok.Data;

@Data
public class AllocateNumResourceParam {
    private String tenantId;

    private String neId;

    private String serviceName;

    private String sourceId;

    private String sourceType;

    private Boolean isProfile;

    private Integer rangeBegin;

    private Integer rangeEnd;

    private TypeEnum type;

    /** The kind of number resource. */
    public enum TypeEnum {
        USER_ACL, ADVAN_ACL, ADVAN_ACL_V6
    }
}
