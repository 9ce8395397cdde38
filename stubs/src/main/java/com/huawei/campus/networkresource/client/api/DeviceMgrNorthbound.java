// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.api;

import com.huawei.campus.networkresource.client.model.BoardsOutputDto;
import com.huawei.campus.networkresource.client.model.DeviceBoardsOutputDto;
import com.huawei.campus.networkresource.client.model.DeviceIdsDto;
import com.huawei.campus.networkresource.client.model.DeviceModelResult;
import com.huawei.campus.networkresource.client.model.DeviceResponseBean;
import com.huawei.campus.networkresource.client.model.FitApLinksRetInfo;
import com.huawei.campus.networkresource.client.model.GetFitApLinksDto;
import com.huawei.campus.networkresource.client.model.QueryDevicesInput;
import com.huawei.campus.networkresource.client.model.UpdateExceptionReasonsDto;
import com.huawei.campus.networkresource.client.model.ValidateFitApDto;
import com.huawei.campus.networkresource.client.model.ValidateFitApRetInfo;

public class DeviceMgrNorthbound {

    public void updateFitApExceptionReason(UpdateExceptionReasonsDto arg0) throws com.huawei.bsp.remoteservice.exception.ServiceException {
    }

    public FitApLinksRetInfo getFitApLinks(GetFitApLinksDto arg0) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        return null;
    }

    public ValidateFitApRetInfo validateFitAp(ValidateFitApDto arg0) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        return null;
    }

    public DeviceModelResult getDeviceModels(String arg0, Object arg1) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        return null;
    }

    public DeviceBoardsOutputDto getBoardsByDeviceIds(DeviceIdsDto arg0) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        return null;
    }

    public DeviceBoardsOutputDto getBoardsByDeviceId(String arg0) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        return null;
    }

    public BoardsOutputDto getBoardsBySeries(String arg0) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        return null;
    }

    public <R> R queryDevices(QueryDevicesInput arg0) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        return null;
    }

    public DeviceResponseBean getDeviceByIds(DeviceIdsDto arg0) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        return null;
    }
}
