/*
 * Reserves and frees VLAN values through the shared network resource service for the security
 * access service, as a single enum instance. Both methods build a parameter object with the same
 * consumer, transaction id and VLAN list. They pick a per-device scope when a device id is given
 * and a tenant-wide scope otherwise, then call the resource utility. A failure from that call is
 * logged and rethrown as a different exception type, so a normal return is always true.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.resource;

import com.huawei.campus.fabric.common.util.netresource.NetResourceUtil;
import com.huawei.campus.netresource.serviceapi.client.model.MultiValue;
import com.huawei.campus.netresource.serviceapi.client.model.OccupyResourceParam;
import com.huawei.campus.netresource.serviceapi.client.model.ReleaseResourceParam;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum MgrOrchResourceManager {
    /**
     * The only enum constant; callers reach both methods through INSTANCE, and the enum holds no
     * mutable state.
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchResourceManager.class);

    /**
     * Consumer name sent with every occupy and release call; the two keys below choose between the
     * tenant-wide VLAN pool and the per-device one.
     */
    private static final String RES_CONSUMER = "security-access-service";
    private static final String VLAN_RES_KEY = "campus/netresource/global/vlan";
    private static final String VLAN_DEV_RES_KEY = "campus/netresource/device/vlan";

    /**
     * occupyVlan
     *
     * @param gid gid
     * @param vlans vlans
     * @param tenantId tenantId
     * @param deviceId deviceId
     * @return Boolean
     * @throws BaseException base e
     */
    public Boolean occupyVlan(String gid, List<MultiValue> vlans, String tenantId, String deviceId)
            throws BaseException {
        OccupyResourceParam inputBuilder = new OccupyResourceParam();
        inputBuilder.setConsumer(RES_CONSUMER);
        inputBuilder.setTid(gid);
        inputBuilder.setMultiValue(vlans);

        // A null, empty or blank deviceId takes the tenant branch, where the tenant id is the
        // owner and no attach point is set; otherwise the device id is both owner and attach
        // point.
        if (!StringUtil.isTrimStrEmpty(deviceId)) {
            inputBuilder.setOid(deviceId);
            inputBuilder.setKey(VLAN_DEV_RES_KEY);
            inputBuilder.setAttachPoint(deviceId);
        } else {
            inputBuilder.setOid(tenantId);
            inputBuilder.setKey(VLAN_RES_KEY);
        }
        try {
            NetResourceUtil.occupyResource(inputBuilder);
        } catch (BaseException e) {
            LOGGER.error("Occupy vlans fail. vlans = {}", vlans);
            // The message argument is the first VLAN's value, so vlans needs at least one entry
            // for this error to be built.
            throw new ValidatorException("security.access.validator.vlan.obtain.fail.0x014c0005",
                    new String[] {vlans.get(0).getValue()});
        }
        return true;
    }

    /**
     * releaseVlans
     *
     * @param gid gid
     * @param vlans vlans
     * @param tenantId tenantId
     * @param deviceId deviceId
     * @return Boolean
     * @throws BaseException BaseException
     */
    public Boolean releaseVlans(String gid, List<MultiValue> vlans, String tenantId, String deviceId)
            throws BaseException {
        ReleaseResourceParam inputBuilder = new ReleaseResourceParam();
        inputBuilder.setConsumer(RES_CONSUMER);
        inputBuilder.setMultiValue(vlans);
        inputBuilder.setTid(gid);

        if (!StringUtil.isTrimStrEmpty(deviceId)) {
            inputBuilder.setOid(deviceId);
            inputBuilder.setKey(VLAN_DEV_RES_KEY);
            inputBuilder.setAttachPoint(deviceId);
        } else {
            inputBuilder.setOid(tenantId);
            inputBuilder.setKey(VLAN_RES_KEY);
        }
        try {
            NetResourceUtil.releaseResource(inputBuilder);
        } catch (BaseException e) {
            LOGGER.error("Release vlans fail. vlans = {}", vlans);
            // Unlike occupyVlan, the release error carries no VLAN value in its message.
            throw new BusinessException("publicinfocode.release.res.failed.0x00c8001d");
        }
        return true;
    }
}
