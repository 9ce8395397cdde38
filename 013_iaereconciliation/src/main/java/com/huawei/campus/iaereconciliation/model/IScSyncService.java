/*
 * Single-method contract for a sync step that takes one typed parameter and may throw
 * BaseException.
 */
package com.huawei.campus.iaereconciliation.model;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * 带参数的同步服务
 */
@FunctionalInterface
public interface IScSyncService<T> {
    void sync(T param) throws BaseException;
}
