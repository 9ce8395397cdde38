package com.huawei.campus.fabric.common.util.dmq.api;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * Callback Api For Dll Processor
 **/
public interface IDmqConsumerCallBackApi {
    /**
     * callback function while dmq consumer receive message
     *
     * @param transContent business data
     * @throws BaseException baseException
     */
    void notify(Object transContent) throws BaseException;
}
