// Stand-in for the data-sync (reconciliation) framework's task a data consumer offers: report versions, repair records.
package com.huawei.campus.core.sync.spi.task;

import com.huawei.campus.core.sync.spi.model.data.DataOperationResult;
import com.huawei.campus.core.sync.spi.model.data.DataWithOperation;
import com.huawei.campus.core.sync.spi.model.page.PageWrapper;
import com.huawei.campus.core.sync.spi.model.query.QueryByIn;
import com.huawei.campus.core.sync.spi.model.query.QueryByTime;
import com.huawei.campus.core.sync.spi.model.query.QueryByTimeForPage;
import com.huawei.campus.core.sync.spi.model.version.Version;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

public interface ConsumerSyncTask<T> {
    List<Version> getVersionsByIn(QueryByIn query) throws BaseException;

    int getDataSize(QueryByTime query) throws BaseException;

    PageWrapper<Version> getVersionsByTime(QueryByTimeForPage query) throws BaseException;

    List<DataOperationResult> repairData(List<DataWithOperation<T>> list) throws BaseException;
}
