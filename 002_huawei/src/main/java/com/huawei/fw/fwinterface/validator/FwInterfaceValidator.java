/*
 * Validates and normalises a firewall interface configuration request before it is applied.
 * validateDeviceListConfig is the main path. It checks each requested name against the device's
 * default interface list and rejects names that already carry an IP in the old configuration. It
 * then cleans the shared FwInterfaceConfig and sends it either to Eth-Trunk member checks or to
 * link type, VLAN and zone checks, ending with speed and duplex checks in ValidatorUtil. The
 * validators both throw ValidatorException and write cleaned values back into the config they
 * receive, so callers must keep using that same object. validatePortAttribute and isEthTrunk are
 * separate entry points that hand off to FwUpifValidator and FwEthTrunkValidator.
 */
package com.huawei.fw.fwinterface.validator;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.common.util.CommonUtil;
import com.huawei.common.util.ProfileRelUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwinterface.FwEthTrunkUtil;
import com.huawei.fw.fwinterface.model.FwInterfaceConfig;
import com.huawei.fw.fwinterface.model.FwInterfacesConfig;
import com.huawei.fw.fwinterface.model.InterfaceInfo;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.RegularUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.FwInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterface;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FwInterfaceValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwInterfaceValidator.class);
    /**
     * Operation strings that isEthTrunk compares against; any other value means no Eth-Trunk
     * validation and a false result.
     */
    private static final String CONFIG_OPERATION_UPDATE = "update";
    private static final String CONFIG_OPERATION_CREATE = "create";
    /**
     * Created eagerly and shared; the class keeps no per-call state in fields, so one instance
     * serves every caller.
     */
    private static FwInterfaceValidator instance = new FwInterfaceValidator();

    public static FwInterfaceValidator getInstance() {
        return instance;
    }

    /**
     * Validate Zone
     *
     * @param newConfig config
     * @param tenantId  tenantId
     * @throws ValidatorException ValidatorException
     */
    public void validateZone(FwInterfaceConfig newConfig, String tenantId) throws ValidatorException {
        // A missing zone id is not an error: the config gets a fixed default id and the name
        // "trust", and the method returns without calling ProfileRelUtil. A supplied id is
        // rejected if ProfileRelUtil reports it as local. Otherwise ProfileRelUtil.validateZone
        // checks the id and name pair for the tenant and raises its own exception on failure.
        LOGGER.info("validateZone start.");
        String zoneProfileId = newConfig.getZoneProfileId();
        //The default value is trust
        if (null == zoneProfileId) {
            newConfig.setZoneProfileId("00000000-0000-0000-0000-000000000002");
            newConfig.setZoneProfileName("trust");
            return;
        }
        if (ProfileRelUtil.isLocal(zoneProfileId)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"zone"});
        }
        String zoneProfileName = newConfig.getZoneProfileName();
        ProfileRelUtil.validateZone(tenantId, zoneProfileId, zoneProfileName);
    }

    /**
     * Get default data
     *
     * @param defList List
     * @return Map
     */
    public Map<String, DefaultInterfaceConfigsDto> getIfNameAndDefConfigMap(List<DefaultInterfaceConfigsDto> defList) {
        // Builds a lookup from interface name to its default config. A null list gives null, which
        // validateInterfaceName treats like an empty map, so every name is rejected.
        // Collectors.toMap throws IllegalStateException if two entries share an interface name.
        if (null == defList) {
            return null;
        }
        return defList.stream().collect(Collectors.toMap(DefaultInterfaceConfigsDto::getIfName, defIfConfig -> defIfConfig));
    }

    /**
     * Validate interfaceName
     *
     * @param interfaceName              String
     * @param defaultInterfaceConfigMap Map
     * @return interface name
     * @throws ValidatorException interface name does not exist
     */
    public String validateInterfaceName(String interfaceName,
                                        Map<String, DefaultInterfaceConfigsDto> defaultInterfaceConfigMap)
            throws ValidatorException {
        // Returns the trimmed name so callers can store it back, and the trimmed form is what must
        // be a key in the map: " GE0/0/1 " passes only if "GE0/0/1" is a key. Blank names, a null
        // or empty map and unknown names all raise the same name-not-exist error.
        LOGGER.info("validateInterfaceName start with interfaceName {}.", interfaceName);
        String interfaceNameTrim = StringUtil.trimString(interfaceName);
        if (StringUtil.isStringEmpty(interfaceNameTrim) || CollectionUtil.isMapEmpty(defaultInterfaceConfigMap) ||
                !defaultInterfaceConfigMap.containsKey(interfaceNameTrim)) {
            throw new ValidatorException("core.validator.network.fwinterface.name.not.exist.0304190006");
        }
        return interfaceNameTrim;
    }

    /**
     * Validate description
     *
     * @param description String
     * @return description
     * @throws ValidatorException description format error
     */
    public String validateDescription(String description) throws ValidatorException {
        // A blank or null description returns null, not an empty string. Otherwise the trimmed
        // text must not exceed 242 as measured by CommonUtil.getUTF8Length, and any question mark
        // or line feed makes it fail.
        LOGGER.info("validateDescription start with description {}.", description);
        String descriptionTrim = null;
        if (!StringUtil.isTrimStrEmpty(description)) {
            descriptionTrim = description.trim();
            int length = CommonUtil.getUTF8Length(descriptionTrim);
            if (length > 242
                    || descriptionTrim.indexOf('?') > -1 || descriptionTrim.contains("\n")
                    || descriptionTrim.contains("\r\n")) {
                throw new ValidatorException("core.validator.network.fwinterface.description.formaterror.0304190009");
            }
        }
        return descriptionTrim;
    }

    /**
     * Validate linkType
     *
     * @param newConfig newConfig
     * @throws ValidatorException link type or VLAN is invalid
     */
    public void validateLinkType(FwInterfaceConfig newConfig)
            throws ValidatorException {
        // A null link type becomes "", which falls into the last branch and is rejected; only
        // "access" and "trunk" pass.
        String linkType = null == newConfig.getLinkType() ? "" : newConfig.getLinkType();
        LOGGER.info("validateLinkType start with linkType {}.", newConfig.getLinkType());
        if (StringUtil.equal(linkType, "access")) {
            // Access ports drop any trunk VLAN list and need only a valid default VLAN.
            newConfig.setTrunkVlan(null);
            validateVlanId(newConfig.getDefaultVlan());
        } else if (StringUtil.equal(linkType, "trunk")) {
            // Trunk ports need both a valid default VLAN and a trunk list, and the list is
            // replaced with the normalised string that FwVlanValidator returns.
            validateVlanId(newConfig.getDefaultVlan());
            newConfig.setTrunkVlan(FwVlanValidator.validateTrunkVlan(newConfig.getTrunkVlan()));
        } else {
            throw new ValidatorException("core.validator.network.fwinterface.linktype.error.0304190013");
        }
    }

    /**
     * Accepts only a non-null VLAN id that matches the pattern and lies in 1 to 4094. A null id
     * skips both checks and reaches the final throw. A range failure from RegularUtil, such as
     * 4095, is caught and also ends at that throw, so every failure carries the same vlanid error
     * code.
     */
    private void validateVlanId(Integer bridgeVlanId) throws ValidatorException {
        LOGGER.info("validateVlanId start with bridgeVlanId {}.", bridgeVlanId);
        if (null != bridgeVlanId) {
            if (!CfgPatternConstants.TRAFFICTHRESHOLD_PATTERN.matcher(bridgeVlanId.toString()).matches()) {
                throw new ValidatorException("core.validator.network.fwinterface.vlanid.error.0304190014");
            }
            try {
                RegularUtil.validateIntegerRange(bridgeVlanId, 1, 4094);
                return;
            } catch (ValidatorException e) {
                LOGGER.debug("Validator Vlan ID Fail");
            }
        }
        throw new ValidatorException("core.validator.network.fwinterface.vlanid.error.0304190014");
    }

    /**
     * validate device interface config
     *
     * @param body                   {@link FwInterfacesConfig}
     * @param defaultConfigs         default interfaces config
     * @param fwInterfacesBusiness old config
     * @param tenantId               tenant ID
     * @throws BaseException BaseException
     */
    public void validateDeviceListConfig(FwInterfacesConfig body, List<DefaultInterfaceConfigsDto> defaultConfigs,
                                         FwInterfacesBusiness fwInterfacesBusiness, String tenantId) throws BaseException {
        // Steps run in a fixed order, and the first failure stops the rest.
        LOGGER.info("validateDeviceListConfig start.");
        List<InterfaceInfo> interfaceInfoList = body.getInterfaceInfoList();
        Map<String, DefaultInterfaceConfigsDto> nameDefIfMap = this.getIfNameAndDefConfigMap(defaultConfigs);
        List<String> xgeIntfs = new ArrayList<>();
        List<String> geIntfs = new ArrayList<>();
        // Names of interfaces that already have an IP in the old config; requesting any of them
        // raises the manage-config error.
        List<String> staticIpIntfs = getStaticIpIntfs(fwInterfacesBusiness);
        for (InterfaceInfo ifInfo : interfaceInfoList) {
            // The trimmed name is written back first because the "XG" split and the static-IP
            // lookup below both use it.
            ifInfo.setInterfaceName(this.validateInterfaceName(ifInfo.getInterfaceName(), nameDefIfMap));
            // Names containing "XG" are kept apart because validateAdvanced turns auto-negotiation
            // off whenever that list is non-empty.
            if (ifInfo.getInterfaceName().contains("XG")) {
                xgeIntfs.add(ifInfo.getInterfaceName());
            } else {
                geIntfs.add(ifInfo.getInterfaceName());
            }
            if (staticIpIntfs.contains(ifInfo.getInterfaceName())) {
                throw new ValidatorException("core.validator.network.fwinterface.manage.config.error.0304190026");
            }
        }
        FwInterfaceConfig newConfig = body.getFwInterfaceConfig();
        newConfig.setDescription(this.validateDescription(newConfig.getDescription()));
        // A missing enable flag defaults to true; an explicit false is kept.
        newConfig.setEnable((newConfig.getEnable() == null) || newConfig.getEnable());
        // Eth-Trunk members get their own checks instead of the link type and zone checks. Both
        // paths then share the speed and duplex checks below.
        if (FwEthTrunkUtil.isFwEthTrunkMembers(body, fwInterfacesBusiness)) {
            FwEthTrunkValidator.validateFwEthTrunkMember(body, fwInterfacesBusiness, newConfig);
        } else {
            this.validateLinkType(newConfig);
            this.validateZone(newConfig, tenantId);
        }
        ValidatorUtil.validateAdvanced(newConfig, xgeIntfs, geIntfs);
    }

    /**
     * Returns the names of old-config interfaces whose IP string is non-empty. A null business
     * object or an empty interface list gives an empty list, so a first-time configuration blocks
     * no names.
     */
    public List<String> getStaticIpIntfs(final FwInterfacesBusiness interfacesBusiness) {
        LOGGER.info("getStaticIpIntfs start.");
        if (interfacesBusiness == null || CollectionUtil.isCollectionEmpty(interfacesBusiness.getFwInterface())) {
            return Collections.emptyList();
        }
        return interfacesBusiness.getFwInterface()
                .stream()
                .filter(inf -> !StringUtil.isStringEmpty(inf.getIp()))
                .map(FwInterface::getName)
                .collect(Collectors.toList());
    }

    /**
     * validate WAN attribute
     *
     * @param body         {@link FwInterfacesConfig}
     * @param oldConfig    old config
     * @param configObject config object
     * @throws ValidatorException ValidatorException
     */
    public void validatePortAttribute(FwInterfacesConfig body, DataObject oldConfig, ConfigObject configObject)
            throws ValidatorException {
        LOGGER.info("validatePortAttribute start.");
        // All port attribute rules live in FwUpifValidator; this instance method only forwards the
        // call.
        FwUpifValidator.validatePortAttribute(body, oldConfig, configObject);
    }

    /**
     * Check whether to perform Eth-trunk configuration
     *
     * @param newFwInterfacesConfig {@link FwInterfacesConfig}
     * @param defaultConfigs        default interfaces config
     * @param oldFwInterfacesBusiness          old config
     * @param operation             config operation
     * @param tenantId              tenant ID
     * @return boolean
     * @throws BaseException BaseException
     */
    public boolean isEthTrunk(FwInterfacesConfig newFwInterfacesConfig, List<DefaultInterfaceConfigsDto> defaultConfigs,
                              FwInterfacesBusiness oldFwInterfacesBusiness, String operation, String tenantId) throws BaseException {
        // For "update", validatorUpdateFwEthTrunk runs once for each listed interface whose name
        // starts with "Eth-Trunk" and has members, each time with the whole request; if no
        // interface matches, the result stays false. For "create", validation always runs and the
        // result is true whatever the interfaces are. Any other operation returns false without
        // validating.
        LOGGER.info("isEthTrunk start.");
        boolean isEthTrunkCfg = false;
        if (CONFIG_OPERATION_UPDATE.equals(operation)) {
            for (InterfaceInfo interfaceInfo : newFwInterfacesConfig.getInterfaceInfoList()) {
                if (!StringUtil.isTrimStrEmpty(interfaceInfo.getInterfaceName()) && interfaceInfo.getInterfaceName().startsWith("Eth-Trunk") && !CollectionUtil.isCollectionEmpty(interfaceInfo.getInterfaceMemberList())) {
                    FwEthTrunkValidator.validatorUpdateFwEthTrunk(newFwInterfacesConfig, defaultConfigs, oldFwInterfacesBusiness, tenantId);
                    isEthTrunkCfg = true;
                }
            }
        } else if (CONFIG_OPERATION_CREATE.equals(operation)) {
            FwEthTrunkValidator.validatorCreateFwEthTrunk(newFwInterfacesConfig, defaultConfigs, oldFwInterfacesBusiness, tenantId);
            isEthTrunkCfg = true;
        }
        LOGGER.info("isEthTrunkCfg is {}", isEthTrunkCfg);
        return isEthTrunkCfg;
    }
}
