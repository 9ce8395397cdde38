/*
 * Serializable collection of multicast service objects, each scoped to one VN; Lombok @Data
 * generates accessors, equals, hashCode and toString, and the list starts null.
 */
package com.huawei.campus.fabric.virtual.network.model.multicast.bo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 虚拟组播业务对象集合
 *
 */
@Data
public class VirtualMulticastServiceBos implements Serializable {
    private static final long serialVersionUID = 8096069546112718435L;

    /**
     * 组播配置信息
     */
    private List<VirtualMulticastServiceBo> multicastServiceBoList;
}
