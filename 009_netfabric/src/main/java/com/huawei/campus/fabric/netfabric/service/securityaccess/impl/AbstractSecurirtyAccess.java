package com.huawei.campus.fabric.netfabric.service.securityaccess.impl;

import com.huawei.campus.fabric.netfabric.service.securityaccess.api.ISecurityAccessService;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessLink;

/**
 * AbstractSecurirtyAccess
 *
 */
public abstract class AbstractSecurirtyAccess implements ISecurityAccessService {
    /**
     * Check whether the value identification policy is responsible
     *
     * @param link link
     * @return true=is link's responsibility
     */
    public abstract boolean isMatchResponsibility(SecurityAccessLink link);
}
