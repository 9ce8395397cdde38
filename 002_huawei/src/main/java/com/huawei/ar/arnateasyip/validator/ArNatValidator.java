/*
 * Validates an AR NAT configuration before it is delivered and throws a ValidatorException with a
 * message key at the first rule that fails. validConfig runs three checks in a fixed order. First
 * it checks the NAT id's format and whether that id exists among the stored configurations, which
 * are keyed by id. Then it checks the ACL id's format. Last, it checks the interface name against
 * the device's AR uplink ports. The operation string from ConfigObject decides whether create or
 * update rules apply, and a successful interface check writes the matched port's logical name into
 * the passed ArNatConfig.
 */
package com.huawei.ar.arnateasyip.validator;

import com.huawei.ar.arnateasyip.model.ArNatConfig;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.common.util.constants.PatternConstants;
import com.huawei.common.uplinkmng.GetUpLinkUtil;
import com.huawei.common.uplinkmng.model.UplinkPort;
import com.huawei.common.uplinkmng.model.UplinkPortInfo;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnateasyip.rev170520.arnateasyip.business.interfaces.Interface;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArNatValidator {

    /**
     * Eager shared instance; the class has no instance fields, so one object can serve every
     * caller.
     */
    private static ArNatValidator validInstance = new ArNatValidator();
    private static final Logger LOGGER = LoggerFactory.getLogger(ArNatValidator.class);
    private static final String CONFIG_OPERATION_CREATE = "create";
    private static final String CONFIG_OPERATION_UPDATE = "update";
    /**
     * 获取实例
     *
     * @return 实例
     */
    public static ArNatValidator getInstance() {
        return validInstance;
    }

    /**
     * 经过前置校验做后置校验
     *
     * @param natConfig 做nat的配置
     * @param oldConfigMap 已存在的配置
     * @param configObject 待下发的配置信息
     * @throws BaseException 异常
     */
    public void validConfig(ArNatConfig natConfig, Map<String, Interface> oldConfigMap, ConfigObject configObject)
            throws BaseException {
        LOGGER.info("Enter arnat validator,ArNatConfig:{},ConfigObject:{} ", natConfig, configObject);
        String cfgOperation = configObject.getOperation();
        /* Nat配置id没有冲突等业务校验 */
        validNatId(natConfig,oldConfigMap,cfgOperation);

        validAclIdFormate(natConfig);

        // Must run after validNatId: for an update, that check has already required natConfig's id
        // to be a key of oldConfigMap, and validInterface relies on this when it reads the old
        // interface by that id.
        validInterface(natConfig,oldConfigMap,cfgOperation,configObject);
        LOGGER.info("Validate successfully.");
    }

    /**
     * validInterface
     * @param natConfig natConfig
     * @param oldConfigMap oldConfigMap
     * @param operation operation
     * @param configObject configObject
     */

    public void validInterface(ArNatConfig natConfig, Map<String, Interface> oldConfigMap,
                               String operation, ConfigObject configObject) throws ValidatorException, BusinessException {
        String newIntName = natConfig.getInterfaceName();
        if (StringUtil.isTrimStrEmpty(newIntName)) {
            throw new ValidatorException("core.validator.network.arnat.interface.null.0000000010");
        }
        // The uplink ports are queried before branching because both the update path and the
        // create path need the matched port.
        UplinkPort uplinkPort = GetUpLinkUtil.queryUplinkPort(configObject.getObjectId(), "AR");
        UplinkPortInfo uplinkPortInfo = getMatchedUplinkPort(newIntName, uplinkPort);
        if (CONFIG_OPERATION_UPDATE.equals(operation)) {
            // On update the NAT may not move to another interface, so the stored interface under
            // the same id must have exactly the same name; for example, old "GE0/0/1" and new
            // "GE0/0/2" fails with the update error.
            Interface oldInterface = oldConfigMap.get(natConfig.getId());
            String oldIntName = oldInterface.getName();
            if (!oldIntName.equals(newIntName)) {
                throw new ValidatorException("core.validator.network.arnat.interfece.update.error.0000000008");
            }
            // Port existence is checked only after the name comparison, so a changed interface
            // name reports the update error rather than the not-exist error.
            if (null == uplinkPortInfo) {
                throw new ValidatorException("core.validator.network.arnat.interface.not.exist.0000000006");
            }
            natConfig.setLogicName(uplinkPortInfo.getLogicIfname());
        } else {
            interfaceIsContainNat(natConfig, oldConfigMap, newIntName, uplinkPortInfo);
        }
    }

    /**
     * interfaceIsContainNat
     *
     * @param natConfig natConfig
     * @param oldConfigMap oldConfigMap
     * @param newIntName newIntName
     * @param uplinkPortInfo uplinkPortInfo
     * @throws ValidatorException ValidatorException
     * @throws BusinessException BusinessException
     */
    private void interfaceIsContainNat(ArNatConfig natConfig, Map<String, Interface> oldConfigMap,
                                       String newIntName, UplinkPortInfo uplinkPortInfo)
            throws ValidatorException, BusinessException {
        // The name is compared exactly against every stored NAT entry, whatever its id, so a new
        // NAT on an interface that already carries one is rejected before the port lookup result
        // is even checked.
        if (!oldConfigMap.isEmpty()) {
            for (Map.Entry<String, Interface> entry : oldConfigMap.entrySet()) {
                if (newIntName.equals(entry.getValue().getName())) {
                    throw new ValidatorException("core.validator.network.arnat.interface.repeat.0000000007");
                }
            }
        }
        if (null == uplinkPortInfo) {
            throw new ValidatorException("core.validator.network.arnat.interface.not.exist.0000000006");
        }
        // Setting the logical name on natConfig is this method's only output besides the
        // exceptions.
        natConfig.setLogicName(uplinkPortInfo.getLogicIfname());
    }

    /**
     * Returns the first uplink port whose ifName equals the name exactly, or null when no port
     * data came back, the list is empty or nothing matches; callers turn null into the not-exist
     * error.
     */
    private UplinkPortInfo getMatchedUplinkPort(String interfaceName, UplinkPort uplinkPort) {
        if (null == uplinkPort) {
            return null;
        }

        List<UplinkPortInfo> uplinkPortInfoList = uplinkPort.getUplinkPortInfoList();
        if (CollectionUtil.isCollectionEmpty(uplinkPortInfoList)) {
            return null;
        }

        for (UplinkPortInfo uplinkPortInfo : uplinkPortInfoList) {
            if (interfaceName.equals(uplinkPortInfo.getIfName())) {
                return uplinkPortInfo;
            }
        }
        return null;
    }

    /**
     * validator NatId
     *  @param natConfig natConfig
     * @param oldConfigMap oldConfigMap
     * @param type type
     */
    public void validNatId(ArNatConfig natConfig, Map<String, Interface> oldConfigMap, String type)
            throws ValidatorException {
        if (!validUuidFormate(natConfig.getId())) {
            throw new ValidatorException("core.validator.network.arnat.id.format.0000000001");
        }
        // Create requires the id to be new and update requires it to exist; any other operation
        // value skips both checks, so only the format rule applies.
        if (CONFIG_OPERATION_CREATE.equals(type) && oldConfigMap.containsKey(natConfig.getId())) {
            throw new ValidatorException("core.validator.network.arnat.id.repeat.0000000002");
        }
        if (CONFIG_OPERATION_UPDATE.equals(type) && !oldConfigMap.containsKey(natConfig.getId())) {
            throw new ValidatorException("core.validator.network.arnat.id.not.exist.0000000003");
        }

    }
    /**
     * validator AclId
     *  @param natConfig natConfig
     * @throws BaseException BaseException
     */
    public void validAclIdFormate(ArNatConfig natConfig) throws BaseException {

        String aclId = natConfig.getAclId();
        if (StringUtil.isTrimStrEmpty(aclId)) {
            LOGGER.error("[ArNatValidator]acl id null");
            throw new ValidatorException("core.validator.network.arnat.acl.null.0000000011");
        }
        // Runs after the blank test so that a missing ACL id reports the null-ACL error rather
        // than the format error.
        if (!validUuidFormate(aclId.trim())) {
            LOGGER.error("[ArNatValidator] id is not uuid format");
            throw new ValidatorException("core.validator.network.arnat.aclid.format.0000000005");
        }
    }

    /**
     * True when the trimmed id matches either the UUID pattern without delimiters or the delimited
     * UUID pattern; surrounding whitespace is ignored here, while the value kept in natConfig
     * stays as given.
     */
    private boolean validUuidFormate(String id) {
        Boolean result = false;
        Matcher matcher = PatternConstants.UUID_WITHOUT_DELIMITER.matcher(id.trim());
        Matcher matcher2 = PatternConstants.UUID.matcher(id.trim());
        if (matcher.matches() || matcher2.matches()) {
            result = true;
        }

        return result;
    }
}
