// Stand-in for the interface of the PON service's network element store (updates).
package com.huawei.u2020.ponmgmtservice.common.api.nefeature.nebaseinfo;

import com.huawei.bsp.exception.OSSException;
import com.huawei.u2020.ponmgmtservice.common.api.nefeature.nebaseinfo.model.NeInfo;

import java.util.List;

/**
 * Writes the local PON network elements' base data.
 */
public interface INeUpdateService {
    void batchUpdateBase(List<NeInfo> neInfos) throws OSSException;
}
