// Stand-in for the transaction engine's callback that turns RPC answers into a step token.
package com.huawei.enterprise.component.manager.api.service;

import ats.sop.view.ActionRet;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Collection;

public interface Transform<T> {
    ActionRet<T> transform(Collection<TransformEntry> incomingEntry) throws BaseException;
}
