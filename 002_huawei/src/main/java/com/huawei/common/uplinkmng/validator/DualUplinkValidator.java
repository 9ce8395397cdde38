/*
 * Validates a dual-uplink request, where the client names one or two WAN ports as either
 * active/standby or load-balanced. checkUplinkList checks the list on its own: it must not be
 * empty, names must not repeat, the master flags must fit the mode, and the count must fit the
 * mode. checkUplinkListPort then matches each entry to a known WAN port. It checks the entry's AR
 * NQA or FW IP-link quality probe, copies the port's next hop, access type and logical name into
 * the entry, and runs checkUplink. checkModeSwitch blocks leaving intelligent selection while
 * policy-based routes are bound, and one eager singleton serves all callers.
 */
package com.huawei.common.uplinkmng.validator;

import com.huawei.ar.arnqa.ArNqaConfig;
import com.huawei.ar.arnqa.ArNqaUtil;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.common.uplinkmng.GetUpLinkUtil;
import com.huawei.common.uplinkmng.model.EnumUplinkMode;
import com.huawei.common.uplinkmng.model.UplinkInfo;
import com.huawei.common.uplinkmng.model.UplinkManageConfig;
import com.huawei.common.uplinkmng.model.UplinkPortInfo;
import com.huawei.common.util.DeviceVersionCheckUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwiplink.model.FwIpLinkConfig;
import com.huawei.fw.fwiplink.util.FwIplinkUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.MngUplinkBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 双上行：校验具体配置
 **/
public final class DualUplinkValidator extends UplinkValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(DualUplinkValidator.class);

    /**
     * Created eagerly and shared by all callers; the class declares no instance fields, so the
     * shared object holds no state between requests.
     */
    private static DualUplinkValidator validatorInstance = new DualUplinkValidator();

    private DualUplinkValidator() {
    }

    public static DualUplinkValidator getValidatorInstance() {
        return validatorInstance;
    }

    /**
     * Probe checks come before the WAN-port lookup, so a bad probe is reported even for a port
     * that would also fail the lookup.
     */
    @Override
    protected void checkUplinkListPort(UplinkManageConfig body,
        ConfigObject configObject, Map<String, UplinkPortInfo> uplistPortMap) throws BaseException, ValidatorException {
        for (UplinkInfo uplinkInfo : body.getUplinkList()) {
            // 检验qos配置是否存在,并设置品质监测id以及名称
            checkLinkByDeviceType(body, uplinkInfo, configObject);
            // uplistPortMap is keyed by port name; a name missing from it is reported as a port
            // that is not a WAN port.
            if (!uplistPortMap.containsKey(uplinkInfo.getUplinkPortName())) {
                LOGGER.error("The uplink port:{} is not wan", uplinkInfo.getUplinkPortName());
                throw new ValidatorException("core.validator.uplink.body.port.equal.error.0x00f30106",
                    new String[]{uplinkInfo.getUplinkPortName()});
            }
            // The next hop, access type and logical port name from the matched port are written
            // into the request entry, so checkUplink and any later step see the device's real
            // values.
            uplinkInfo.setNextHop(uplistPortMap.get(uplinkInfo.getUplinkPortName()).getNextHop());
            uplinkInfo.setUplinkType(uplistPortMap.get(uplinkInfo.getUplinkPortName()).getAccessType());
            uplinkInfo.setUplinkLogicPortName(uplistPortMap.get(uplinkInfo.getUplinkPortName()).getLogicIfname());
            // uplink可用检验
            checkUplink(uplinkInfo);
        }
    }

    /**
     * Unlike the intelligent validator, which passes "V6", this passes null as the second
     * argument.
     */
    @Override
    protected void checkDeviceVersion(UplinkManageConfig body, ConfigObject configObject)
        throws BusinessException, ValidatorException {
        // 版本检测
        DeviceVersionCheckUtil.checkDeviceVersionForUplink(configObject.getObjectId(), null);
    }

    @Override
    protected void checkModeSwitch(DataObject oldConfig, ConfigObject configObject) throws ValidatorException {
        // With no stored configuration there is no earlier mode to compare against, so any mode is
        // accepted.
        if (oldConfig == null) {
            return;
        }
        // 原始数据上行模式为智能上行，设置为其他模式，且有业务绑定的情况下不下发
        MngUplinkBusiness mngUplinkBusiness = (MngUplinkBusiness) oldConfig;
        // Only a change away from IntelligentSelection is restricted; if the old mode is anything
        // else, the check passes without querying routes.
        if (MngUplinkBusiness.MngUplinkMode.IntelligentSelection.equals(mngUplinkBusiness.getMngUplinkMode())) {
            List<String> policybasedrouteItfNames =
                GetUpLinkUtil.getPolicybasedrouteItfNames(configObject.getObjectId(), configObject.getTenantId());
            if (!CollectionUtil.isCollectionEmpty(policybasedrouteItfNames)) {
                LOGGER.error("The mode is not allow switch.");
                throw new ValidatorException("core.validator.uplink.body.port.modesw.error.0x00f30114");
            }
        }
    }

    /**
     * Device type is matched case-insensitively, so "ar" and "Fw" also select a probe check.
     */
    private void checkLinkByDeviceType(UplinkManageConfig body, UplinkInfo uplinkInfo,
        ConfigObject configObject) throws BaseException {
        if ("AR".equalsIgnoreCase(body.getDeviceType())) {
            checkArNqaInfo(uplinkInfo, configObject);
        } else if ("FW".equalsIgnoreCase(body.getDeviceType())) {
            checkFwIplinkInfo(uplinkInfo, configObject);
        } else {
            // Any other device type is only logged and does not throw, so the entry goes on with
            // no probe check.
            LOGGER.error("Not Support Device Type:{}", body.getDeviceType());
        }
    }

    /**
     * Clearing the intelligent selection first means a dual-uplink body never carries leftover
     * intelligent-mode settings into later steps.
     */
    @Override
    protected void checkUplinkList(UplinkManageConfig body) throws ValidatorException {
        // 初始化智能上行选路模式为空
        body.setIntelligentUplinkSelection(null);
        // 如果上行链路个数为0
        if (CollectionUtil.isCollectionEmpty(body.getUplinkList())) {
            LOGGER.error("uplink is null");
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                new String[]{"uplinkMode"});
        }

        // The first entry becomes the reference, and each later entry is compared only with it;
        // with the allowed maximum of two entries this covers every pair.
        String firstUplinkName = "";
        Boolean firstMasterLinkSign = null;
        int uplinkNum = 0;
        for (UplinkInfo uplinkInfo : body.getUplinkList()) {

            // If the first entry's name is empty, the reference stays empty, so the next entry's
            // name becomes the reference instead of being compared.
            if (StringUtil.isStringEmpty(firstUplinkName)) {
                firstUplinkName = uplinkInfo.getUplinkPortName();
            } else {
                // 如果上行链路名称一样
                if (firstUplinkName.equals(uplinkInfo.getUplinkPortName())) {
                    LOGGER.error("input port name is equal");
                    throw new ValidatorException("core.validator.uplink.body.port.equal.error.0x00f30104",
                        new String[]{body.getUplinkMode().name()});
                }
            }
            // The master flag works the same way: the first non-null flag becomes the reference
            // that checkMaster compares against.
            if (firstMasterLinkSign == null) {
                firstMasterLinkSign = uplinkInfo.isMasterLinkSign();
            } else {
                checkMaster(firstMasterLinkSign, body, uplinkInfo);
            }
            uplinkNum += 1;
        }
        // The count check runs only after the loop, so a duplicate name or master-flag conflict is
        // reported before a wrong count (for example, three entries in balance mode fail with
        // arguments mode name and "3" only if no earlier check failed).
        checkMode(body, uplinkNum);
    }

    /**
     * In standby mode the two entries must differ (true/false passes, true/true fails); in balance
     * mode they must match (true/true passes, true/false fails).
     */
    private void checkMaster(Boolean firstMasterLinkSign, UplinkManageConfig body,
        UplinkInfo uplinkInfo) throws ValidatorException {
        if (firstMasterLinkSign.equals(uplinkInfo.isMasterLinkSign())
            && body.getUplinkMode().isEqual(EnumUplinkMode.UPLINK_STANDBY.getIndex())) {
            LOGGER.error("two port can not be same priority in standby mode ");
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                new String[]{"masterLinkSign"});
        }
        if (!firstMasterLinkSign.equals(uplinkInfo.isMasterLinkSign())
            && body.getUplinkMode().isEqual(EnumUplinkMode.UPLINK_BALANCE.getIndex())) {
            LOGGER.error("two port can not be different priority in balance mode");
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                new String[]{"masterLinkSign"});
        }
    }

    /**
     * Balance mode needs exactly two links; standby mode accepts one or two. Example: standby with
     * 1 passes, balance with 1 fails with arguments mode name and "1".
     */
    private void checkMode(UplinkManageConfig body, int uplinkNum) throws ValidatorException {
        if (body.getUplinkMode().isEqual(EnumUplinkMode.UPLINK_BALANCE.getIndex()) && uplinkNum != 2) {
            LOGGER.error("two port can not be same priority in standby mode ");
            throw new ValidatorException("core.validator.uplink.body.port.equal.error.0x00f30105",
                new String[]{body.getUplinkMode().name(), String.valueOf(uplinkNum)});
        }

        if (body.getUplinkMode().isEqual(EnumUplinkMode.UPLINK_STANDBY.getIndex()) && uplinkNum != 2 && uplinkNum != 1) {
            LOGGER.error("two port can not be same priority in standby mode ");
            throw new ValidatorException("core.validator.uplink.body.port.equal.error.0x00f30105",
                new String[]{body.getUplinkMode().name(), String.valueOf(uplinkNum)});
        }
    }

    /**
     * The probe is checked only when a qualityTrackID is given; without one, the entry's quality
     * fields are left as the client sent them.
     */
    private void checkArNqaInfo(UplinkInfo uplinkInfo, ConfigObject configObject)
        throws BaseException {
        if (!StringUtil.isStringEmpty(uplinkInfo.getQualityTrackID())) {
            // The "arnqa" template is locked on this device object before the probe is read.
            ConfigFrameworkCommonUtil.getInstance().lockTemplate(configObject.getObjectId(),
                "arnqa");
            ArNqaConfig arNqaConfig =
                ArNqaUtil.queryArnqaConfigById(uplinkInfo.getQualityTrackID(),
                configObject.getObjectId(), configObject.getTenantId());
            // 验证qos是否存在
            if (StringUtil.isStringEmpty(arNqaConfig.getAdminName())) {
                // An empty admin name on the returned config is taken to mean that no probe with
                // this ID exists.
                LOGGER.error("[checkArNqaInfo] qualityTrackID:{} is not exit.", uplinkInfo.getQualityTrackID());
                throw new ValidatorException("publicinfocode.specified.object.not.exist.0x00c8003e",
                    new String[]{"qualityTrackID"});
            }
            // 如果nqa下发的上行口不是上行链路，则校验不通过
            if (!uplinkInfo.getUplinkPortName().equals(arNqaConfig.getSourceInterface())) {
                // The probe's source interface must be this uplink's port. The error uses the
                // client-sent qualityTrackName, because it is overwritten only after this check.
                LOGGER.error("[checkArNqaInfo] qualityTrackID:{} is not exit!", uplinkInfo.getQualityTrackID());
                throw new ValidatorException("core.validator.uplink.body.port.equal.error.0x00f30108",
                    new String[]{uplinkInfo.getQualityTrackName(), uplinkInfo.getUplinkPortName()});
            }
            // 设置品质名称
            uplinkInfo.setQualityTrackAdminName(arNqaConfig.getAdminName());
            // The admin name and test name from the stored probe replace whatever the client sent.
            uplinkInfo.setQualityTrackName(arNqaConfig.getTestName());
        }
    }

    /**
     * Same flow as checkArNqaInfo, but it locks the "fwiplink" template and reads a list, of which
     * only the first element is used.
     */
    private void checkFwIplinkInfo(UplinkInfo uplinkInfo, ConfigObject configObject)
        throws BaseException {
        if (!StringUtil.isStringEmpty(uplinkInfo.getQualityTrackID())) {
            ConfigFrameworkCommonUtil.getInstance().lockTemplate(configObject.getObjectId(),
                "fwiplink");
            //查询fwiplink是否存在
            List<FwIpLinkConfig> ipLinkConfig = FwIplinkUtil.getFWIplinkList(configObject.getObjectId(),
                configObject.getTenantId(), uplinkInfo.getQualityTrackID());
            // An empty result list means no IP-link probe with this ID exists.
            if (CollectionUtil.isCollectionEmpty(ipLinkConfig)) {
                LOGGER.error("[checkFwIplinkInfo] qualityTrackID:{} is not exit!", uplinkInfo.getQualityTrackID());
                throw new ValidatorException("publicinfocode.specified.object.not.exist.0x00c8003e",
                    new String[]{"qualityTrackID"});
            }
            // 如果fw下发的上行口不是上行链路，则校验不通过
            if (!uplinkInfo.getUplinkPortName().equals(ipLinkConfig.get(0).getOutgoingInterface())) {
                // The first IP link's outgoing interface must equal this uplink's port name.
                LOGGER.error("[checkFwIplinkInfo] qualityTrackID:{} is not exit.", uplinkInfo.getQualityTrackID());
                throw new ValidatorException("core.validator.uplink.body.port.equal.error.0x00f30108",
                    new String[]{uplinkInfo.getQualityTrackName(), uplinkInfo.getUplinkPortName()});
            }
            //设置品质检测名称
            uplinkInfo.setQualityTrackName(ipLinkConfig.get(0).getName());
        }
    }

}
