/*
 * Serializable bundle for one VN within a fabric and tenant, carrying its multicast models
 * together with the ids marked for deletion. Lombok adds getters, setters and toString but not
 * equals or hashCode.
 */
package com.huawei.campus.fabric.virtual.network.model.multicast.bo;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 虚拟组播业务对象
 *
 */
@Getter
@Setter
@ToString
public class VirtualMulticastServiceBo implements Serializable {
    private static final long serialVersionUID = 8096069546112718435L;

    /**
     * 租户id
     */
    private String tenantId;

    /**
     * 网络id
     */
    private String vnId;

    /**
     * 网络名称
     */
    private String vnName;

    /**
     * Fabric id
     */
    private String fabricId;

    /**
     * 需要删除的id
     */
    private List<String> deleteIds;

    /**
     * 组播配置信息
     */
    private List<VirtualMulticastModel> models;
}
