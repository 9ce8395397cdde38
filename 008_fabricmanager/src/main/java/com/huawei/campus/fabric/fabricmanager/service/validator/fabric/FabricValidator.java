/*
 * Checks fabric requests before they reach the data layer and raises a ValidatorException or
 * BusinessException carrying a message key when a rule fails. The overridden create, update and
 * query hooks test the runtime type of the incoming DTO and send it to a private check. Those
 * checks handle field formats themselves and hand storm suppression, connect interfaces and node
 * ownership to other validator classes. The static helpers query the fabric DAO by fabric id and
 * tenant id, either to confirm access or to fill a partial update from the stored fabric.
 */
package com.huawei.campus.fabric.fabricmanager.service.validator.fabric;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonNumUtil;
import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.AdvisoryLockType;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricManagerDao;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricQueryDto;
import com.huawei.campus.fabric.fabricmanager.service.validator.AbstractValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * fabric 合法性校验
 *
 */
public class FabricValidator extends AbstractValidator {
    private static final Logger log = LoggerFactory.getLogger(FabricValidator.class);
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricValidator.class);

    private static final String ALLZERO = "0.0.0.0";

    public FabricValidator() {
        super();
    }

    /**
     * 校验当前用户有无fabric操作权限
     * 有：正常返回
     * 无：抛出异常
     */
    public static void checkFabricPermission(String fabricId, String tenantId) throws BaseException {
        if (StringUtil.isStringEmpty(fabricId)) {
            return;
        }
        FabricManagerDao fabricManagerDao = new FabricManagerDao();
        FabricManagerEntity fabric = fabricManagerDao.queryByIdAndTenantId(fabricId, tenantId);
        if (null == fabric) {
            throw new BusinessException("publicinfocode.validator.nopermission.0x00c80050");
        }
    }

    /**
     * 校验当前用户对fabric是否可以进行操作
     * 是:用已有fabric补全未填写的名称和AS号
     */
    public static void checkFabricCanOper(String gid, FabricDto dto) throws BaseException {
        if (!CommonUuidUtil.isUuid(dto.getId())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"fabricId"});
        }
        FabricManagerDao dao = null;
        if (StringUtil.isStringEmpty(gid)) {
            dao = new FabricManagerDao();
        } else {
            dao = new FabricManagerDao(gid);
        }

        // 租户并发资源锁
        String tenantId = dto.getTenantId();
        // The lock is taken before the lookup and keyed by the tenant id's hash code, so
        // operations for the same tenant on this lock type contend with each other. The tenant id
        // must not be null here, because hashCode is called on it directly.
        dao.getAdvisoryLock(AdvisoryLockType.FABRIC_MANAGER.getValue(), tenantId.hashCode());
        String fabricId = dto.getId();
        FabricManagerEntity entity = dao.queryByIdAndTenantId(fabricId, tenantId);
        if (null == entity) {
            LOGGER.error("fabric does not exist.{},{}", tenantId, fabricId);
            throw new ValidatorException("fabricmanager.validator.fabric.not.exist.0x014b0055");
        }
        // Missing fields are filled from the stored fabric before the device checks run, so those
        // checks see the completed DTO. For example, a DTO with no name and asNumber null, whose
        // stored asNumber is "65001", leaves here with the stored name and 65001L.
        if (StringUtil.isStringEmpty(dto.getName())) {
            dto.setName(entity.getName());
        }
        if (null == dto.getAsNumber() && !StringUtil.isStringEmpty(entity.getAsNumber())) {
            dto.setAsNumber(Long.parseLong(entity.getAsNumber()));
        }
        DeviceValidator.checkConnectInterface(dto);
        DeviceValidator.checkConfigStatus(dto);
        // 校验Fabric的VLAN网络转发节点 隧道端点IP所属Fabric
        DeviceValidator.checkVlanNetTransNode(entity, dto);
    }

    /**
     * The value is parsed as a Long, so callers must first make sure it is numeric. checkClusterId
     * does this through the short-circuit after isIntNumber. Both bounds are inclusive.
     */
    private static boolean checkLongNumRange(String value, long max, long min) {
        Long longStr = Long.valueOf(value);
        return longStr >= min && longStr <= max;
    }

    @Override
    public void checkCreate(Serializable dto) throws BaseException {
        // Create and update apply the same rules. A DTO of any other type passes without any
        // check.
        if (dto instanceof FabricDto) {
            FabricDto input = (FabricDto) dto;
            checkFabric(input);
        }
    }

    @Override
    public void checkUpdate(Serializable dto) throws BaseException {
        if (dto instanceof FabricDto) {
            FabricDto input = (FabricDto) dto;
            checkFabric(input);
        }
    }

    @Override
    public void checkQuery(Serializable dto) throws BaseException {
        if (dto instanceof FabricQueryDto) {
            checkQueryFabric((FabricQueryDto) dto);
        }
    }

    /**
     * A null or empty keyword is allowed. A keyword of 65 or more characters is rejected.
     */
    private void checkKeyWord(String keyWord) throws BaseException {
        if (StringUtil.isNotEmpty(keyWord) && keyWord.length() > 64) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"keyword"});
        }
    }

    // 校验查询fabric请求参数
    private void checkQueryFabric(FabricQueryDto dto) throws BaseException {
        if (null == dto) {
            LOGGER.error("Check Query fabric fail, dto is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"input"});
        }
        // Every listed id must be a UUID, and the first bad one stops validation. An empty or
        // missing list skips the check.
        if (!CollectionUtil.isCollectionEmpty(dto.getFabricIds())) {
            for (String fabricId : dto.getFabricIds()) {
                if (!CommonUuidUtil.isUuid(fabricId)) {
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"fabricId"});
                }
            }
        }

        if (!StringUtil.isStringEmpty(dto.getSortField())) {
            String sortFiled = dto.getSortField();
            // Only one leading sign is removed. "+name", "-name" and "name" all reduce to "name"
            // and pass, while "++name" reduces to "+name" and is rejected.
            String sort =
                (sortFiled.startsWith("+") || sortFiled.startsWith("-"))
                    ? sortFiled.substring(1, sortFiled.length()) : sortFiled;
            if (!"name".equals(sort)) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"sortField"});
            }
        }

        checkKeyWord(dto.getKeyWord());
        dto.validatePage4Query();
    }

    // 校验创建/更新fabric请求参数
    private void checkFabric(FabricDto dto) throws BaseException {
        if (null == dto) {
            LOGGER.error("Check fabric fail, dto is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"fabric"});
        }

        checkCommonStr(dto.getName(), "name", 64, null);
        // The AS number is required and must fall between 1 and 4294967295 inclusive. For example,
        // 0 and 4294967296 both fail.
        if (null == dto.getAsNumber() || dto.getAsNumber() > 4294967295L || dto.getAsNumber() < 1L) {
            LOGGER.error("Check fabric fail, asNumber is invalid.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"asNumber"});
        }

        // 校验fabric的集群编号，如果为空，设置集群编号为null
        checkClusterId(dto);

        FabricSuppressValidator.checkStormSuppress4Fabric(dto.getSuppression());
        DeviceValidator.checkConnectInterface(dto);
       
        // 校验fabric 里的节点，如果节点不属于当前租户,抛出异常
        FabricAddNodeValidator.checkDevicesInTenant(dto);
        DeviceValidator.checkDevicesInTenant(dto);
        
    }

    private void checkClusterId(FabricDto dto) throws ValidatorException {
        String clusterId = dto.getClusterId();
        // An empty cluster id is normalized to null, so it is stored as absent rather than as an
        // empty string.
        if (StringUtil.isStringEmpty(clusterId)) {
            dto.setClusterId(null);
            LOGGER.warn("Fabric validator Check clusterId is null!");
            return;
        }
        String param = "clusterId";
        // A value that got past the emptiness check above but counts as empty after trimming is
        // rejected rather than cleared to null.
        if (StringUtil.isTrimStrEmpty(clusterId)) {
            LOGGER.error("Fabric validator Check clusterId string fail for null, clusterId={}", clusterId);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {param});
        }

        if (ALLZERO.equalsIgnoreCase(clusterId) || !CommonIpUtil.isIpv4(clusterId)
                && !(CommonNumUtil.isIntNumber(clusterId) && checkLongNumRange(clusterId, 4294967295L, 1L))) {
            LOGGER.error("Fabric validator Check clusterId is invalid. clusterId={}", clusterId);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {param});
        }
    }
}
