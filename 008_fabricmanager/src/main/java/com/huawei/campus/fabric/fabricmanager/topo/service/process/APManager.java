/*
 * Finds the access points linked to one device and returns them as a page sorted by name. queryAp
 * loads every topology link of the device and hands them to queryAPByLink. That method keeps links
 * whose right-hand peer has an AP-like system description and is not operationally down. It then
 * fills in each AP's model by looking up the devices by id and matching them by MAC. isApDev is
 * the description test used for that filter, and all methods are static with no shared state.
 */
package com.huawei.campus.fabric.fabricmanager.topo.service.process;

import com.huawei.campus.common.util.data.DataListDto;
import com.huawei.campus.fabric.common.util.pagination.PaginationParamsDto;
import com.huawei.campus.fabric.common.util.pagination.PaginationQryUtil;
import com.huawei.campus.fabric.common.util.pattern.PatternConstants;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoLinkInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.ApDto;
import com.huawei.campus.fabric.fabricmanager.topo.service.util.LinkPortBatchQuerier;
import com.huawei.campus.fabric.spi.device.DeviceServiceService;
import com.huawei.campus.fabric.spi.topomgr.model.OperationStatusEnum;
import com.huawei.campus.networkresource.client.model.DeviceBean;
import com.huawei.campus.networkresource.client.model.DeviceResponseBean;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * ap manager
 *
 */
public final class APManager {
    private APManager() {}

    /**
     * 判断是否为AP设备
     *
     * @param desc sysDescription
     * @return boolean
     */
    public static boolean isApDev(String desc) {
        // A null or blank description counts as not an AP, so the split below never sees null.
        if (StringUtil.isTrimStrEmpty(desc)) {
            return false;
        }
        // Splitting on every non-word character yields separate tokens, and the description counts
        // as an AP if any whole token fully matches the AP pattern.
        final String[] apStr = desc.split("\\W");
        return Arrays.stream(apStr).anyMatch(str -> PatternConstants.AP_DESC.matcher(str).matches());
    }

    /**
     * 查询ap
     *
     * @param deviceId 设备id
     * @param paginationParams 分页参数
     * @return DataListDto
     * @throws BaseException BaseException
     */
    public static DataListDto<ApDto> queryAp(String deviceId, PaginationParamsDto paginationParams)
            throws BaseException {
        List<TopoLinkInfo> linklist = LinkPortBatchQuerier.getAllLinks(Collections.singletonList(deviceId));
        List<ApDto> apDtoList = queryAPByLink(linklist);

        // Sorting by name before paging keeps page boundaries stable between calls for the same
        // link set.
        apDtoList.sort(Comparator.comparing(ApDto::getName));
        // The total count is the size of the full AP list, and the data list starts as null until
        // the page slice is set below.
        DataListDto<ApDto> dtoDataListDto = new DataListDto<>(paginationParams.getPageIndex(),
                paginationParams.getPageSize(), apDtoList.size(), null);
        dtoDataListDto.setDataList(PaginationQryUtil.filterByPagination(paginationParams, apDtoList));
        return dtoDataListDto;
    }

    private static List<ApDto> queryAPByLink(List<TopoLinkInfo> linkList) throws BaseException {
        // Only the right end of each link is read as the peer, and each ApDto starts with a null
        // model that is filled in below.
        List<ApDto> apDtoList = linkList.stream()
                .filter(link -> isApDev(link.getRightSysDescription())
                        && !link.getStatus().equals(OperationStatusEnum.OPERATEDOWN))
                .map(link -> new ApDto(link.getRightResourceId(), link.getRightNodeName(), null, link.getRightNodeMac()))
                .collect(Collectors.toList());

        final List<String> apIds = apDtoList.stream().map(ApDto::getId).collect(Collectors.toList());
        // The device lookup is skipped when no link leads to an AP, so no request is made with an
        // empty id list.
        if (!CollectionUtil.isCollectionEmpty(apIds)) {
            final DeviceResponseBean responses = DeviceServiceService.getDeviceByIds(apIds);
            if (!CollectionUtil.isCollectionEmpty(responses.getData())) {
                // Models are keyed by MAC; for AP devices sharing a MAC, the last one's model is kept.
                final Map<String, String> macMap = responses.getData().stream()
                        .filter(dev -> dev.getType().equals("AP"))
                        .collect(HashMap::new, (map, dev) -> map.put(dev.getMac(), dev.getModel()), Map::putAll);
                // An AP whose MAC has no matching device of type "AP" keeps a null model.
                apDtoList.forEach(ap -> ap.setModel(macMap.get(ap.getMac())));
            }
        }
        return apDtoList;
    }
}
