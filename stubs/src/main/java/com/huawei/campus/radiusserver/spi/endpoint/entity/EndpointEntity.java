// Stand-in for the endpoint service's model: an endpoint with its device and OS groups.
package com.huawei.campus.radiusserver.spi.endpoint.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class EndpointEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String mac;

    private String tenantId;

    private boolean blocked;

    private boolean identified;

    private boolean registered;

    private EndpointGroupEntity deviceClassification;

    private EndpointGroupEntity deviceVender;

    private EndpointGroupEntity deviceModel;

    private EndpointGroupEntity osClassification;

    private EndpointGroupEntity osVender;

    private EndpointGroupEntity osModel;

    private EndpointGroupEntity selfDefinedGroup;

    private int approvalStatus;

    private int expirationStatus;

    private Integer source;

    private String bindingDeviceMac;

    private String bindingDevicePort;

    private String bindingDeviceName;

    private String bindingDeviceVlan;

    /** The bsids of the endpoint's groups, joined by commas. */
    public String toBsidString() {
        StringBuilder sb = new StringBuilder();
        for (EndpointGroupEntity group : new EndpointGroupEntity[] {deviceClassification, deviceVender, deviceModel,
            osClassification, osVender, osModel, selfDefinedGroup}) {
            if (group != null && group.getBsid() != null) {
                sb.append(group.getBsid()).append(',');
            }
        }
        return sb.toString();
    }
}
