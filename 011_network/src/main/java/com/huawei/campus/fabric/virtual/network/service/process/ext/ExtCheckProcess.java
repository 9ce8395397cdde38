/*
 * Validates create and update requests for an external gateway before any change is made. Each
 * check runs the EXT_GATEWAY validator from the factory first, then takes database advisory locks
 * through ExternalGatewayDao, then runs the service-level validators. The update path also loads
 * the stored gateway and its device rows, and rejects changes to the network type, name, VRF and,
 * for L3 networks, the interface access type. It records the old priority devices in the task
 * context map under "old_ext_priority_device" and returns the stored state as a DTO.
 */
package com.huawei.campus.fabric.virtual.network.service.process.ext;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.AdvisoryLockType;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.util.externalgateway.ExternalGatewayUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabric.virtual.network.service.validator.BussinessType;
import com.huawei.campus.fabric.virtual.network.service.validator.ValidatorFactory;
import com.huawei.campus.fabric.virtual.network.service.validator.externalgateway.ExternalGatewayIfIpValidator;
import com.huawei.campus.fabric.virtual.network.service.validator.externalgateway.ExternalGatewayServiceValidator;
import com.huawei.campus.fabric.virtual.network.service.validator.externalgateway.ExternalGatewayValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum ExtCheckProcess {
    INSTANCE;
    private static final Logger log = LoggerFactory.getLogger(ExtCheckProcess.class);

    /**
     * 创建外出网关检测处理
     *
     * @param gid gid
     * @param taskId taskId
     * @param input input
     * @throws BaseException 异常
     */
    public void checkCreateExternalGateway(final String gid, final String taskId, final ExternalGatewayDto input)
            throws BaseException {
        // Field checks run before the lock is taken, so malformed input fails without touching the
        // database.
        ValidatorFactory.INSTANCE.getValidator(BussinessType.EXT_GATEWAY).checkCreate(input);
        ExternalGatewayDao dao = new ExternalGatewayDao(gid);
        // The lock key is the tenant ID's hash code, so two requests for one tenant use the same
        // key; distinct tenants whose hashes collide also share it. A null tenant ID throws
        // NullPointerException here.
        dao.getAdvisoryLock(AdvisoryLockType.EXT_GATEWAY.getValue(), input.getTenantId().hashCode());
        // The DAO that took the lock is passed on, so the service checks read through that same
        // DAO.
        ExternalGatewayServiceValidator.checkExternalGatewayInfo(gid, taskId, input, dao);
    }

    /**
     * 更新外出网关检测处理
     *
     * @param gid gid
     * @param taskId taskId
     * @param input param
     * @return 更新前的外出网关
     * @throws BaseException 异常
     */
    public ExternalGatewayDto checkUpdateExternalGateway(final String gid, final String taskId, final ExternalGatewayDto input)
            throws BaseException {
        ValidatorFactory.INSTANCE.getValidator(BussinessType.EXT_GATEWAY).checkUpdate(input);
        ExternalGatewayDao gatewayDao =new ExternalGatewayDao(gid);
        // As in create, the first lock key is the hash code of the tenant ID, so concurrent
        // creates and updates for one tenant take the same key. The second is the hash code of
        // the gateway ID, so concurrent updates and reads of one gateway take the same key.
        gatewayDao.getAdvisoryLock(AdvisoryLockType.EXT_GATEWAY.getValue(), input.getTenantId().hashCode());
        gatewayDao.getAdvisoryLock(AdvisoryLockType.EXT_GATEWAY.getValue(), input.getId().hashCode());
        // 校验外出网关ID是否存在
        ExternalGatewayEntity oldEntity = gatewayDao.queryById(input.getId(), input.getTenantId());
        // The lookup is keyed on both the gateway ID and the tenant ID. A null result is reported
        // as data not existing, although the log text speaks of missing rights.
        if (null == oldEntity) {
            log.error("Update external gateway failed for no right, id = {}", input.getId());
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{"external gateway"});
        }
        // 不支持修改 网络层级（二层VS三层）
        if (input.getNetworkType() != oldEntity.getNetworkType()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"networkType"});
        }
        // The name must be unchanged; a null input name throws NullPointerException instead of a
        // ValidatorException.
        if (!input.getName().equals(oldEntity.getName())) {
            throw new ValidatorException("publicinfocode.not.supported.modify.0x00c80020", new String[]{"name"});
        }
        // 不支持修改VRF
        if (!java.util.Objects.equals(input.getVrfName(), oldEntity.getVrfName())) {
            throw new ValidatorException("publicinfocode.not.supported.modify.0x00c80020",
                new String[]{input.getVrfName()});
        }
        // 不支持修改接入类型（L3）
        if (NetworkTypeUtil.isL3Network(input.getNetworkType())
            && input.getInterfaceAccessType() != oldEntity.getInterfaceAccessType()) {
            throw new ValidatorException("publicinfocode.not.supported.modify.0x00c80020",
                new String[]{"vbdif&vlanif"});
        }
        ExternalGatewayDeviceDao deviceDao = new ExternalGatewayDeviceDao(gid);
        List<ExternalGatewayDeviceEntity> oldDeviceList = deviceDao.queryByGatewayId(input.getId());
        ExternalGatewayDto oldDto = ExternalGatewayUtil.changeEntity2Param(gid, oldEntity, oldDeviceList);
        // The key is written only when priority devices exist. A reader of the task context must
        // therefore handle an absent key.
        if (!CollectionUtil.isCollectionEmpty(oldDto.getPriorityDevice())) {
            // 记录原优先级设备到任务上下文
            GtMapUtil.getCtxMap(gid, taskId).put("old_ext_priority_device",
                oldDto.getPriorityDevice().toArray(new String[0]));
        }

        // 1.互联接口变更校验
        ExternalGatewayServiceValidator.checkInterConnectInfos(gid, input, oldEntity, oldDeviceList);

        // 2.给定设备集合，内网接口IP不能重复
        Set<String> deviceSet = ExternalGatewayServiceValidator
            .getDeviceSet(input.getInterfaceAccessType(), input.getFabric());
        ExternalGatewayIfIpValidator.checkDeviceExtIfOverlap(gid, deviceSet, input);

        // 3.外出IP不能在访问服务IP使用，反之亦然
        ExternalGatewayServiceValidator.checkRelatedServiceIp(gid, taskId, input, oldEntity);

        // 4.服务IP与子网校验
        ExternalGatewayValidator.checkServiceIpAndSubnet(gid, input);
        // This DTO was built from rows read while the locks were held, so it reflects the gateway
        // before this update.
        return oldDto;
    }
}
