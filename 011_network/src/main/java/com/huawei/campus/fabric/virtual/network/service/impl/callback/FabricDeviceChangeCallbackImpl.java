/*
 * Turns fabric device add, role-update and delete notifications into a FabricDeviceChangeDto and
 * passes it to changeFabricDevice on the INetServiceResService bean. The DTO holds the gid, the
 * fabric id and lists of added and removed device ids. Each handler first filters or copies the
 * ids, then returns without calling the service when there is nothing to change. The service is
 * fetched from the Spring context on every call, not kept in a field, and the two-argument add
 * overload only logs.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.callback;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricDeviceCallback;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricDeviceInfo;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.api.INetServiceResService;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.FabricDeviceChangeDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FabricDeviceChangeCallbackImpl implements IFabricDeviceCallback {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricDeviceChangeCallbackImpl.class);

    @Override
    public void onFabricDeviceAdd(String gid, List<FabricDeviceInfo> addDevices) {
        LOGGER.info("On fabric device add");
    }

    @Override
    public void onFabricDeviceAdd(String gid, List<FabricDeviceInfo> addDevices, FabricCommonInfo fabricCommonInfo) throws BaseException {
        LOGGER.info("Device add callback begin, gid : {}, fabricId : {}, device : {}", gid, fabricCommonInfo.getId(), addDevices);
        // Only EDGE-role devices are forwarded as additions. For example, an add of one EDGE and
        // one BORDER device yields a single id, and an add with no EDGE device returns at the
        // empty check below without calling the service.
        List<String> addDevIds = addDevices.stream().filter(fir -> DeviceRoleEnum.EDGE.equals(fir.getRole())).map(FabricDeviceInfo::getId)
                .collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(addDevIds)) {
            return;
        }
        FabricDeviceChangeDto input = new FabricDeviceChangeDto();
        input.setGid(gid);
        input.setAddDevIds(addDevIds);
        // The fabric id comes from fabricCommonInfo here, not from the device records as in the
        // update handler.
        input.setFabricId(fabricCommonInfo.getId());
        INetServiceResService svc = SpringBeanFactory.getBean(INetServiceResService.class);
        svc.changeFabricDevice(input);
    }

    @Override
    public void onFabricDeviceUpdate(String gid, List<FabricDeviceInfo> updateDevices) throws BaseException {
        LOGGER.info("Device role update callback begin, gid : {}, device : {}", gid, updateDevices);
        // A change to BORDER or EDGE counts as an addition and a change to ACCESS as a removal. A
        // device with any other role lands in neither list and so produces no change.
        List<String> addDevIds = updateDevices.stream().filter(
                fir -> DeviceRoleEnum.BORDER.equals(fir.getRole()) || DeviceRoleEnum.EDGE.equals(fir.getRole())).map(FabricDeviceInfo::getId)
                .collect(Collectors.toList());
        List<String> delDevIds = updateDevices.stream().filter(fir -> DeviceRoleEnum.ACCESS.equals(fir.getRole())).map(FabricDeviceInfo::getId)
                .collect(Collectors.toList());
        // An empty updateDevices leaves both lists empty and returns here, so the get(0) below
        // only runs on a non-empty list.
        if (CollectionUtil.isCollectionEmpty(addDevIds) && CollectionUtil.isCollectionEmpty(delDevIds)) {
            return;
        }
        FabricDeviceChangeDto input = new FabricDeviceChangeDto();
        input.setGid(gid);
        input.setAddDevIds(addDevIds);
        input.setDelDevIds(delDevIds);
        // The first device's fabric id is used for the whole batch; the fabric ids of the other
        // devices are not read.
        input.setFabricId(updateDevices.get(0).getFabricId());
        INetServiceResService svc = SpringBeanFactory.getBean(INetServiceResService.class);
        svc.changeFabricDevice(input);
    }

    @Override
    public void onFabricDeviceDelete(String gid, List<String> delDevices, String fabricId) throws BaseException {
        LOGGER.info("Device delete callback begin, gid : {}, device : {}", gid, delDevices);
        // Deleted ids are forwarded as given, with no role filter, and only removals are set on
        // the DTO.
        if (CollectionUtil.isCollectionEmpty(delDevices)) {
            return;
        }
        FabricDeviceChangeDto input = new FabricDeviceChangeDto();
        input.setGid(gid);
        input.setDelDevIds(delDevices);
        input.setFabricId(fabricId);
        INetServiceResService svc = SpringBeanFactory.getBean(INetServiceResService.class);
        svc.changeFabricDevice(input);
    }

}
