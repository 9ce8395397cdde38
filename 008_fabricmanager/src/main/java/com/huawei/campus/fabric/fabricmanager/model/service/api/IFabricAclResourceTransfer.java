package com.huawei.campus.fabric.fabricmanager.model.service.api;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * acl资源迁移
 */
public interface IFabricAclResourceTransfer {
    /**
     * 租户关联Fabric，需要租户/非租户间转移
     *
     * @throws BaseException 异常信息
     */
    void onNeedToTransferAclResource() throws BaseException;
}
