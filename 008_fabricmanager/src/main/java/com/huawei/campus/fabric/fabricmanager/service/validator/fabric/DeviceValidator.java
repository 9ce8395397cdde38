/*
 * Runs static pre-checks on a FabricDto before a fabric is changed: connect interface types of
 * modified devices, the configuration state of border and edge devices being deleted, tenant
 * ownership of added devices, OSPF sites shared with other fabrics, added devices outside any
 * site, and trans nodes in a centralized VLAN-network fabric. Each check throws a
 * ValidatorException at its first violation and returns quietly when the request holds nothing it
 * applies to. The checks that need data build their own DAO per call, so the class keeps no state
 * beyond its logger and two constants, and callers may run the checks in any order.
 */
package com.huawei.campus.fabric.fabricmanager.service.validator.fabric;

import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceConfigStateEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceConfigStateDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricSiteOspfDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonStateEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricSiteNodeDto;
import com.huawei.campus.fabric.fabricmanager.service.validator.AbstractValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 校验具体设备操作
 * Description:
 *
 */
public final class DeviceValidator extends AbstractValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceValidator.class);

    /**
     * LOOPBACK and VLANIF are the only connect interface types that checkConnectInter accepts.
     */
    private static final String LOOPBACK = "LoopBack";

    private static final String VLANIF = "Vlanif";

    /**
     * Check connect interface
     *
     * @param dto modify params
     * @throws ValidatorException validate fail
     */
    public static void checkConnectInterface(FabricDto dto) throws ValidatorException {
        // check add node connect interface
        if (!CollectionUtil.isCollectionEmpty(dto.getSiteList())) {
            // Only sites with a non-empty modify list are checked. Sites that carry only added or
            // deleted devices are skipped.
            List<FabricSiteNodeDto> nodeDtoList = dto.getSiteList();
            for (FabricSiteNodeDto siteNodeDto : nodeDtoList) {
                if (CollectionUtil.isCollectionEmpty(siteNodeDto.getModifyList())) {
                    continue;
                }

                // Throws at the first bad device in the first site that has one, so later sites
                // are not looked at.
                checkConnectInter(siteNodeDto);
            }
        }
    }

    /**
     * Every device in the site's modify list must name LoopBack or Vlanif as its connect interface
     * type. Any other value rejects the whole request, with "ConnectInterfaceType" as the message
     * parameter.
     */
    private static void checkConnectInter(FabricSiteNodeDto siteNodeDto) throws ValidatorException {
        for (FabricDeviceDto deviceDto : siteNodeDto.getModifyList()) {
            if (StringUtil.equal(deviceDto.getConnectInterfaceType(), LOOPBACK) ||
                StringUtil.equal(deviceDto.getConnectInterfaceType(), VLANIF)) {
                LOGGER.info("Fabric validator connect interface type is correct");
            } else {
                LOGGER.error("Fabric validator error, connect interface type not loopback or vlanif");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"ConnectInterfaceType"});
            }
        }
    }

    /**
     * 校验在配置中的设备
     * 根据具体设备的id和类型的状态，如果有在配置中的设备，返回错误信息
     *
     * @param dto fabric dto
     * @throws BaseException BaseException
     */
    public static void checkConfigStatus(FabricDto dto) throws BaseException {
        // 统一处理边缘设备和边界设备的校验
        FabricDeviceQueryDto inputCondition = new FabricDeviceQueryDto();
        // Only border and edge devices are looked up, so other roles in the delete list never
        // block the deletion.
        List<DeviceRoleEnum> roles = new ArrayList<>();
        roles.add(DeviceRoleEnum.BORDER);
        roles.add(DeviceRoleEnum.EDGE);
        inputCondition.setTenantId(dto.getTenantId());
        inputCondition.setFabricId(dto.getId());
        inputCondition.setNodeTypeList(roles);
        // The query is narrowed to this tenant, this fabric and the devices the request deletes.
        inputCondition.setDeviceIds(dto.getDelDeviceList());
        FabricDeviceDao deviceDao = new FabricDeviceDao();
        List<FabricDeviceEntity> vxlanDevice = deviceDao.queryFabricDevs(inputCondition);
        if (CollectionUtil.isCollectionEmpty(vxlanDevice)) {
            return;
        }

        // Maps device id to entity so that state records can be turned back into names.
        // Collectors.toMap throws IllegalStateException if two entities share an id.
        Map<String, FabricDeviceEntity> deviceIdMap = vxlanDevice.stream()
                .collect(Collectors.toMap(FabricBaseEntity::getId, dev -> dev));
        FabricDeviceConfigStateDao deviceConfigStateDao = new FabricDeviceConfigStateDao();
        // Looks for BGPEVPN or LICENSE state records that are still CONFIGURING in this fabric for
        // the found devices. Deletion is allowed only when there are none.
        List<FabricDeviceConfigStateEntity> bgpConfigDevice =
                deviceConfigStateDao.queryStateEntity(new ArrayList<>(deviceIdMap.keySet()),
                        Arrays.asList(FabricBusinessType.BGPEVPN, FabricBusinessType.LICENSE),
                        Collections.singletonList(FabricCommonStateEnum.CONFIGURING), dto.getId());
        if (CollectionUtil.isCollectionEmpty(bgpConfigDevice)) {
            return;
        }

        // Collects one name per state record, so a device with both a BGPEVPN and a LICENSE record
        // in CONFIGURING appears twice. Example: devices A and B both configuring BGPEVPN give the
        // message parameter built from [A, B].
        List<String> deviceNames = new ArrayList<>();
        for (FabricDeviceConfigStateEntity item : bgpConfigDevice) {
            deviceNames.add(deviceIdMap.get(item.getDeviceId()).getName());
        }
        LOGGER.error("fabric device bgp status sending, return");
        throw new ValidatorException("fabricmanager.validator.fabric.device.bgp.status.sending.error.0x014b0037",
                new String[] {CommonStringUtil.fromListToString(deviceNames)});
    }

    /**
     * 检查要添加的设备是否都存在于当前租户
     *
     * @param dto fabric dto
     * @throws DataAccessException DataAccessException
     * @throws ValidatorException ValidatorException
     */
    public static void checkDevicesInTenant(FabricDto dto) throws DataAccessException, ValidatorException {
        if (CollectionUtil.isCollectionEmpty(dto.getSiteList())) {
            return;
        }

        // Gathers the added device ids of every site into one list and keeps any duplicates.
        List<String> devices = new ArrayList<>();
        dto.getSiteList().stream().forEach(site -> devices.addAll(site.getAddList()));
        if (CollectionUtil.isCollectionEmpty(devices)) {
            return;
        }

        // An empty result means none of the requested ids belongs to the tenant.
        List<FabricDeviceEntity> devs = new FabricDeviceDao().getByTenantIdAndDevIds(dto.getTenantId(), devices);
        if (CollectionUtil.isCollectionEmpty(devs)) {
            throw new ValidatorException("publicinfocode.device.does.not.exist.validator.0x00c8003c");
        }

        // Compares distinct requested ids with the rows found. Example: a request for [d1, d1, d2]
        // has 2 distinct ids; if only d1 is found, 2 > 1 and the request fails. The repeated d1 on
        // its own does not fail.
        if (devices.stream().distinct().count() > devs.size()) {
            throw new ValidatorException("publicinfocode.device.does.not.exist.validator.0x00c8003c");
        }
    }

    /**
     * 检查OSPF是否应用到其他Fabric，修改连接关系不需要查询DB
     *
     * @param dto fabric dto
     * @throws BaseException BaseException
     */
    public static void checkOspfInOtherFabric(FabricDto dto) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(dto.getSiteList())) {
            return;
        }

        // Only sites that actually receive devices are sent to the OSPF query, so a change to
        // connections alone never reaches the database.
        List<String> sites = dto.getSiteList().stream()
                .filter(site -> !CollectionUtil.isCollectionEmpty(site.getAddList()))
                .map(FabricSiteNodeDto::getId)
                .collect(Collectors.toList());

        // Any positive count that the DAO returns for this fabric id and these site ids rejects
        // the request.
        int count = new FabricSiteOspfDao().findOtherFabricWithSameSites(dto.getId(), sites);
        if (count > 0) {
            throw new ValidatorException("fabricmanager.validator.fabric.ospf.same.site.in.def.fabric.error.0x014c003b");
        }
    }

    /**
     * Check that devices to add are not in a node without a site.
     *
     * @param input fabric input
     * @throws BaseException exist noneSite check
     */
    public static void checkDeviceInNoSite(FabricDto input) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(input.getSiteList())) {
            return;
        }

        // A site node with an id, or one with nothing to add, passes. A node without an id that
        // still lists devices to add is rejected.
        for (FabricSiteNodeDto siteNodeDto : input.getSiteList()) {
            if (!StringUtil.isStringEmpty(siteNodeDto.getId())
                    || CollectionUtil.isCollectionEmpty(siteNodeDto.getAddList())) {
                continue;
            }

            LOGGER.error("device in no site exists error in buildAddNode");
            throw new ValidatorException(
                    "fabricmanager.validator.device.does.not.in.site.error.0x014b0022");
        }
    }

    /**
     * 检查VLAN网络是否含有transnode
     *
     * @param fabricEntity          fabric entity
     * @param input         fabric input parameters
     * @throws ValidatorException ValidatorException
     */
    public static void checkVlanNetTransNode(FabricManagerEntity fabricEntity, FabricDto input)
        throws ValidatorException {
        if (!CollectionUtil.isCollectionEmpty(input.getModifyDevices())) {
            // True only when the fabric is CENTRALIZED and its VLAN network is enabled. In every
            // other fabric, trans nodes are allowed.
            boolean isCenVlanEnable = (fabricEntity.getType()).equals(FabricType.CENTRALIZED)
                && fabricEntity.isEnableVlanNet();
            // Counts TRANS devices in the fabric-level modify list. Devices with a null role are
            // ignored.
            long transSize = input.getModifyDevices().stream()
                .filter(
                    device -> device.getRole() != null && device.getRole().equals(DeviceRoleEnum.TRANS))
                .count();
            if (transSize > 0 && isCenVlanEnable) {
                LOGGER.error("vlan net does support trans node");
                throw new ValidatorException(
                    "fabricmanager.validator.vlan.network.doesnot.support.trans.node.0x014b004b");
            }
        }

        if (CollectionUtil.isCollectionEmpty(input.getSiteList())) {
            return;
        }
        // The same trans-node rule is then applied to each site's own modify list.
        checkAddDeviceCase(fabricEntity, input);
    }

    /**
     * Repeats the trans-node rule per site and throws at the first site whose modify list holds a
     * TRANS device while the fabric is a centralized VLAN network.
     */
    private static void checkAddDeviceCase(FabricManagerEntity fabricEntity, FabricDto input)
        throws ValidatorException {
        boolean isCenVlanEnable = (fabricEntity.getType()).equals(FabricType.CENTRALIZED)
            && fabricEntity.isEnableVlanNet();
        for (FabricSiteNodeDto site : input.getSiteList()) {
            if (CollectionUtil.isCollectionEmpty(site.getModifyList())) {
                continue;
            }

            long transSize = site.getModifyList().stream()
                .filter(
                    device -> device.getRole() != null && device.getRole().equals(DeviceRoleEnum.TRANS))
                .count();
            if (transSize > 0 && isCenVlanEnable) {
                LOGGER.error("vlan net does support trans node");
                throw new ValidatorException(
                    "fabricmanager.validator.vlan.network.doesnot.support.trans.node.0x014b004b");
            }
        }
    }
}
