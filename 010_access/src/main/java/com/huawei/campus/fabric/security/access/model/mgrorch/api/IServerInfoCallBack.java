/*
 * Callback contract through which server details and VN names are fetched for ports and user
 * VLANs.
 */
package com.huawei.campus.fabric.security.access.model.mgrorch.api;

import com.huawei.campus.fabric.security.access.model.mgrorch.model.ServerInfoModel;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

/**
 * IServerInfoCallBack
 */
public interface IServerInfoCallBack {

    /**
     * Returns server info for a mode id and a list of user VLAN ids.
     */
    public List<ServerInfoModel> getServerInfo(String modeId, List<String> userVlanIds) throws BaseException;

    /**
     * 获取三层vlan的vn的name信息
     *
     * @param portId 端口id
     * @return vntName
     * @throws BaseException 执行错误异常
     */
    String getVnName(String portId) throws BaseException;

}
