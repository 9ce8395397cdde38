package com.huawei.campus.iae.api;

import com.huawei.campus.iae.sc.ScModel;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

/**
 * Stand-in for the auth engine's component registry
 */
public interface IServiceControl {
    List<ScModel> queryServiceCtrls(String tenantId) throws BaseException;
}
