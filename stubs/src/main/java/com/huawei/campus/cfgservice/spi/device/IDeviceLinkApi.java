// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.device;

import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import com.huawei.campus.cfgservice.spi.device.model.DeviceLinkEntity;

import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;

import java.util.List;

public class IDeviceLinkApi {
    private static final IDeviceLinkApi INSTANCE = new IDeviceLinkApi();



    public static IDeviceLinkApi getInstance() {
        return INSTANCE;
    }

    /** The links between center APs and their distributed APs, as the device service keeps them. */
    private final List<DeviceLinkEntity> links = new java.util.concurrent.CopyOnWriteArrayList<>();

    public ServiceCommResult<List<DeviceLinkEntity>> getDeviceLinkByCenterEsn(List<String> centerEsns)
        throws BusinessException {
        List<DeviceLinkEntity> found = new java.util.ArrayList<>();
        for (DeviceLinkEntity link : links) {
            if (centerEsns != null && centerEsns.contains(link.<String>getCenterApEsn())) {
                found.add(link);
            }
        }
        return new ServiceCommResult<>(found);
    }

    /** A distributed AP linked to its center AP. */
    public void putDeviceLink(DeviceLinkEntity link) {
        links.add(link);
    }

    public List<DeviceLinkEntity> getDeviceLinks() {
        return new java.util.ArrayList<>(links);
    }
}
