package com.huawei.campus.fabric.netfabric.service.securityaccess.api;

import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.NetElementConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Collection;
import java.util.Map;

/**
 * process special interface
 *
 */
public interface ISecurityAccessSpecialHandler {
    /**
     * Process the request separately for each interface and multiple authentication modes
     * Because we need to decompose the request without multiple authentication modes.
     *
     * @param configMap config map
     * @param dcList device config list
     */
    void handleInterfaceDot1p(Map<String, Map<String, NetElementConfig>> configMap,
        Collection<SecurityAccessDeviceConfig> dcList) throws BaseException;
}
