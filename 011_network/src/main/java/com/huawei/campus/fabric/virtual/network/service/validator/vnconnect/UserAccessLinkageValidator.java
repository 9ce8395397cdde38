/*
 * Guards changes to a VN's user access, meaning its device entries, against conflicts with other
 * objects. checkVnInterConnection refuses to leave a VN without any device access while it still
 * takes part in a VN interconnection. checkUserAccessDelete works out which subnet segments
 * disappear between the old and new access lists and hands them to VirtualNetworkProcess for its
 * delete checks. Both methods are static and keep no state.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.vnconnect;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNConnectionDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.service.process.VirtualNetworkProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用户接入联动校验
 *
 */
public final class UserAccessLinkageValidator {
    private static final Logger log = LoggerFactory.getLogger(UserAccessLinkageValidator.class);

    private UserAccessLinkageValidator() {
    }

    /**
     * 校验vn互联和vn的关系
     * @param gid fabricId
     * @param vnId vnId
     * @param vnDevices vn设备接入信息
     * @throws BaseException 异常信息
     */
    public static void checkVnInterConnection(String gid, String vnId, List<VNDeviceEntity> vnDevices)
            throws BaseException {
        // Only the case where the VN is left with no device access is checked; a non-empty list
        // returns at once, without a database query.
        if (!CollectionUtil.isCollectionEmpty(vnDevices)) {
            return;
        }

        // The connection DAO is built with gid, the fabric id, so the lookup is made through a DAO
        // tied to that fabric.
        VNConnectionDao connectionDao = new VNConnectionDao(gid);
        if (!CollectionUtil.isCollectionEmpty(connectionDao.queryByVnId(vnId))) {
            log.info("Update access model fail for no port vn related to vn inter connection. gid = {}, vnId = {}",
                gid, vnId);
            throw new ValidatorException("virtualnetwork.validator.vn.relate.to.vn.connection.0x014d060a");
        }
    }

    /**
     * 用户接入删除校验
     *
     * @param oldDevice 老的接入信息
     * @param newDevice 新的接入信息
     * @param vnId vnId
     * @throws BaseException throw exception
     */
    public static void checkUserAccessDelete(
        List<VNDeviceEntity> oldDevice, List<VNDeviceEntity> newDevice, String vnId) throws BaseException {
        // Segment ids are de-duplicated because several devices can share one segment. Example:
        // old segments [s1, s2, s1] and new [s2] give old [s1, s2], new [s2] and deleted [s1].
        List<String> oldSubnetIds = oldDevice.stream().map(VNDeviceEntity::getSegmentId).distinct()
            .collect(Collectors.toList());
        List<String> newSubnetIds = new ArrayList<>();
        // Empty or null new access counts as no segments, so every old segment is treated as
        // deleted.
        if (!CollectionUtil.isCollectionEmpty(newDevice)) {
            newSubnetIds = newDevice.stream().map(VNDeviceEntity::getSegmentId)
                .distinct().collect(Collectors.toList());
        }
        Collection<?> deleteSubnetIds = CollectionUtils.subtract(oldSubnetIds, newSubnetIds);
        // The removed segment ids are cast back to String and passed with the VN id to
        // checkSubnetDelete; an empty list is still passed when nothing was removed.
        VirtualNetworkProcess.INSTANCE.checkSubnetDelete(
            vnId, deleteSubnetIds.stream().map(id -> (String) id).collect(Collectors.toList()));
    }
}
