/*
 * Lombok generates accessors, equals and hashCode for this holder, which ties a list of link port
 * entries to one tenant, fabric and service, together with a status code and a one-by-one flag.
 */
package com.huawei.campus.fabric.fabricmanager.model.topo.common;

import lombok.Data;

import java.util.List;

@Data
public class LinkReferenceInfo {
    /**
     * 租户ID
     */
    private String tenantId;

    /**
     * 数据中心结构ID
     */
    private String fabricId;

    /**
     * 服务ID
     */
    private String serviceId;

    /**
     * 服务类型
     */
    private ServiceType serviceType;

    /**
     * 链接信息
     */
    private List<LinkPortInfo> links;

    /**
     * 链接状态
     */
    private int status;

    /**
     * 业务一条一条的下发
     */
    private boolean isUptOneByOne;

    /**
     * 服务类型
     *
     */
    public enum ServiceType {
        /**
         * The serviceType field uses this nested enum, not the package-level ServiceType; each
         * constant's string is spelled exactly like the constant's own name.
         */
        ACCESS_MGR("ACCESS_MGR"),
        SECURITY_ACC("SECURITY_ACC");

        private String value;

        ServiceType(String value) {
            this.value = value;
        }

        public String getServiceType() {
            return value;
        }
    }
}
