package com.huawei.campus.fabric.netfabric.service.securityaccess.api;

import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.NetElementConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessWirelessLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VlanParam;

/**
 * ISecurityAccessWirelessService
 *
 */
public interface ISecurityAccessWirelessService {
    /**
     * arrangeSecurityAccess
     *
     * @param link link
     * @param globalParam globalParam
     * @param configMap config map
     * @param deviceModel device model map
     * @throws BaseException
     */
    void arrangeSecurityAccess(SecurityAccessWirelessLink link, VlanParam globalParam,
        Map<String, Map<String, NetElementConfig>> configMap, Map<String, Integer> deviceModel)
        throws BaseException;

    /**
     * arrangeSecurityAccessStatus
     *
     * @param link link
     * @param configMap configMap
     * @return status
     * @throws BaseException
     */
    int arrangeSecurityAccessStatus(SecurityAccessWirelessLink link,
        Map<String, Map<String, NetElementConfig>> configMap) throws BaseException;
}
