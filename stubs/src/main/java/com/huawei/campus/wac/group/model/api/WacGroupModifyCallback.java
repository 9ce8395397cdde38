// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.wac.group.model.api;

import com.huawei.campus.wac.group.model.dto.WacMemberModifyData;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/** Told by the WAC group manager when members join or leave a group. */
public interface WacGroupModifyCallback {
    void onWacMemberModify(WacMemberModifyData wacMemberModifyData) throws BaseException;
}
