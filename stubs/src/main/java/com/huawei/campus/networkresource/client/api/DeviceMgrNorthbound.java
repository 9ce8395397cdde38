// Stand-in for the device manager (a host service): fit-AP checks and exception reasons against the link table.
package com.huawei.campus.networkresource.client.api;

import com.huawei.campus.networkresource.client.model.BoardsOutputDto;
import com.huawei.campus.networkresource.client.model.DeviceBoardsOutputDto;
import com.huawei.campus.networkresource.client.model.DeviceIdsDto;
import com.huawei.campus.networkresource.client.model.DeviceModelResult;
import com.huawei.campus.networkresource.client.model.DeviceResponseBean;
import com.huawei.campus.networkresource.client.model.FitApLinksRetInfo;
import com.huawei.campus.networkresource.client.model.GetFitApLinksDto;
import com.huawei.campus.networkresource.client.model.QueryDevicesInput;
import com.huawei.campus.networkresource.client.model.UpdateExceptionReasonDto;
import com.huawei.campus.networkresource.client.model.UpdateExceptionReasonsDto;
import com.huawei.campus.networkresource.client.model.ValidateFitApDto;
import com.huawei.campus.networkresource.client.model.ValidateFitApRetInfo;
import com.huawei.campus.networkresource.client.model.FitApLinkCmptDto;
import com.huawei.campus.networkresource.client.model.QueryFitApLinksInput;
import com.huawei.campus.networkresource.client.model.ValidateFitApResult;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component
public class DeviceMgrNorthbound {
    /** Illegal status of a fit AP that is linked to another AC. */
    private static final int BOUND_OTHER_WAC = 5;

    private final DeviceAcFitApLinkNorthbound links = new DeviceAcFitApLinkNorthbound();

    /** Hands this service out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", DeviceMgrNorthbound.class.getName()), this);
    }

    /** Sets the exception reason on the links of each fit AP and records the update. */
    public void updateFitApExceptionReason(UpdateExceptionReasonsDto arg0) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        for (UpdateExceptionReasonDto reason : arg0.getUpdateExceptionReasonDtoList()) {
            linksOf(reason.getFitapEsn()).forEach(link -> link.setApExceptionReason(reason.getExceptionReason()));
            ServiceData.record("updateFitApExceptionReason", reason);
        }
    }

    public FitApLinksRetInfo getFitApLinks(GetFitApLinksDto arg0) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        return null;
    }

    /** A fit AP linked to an AC of another ESN is bound elsewhere (5); any other is legal (0). */
    public ValidateFitApRetInfo validateFitAp(ValidateFitApDto arg0) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        List<ValidateFitApResult> results = new ArrayList<>();
        for (String esn : arg0.getFitApEsns()) {
            ValidateFitApResult result = new ValidateFitApResult();
            result.setFitApEsn(esn);
            result.setIllegalStatus(linksOf(esn).stream().anyMatch(link -> link.getAcEsn() != null
                && !String.valueOf((Object) link.getAcEsn()).contains(arg0.getAcEsn())) ? BOUND_OTHER_WAC : 0);
            results.add(result);
        }
        ValidateFitApRetInfo info = new ValidateFitApRetInfo();
        info.setValidateResult(results);
        return info;
    }

    private List<FitApLinkCmptDto> linksOf(String fitApEsn) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        QueryFitApLinksInput input = new QueryFitApLinksInput();
        input.setFitApEsn(fitApEsn);
        return links.queryLinks(input).getList();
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
