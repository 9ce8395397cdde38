/*
 * Checks a request that changes the WAN port attribute of firewall interfaces against the stored
 * configuration. Requested names are deduplicated and must be unique, and the old configuration
 * must hold at least one interface. Every requested name must belong to a stored interface whose
 * access type is static IP; otherwise ipIntfValidator picks one of three errors. When the
 * attribute is PRE_SET_WAN, no name may be one of the uplink management interfaces that
 * GetUpLinkUtil reports for the config object and tenant.
 */
package com.huawei.fw.fwinterface.validator;

import com.huawei.ar.commoninterface.model.EnumPortAttribute;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.common.uplinkmng.GetUpLinkUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwinterface.model.FwInterfacesConfig;
import com.huawei.fw.fwinterface.model.InterfaceInfo;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.FwInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterface;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FwUpifValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwUpifValidator.class);

    private FwUpifValidator() {
    }

    public static void validatePortAttribute(FwInterfacesConfig body, DataObject oldConfig, ConfigObject configObject)
            throws ValidatorException {
        List<String> intfNames = getIntfNamesToSetWan(body);
        // getIntfNamesToSetWan collapses repeats in a TreeSet, so a shorter result means
        // duplicates. For example, [GE0/0/1, GE0/0/1] gives one name against two entries and
        // fails.
        if (intfNames.size() != body.getInterfaceInfoList().size()) {
            LOGGER.error("interfaceInfo is repeat.");
            throw new ValidatorException("publicinfocode.config.info.repeat.validator.0x00c80034");
        }
        List<FwInterface> fwInterfaces = getFwInterfaces(oldConfig);
        List<String> upIntfNames = getUpIntfNames(fwInterfaces);
        List<String> ppoeIntfNames = getPppoeIntfNames(fwInterfaces);
        // Any name outside the static-IP list fails at once, because ipIntfValidator always
        // throws.
        for (String intfName: intfNames) {
            if (!upIntfNames.contains(intfName)) {
                //Manual configuration of non-WAN ports is not supported.
                ipIntfValidator(body, ppoeIntfNames, intfName);
            }
        }
        if (EnumPortAttribute.PRE_SET_WAN.equals(body.getFwInterfaceConfig().getPortAttribute())) {
            // Only PRE_SET_WAN triggers this check. A name found both in the request and in the
            // uplink management list fails, and the error lists every overlapping name.
            List<String> mngItfNames = GetUpLinkUtil.getUplinkMngItfNames(configObject.getObjectId(),
                configObject.getTenantId());
            List<String> intersection = mngItfNames.stream().filter(item -> intfNames.contains(item)).collect
                (Collectors.toList());
            if (!CollectionUtil.isCollectionEmpty(intersection)) {
                LOGGER.error("{} is binded uplinkmng.", intersection);
                throw new ValidatorException("core.validator.network.fwinterface.cancelwan.uplinkmng.0304190030",
                    new String[]{intersection.toString()});
            }
        }
    }

    /**
     * Never returns; it picks the error for a name that is not a static-IP interface.
     * MANUL_SET_WAN requests get the set-WAN error first, even for PPPoE interfaces. Otherwise
     * PPPoE interfaces get the cancel error with "PPPOE" as its parameter, and all others get the
     * generic cancel error.
     */
    private static void ipIntfValidator(FwInterfacesConfig body, List<String> ppoeIntfNames, String intfName)
            throws ValidatorException {
        LOGGER.error("{} is not up interface.", intfName);
        if (EnumPortAttribute.MANUL_SET_WAN.equals(body.getFwInterfaceConfig().getPortAttribute())) {
            throw new ValidatorException("core.validator.network.fwinterface.setwan.error.0304190024");
        }
        if (ppoeIntfNames.contains(intfName)) {
            //The interface with the access mode "PPPOE" cannot be canceled for manual WAN configuration.
            throw new ValidatorException("core.validator.network.fwinterface.cancelwan.error.0304190035",
                new String[]{"PPPOE"});
        }
        throw new ValidatorException("core.validator.network.fwinterface.cancelwan.error.0304190025");
    }

    /**
     * The old config must be a non-null FwInterfacesBusiness with at least one interface; both
     * failures use the set-WAN error code.
     */
    private static List<FwInterface> getFwInterfaces(DataObject oldConfig) throws ValidatorException {
        if (oldConfig == null) {
            LOGGER.error("DataObject is null.");
            throw new ValidatorException("core.validator.network.fwinterface.setwan.error.0304190024");
        }
        FwInterfacesBusiness config = (FwInterfacesBusiness) oldConfig;
        if (CollectionUtil.isCollectionEmpty(config.getFwInterface())) {
            LOGGER.error("fwInterface is empty.");
            throw new ValidatorException("core.validator.network.fwinterface.setwan.error.0304190024");
        }
        return config.getFwInterface();
    }

    /**
     * Collects names of non-null interfaces with a non-empty name and STATICIP access type; these
     * are the only names validatePortAttribute accepts.
     */
    private static List<String> getUpIntfNames(List<FwInterface> fwInterfaces) throws ValidatorException {
        List<String> upIntfNames = new ArrayList<>();
        for (FwInterface fwInterface: fwInterfaces) {
            if (fwInterface != null && !StringUtil.isStringEmpty(fwInterface.getName()) &&
                FwInterface.AccessType.STATICIP.equals(fwInterface.getAccessType())) {
                upIntfNames.add(fwInterface.getName());
            }
        }
        LOGGER.info("upIntfNames:{}", upIntfNames);
        return upIntfNames;
    }

    /**
     * Same filter as getUpIntfNames but for PPPOE access type; it is used only to choose the error
     * message.
     */
    private static List<String> getPppoeIntfNames(List<FwInterface> fwInterfaces) throws ValidatorException {
        List<String> ppoeIntfNames = new ArrayList<>();
        for (FwInterface fwInterface: fwInterfaces) {
            if (fwInterface != null && !StringUtil.isStringEmpty(fwInterface.getName()) &&
                FwInterface.AccessType.PPPOE.equals(fwInterface.getAccessType())) {
                ppoeIntfNames.add(fwInterface.getName());
            }
        }
        LOGGER.info("ppoeIntfNames:{}", ppoeIntfNames);
        return ppoeIntfNames;
    }

    /**
     * Rejects an empty list, and any null entry or empty name, with the name-not-exist error. It
     * then returns the names sorted and without repeats.
     */
    private static List<String> getIntfNamesToSetWan(FwInterfacesConfig body) throws ValidatorException {
        if (CollectionUtil.isCollectionEmpty(body.getInterfaceInfoList())) {
            LOGGER.error("interfaceInfoList is empty.");
            throw new ValidatorException("core.validator.network.fwinterface.name.not.exist.0304190006");
        }
        Set<String> intfNameSets = new TreeSet<>();
        for (InterfaceInfo interfaceInfo: body.getInterfaceInfoList()) {
            if (interfaceInfo == null || StringUtil.isStringEmpty(interfaceInfo.getInterfaceName())) {
                LOGGER.error("interfaceInfo is invalid.");
                throw new ValidatorException("core.validator.network.fwinterface.name.not.exist.0304190006");
            }
            intfNameSets.add(interfaceInfo.getInterfaceName());
        }
        return new ArrayList<>(intfNameSets);
    }
}
