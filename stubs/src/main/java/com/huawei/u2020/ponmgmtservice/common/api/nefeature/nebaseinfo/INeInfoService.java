// Stand-in for the interface of the PON service's network element store (reads).
package com.huawei.u2020.ponmgmtservice.common.api.nefeature.nebaseinfo;

import com.huawei.bsp.exception.OSSException;
import com.huawei.esight.dbutil.criterion.Criterion;
import com.huawei.u2020.ponmgmtservice.common.api.nefeature.nebaseinfo.model.NeInfo;

import java.util.List;

/**
 * Reads the local PON network elements.
 */
public interface INeInfoService {
    List<NeInfo> query(Criterion criterion) throws OSSException;
}
