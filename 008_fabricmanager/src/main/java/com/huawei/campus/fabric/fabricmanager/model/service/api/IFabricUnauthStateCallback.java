package com.huawei.campus.fabric.fabricmanager.model.service.api;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 获取未鉴权服务id列表
 *
 */
public interface IFabricUnauthStateCallback {
    /**
     * 获取未鉴权服务id列表
     *
     * @param fabricId vxlan id
     * @param request {@link HttpServletRequest}
     * @return 服务ID列表
     * @throws BaseException BaseException
     */
    List<String> getUnauthSvcIds(String fabricId, HttpServletRequest request) throws BaseException;
}
