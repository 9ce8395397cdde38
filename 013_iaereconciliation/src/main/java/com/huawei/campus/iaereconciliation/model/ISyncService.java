/*
 * Single-method contract for a sync step that takes no parameter and may throw BaseException.
 */
package com.huawei.campus.iaereconciliation.model;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * 无参数的同步服务
 */
@FunctionalInterface
public interface ISyncService {
    void sync() throws BaseException;
}
