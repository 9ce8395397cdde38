// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.api;

import com.huawei.campus.networkresource.client.model.InsertResultDto;

import com.huawei.campus.networkresource.client.model.DeleteLinkDto;
import com.huawei.campus.networkresource.client.model.FitApLinkDtos;
import com.huawei.campus.networkresource.client.model.FitApLinksOutput;
import com.huawei.campus.networkresource.client.model.FitApOfflineDto;
import com.huawei.campus.networkresource.client.model.QueryFitApLinksInput;
import com.huawei.campus.networkresource.client.model.QueryRepairingResp;
import com.huawei.campus.networkresource.client.model.UpdateAcEsnInput;
import com.huawei.campus.networkresource.client.model.UpdateFitApLinksInput;

public class DeviceAcFitApLinkNorthbound {

    public void delete(DeleteLinkDto arg0) throws com.huawei.bsp.remoteservice.exception.ServiceException {
    }

    public void updateLinksByFitApId(UpdateFitApLinksInput arg0) throws com.huawei.bsp.remoteservice.exception.ServiceException {
    }

    public void offlineFitAp(FitApOfflineDto arg0) throws com.huawei.bsp.remoteservice.exception.ServiceException {
    }

    public FitApLinksOutput queryLinks(QueryFitApLinksInput arg0) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        return null;
    }

    public InsertResultDto insert(FitApLinkDtos arg0) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        return null;
    }

    public QueryRepairingResp queryRepairingFitAp(int arg0, int arg1) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        return null;
    }

    public void updateAcEsnByAcId(UpdateAcEsnInput arg0) throws com.huawei.bsp.remoteservice.exception.ServiceException {
    }
}
