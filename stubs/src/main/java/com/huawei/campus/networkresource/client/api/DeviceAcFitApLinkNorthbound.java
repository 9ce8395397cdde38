// Stand-in for the device manager's AC/fit-AP link table (a host service): links kept in memory, repairs reported by the device side.
package com.huawei.campus.networkresource.client.api;

import com.huawei.campus.networkresource.client.model.InsertResultDto;

import com.huawei.campus.networkresource.client.model.DeleteLinkDto;
import com.huawei.campus.networkresource.client.model.FitApLinkDtos;
import com.huawei.campus.networkresource.client.model.FitApLinkCmptDto;
import com.huawei.campus.networkresource.client.model.FitApLinksOutput;
import com.huawei.campus.networkresource.client.model.FitApOfflineDto;
import com.huawei.campus.networkresource.client.model.QueryFitApLinksInput;
import com.huawei.campus.networkresource.client.model.QueryRepairingResp;
import com.huawei.campus.networkresource.client.model.UpdateAcEsnInput;
import com.huawei.campus.networkresource.client.model.UpdateFitApLinksInput;
import com.huawei.campus.networkresource.client.model.QueryRepairingItem;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component
public class DeviceAcFitApLinkNorthbound {
    private static final Map<String, FitApLinkCmptDto> LINKS = new ConcurrentHashMap<>();

    private static final ConcurrentLinkedQueue<QueryRepairingItem> REPAIRING = new ConcurrentLinkedQueue<>();

    /** Hands this table out as the link service of the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", DeviceAcFitApLinkNorthbound.class.getName()), this);
    }

    /** The device side: an AC reports a fit AP whose zero-touch config is to be repaired. */
    public void reportRepairing(QueryRepairingItem item) {
        REPAIRING.add(item);
    }

    public void delete(DeleteLinkDto arg0) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        arg0.getIds().forEach(LINKS::remove);
    }

    public void updateLinksByFitApId(UpdateFitApLinksInput arg0) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        for (FitApLinkCmptDto update : arg0.getUpdateFitApLinks()) {
            LINKS.values().stream().filter(link -> Objects.equals(link.getFitApId(), update.getFitApId()))
                .forEach(link -> update.setId(link.getId()));
            if (update.getId() != null) {
                LINKS.put(update.getId(), update);
            }
        }
    }

    public void offlineFitAp(FitApOfflineDto arg0) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        arg0.getIds().stream().map(LINKS::get).filter(Objects::nonNull).forEach(link -> link.setFitApStatus(0));
    }

    public FitApLinksOutput queryLinks(QueryFitApLinksInput arg0) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        List<FitApLinkCmptDto> found = LINKS.values().stream()
            .filter(link -> arg0.getAcIds() == null || arg0.getAcIds().contains((String) link.getAcId()))
            .filter(link -> arg0.getFitApIds() == null || arg0.getFitApIds().contains(String.valueOf((Object) link.getFitApId())))
            .filter(link -> arg0.getFitApEsn() == null || arg0.getFitApEsn().equals(link.getFitApEsn()))
            .filter(link -> arg0.getTenantId() == null || arg0.getTenantId().equals(link.getTenantId()))
            .collect(Collectors.toList());
        int size = arg0.getPageSize() > 0 ? arg0.getPageSize() : found.size() + 1;
        int from = Math.max(arg0.getPageIndex() - 1, 0) * size;
        FitApLinksOutput output = new FitApLinksOutput();
        output.setList(new ArrayList<>(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))));
        return output;
    }

    public InsertResultDto insert(FitApLinkDtos arg0) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        for (FitApLinkCmptDto link : arg0.getList()) {
            if (link.getId() == null) {
                link.setId(UUIDUtil.generateUuid());
            }
            LINKS.put(link.getId(), link);
        }
        InsertResultDto result = new InsertResultDto();
        result.setSuccessList(new ArrayList<>(arg0.getList()));
        result.setFailList(new ArrayList<>());
        return result;
    }

    /** Hands out the reported repairs of one page; a handed-out repair leaves the list. */
    public QueryRepairingResp queryRepairingFitAp(int arg0, int arg1) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        List<QueryRepairingItem> page = new ArrayList<>();
        for (QueryRepairingItem item; page.size() < arg1 && (item = REPAIRING.poll()) != null; ) {
            page.add(item);
        }
        QueryRepairingResp resp = new QueryRepairingResp();
        resp.setList(page);
        return resp;
    }

    public void updateAcEsnByAcId(UpdateAcEsnInput arg0) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        LINKS.values().stream().filter(link -> arg0.getAcId().equals(link.getAcId()))
            .forEach(link -> link.setAcEsn(arg0.getAcEsn()));
    }
}
