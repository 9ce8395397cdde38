/*
 * Holds one exported route, with its destination prefix, next hop, preference and tracking
 * settings, for JAXB XML binding and Java serialization. Lombok generates the accessors and
 * toString, and equality covers only the destination and the next-hop address.
 */
package com.huawei.campus.fabric.virtual.network.model.externalgateway.dto;

import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.RouteType;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.ENexthopType;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.TrackType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.IPType;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;

@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
@Data
@EqualsAndHashCode(of = {"destCidr", "nexthopAddr"})
public class ExportRouteDto implements Serializable {
    private static final long serialVersionUID = -1653479783140698625L;

    @XmlElement
    private String id; // 路由id

    @XmlElement
    private IPType ipType; // ip地址类型 ipv4 ipv6

    @XmlElement
    private ENexthopType nexthopType; // 下一跳类型

    @XmlElement
    private String destCidr; // 目的地址/掩码(ipv4 or ipv6)

    @XmlElement
    private String descp; // 描述

    @XmlElement
    private String nexthopPort; // 下一跳端口

    @XmlElement
    private String nexthopVrf; // 下一跳端口所对应的vrf

    @XmlElement
    private String nexthopAddr; // 下一跳地址

    @XmlElement
    private Integer preference; // 下一跳路由优先级

    @XmlElement
    private TrackType trackType; // 追踪组件类型

    @XmlElement
    private String trackName; // 追踪组件名称

    @XmlElement
    private String trackId; // 追踪组件id

    @XmlElement
    private RouteType routeType;
}
