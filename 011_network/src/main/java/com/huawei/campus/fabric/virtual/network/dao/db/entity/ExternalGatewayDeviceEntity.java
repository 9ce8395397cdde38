/*
 * JPA entity for table t_campus_uvf_external_gateway_device, keyed by the string id, with Lombok
 * @Data supplying accessors, equals and hashCode. Each row pairs local and peer IPv4 and IPv6
 * addresses with a VLAN, VNI, bridge domain, preference and track reference.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import java.io.Serializable;

import lombok.Data;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.TrackType;

@Entity
@Data
@Table(name = "t_campus_uvf_external_gateway_device")
public class ExternalGatewayDeviceEntity implements Serializable {
    private Integer bridgedomain;

    private String deviceId;

    private String gatewayId;

    @Id
    private String id;

    private String localIp;

    private String localIpV6;

    private String localPort;

    private Integer mask;

    private Integer maskV6;

    private String name;

    private String peerIp;

    private String peerIpV6;

    private Integer preference;

    private String trackId;

    private String trackName;

    private TrackType trackType;

    private Integer vlan;

    private String vlanDescription;

    private Integer vni;
}
