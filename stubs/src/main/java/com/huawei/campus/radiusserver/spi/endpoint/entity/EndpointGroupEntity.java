// Stand-in for the endpoint service's model: an endpoint group.
package com.huawei.campus.radiusserver.spi.endpoint.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class EndpointGroupEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String groupName;

    private String bsid;
}
