/*
 * Serves secure access on wireless links by delegating to shared helpers. Building config hands
 * the link and VLAN parameters to the shared wireless builder, which fills the caller's config map
 * in place. Status is looked up from the device-status map by the link's own ID instead of by a
 * device ID.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.impl;

import com.huawei.campus.fabric.netfabric.service.securityaccess.api.ISecurityAccessWirelessService;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.NetElementConfig;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.NetElementConfigUtil;
import com.huawei.campus.fabric.netfabric.service.securityaccess.util.SecuAccessBuilderUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessWirelessLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VlanParam;

/**
 * 安全接入无线链路服务类
 */
public class SecurityAccessWirelessService implements ISecurityAccessWirelessService {
    
    @Override
    public void arrangeSecurityAccess(SecurityAccessWirelessLink link, VlanParam vlanParam,
        Map<String, Map<String, NetElementConfig>> configMap, Map<String, Integer> bdInfo) throws BaseException {
        
        // The result is written into configMap, which the caller owns, so nothing is returned.
        SecuAccessBuilderUtil.buildWirelessConfig(link, vlanParam, configMap);
    }
    
    /**
     * The result is whatever NetElementConfigUtil reports for the link ID in deviceStatus.
     */
    @Override
    public int arrangeSecurityAccessStatus(SecurityAccessWirelessLink link,
        Map<String, Map<String, NetElementConfig>> deviceStatus) throws BaseException {
        
        // 无线链路的状态取链路ID对应的设备状态
        return NetElementConfigUtil.getDeviceStatus(link.getId(), deviceStatus);
    }
}
