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

    public void delete(DeleteLinkDto dto) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        dto.getIds().forEach(LINKS::remove);
    }

    public void updateLinksByFitApId(UpdateFitApLinksInput input) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        for (FitApLinkCmptDto update : input.getUpdateFitApLinks()) {
            LINKS.values().stream().filter(link -> Objects.equals(link.getFitApId(), update.getFitApId()))
                .forEach(link -> update.setId(link.getId()));
            if (update.getId() != null) {
                LINKS.put(update.getId(), update);
            }
        }
    }

    public void offlineFitAp(FitApOfflineDto dto) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        dto.getIds().stream().map(LINKS::get).filter(Objects::nonNull).forEach(link -> link.setFitApStatus(0));
    }

    public FitApLinksOutput queryLinks(QueryFitApLinksInput input) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        List<FitApLinkCmptDto> found = LINKS.values().stream()
            .filter(link -> input.getAcIds() == null || input.getAcIds().contains((String) link.getAcId()))
            .filter(link -> input.getFitApIds() == null || input.getFitApIds().contains(String.valueOf((Object) link.getFitApId())))
            .filter(link -> input.getFitApEsn() == null || input.getFitApEsn().equals(link.getFitApEsn()))
            .filter(link -> input.getTenantId() == null || input.getTenantId().equals(link.getTenantId()))
            .collect(Collectors.toList());
        int size = input.getPageSize() > 0 ? input.getPageSize() : found.size() + 1;
        int from = Math.max(input.getPageIndex() - 1, 0) * size;
        FitApLinksOutput output = new FitApLinksOutput();
        output.setList(new ArrayList<>(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))));
        return output;
    }

    public InsertResultDto insert(FitApLinkDtos dtos) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        for (FitApLinkCmptDto link : dtos.getList()) {
            if (link.getId() == null) {
                link.setId(UUIDUtil.generateUuid());
            }
            LINKS.put(link.getId(), link);
        }
        InsertResultDto result = new InsertResultDto();
        result.setSuccessList(new ArrayList<>(dtos.getList()));
        result.setFailList(new ArrayList<>());
        return result;
    }

    /** Hands out the reported repairs of one page; a handed-out repair leaves the list. */
    public QueryRepairingResp queryRepairingFitAp(int pageIndex, int pageSize) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        List<QueryRepairingItem> page = new ArrayList<>();
        for (QueryRepairingItem item; page.size() < pageSize && (item = REPAIRING.poll()) != null; ) {
            page.add(item);
        }
        QueryRepairingResp resp = new QueryRepairingResp();
        resp.setList(page);
        return resp;
    }

    public void updateAcEsnByAcId(UpdateAcEsnInput input) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        LINKS.values().stream().filter(link -> input.getAcId().equals(link.getAcId()))
            .forEach(link -> link.setAcEsn(input.getAcEsn()));
    }
}
