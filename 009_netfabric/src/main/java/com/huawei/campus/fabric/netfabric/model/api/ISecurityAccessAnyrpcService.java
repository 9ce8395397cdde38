package com.huawei.campus.fabric.netfabric.model.api;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

/**
 * Contract for sending, querying and deleting anyrpc security-access on devices. deviceIdList is
 * one String, not a list. The timeout delete declares no BaseException, so implementations must
 * handle failures themselves.
 */
public interface ISecurityAccessAnyrpcService {

    /**
     * Send anyrpc security-access to device.
     * 
     * @param taskId The task id.
     * @param ifId The if id.
     * @param deviceIdList The device id.
     * @throws BaseException If sending fails.
     */
    void sendAnyrpcSecurityAccess(String taskId, String ifId, String deviceIdList) throws BaseException;

    /**
     * Query anyrpc security-access.
     * 
     * @param taskId The task id.
     * @return query result
     * @throws BaseException If querying fails.
     */
    List<String> queryAnyrpcSecurityAccess(String taskId) throws BaseException;

    /**
     * Send anyrpc security-access delete command to device.
     * 
     * @param idList The ids to delete.
     * @throws BaseException If deleting fails.
     */
    void deleteAnyrpcSecurityAccess(List<String> idList) throws BaseException;
    
    /**
     * Delete timed-out anyrpc security-access.
     */
    void deleteAnyrpcSecurityAccessTimeOut();
}
