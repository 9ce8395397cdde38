// Stand-in for the firewall mirror-group service of the host: which firewalls pair up and their HRP member state.
package com.huawei.campus.firewall.mirror.service.api;

import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

public interface IFirewallMirrorService {
    boolean isInMirrorGroup(String deviceId) throws DataAccessException;

    List<String> getDevIdsInMirrorGroup(List<String> deviceIds) throws DataAccessException;

    boolean isNeedSendAll(String deviceId) throws DataAccessException;

    String getPeerFwDevice(String deviceId) throws DataAccessException;

    String getMemberState(String deviceId) throws DataAccessException;

    void setMemberState(String deviceId, String state) throws DataAccessException;
}
