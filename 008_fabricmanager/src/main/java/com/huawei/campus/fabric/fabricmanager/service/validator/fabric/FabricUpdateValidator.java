/*
 * Decides whether an existing fabric may be updated with the given input by comparing the request
 * with the stored fabric entity. Field comparisons run first: type, L3 route flag, L2 isolation,
 * WAC device type, forwarding model, GR and VLAN net. Then the old L2 isolation and GR values are
 * copied onto the input, and the name is checked for uniqueness within the tenant. Under an
 * advisory lock, the fabric's border and edge switches are queried so that cluster id and AS
 * number changes can be refused when such devices exist. The first failure throws a
 * ValidatorException and skips the remaining checks.
 */
package com.huawei.campus.fabric.fabricmanager.service.validator.fabric;

import com.huawei.campus.fabric.fabricmanager.dao.entity.AdvisoryLockType;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricManagerDao;
import com.huawei.campus.fabric.fabricmanager.model.constant.FabricManagerCommonUtil;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FabricUpdateValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricUpdateValidator.class);

    /**
     * 检查fabric是否能够被修改
     *
     * @param gid gid
     * @param input Fabric数据
     * @param fabricManagerDao 组管dao
     * @param fabricManagerEntity Fabric数据对象
     * @throws BaseException 判断组网是否可以修改
     */
    public void checkFabricLimit(String gid, FabricDto input, FabricManagerDao fabricManagerDao,
        FabricManagerEntity fabricManagerEntity) throws BaseException {
        checkFabricType(input, fabricManagerEntity);
        checkL3RouteEnable(input, fabricManagerEntity);
        FabricCallBackValidator.checkFabricL2Isolate(input, fabricManagerEntity);
        FabricCallBackValidator.checkFabricWacDeviceType(input, fabricManagerEntity);
        FabricCallBackValidator.checkFabricForwardModel(input, fabricManagerEntity);
        checkFabricGR(input, fabricManagerEntity);
        checkVlanEnable(input, fabricManagerEntity);
        // The stored values are copied onto the input here, so the old values travel with it from
        // this point on. This changes the input even though the checks further down may still
        // throw.
        input.setOldL2IsolateEnable(fabricManagerEntity.isL2IsolateEnable());
        input.setOldGracefulRestart(fabricManagerEntity.isGracefulRestart());
        FabricManagerEntity entity = fabricManagerDao.queryByName(input.getName(), input.getTenantId());
        // Another fabric with the same name in the same tenant is allowed only when it is this
        // fabric itself. For example, renaming to a sibling fabric's name fails.
        if (null != entity && !entity.getId().equals(input.getId())) {
            throw new ValidatorException("fabricmanager.validator.fabric.already.exist.0x014b003b",
                input.getName());
        }
        FabricDeviceDao deviceDao = new FabricDeviceDao(gid);
        // The lock key is the hashCode of a fixed string, so every caller using this lock type
        // gets the same key. The lock is taken before the device query and the role checks that
        // follow.
        deviceDao.getAdvisoryLock(AdvisoryLockType.FABRIC_DEVICE.getValue(),
            "fabricmanager_device_lock_key".hashCode());
        FabricDeviceQueryDto queryDto = new FabricDeviceQueryDto();
        queryDto.setFabricId(input.getId());
        queryDto.setTenantId(input.getTenantId());
        // The query is limited to LSW device types with the BORDER or EDGE role. Both the cluster
        // id check and the AS number check use this one result.
        queryDto.setTypeList(FabricManagerCommonUtil.getLswDeviceTypes());
        List<DeviceRoleEnum> roleEnums = new ArrayList<>();
        roleEnums.add(DeviceRoleEnum.BORDER);
        roleEnums.add(DeviceRoleEnum.EDGE);
        queryDto.setNodeTypeList(roleEnums);
        DataTableEntity<FabricDeviceEntity> dataTableEntity = deviceDao.queryDevices(queryDto);
        checkDeviceRoleIsCoreAndIsolate(input, fabricManagerEntity, deviceDao);
        checkFabricClusterId(input, fabricManagerEntity, dataTableEntity);
        checkFabricAsNumber(input, fabricManagerEntity, dataTableEntity);
    }

    private static void checkL3RouteEnable(FabricDto input, FabricManagerEntity fabricManagerEntity)
            throws BaseException {
        LOGGER.info("checkL3RouteEnable is {}", input);
        // A null flag means the request leaves L3 route untouched. Any other value must equal the
        // stored flag, so it cannot be switched on or off here.
        if (input.getL3RouteEnable() == null) {
            return;
        }
        LOGGER.info("entity is {}", fabricManagerEntity);
        if (fabricManagerEntity.isL3RouteEnable() != input.getL3RouteEnable()) {
            throw new ValidatorException("fabricmanager.validator.update.l3.route.enable.modify.0x014b0054");
        }
    }

    /**
     * 校验Fabric是否可以修改GR配置
     * <p>
     * 已开启GR时，不允许关闭
     *
     * @param input 输入Fabric配置
     * @param fabricManagerEntity 数据库中已有的Fabric，不能为null
     * @throws ValidatorException ValidatorException
     */
    private void checkFabricGR(FabricDto input, FabricManagerEntity fabricManagerEntity)
        throws ValidatorException {
        // Once the stored GR is TRUE, the input must also be TRUE, and a null input counts as off
        // and is rejected. A stored false or null allows any input.
        if (Boolean.TRUE.equals(fabricManagerEntity.isGracefulRestart())
            && !Boolean.TRUE.equals(input.getGracefulRestart())) {
            throw new ValidatorException("fabricmanager.validator.update.fabric.forbid.modify.gr.0x014b0024",
                "VN", "Layer 2 Isolation");
        }
    }

    private void checkVlanEnable(FabricDto input, FabricManagerEntity fabricManagerEntity)
        throws ValidatorException {
        // The VLAN net flag must match the stored value exactly in both directions.
        if (fabricManagerEntity.isEnableVlanNet() != input.isEnableVlanNet()) {
            throw new ValidatorException("fabricmanager.validator.update.fabric.forbid.modify.nettype.0x014b0026");
        }
    }

    private void checkFabricType(FabricDto input, FabricManagerEntity fabricManagerEntity)
        throws ValidatorException {
        // A stored type of null allows any input type. Otherwise the type must stay the same, and
        // the message carries the requested type as text.
        if (null != fabricManagerEntity.getType() && !fabricManagerEntity.getType().equals(input.getType())) {
            throw new ValidatorException("publicinfocode.object.can.not.modify.0x00c80002", Locale.US,
                String.valueOf(input.getType()));
        }
    }

    private void checkDeviceRoleIsCoreAndIsolate(FabricDto input, FabricManagerEntity fabricManEntity,
        FabricDeviceDao deviceDao) throws BaseException {
        // This applies only to centralized fabrics where L2 isolation is requested. In that case
        // every route reflector in the fabric must have the BORDER role.
        if (FabricType.CENTRALIZED.equals(fabricManEntity.getType()) && input.getL2IsolateEnable()) {
            if (!checkRouterReflectorRoleInDeviceDaoIsBorder(deviceDao, input)) {
                LOGGER.error("only border device can enable L2 isolate ,  fabricId = {}, "
                        + "Type = {}, L2IsolateEnable = {}", input.getId(), fabricManEntity.getType(),
                    fabricManEntity.isL2IsolateEnable());
                throw new ValidatorException("fabricmanager.validator.config.l2isolate.reflector.0x014b001d");
            }
        }
    }

    private boolean checkRouterReflectorRoleInDeviceDaoIsBorder(FabricDeviceDao deviceDao,
        FabricDto input) throws BaseException {
        List<FabricDeviceEntity> rrDeviceDao = deviceDao.getRouterReflectorListInFabric(input.getId());
        List<FabricDeviceEntity> noBorder = rrDeviceDao.stream()
            .filter(device -> !DeviceRoleEnum.BORDER.equals(device.getRole())).collect(Collectors.toList());

        // An empty reflector list yields an empty noBorder list, so a fabric with no route
        // reflectors passes.
        return noBorder.isEmpty();
    }

    /**
     * 传输网的AS域发生修改时, 检测设备状态
     *
     * @param input 传输网的属性
     * @param fabricManagerEntity 传输网数据库原始实体
     * @param dataTableEntity 边界或边缘设备查询结果
     * @throws ValidatorException 校验异常
     */
    private void checkFabricAsNumber(FabricDto input, FabricManagerEntity fabricManagerEntity,
        DataTableEntity<FabricDeviceEntity> dataTableEntity) throws ValidatorException {
        // The stored AS number is a string and is compared with the input's long after
        // Long.toString. For example, "65001" and 65001 are equal. The rule is enforced only when
        // border or edge devices exist.
        if (!CollectionUtil.isCollectionEmpty(dataTableEntity.getDataList())
            && !fabricManagerEntity.getAsNumber().equals(Long.toString(input.getAsNumber()))) {
            LOGGER.error("Asnumber can not be modified for existing border or edge device in fabric");
            throw new ValidatorException(
                "fabricmanager.validator.asnumber.can.not.be.modified.0x014b0008",
                "AS Number");
        }
    }

    /**
     * 校验1、fabricManagerEntity.clusterId != input.clusterId 2、fabric下BORDER或EDGE设备存在RR
     *
     * @param input 请求参数
     * @param fabricManagerEntity 网管数据
     * @param dataTableEntity 边界或边缘设备查询结果
     * @throws ValidatorException 校验异常
     */
    private void checkFabricClusterId(FabricDto input, FabricManagerEntity fabricManagerEntity,
        DataTableEntity<FabricDeviceEntity> dataTableEntity) throws ValidatorException {
        // All four conditions must hold to reject: devices exist, a stored cluster id is set, it
        // differs from the input (a null input differs), and at least one of those devices has
        // route reflection enabled. A stored null cluster id allows any change.
        if (!CollectionUtil.isCollectionEmpty(dataTableEntity.getDataList())
            && fabricManagerEntity.getClusterId() != null
            && !fabricManagerEntity.getClusterId().equals(input.getClusterId()) && !CollectionUtil
            .isCollectionEmpty(getRREntityByEntities(dataTableEntity.getDataList()))) {
            LOGGER.error("clusterId can not be modified for existing RR device in fabric");
            throw new ValidatorException("fabricmanager.validator.update.fabric.forbid.modify.0x014b001e",
                "BGP", "Cluster Id");
        }
    }

    private List<FabricDeviceEntity> getRREntityByEntities(List<FabricDeviceEntity> entities) {
        List<FabricDeviceEntity> rrEntityList = new ArrayList<>();
        for (FabricDeviceEntity entity : entities) {
            // Boolean.TRUE.equals treats a null flag as not being a route reflector.
            if (Boolean.TRUE.equals(entity.getRouterReflectorEnable())) {
                rrEntityList.add(entity);
            }
        }
        return rrEntityList;
    }
}
