/*
 * Fetches device-link records for a list of center ESNs through the IDeviceLinkApi singleton and
 * reduces every outcome to either a non-empty list or null. An unsuccessful result, empty data and
 * a BusinessException all yield null, and the exception is logged.
 */
package com.huawei.common.commonutil;

import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceLinkApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceLinkEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * the rpc method for getting DeviceLinkEntity object
 **/
public final class DeviceLinkComServiceRPCUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceLinkComServiceRPCUtil.class);

    private DeviceLinkComServiceRPCUtil() {
    }

    /**
     * get deviceLink by centerEsn
     *
     * @param centerEsns centerEsn
     * @return DeviceLinkEntity data
     */
    public static List<DeviceLinkEntity> getDeviceLinkBycenterEsn(List<String> centerEsns) {
        List<DeviceLinkEntity> deviceLinks = null;
        try {
            ServiceCommResult<List<DeviceLinkEntity>> output = IDeviceLinkApi.getInstance()
                    .getDeviceLinkByCenterEsn(centerEsns);
            // Returns null rather than an empty list, so callers need a null check and cannot tell
            // a failed call from one that found no links.
            if (output.isSuccessful() && !CollectionUtil.isCollectionEmpty(output.getData())) {
                deviceLinks = output.getData();
            }
        } catch (BusinessException e) {
            LOGGER.error("[Device Upgrade] DeviceLinkComponentService RPCMethod getDeviceLinkBycenterEsn Exception, ",
                    e);
        }
        return deviceLinks;
    }
}
