/*
 * Checks virtual network create, update and delete requests against both the input and stored
 * state. Create and update share checkVirtualNetwork, whose order matters: field checks in the
 * helper come first, then the fabric is confirmed to exist before any fabric id is read. After
 * that come fabric-wide checks on other VNs' deploy status and on device VTEP IPs, then name, VRF
 * and number checks. Create alone also guards the single default VN. Delete checks the VN's own
 * status, its connections and the fabric's other VNs.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.vn;

import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNConnectionDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabric.virtual.network.service.validator.AbstractValidator;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VNType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * virtual network validator.
 */
public class VirtualNetworkValidator extends AbstractValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(VirtualNetworkValidator.class);

    @Override
    public void checkCreate(Serializable input) throws BaseException {
        if (input instanceof VirtualNetWork) {
            VirtualNetWork vn = (VirtualNetWork) input;
            checkVirtualNetworkForCreate(vn);
        }
    }

    @Override
    public void checkUpdate(Serializable input) throws BaseException {
        if (input instanceof VirtualNetWork) {
            VirtualNetWork vn = (VirtualNetWork) input;
            checkVirtualNetworkForUpdate(vn);
        }
    }

    /**
     * Delete works on a stored VNEntity rather than the request model, so status and ids come from
     * the database row.
     */
    @Override
    public void checkDelete(Serializable input) throws BaseException {
        if (input instanceof VNEntity) {
            VNEntity vn = (VNEntity) input;
            checkVirtualNetworkDelete(vn);
        }
    }

    private void checkVirtualNetworkDelete(VNEntity entity) throws BaseException {
        // A VN that is itself deploying or deleting cannot be deleted.
        if (StatusType.DEPLOYING.equals(entity.getStatus()) || StatusType.DELETING.equals(entity.getStatus())) {
            throw new ValidatorException("virtualnetwork.validator.unable.to.perform.current.operation.0x014d0601");
        }

        // Deletion is refused while any VN connection refers to this VN's id.
        if (!CollectionUtil.isCollectionEmpty(new VNConnectionDao().queryByVnId(entity.getId()))) {
            throw new ValidatorException("virtualnetwork.validator.vn.relate.to.vn.connection.0x014d060a");
        }
        checkFabricVNDeployStatus(entity.getFabricId(), entity.getId());
    }

    private void checkVirtualNetworkForUpdate(VirtualNetWork vn) throws BaseException {
        if (null == vn) {
            LOGGER.error("Check virtual network fail, vn is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"VN"});
        }
        checkVirtualNetwork(vn, true);
    }

    private void checkVirtualNetworkForCreate(VirtualNetWork vn) throws BaseException {
        if (null == vn) {
            LOGGER.error("Check virtual network fail, vn is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"VN"});
        }
        checkVirtualNetwork(vn, false);
    }

    /**
     * checkFabric must run before the three calls that read vn.getFabric().getFabricId(); a null
     * fabric is rejected there instead of failing later.
     */
    private void checkVirtualNetwork(VirtualNetWork vn, boolean isUpdate) throws ValidatorException, BaseException {
        VirtualNetworkValidatorHelper.checkVirtualNetworkHelper(vn);
        checkFabric(vn);
        checkFabricVNDeployStatus(vn.getFabric().getFabricId(), vn.getVnId());
        checkDeviceVtepIp(vn.getFabric().getFabricId());
        checkName(vn, isUpdate);
        validateVrfName(vn, isUpdate);
        validateVnNumber(vn, isUpdate);
        // The default-VN guard applies only on create, so an update may keep the existing default
        // VN's name and type.
        if (!isUpdate) {
            checkDefaultVN(vn.getFabric().getFabricId(), vn);
        }
    }

    /**
     * Once a VN named Default_VN of DEFAULT type exists in the fabric, a new VN may neither use
     * that name nor have DEFAULT type. For example, a second DEFAULT VN under any name is
     * rejected.
     */
    private void checkDefaultVN(String fabricId, VirtualNetWork vn) throws BaseException {
        VNDao vnDao = new VNDao();
        VNEntity defaultVnEntity = vnDao.queryByName("Default_VN", fabricId, VNType.DEFAULT);
        if (defaultVnEntity != null
                && (vn.getVirtualNetworkName().equals("Default_VN") || vn.getType().equals(VNType.DEFAULT))) {
            throw new ValidatorException("publicinfocode.specified.object.exist.0x00c80042", new String[] {
                "Default_VN"
            });
        }
    }

    /**
     * Looks up the fabric's EDGE and BORDER devices, keeps those whose VTEP IP is empty, and lists
     * all of their names in one error, not just the first.
     */
    private void checkDeviceVtepIp(String fabricId) throws ValidatorException {
        List<DeviceRoleEnum> roles = Arrays.asList(DeviceRoleEnum.EDGE, DeviceRoleEnum.BORDER);
        List<String> failDevice = VNCommonUtil.queryDevInFabricByIdAndRole(fabricId, null, roles).stream()
                .filter(device -> StringUtil.isStringEmpty(device.getVtepIp()))
                .map(FabricBaseEntity::getName)
                .collect(Collectors.toList());
        if (!CollectionUtil.isCollectionEmpty(failDevice)) {
            throw new ValidatorException("virtualnetwork.validator.device.vtep.ip.not.exist.0x024d0a09",
                    new String[] {CommonStringUtil.fromListToString(failDevice)});
        }
    }

    private void validateVnNumber(VirtualNetWork vn, boolean isUpdate)
            throws BaseException {
        VirtualNetworkValidatorHelper.validateVnNumber(vn, isUpdate);
    }

    private void validateVrfName(VirtualNetWork vn, boolean isUpdate) throws BaseException {
        // The VRF name is checked through the inherited checkVrfName only on create, and only when
        // one was given.
        if (StringUtil.isStringEmpty(vn.getVrfName()) || isUpdate) {
            return;
        }

        checkVrfName(vn.getVrfName());
    }

    private void checkFabric(VirtualNetWork vn) throws BaseException {
        if (null == vn.getFabric()) {
            LOGGER.error("Check virtual network fail, fabric is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"fabric"});
        }

        // The fabric id must be a UUID before it is used in the lookup below.
        if (!CommonUuidUtil.isUuid(vn.getFabric().getFabricId())) {
            LOGGER.error("Check virtual network fail, fabric id is null.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"fabricId"});
        }

        List<String> fabricIds = new ArrayList<>();
        fabricIds.add(vn.getFabric().getFabricId());
        // The lookup is limited to the VN's tenant, so a fabric owned by another tenant reads as
        // missing.
        List<FabricDto> fabrics = VNCommonUtil.queryFabricInfoById(vn.getTenantId(), fabricIds);
        if (CollectionUtil.isCollectionEmpty(fabrics)) {
            LOGGER.error("Create VN failed for fabric not exist, fabricId = {}", vn.getFabric().getFabricId());
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {"Fabric"});
        }

        // Besides checking, this copies the stored fabric name into the request's fabric object,
        // using the first result.
        vn.getFabric().setFabricName(fabrics.get(0).getName());
    }

    private void checkName(VirtualNetWork vn, boolean isUpdate) throws BaseException {
        VirtualNetworkValidatorHelper.checkName(vn, isUpdate);
    }

    /**
     * check the vnStatus
     *
     * @param vnId vnId
     * @param fabricId fabricId
     */
    public void checkFabricVNDeployStatus(String fabricId, String vnId) throws BaseException {
        VNDao vnDao = new VNDao();
        List<VNEntity> vns = vnDao.queryByFabricId(fabricId, null);
        if (CollectionUtil.isCollectionEmpty(vns)) {
            return;
        }

        List<VNEntity> filterVn = vns.stream()
                .filter(vn -> !vn.getId().equals(vnId) && (vn.getStatus().equals(StatusType.DEPLOYING)
                        || vn.getStatus().equals(StatusType.DELETING)))
                .collect(Collectors.toList());
        if (!CollectionUtil.isCollectionEmpty(filterVn)) {
            throw new ValidatorException("virtualnetwork.validator.current.fabric.have.deploying.vn.cannot.operation"
                    + ".0x014d0c07");
        }
    }
}
