// Stand-in for the firewall mirror-group service's callback on a member change of a mirror group.
package com.huawei.campus.firewall.mirror.service.api;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

public interface MirrorMemberChangeCallback {
    void onMirrorMemberChange(MirrorMemberChangeData changeData) throws BaseException;
}
