/*
 * Checks a PnP enable request for a device group and throws ValidatorException when the request is
 * absent or conflicts with other stored configs. The single shared instance holds no state. When
 * enabling, the request is rejected only if the group's LLDP template explicitly disables LLDP.
 * When disabling, the group's devices are sorted by type, and the request is rejected if any FW
 * device template has a non-removed interface whose PnP start VLAN switch is explicitly false.
 * Missing templates, devices or content are logged or skipped, and the request passes.
 */
package com.huawei.common.pnpenable.validator;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.mgrvlan.MgrvlanCommonUtil;
import com.huawei.common.pnpenable.model.PnpEnableConfig;
import com.huawei.common.util.CommonDeviceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.FwInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lldp.rev171227.LldpBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: PnpEnableValidator<br>
 */
public final class PnpEnableValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(PnpEnableValidator.class);

    private static final PnpEnableValidator VALIDATOR = new PnpEnableValidator();

    private PnpEnableValidator() {

    }

    public static PnpEnableValidator getInstance() {
        return VALIDATOR;
    }

    /**
     * validator PnpStartEnable
     *
     * @param body PnpEnableConfig
     * @param deviceGroupId siteId
     * @throws BaseException validator failed exception
     */
    public void validatorPnpStartEnable(PnpEnableConfig body, String deviceGroupId)
        throws BaseException {
        // A null body and a null flag fail with different message keys and parameters.
        if (null == body) {
            LOGGER.error("Input device pnpStartEnable config is null");
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                    new String[]{"pnpStartEnable input"});
        }

        if (null == body.getPnpEnable()) {
            LOGGER.error("pnpStartEnable config is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"pnpStartEnable"});
        }
        // The flag decides which cross-check runs: false checks the FW interfaces in the group,
        // and true checks the group's LLDP setting.
        if (!body.getPnpEnable()) {
            checkIsExistRelatedConfig(deviceGroupId);
        } else {
            isLldpenable(deviceGroupId);
        }
    }

    private void isLldpenable(String deviceGroupId) throws ValidatorException {
        List<String> deviceGroupIdList = new ArrayList<>();
        deviceGroupIdList.add(deviceGroupId);
        // The LLDP lookup is keyed by the group id alone, and only the first returned template is
        // examined.
        List<ConfigTemplate> policyTemplateList = MgrvlanCommonUtil
                .getTemplateWithIdAndPolicy(deviceGroupIdList,
                        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lldp.rev171227.LldpBusiness");
        if (null == policyTemplateList || policyTemplateList.isEmpty() || null == policyTemplateList.get(0)) {
            LOGGER.warn("lldp config is null");
            return;
        }
        ConfigTemplate policyTemplate = policyTemplateList.get(0);
        // A template without content is treated like having no LLDP config, so the request passes.
        if (null == policyTemplate || null == policyTemplate.getConfigContent()) {
            LOGGER.warn("lldp config is null");
            return;
        }
        DataObject dataObject = policyTemplate.getConfigContent();
        if (dataObject instanceof LldpBusiness) {
            LldpBusiness lldpBusiness = (LldpBusiness) dataObject;
            Boolean lldpEnable = lldpBusiness.isLldpEnable();
            // Only an explicit false blocks the request, and a null LLDP flag is allowed. For
            // example, lldpEnable=false together with pnpEnable=true throws the mgrvlan
            // LLDP-disable error.
            if (lldpEnable != null && !lldpEnable) {
                throw new ValidatorException("core.validator.network.common.mgrvlan.contain.lldp.disable"
                        + ".0x00f300a0");
            }
        }
    }

    private void checkIsExistRelatedConfig(String objectId)
        throws ValidatorException, BusinessException {
        // Devices are grouped by type so that only FW device ids feed the FW interface template
        // lookup. A group with no devices gives an empty map, and the check passes.
        Map<String, List<String>> deviceIdMap = getDeviceByTypeInGroup(objectId);
        LOGGER.info("check related config ,device type is {}", deviceIdMap.keySet());

        if (deviceIdMap.containsKey("FW")) {
            List<ConfigTemplate> fwTemplateList = MgrvlanCommonUtil
                    .getTemplateWithIdAndPolicy(deviceIdMap.get("FW"),
                            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309"
                                    + ".FwInterfacesBusiness");
            checkFwInterfaceConfig(fwTemplateList);
        }
    }

    private void checkFwInterfaceConfig(List<ConfigTemplate> fwTemplateList) throws ValidatorException {
        // An empty template list means there is nothing to conflict with, so validation passes.
        if (CollectionUtil.isCollectionEmpty(fwTemplateList)) {
            return;
        }
        // The first template that contains a qualifying interface stops validation with an
        // exception. Templates without content are logged and skipped, and content of another type
        // is skipped silently through the continue.
        for (ConfigTemplate configTemplate : fwTemplateList) {
            if (null != configTemplate && null != configTemplate.getConfigContent()) {
                DataObject dataObject = configTemplate.getConfigContent();
                if (dataObject instanceof FwInterfacesBusiness) {
                    boolean isConfig = checkIsFWInterfacePnpSwitchDefault((FwInterfacesBusiness) dataObject);
                    if (isConfig) {
                        throw new ValidatorException("core.validator.network.common.lldp.contain.int.mgrvlan"
                                + ".disable.0x00f300a2");
                    }
                }
                continue;
            }
            LOGGER.warn("lsw interface config is null");
        }
    }

    /**
     * Returns true at the first interface that is not being removed and whose switch flag is
     * explicitly false; a null or true flag counts as the default. For example, interfaces
     * (Remove, false), (other, null) and (other, false) return true at the third. A null business
     * or interface list gives false.
     */
    private boolean checkIsFWInterfacePnpSwitchDefault(FwInterfacesBusiness fwInterfacesBusiness) {
        if (null != fwInterfacesBusiness && null != fwInterfacesBusiness.getFwInterface()) {
            for (FwInterface fwInterface : fwInterfacesBusiness.getFwInterface()) {
                if (OperationBase.Remove.equals(fwInterface.getOperation())) {
                    continue;
                }
                if (null == fwInterface.isPnpstartvlanSwitchEnable() || fwInterface.isPnpstartvlanSwitchEnable()) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a map from type to device ids for every device in the group, passing null as the
     * category. Devices of the same type collect in one list in the order they were returned.
     */
    private Map<String, List<String>> getDeviceByTypeInGroup(String objectId) {
        Map<String, List<String>> deviceIdMap = new HashMap<>();
        List<DeviceEntity> deviceList = CommonDeviceUtil.getDevicesByGroupIdAndCategory(objectId, null);

        if (CollectionUtil.isCollectionEmpty(deviceList)) {
            LOGGER.warn("deviceList is empty");
            return deviceIdMap;
        }
        for (DeviceEntity device : deviceList) {
            // Reading the list and putting it back either extends the existing list or starts a
            // new one for a type seen for the first time.
            List<String> deviceIdList = deviceIdMap.get(device.getType());
            if (deviceIdList == null) {
                deviceIdList = new ArrayList<>();
            }
            deviceIdList.add(device.getId());
            deviceIdMap.put(device.getType(), deviceIdList);
        }
        return deviceIdMap;
    }
}
