package com.huawei.campus.fabric.netfabric.service.securityaccess.api;

import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.NetElementConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VlanParam;

/**
 * ISecurityAccessService
 *
 */
public interface ISecurityAccessService {
    /**
     * arrangeSecurityAccess
     *
     * @param link link
     * @param globalParam global param
     * @param configMap config map
     * @param deviceModel device model map
     * @throws BaseException
     */
    void arrangeSecurityAccess(SecurityAccessLink link, VlanParam globalParam,
        Map<String, Map<String, NetElementConfig>> configMap, Map<String, Integer> deviceModel)
        throws BaseException;

    /**
     * If belonging to multiple policies, you need to obtain the final status.
     * Obtain the final status from configMap.
     *
     * @param link link
     * @param configMap config map
     * @return status
     */
    int arrangeSecurityAccessStatus(SecurityAccessLink link, Map<String, Map<String, NetElementConfig>> configMap)
        throws BaseException;
}
