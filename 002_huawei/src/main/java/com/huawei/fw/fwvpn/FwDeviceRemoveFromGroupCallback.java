package com.huawei.fw.fwvpn;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwvpn.util.DeviceRemoveUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Device-group removal hook that keeps devices used by a firewall VPN from being removed.
 */
public class FwDeviceRemoveFromGroupCallback {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwDeviceRemoveFromGroupCallback.class);

    /**
     * Removes the devices used by a firewall VPN from the given list.
     *
     * @param deviceIdList ids of the devices to remove from the group; modified in place
     * @return List of devices that are allowed to be deleted.
     * @throws ValidatorException if the used devices cannot be determined
     */
    public List<String> onRemoveDevicesFromDeviceGroup(List<String> deviceIdList) throws ValidatorException {
        LOGGER.info("Input deviceIdList is:{}.", CommonEncodeForLog.commonEncodeForLog(deviceIdList));

        if (CollectionUtil.isCollectionEmpty(deviceIdList)) {
            // A null or empty input is returned as it is, without looking up VPN usage.
            return deviceIdList;
        }

        List<String> fwVpnUsedDevices = DeviceRemoveUtil.getFwVpnUsedDevices(deviceIdList);

        // Filter out the devices used by a firewall VPN.
        if (!CollectionUtil.isCollectionEmpty(fwVpnUsedDevices)) {
            // Changes the caller's list in place, so it must be mutable. removeAll drops every
            // occurrence of a used device id, duplicates included.
            deviceIdList.removeAll(fwVpnUsedDevices);
        }

        LOGGER.info("return deviceIdList is:{}.", CommonEncodeForLog.commonEncodeForLog(deviceIdList));

        return deviceIdList;
    }

}
