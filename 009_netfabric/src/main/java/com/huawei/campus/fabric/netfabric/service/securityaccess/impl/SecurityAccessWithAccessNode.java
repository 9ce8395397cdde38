/*
 * Handles wired secure-access links whose control parameter carries an ID. Building config
 * delegates to the shared wired builder, which fills the caller's map in place. The link's status
 * is the highest status among the control device, the access device and every transport device, if
 * there are any. Its isMatchResponsibility test is the exact negation of
 * SecurityAccessWithoutAccessNode's, so any link matches exactly one of the two classes.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.impl;

import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.NetElementConfig;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.NetElementConfigUtil;
import com.huawei.campus.fabric.netfabric.service.securityaccess.util.SecuAccessBuilderUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VlanParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.trnspt.node.list.TrnsptNodes;

/**
 * 挂接接入设备的有线安全接入
 */
public class SecurityAccessWithAccessNode extends AbstractSecurirtyAccess {
    
    @Override
    public void arrangeSecurityAccess(SecurityAccessLink link, VlanParam vlanPram,
        Map<String, Map<String, NetElementConfig>> configMap, Map<String, Integer> bdInfo) throws BaseException {
        
        // bdInfo is passed through so the builder can use the domain information of the security
        // zone.
        SecuAccessBuilderUtil.buildWiredAccConfig(link, vlanPram, configMap, bdInfo);
    }
    
    /**
     * Requires non-null control and access params. isMatchResponsibility only guarantees the
     * control ID. Example: control 0, access 2, and transport nodes 1 and 3 give max(0, 2) = 2,
     * then max(2, 3) = 3.
     */
    @Override
    public int arrangeSecurityAccessStatus(SecurityAccessLink link,
        Map<String, Map<String, NetElementConfig>> deviceStatus) throws BaseException {
        // The -1 start value is always overwritten at the next assignment, so it never reaches the
        // caller.
        int status = -1;
        int contrlStatus = NetElementConfigUtil.getDeviceStatus(link.getContrlParam().getId(), deviceStatus);
        int accessStatus = NetElementConfigUtil.getDeviceStatus(link.getAccessParam().getId(), deviceStatus);
        status = accessStatus > contrlStatus ? accessStatus : contrlStatus;
        if (link.getTrnsptParam() != null) {
            // The transport maximum starts at -1. An empty node list therefore leaves it at -1,
            // and it beats the earlier maximum only if both other statuses are below -1.
            int trnsptStatus = -1;
            for (TrnsptNodes trnsptNode : link.getTrnsptParam().getTrnsptNodes()) {
                int tempStatus = NetElementConfigUtil.getDeviceStatus(trnsptNode.getDeviceId(), deviceStatus);
                if (tempStatus > trnsptStatus) {
                    trnsptStatus = tempStatus;
                }
            }

            status = trnsptStatus > status ? trnsptStatus : status;
        }
        
        return status;
        
    }
    
    @Override
    public boolean isMatchResponsibility(SecurityAccessLink link) {
        // A link belongs here only when the control param exists and has an ID. Without one, the
        // link goes to the handler for links with no access node.
        return link.getContrlParam() != null && link.getContrlParam().getId() != null;
    }
}
