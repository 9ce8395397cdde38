/*
 * Serves as the entry point for validating multicast configuration on create and update.
 * checkCreate returns at once when there are no models. Otherwise it runs the VN and subnet checks
 * in MulticastVNValidator, which also set the fabric id on the request. It then confirms that
 * every referenced IGMP snooping exists and checks each model's sources and devices. Last comes a
 * rule that depends on the mode: on create no subnet may already carry multicast, and on update
 * each model keeps its stored subnet. The first failed rule throws a ValidatorException.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.multicast;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.campus.fabric.multicast.model.api.IFabricMulticastService;
import com.huawei.campus.fabric.multicast.model.dto.FabricMulticastDto;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VirtualMulticastDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VirtualMulticastEntity;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.InterfaceInfo;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.MulticastSource;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.QuerierDevice;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastModel;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastServiceBo;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 多播entity级校验
 *
 */
public final class MulticastValidator {
    /**
     * Upper bound on the source list of one model: two sources pass, three are rejected.
     */
    private static final int MAX_SOURCE_NUMBER = 2;

    private MulticastValidator() {
    }

    /**
     * 多播和模板资源配置校验入口
     *
     * @param multicast bo
     * @param isUpdate 是否更新
     * @throws BaseException BaseException
     */
    public static void checkCreate(VirtualMulticastServiceBo multicast, boolean isUpdate) throws BaseException {

        // With no models there is nothing to validate, so not even the VN is looked up.
        if (CollectionUtil.isCollectionEmpty(multicast.getModels())) {
            return;
        }

        // Must precede the loop below, because checkDevice reads the fabric id that this call
        // stores on the request.
        MulticastVNValidator.checkVnAndSubnet(multicast);
        checkIgmpSnooping(multicast);

        for (VirtualMulticastModel multicastModel : multicast.getModels()) {
            checkMulticastSource(multicastModel);
            checkDevice(multicastModel, multicast.getFabricId(), multicast.getTenantId());
        }

        // The two ifs act as an either/or: creation forbids subnets already used by multicast, and
        // updating forbids moving a model to another subnet.
        if (!isUpdate) {
            checkSubnetExist(multicast);
        }
        if (isUpdate) {
            checkSubnetNotChange(multicast);
        }
    }

    /**
     * Skips all checks when source info or its list is null; otherwise it enforces at most two
     * sources, distinct device ids, and distinct interface names within each source.
     */
    private static void checkMulticastSource(VirtualMulticastModel inputConfigMulticast) throws BaseException {
        if (inputConfigMulticast.getSourceInfos() != null
                && inputConfigMulticast.getSourceInfos().getSourceList() != null) {
            // 多播源最多2台设备
            if (inputConfigMulticast.getSourceInfos().getSourceList().size() > MAX_SOURCE_NUMBER) {
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                        new String[] {"Multicast Source"});
            }
            // Collecting into a set exposes repeats: two sources on device D give a set of size 1
            // against a list of size 2, which is rejected.
            Set<String> deviceId = inputConfigMulticast.getSourceInfos().getSourceList().stream()
                    .map(MulticastSource::getDeviceId).collect(Collectors.toSet());
            if (deviceId.size() != inputConfigMulticast.getSourceInfos().getSourceList().size()) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"Multicast Source"});
            }
            for (MulticastSource value : inputConfigMulticast.getSourceInfos().getSourceList()) {
                // Uniqueness applies only within one source, so the same interface name may appear
                // under two different devices.
                Set<String> interfaceNames = value.getInterfaceInfos().stream().map(InterfaceInfo::getInterfaceName)
                        .collect(Collectors.toSet());
                if (interfaceNames.size() != value.getInterfaceInfos().size()) {
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                            new String[] {"Multicast Source"});
                }
            }
        }
    }

    /**
     * Any stored multicast row on any requested subnet rejects the create; the subnet ids are not
     * deduplicated, but that does not change the query's meaning.
     */
    private static void checkSubnetExist(VirtualMulticastServiceBo multicast) throws BaseException {
        List<String> subnetIds = multicast.getModels().stream().map(VirtualMulticastModel::getSubnetId)
                .collect(Collectors.toList());
        VirtualMulticastDao virtualMulticastDao = new VirtualMulticastDao();
        List<VirtualMulticastEntity> multicastList = virtualMulticastDao.findBySubnetIds(subnetIds);
        if (!CollectionUtil.isCollectionEmpty(multicastList)) {
            throw new ValidatorException("virtual.multicast.subnet.already.config.multicast.0x011d03005");
        }
    }

    /**
     * Loads the stored rows by model id within the tenant and maps each id to its stored subnet.
     * Every model must match a row and keep the same subnet: stored m1→S1 with requested m1 on S2
     * fails with cannot-modify.
     */
    private static void checkSubnetNotChange(VirtualMulticastServiceBo multicast) throws BaseException {
        VirtualMulticastDao virtualMulticastDao = new VirtualMulticastDao();
        List<String> multicastIds = multicast.getModels().stream().map(VirtualMulticastModel::getId)
                .collect(Collectors.toList());
        List<VirtualMulticastEntity> multicastList = virtualMulticastDao.findByIdsAndTenant(multicastIds,
                multicast.getTenantId());
        if (CollectionUtil.isCollectionEmpty(multicastList)) {
            throw new ValidatorException("publicinfocode.specified.object.not.exist.0x00c8003e",
                    new String[] {"Multicast"});
        }

        Map<String, String> oldSubnetMap = multicastList.stream().collect(
                Collectors.toMap(VirtualMulticastEntity::getId, VirtualMulticastEntity::getSubnetId));
        for (VirtualMulticastModel model : multicast.getModels()) {
            if (oldSubnetMap.containsKey(model.getId())) {
                if (!oldSubnetMap.get(model.getId()).equals(model.getSubnetId())) {
                    throw new ValidatorException("publicinfocode.object.can.not.modify.0x00c80002",
                            new String[] {"Subnet"});
                }
            } else {
                // A model id without a stored row in this tenant is treated as a missing
                // multicast.
                throw new ValidatorException("publicinfocode.specified.object.not.exist.0x00c8003e",
                        new String[] {"Multicast"});
            }
        }
    }

    /**
     * Distinct snooping ids are queried for the tenant, and the result count must equal the id
     * count; models referencing P, P and Q need exactly two results.
     */
    private static void checkIgmpSnooping(VirtualMulticastServiceBo multicast) throws BaseException {
        IFabricMulticastService service = SpringBeanFactory.getBean(IFabricMulticastService.class);
        Set<String> igmpSnoopingIds = multicast.getModels().stream().map(VirtualMulticastModel::getIgmpSnoopingId)
                .collect(Collectors.toSet());
        List<FabricMulticastDto> igmpSnoopings = service.queryIgmpSnooping(igmpSnoopingIds, multicast.getTenantId());
        if (CollectionUtil.isCollectionEmpty(igmpSnoopings) || igmpSnoopingIds.size() != igmpSnoopings.size()) {
            throw new ValidatorException("publicinfocode.specified.object.not.exist.0x00c8003e",
                    new String[] {"IGMP Snooping"});
        }
    }

    /**
     * Collects source and querier device ids into one set, so a device that plays both roles is
     * counted once. The set is queried within the given fabric and tenant, and the result count
     * must equal the set size. When there are no devices, nothing is queried.
     */
    private static void checkDevice(VirtualMulticastModel multicastModel, String fabricId, String tenantId)
            throws BaseException {
        Set<String> devices = new HashSet<>();
        if (multicastModel.getSourceInfos() != null
                && !CollectionUtil.isCollectionEmpty(multicastModel.getSourceInfos().getSourceList())) {
            multicastModel.getSourceInfos().getSourceList().forEach(source -> devices.add(source.getDeviceId()));
        }
        if (null != multicastModel.getQuerierDevices()
                && !CollectionUtil.isCollectionEmpty(multicastModel.getQuerierDevices().getQuerierDeviceList())) {
            devices.addAll(multicastModel.getQuerierDevices().getQuerierDeviceList().stream()
                    .map(QuerierDevice::getDeviceId).collect(Collectors.toList()));
        }
        if (!CollectionUtil.isCollectionEmpty(devices)) {
            FabricDeviceQueryDto inDb = new FabricDeviceQueryDto();
            inDb.setFabricId(fabricId);
            inDb.setTenantId(tenantId);
            inDb.setDeviceIds(new ArrayList<>(devices));
            List<FabricDeviceEntity> fabricDeviceEntities = FabricDeviceUtil.queryFabricDev(inDb).getDataList();
            if (CollectionUtil.isCollectionEmpty(fabricDeviceEntities)
                    || fabricDeviceEntities.size() != devices.size()) {
                throw new ValidatorException("publicinfocode.specified.object.not.exist.0x00c8003e",
                        new String[] {"Device"});
            }
        }
    }
}
