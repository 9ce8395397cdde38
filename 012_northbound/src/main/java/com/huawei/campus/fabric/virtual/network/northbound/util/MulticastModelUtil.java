/*
 * Converts multicast data between the REST-facing DTOs and the stored VirtualMulticastModel, with
 * no state kept between calls. A query goes out as a QueryParam built from BatchQueryDto, and its
 * results come back through convertBatchQuery, which pages an already fetched list in memory.
 * Create requests become models through convertUiToModel, which fills a missing ID and copies
 * querier devices and source interfaces into their wrapper objects. convertModelToUi reverses that
 * mapping and uses the two private setters for the nested lists.
 */
package com.huawei.campus.fabric.virtual.network.northbound.util;

import com.huawei.campus.fabric.virtual.network.model.multicast.bo.InterfaceInfo;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.MulticastSource;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.MulticastSources;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.QuerierDevice;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.QuerierDevices;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.QueryParam;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastModel;
import com.huawei.campus.virtual.multicast.yaml.model.BatchMulticastDto;
import com.huawei.campus.virtual.multicast.yaml.model.BatchQueryDto;
import com.huawei.campus.virtual.multicast.yaml.model.BatchQueryResult;
import com.huawei.campus.virtual.multicast.yaml.model.DeviceInfo;
import com.huawei.campus.virtual.multicast.yaml.model.DeviceInterfaceInfo;
import com.huawei.campus.virtual.multicast.yaml.model.MulticastDto;
import com.huawei.campus.virtual.multicast.yaml.model.MulticastSourceInfo;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

/**
 * 组播对象转换
 *
 */
public final class MulticastModelUtil {
    private MulticastModelUtil() {
    }

    /**
     * 将界面查询参数转为数据库查询参数
     *
     * @param queryParam 界面查询参数
     * @return 数据库查询参数
     */
    public static QueryParam convertQueryUiToModel(BatchQueryDto queryParam) {
        // Field-for-field copy in which keyword becomes keywords; nothing is validated or
        // defaulted here.
        QueryParam result = new QueryParam();
        result.setKeywords(queryParam.getKeyword());
        result.setPageIndex(queryParam.getPageIndex());
        result.setPageNum(queryParam.getPageNum());
        result.setSort(queryParam.getSort());
        result.setVnId(queryParam.getVnId());
        return result;
    }

    /**
     * 将Model结果转为界面模型
     *
     * @param dataModels 结果
     * @param batchQueryDto 查询条件
     * @return 界面结果
     */
    public static BatchQueryResult convertBatchQuery(List<VirtualMulticastModel> dataModels,
        BatchQueryDto batchQueryDto) {
        BatchQueryResult result = new BatchQueryResult();
        result.setPageIndex(batchQueryDto.getPageIndex());
        result.setPageSize(batchQueryDto.getPageNum());
        // The total is the size of the whole list passed in, not of the page, so the caller must
        // pass every matching record and let this method cut the page.
        result.setTotalRecords(dataModels.size());
        // With no models the data list is never set and keeps whatever BatchQueryResult starts
        // with.
        if (!CollectionUtil.isCollectionEmpty(dataModels)) {
            List<BatchMulticastDto> list = new ArrayList<>();
            // pageIndex is 1-based: pageIndex 2 with pageNum 10 gives start 10 and end 20, so
            // indices 10 to 19 are copied.
            int currentPage = (batchQueryDto.getPageIndex() - 1) * batchQueryDto.getPageNum();
            int nextPage = batchQueryDto.getPageIndex() * batchQueryDto.getPageNum();
            // The end is capped at the list size: with 15 models, page 2 of size 10 copies indices
            // 10 to 14. If the start is at or past the size, the loop does not run and the page is
            // empty.
            for (int i = currentPage; i < Math.min(nextPage, dataModels.size()); i++) {
                BatchMulticastDto batchMulticastDto = new BatchMulticastDto();
                batchMulticastDto.setIgmpSnoopingId(dataModels.get(i).getIgmpSnoopingId());
                batchMulticastDto.setIgmpSnoopingName(dataModels.get(i).getIgmpSnoopingName());
                // The model's id is carried into the DTO's multicast id field.
                batchMulticastDto.setMulicastId(dataModels.get(i).getId());
                batchMulticastDto.setSubnetId(dataModels.get(i).getSubnetId());
                batchMulticastDto.setSubnetName(dataModels.get(i).getSubnetName());
                list.add(batchMulticastDto);
            }
            result.setData(list);
        }

        return result;
    }

    /**
     * 将创建组播请求对象转换为数据库对象
     *
     * @param multicastDto  界面对象
     * @param tenantId 租户ID
     * @return 数据库对象
     */
    public static VirtualMulticastModel convertUiToModel(MulticastDto multicastDto, String tenantId) {
        VirtualMulticastModel virtualMulticastModel = new VirtualMulticastModel();
        // A client-supplied ID is kept; only a null ID gets a random UUID string, so two requests
        // without an ID produce two different IDs.
        virtualMulticastModel.setId(Optional.ofNullable(multicastDto.getId())
            .orElseGet(() -> UUID.randomUUID().toString()));
        virtualMulticastModel.setVnId(multicastDto.getVnId());
        virtualMulticastModel.setSubnetId(multicastDto.getSubnetId());
        virtualMulticastModel.setSubnetName(multicastDto.getSubnetName());
        virtualMulticastModel.setIgmpSnoopingId(multicastDto.getIgmpSnoopingId());
        virtualMulticastModel.setIgmpSnoopingName(multicastDto.getIgmpSnoopingName());
        virtualMulticastModel.setTenantId(tenantId);
        // 处理QuerierDevices
        if (!CollectionUtil.isCollectionEmpty(multicastDto.getIgmpQuerierDevices())) {
            List<QuerierDevice> querierDevices = new ArrayList<>();
            multicastDto.getIgmpQuerierDevices().forEach(device -> {
                querierDevices.add(new QuerierDevice(device.getDeviceId(), device.getDeviceName()));
            });
            QuerierDevices devices = new QuerierDevices();
            devices.setQuerierDeviceList(querierDevices);
            virtualMulticastModel.setQuerierDevices(devices);
        }
        // 处理组播源
        if (!CollectionUtil.isCollectionEmpty(multicastDto.getMulticastSourceInfos())) {
            virtualMulticastModel.setSourceInfos(convertUiSource(multicastDto.getMulticastSourceInfos()));
        }
        return virtualMulticastModel;
    }

    /**
     * 处理组播源信息
     *
     * @param multicastSourceInfoDtos 界面组播源信息
     * @return 数据库组播源信息
     */
    private static MulticastSources convertUiSource(List<MulticastSourceInfo> multicastSourceInfoDtos) {
        MulticastSources multicastSources = new MulticastSources();
        List<MulticastSource> sources = new ArrayList<>();
        // Each source entry must carry a non-null interface list, since it is iterated without a
        // check; sources and interfaces keep request order.
        multicastSourceInfoDtos.forEach(dto -> {
            MulticastSource source = new MulticastSource();
            source.setDeviceId(dto.getDeviceId());
            source.setDeviceName(dto.getDeviceName());
            List<InterfaceInfo> interfaceInfos = new ArrayList<>();
            dto.getInterfaceList().forEach(intf -> {
                interfaceInfos.add(new InterfaceInfo(intf.getInterfaceId(), intf.getInterfaceName()));
            });
            source.setInterfaceInfos(interfaceInfos);
            sources.add(source);
        });
        multicastSources.setSourceList(sources);
        return multicastSources;
    }

    /**
     * 将数据库对象转换为界面对象
     *
     * @param virtualMulticastModel 数据库对象
     * @return 界面对象
     */
    public static MulticastDto convertModelToUi(VirtualMulticastModel virtualMulticastModel) {
        MulticastDto multicastDto = new MulticastDto();
        // A null model yields an empty DTO rather than null, so callers always get an object, with
        // every field unset in that case.
        if (null != virtualMulticastModel) {
            multicastDto.setId(virtualMulticastModel.getId());
            multicastDto.setIgmpSnoopingId(virtualMulticastModel.getIgmpSnoopingId());
            multicastDto.setIgmpSnoopingName(virtualMulticastModel.getIgmpSnoopingName());
            multicastDto.setSubnetId(virtualMulticastModel.getSubnetId());
            multicastDto.setSubnetName(virtualMulticastModel.getSubnetName());
            multicastDto.setVnId(virtualMulticastModel.getVnId());
            setQuerierDeviceInfo(virtualMulticastModel, multicastDto);
            // Both the wrapper and its list are checked here because setSourceInfo dereferences
            // them without checks.
            if (virtualMulticastModel.getSourceInfos() != null &&
                !CollectionUtil.isCollectionEmpty(virtualMulticastModel.getSourceInfos().getSourceList())) {
                setSourceInfo(virtualMulticastModel, multicastDto);
            }
        }

        return multicastDto;
    }

    /**
     * Mirrors convertUiSource in the other direction. It needs a non-empty source list, which its
     * caller checks, and a non-null interface list on each source.
     */
    private static void setSourceInfo(VirtualMulticastModel virtualMulticastModel, MulticastDto multicastDto) {
        List<MulticastSourceInfo> multicastSourceInfos = new ArrayList<>();
        virtualMulticastModel.getSourceInfos().getSourceList().forEach(source -> {
            MulticastSourceInfo multicastSourceInfo = new MulticastSourceInfo();
            multicastSourceInfo.setDeviceId(source.getDeviceId());
            multicastSourceInfo.setDeviceName(source.getDeviceName());
            List<DeviceInterfaceInfo> interfaceInfos = new ArrayList<>();
            source.getInterfaceInfos().forEach(sourceInterface -> {
                DeviceInterfaceInfo interfaceInfo = new DeviceInterfaceInfo();
                interfaceInfo.setInterfaceId(sourceInterface.getInterfaceId());
                interfaceInfo.setInterfaceName(sourceInterface.getInterfaceName());
                interfaceInfos.add(interfaceInfo);
            });
            multicastSourceInfo.setInterfaceList(interfaceInfos);
            multicastSourceInfos.add(multicastSourceInfo);
        });
        multicastDto.setMulticastSourceInfos(multicastSourceInfos);
    }

    /**
     * Does its own null and empty checks, so convertModelToUi calls it unconditionally; with no
     * devices the DTO's querier list is left unset.
     */
    private static void setQuerierDeviceInfo(VirtualMulticastModel virtualMulticastModel,
        MulticastDto multicastDto) {
        if (null != virtualMulticastModel.getQuerierDevices() &&
        !CollectionUtil.isCollectionEmpty(virtualMulticastModel.getQuerierDevices().getQuerierDeviceList())) {
            List<DeviceInfo> igmpQuerierDevices = new ArrayList<>();
            virtualMulticastModel.getQuerierDevices().getQuerierDeviceList().forEach(querierDevice -> {
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.setDeviceId(querierDevice.getDeviceId());
                deviceInfo.setDeviceName(querierDevice.getDeviceName());
                igmpQuerierDevices.add(deviceInfo);
            });
            multicastDto.setIgmpQuerierDevices(igmpQuerierDevices);
        }
    }
}
