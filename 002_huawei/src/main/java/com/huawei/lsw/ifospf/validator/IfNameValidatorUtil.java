/*
 * Resolves the interface name of an interface OSPF config to the id of an existing VLANIF or
 * loopback entry on the same device, and writes that id back into the config.
 * validateInterfaceName sends each name down one of two paths. Each path takes a distributed lock
 * keyed by the config object's id and records it on the ConfigObject. It then builds a name-to-id
 * map from the device's first stored template of the matching business type, skipping entries
 * flagged Remove. A name missing from that map fails validation.
 */
package com.huawei.lsw.ifospf.validator;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.cloudsop.distributed.lock.api.IDistributedLock;
import com.huawei.cloudsop.distributed.lock.api.util.LockingException;
import com.huawei.common.loopback.LoopbackHandlerHelper;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.ifospf.model.LswIfOspfConfig;
import com.huawei.lsw.lswdhcpserver.util.LswDhcpServerUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315.LoopbackBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315.loopback.business.LoopbackCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.LswDhcpServerBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.DhcpServerCfg;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ifname validate util.
 */
public final class IfNameValidatorUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(IfNameValidatorUtil.class);

    /**
     * This lower-case marker both routes a name to the VLANIF path and prefixes the VLANIF map
     * keys, so names on that path are compared in lower case.
     */
    private static final String PREFIX_VLANIF = "vlanif";

    private IfNameValidatorUtil() {
    }

    /**
     * validate interface name
     *
     * @param interfaceName interface name
     * @param configObject  config Object
     * @param ifOspfConfig  if ospf config
     * @throws ValidatorException validate exception
     */
    public static void validateInterfaceName(String interfaceName, ConfigObject configObject,
        LswIfOspfConfig ifOspfConfig) throws ValidatorException {
        LOGGER.info("validateInterfaceName interfaceName = {}", interfaceName);
        if (StringUtil.isStringEmpty(interfaceName)) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"interfaceName"});
        }

        // Only the routing check and the VLANIF path use the lower-cased name. The loopback path
        // gets the name as given, so its lookup is case-sensitive. Because contains is used, any
        // name holding "vlanif" anywhere, in any case, takes the VLANIF path.
        String ifName = interfaceName.toLowerCase(Locale.ENGLISH);
        if (ifName.contains(PREFIX_VLANIF)) {
            validateVlanifName(ifName, configObject, ifOspfConfig);
        } else {
            validateLoopbackName(interfaceName, configObject, ifOspfConfig);
        }
    }

    private static void validateLoopbackName(String ifName, ConfigObject configObject, LswIfOspfConfig ifOspfConfig)
        throws ValidatorException {
        // The lock is stored on the ConfigObject before locking is tried, so the object holds it
        // even if the lock call below fails.
        IDistributedLock lock = LoopbackHandlerHelper.getLoopbackRelLock(configObject.getObjectId());
        configObject.setLock(lock);
        try {
            // A LockingException becomes a ValidatorException carrying the same error code, which
            // ends validation before any template lookup.
            lock.lock(3000);
        } catch (LockingException e) {
            LOGGER.error("lock failed for {}", e.getInfo());
            throw new ValidatorException(e.getErrorCode());
        }

        // An empty map, from no template, the wrong content type or no entries, makes every name
        // fail the check below.
        Map<String, String> loopbackMap = getLoopbackMapByDeviceId(configObject.getObjectId(),
            configObject.getTenantId());
        if (!loopbackMap.containsKey(ifName)) {
            LOGGER.error("validateLoopbackName InterfaceName is not exist.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"interfaceName"});
        }
        // The matched loopback's id is written into the OSPF config; this is the visible result of
        // a successful check.
        ifOspfConfig.setLoopbackId(loopbackMap.get(ifName));
    }

    /**
     * Builds a loopback name to id map from the LoopbackBusiness template. When two kept entries
     * share a name, the later one overwrites the earlier.
     */
    private static Map<String, String> getLoopbackMapByDeviceId(String deviceId, String tenantId)
        throws ValidatorException {
        Map<String, String> loopbackMap = new HashMap<>();
        List<ConfigTemplate> configTemplateList = CommonUtil.getTemplate(deviceId, EConfigObjectType.DEVICE.getValue(),
            LoopbackBusiness.class.getName(), tenantId);
        if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
            return loopbackMap;
        }

        // Only the first template in the list is read; any others are ignored.
        DataObject dataObject = configTemplateList.get(0).getConfigContent();
        if (!(dataObject instanceof LoopbackBusiness)) {
            return loopbackMap;
        }

        LoopbackBusiness loopbackBusiness = (LoopbackBusiness) dataObject;
        List<LoopbackCfg> loopbackCfgList = loopbackBusiness.getLoopbackCfg();
        if (CollectionUtil.isCollectionEmpty(loopbackCfgList)) {
            return loopbackMap;
        }

        for (LoopbackCfg loopbackCfg : loopbackCfgList) {
            if (!OperationBase.Remove.equals(loopbackCfg.getOperation())) {
                loopbackMap.put(loopbackCfg.getName(), loopbackCfg.getId());
            }
        }
        return loopbackMap;
    }

    private static void validateVlanifName(String ifName, ConfigObject configObject, LswIfOspfConfig ifOspfConfig)
        throws ValidatorException {
        // This mirrors the loopback path, with the lock taken from LswDhcpServerUtil instead.
        IDistributedLock lock = LswDhcpServerUtil.getVlanifRelLock(configObject.getObjectId());
        configObject.setLock(lock);
        try {
            lock.lock(3000);
        } catch (LockingException e) {
            LOGGER.error("lock failed for {}", e.getInfo());
            throw new ValidatorException(e.getErrorCode());
        }

        // Keys are "vlanif" plus the VLAN id. For example, input "Vlanif10" is lower-cased to
        // "vlanif10" and matches a DHCP server entry whose VLAN id is 10.
        Map<String, String> vlanifMap = getVlanifMapByDeviceId(configObject.getObjectId(), configObject.getTenantId());
        if (!vlanifMap.keySet().contains(ifName)) {
            LOGGER.error("InterfaceName is not exist.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"interfaceName"});
        }
        // The id of the matching DHCP server entry is written into the config as the VLANIF id.
        ifOspfConfig.setVlanifId(vlanifMap.get(ifName));
    }

    /**
     * VLANIF names are read from the device's first LswDhcpServerBusiness template, so a VLAN
     * counts here only if it has a DHCP server entry there. Any gap in that chain yields an empty
     * map.
     */
    private static Map<String, String> getVlanifMapByDeviceId(String deviceId, String tenantId)
        throws ValidatorException {
        Map<String, String> vlanifMap = new HashMap<>();

        List<ConfigTemplate> configTemplateList = CommonUtil.getTemplate(deviceId, EConfigObjectType.DEVICE.getValue(),
            LswDhcpServerBusiness.class.getName(), tenantId);
        if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
            return vlanifMap;
        }

        DataObject dataObject = configTemplateList.get(0).getConfigContent();
        if (!(dataObject instanceof LswDhcpServerBusiness)) {
            return vlanifMap;
        }

        LswDhcpServerBusiness lswDhcpServerBusiness = (LswDhcpServerBusiness) dataObject;
        processDhcpServerBusiness(vlanifMap, lswDhcpServerBusiness);
        return vlanifMap;
    }

    /**
     * Adds one key per entry not flagged Remove. Entries sharing a VLAN id overwrite each other,
     * leaving the last one's id.
     */
    private static void processDhcpServerBusiness(Map<String, String> vlanifMap, LswDhcpServerBusiness dataObject) {
        List<DhcpServerCfg> dhcpServerCfgList = dataObject.getDhcpServerCfg();
        if (CollectionUtil.isCollectionEmpty(dhcpServerCfgList)) {
            return;
        }

        for (DhcpServerCfg dhcpServerCfg : dhcpServerCfgList) {
            if (!OperationBase.Remove.equals(dhcpServerCfg.getOperation())) {
                vlanifMap.put(PREFIX_VLANIF + dhcpServerCfg.getVlanId(), dhcpServerCfg.getId());
            }
        }
    }
}
