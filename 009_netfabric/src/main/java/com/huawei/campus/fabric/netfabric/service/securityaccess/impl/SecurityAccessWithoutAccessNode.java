/*
 * Handles wired secure-access links that lack a control parameter or a control ID. Config is built
 * by the same wired builder that the with-access-node handler uses. Status comes from the access
 * device alone, because there is no control device or transport device to combine.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.impl;

import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.NetElementConfig;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.NetElementConfigUtil;
import com.huawei.campus.fabric.netfabric.service.securityaccess.util.SecuAccessBuilderUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VlanParam;

/**
 * 不挂接接入设备的有线安全接入
 */
public class SecurityAccessWithoutAccessNode extends AbstractSecurirtyAccess {
    
    @Override
    public boolean isMatchResponsibility(SecurityAccessLink link) {
        // This is the complement of SecurityAccessWithAccessNode's check: a null control param or
        // a null control ID both route the link here.
        return link.getContrlParam() == null || link.getContrlParam().getId() == null;
    }
    
    @Override
    public void arrangeSecurityAccess(SecurityAccessLink link, VlanParam vlanParam,
        Map<String, Map<String, NetElementConfig>> configMap, Map<String, Integer> bdInfo) throws BaseException {
        // The builder fills configMap in place, and bdInfo supplies the zone's domain information.
        SecuAccessBuilderUtil.buildWiredAccConfig(link, vlanParam, configMap, bdInfo);
    }
    
    @Override
    public int arrangeSecurityAccessStatus(SecurityAccessLink link,
        Map<String, Map<String, NetElementConfig>> deviceStatus) throws BaseException {
        // Requires a non-null access param. Unlike the with-access-node case, transport nodes are
        // ignored here.
        return NetElementConfigUtil.getDeviceStatus(link.getAccessParam().getId(), deviceStatus);
    }
}
