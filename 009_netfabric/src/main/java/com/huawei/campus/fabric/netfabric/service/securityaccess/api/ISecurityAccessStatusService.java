package com.huawei.campus.fabric.netfabric.service.securityaccess.api;

import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.NetElementConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Map;

/**
 * ISecurityAccessStatusService.It is used to process the orchestration input model
 * and determine the basic model, the status of the basic model, and the sending request.
 *
 */
public interface ISecurityAccessStatusService {
    /**
     * createConfig
     *
     * @param configMap configMap
     * @param domainId domainId
     * @param gid gid
     */
    void createConfig(Map<String, Map<String, NetElementConfig>> configMap, String domainId, String gid)
        throws BaseException;

    /**
     * updateConfig
     *
     * @param configMap configMap
     * @param domainId domainId
     * @param gid gid
     * @return snapshot of update
     */
    Map<String, Map<String, NetElementConfig>> updateConfig(Map<String, Map<String, NetElementConfig>> configMap,
        String domainId, String gid) throws BaseException;

    /**
     * deleteConfig
     *
     * @param configMap configMap
     * @param domainId domainId
     * @param gid gid
     * @return remain configMap
     */
    Map<String, Map<String, NetElementConfig>> deleteConfig(Map<String, Map<String, NetElementConfig>> configMap,
        String domainId, String gid) throws BaseException;

    /**
     * queryaConfig
     *
     * @param domainId domainId
     * @param gid gid
     * @return configMap
     */
    Map<String, Map<String, NetElementConfig>> queryaConfig(String domainId, String gid)
        throws BaseException;

    /**
     * updateConfigStatus
     *
     * @param configMap configMap
     * @param domainId domainId
     * @param gid gid
     */
    void updateConfigStatus(Map<String, Map<String, NetElementConfig>> configMap, String domainId,
        String gid) throws BaseException;

    /**
     * reSendConfig
     *
     * @param configMap configMap
     * @param domainId domainId
     * @param gid gid
     * @return snapshot of reSend
     */
    Map<String, Map<String, NetElementConfig>> reSendConfig(Map<String, Map<String, NetElementConfig>> configMap,
        String domainId, String gid) throws BaseException;

    /**
     * After receiving the response to the NC, the final status of the service is determined
     * based on the status of each basic model.
     *
     * @param domainId domainId
     * @param configMap configMap
     * @return final status of the service
     * @throws BaseException
     */
    int queryServiceState(String domainId, Map<String, Map<String, NetElementConfig>> configMap)
        throws BaseException;
}
