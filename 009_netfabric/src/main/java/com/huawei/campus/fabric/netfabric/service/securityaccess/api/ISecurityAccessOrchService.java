package com.huawei.campus.fabric.netfabric.service.securityaccess.api;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessParam;

/**
 * ISecurityAccessOrchService
 *
 */
public interface ISecurityAccessOrchService {
    /**
     * createSecurityAccess
     *
     * @param securityAccessParam securityAccessParam
     * @param serviceId serviceId
     * @param gid gid
     */
    void createSecurityAccess(SecurityAccessParam securityAccessParam, String serviceId, String gid)
        throws BaseException;

    /**
     * deleteSecurityAccess
     *
     * @param securityAccessParam securityAccessParam
     * @param serviceId serviceId
     * @param gid gid
     */
    void deleteSecurityAccess(SecurityAccessParam securityAccessParam, String serviceId, String gid)
        throws BaseException;

    /**
     * updateSecurityAccess
     *
     * @param securityAccessParam securityAccessParam
     * @param serviceId serviceId
     * @param gid gid
     */
    void updateSecurityAccess(SecurityAccessParam securityAccessParam, String serviceId, String gid)
        throws BaseException;

    /**
     * querySecurityAccess
     *
     * @param securityAccessParam securityAccessParam
     * @param serviceId
     * @param gid
     * @return model
     */
    SecurityAccessParam querySecurityAccess(SecurityAccessParam securityAccessParam,
        String serviceId, String gid)
        throws BaseException;

    /**
     * reSendSecurityAccess
     *
     * @param securityAccessParam securityAccessParam
     * @param serviceId
     * @param gid gid
     */
    void reSendSecurityAccess(SecurityAccessParam securityAccessParam, String serviceId, String gid)
        throws BaseException;

    /**
     * Obtain the VLANS used by all devices and devices under the servicegroup
     *
     * @param allDvIdList List of all DevicedId
     * @param gid gid
     * @return All devices under ServiceGroup The vlan already used by the device
     */
    Map<String, Set<Short>> queryAllUsedVlans(Collection<String> allDvIdList, String gid) throws BaseException;
}
