/*
 * Supports the AP-subnet business configuration with three static entry points, each fetching its
 * services through SpringBeanFactory or IProfileRelApi.getInstance rather than holding state.
 * configTemplate2Device locks and re-reads the stored template, fills in missing process VLANs for
 * each network, saves the result and pushes that same content to the device under one generated
 * message id. doBeforConfig configures every ACL named by a NAT setting being merged.
 * doAfterConfig deletes ACLs that merged or removed NAT settings no longer use, unless a profile
 * relation still binds them to the object.
 */
package com.huawei.ap.apsubnet;

import com.huawei.ap.apsubnet.constants.ApSubnetConstants;
import com.huawei.ap.apsubnet.util.ApSubnetHandlerUtil;
import com.huawei.ap.apsubnet.util.ApSubnetUtil;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.aclprofile.AclProfileService;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.ApsubnetBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.ApsubnetBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.NetworkCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.NetworkCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.NatCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * apsubnet工具类
 */
public final class ApSubnetHandlerHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApSubnetHandlerHelper.class);

    /**
     * Prefix of the per-device message id, giving values of the form DEVICECONFIG_ followed by a
     * generated UUID.
     */
    private static final String MESSAGE_ID_PREFIX = "DEVICECONFIG_";

    /**
     * Private so the class is only used through its static methods.
     */
    private ApSubnetHandlerHelper() {
    }

    /**
     * configTemplate2Device
     *
     * @param tem              模板
     * @param deviceId         设备id
     * @param configObj        配置对象
     * @param apSubnetHandler  ApSubnetHandler
     * @throws BaseException BaseException
     */
    public static void configTemplate2Device(ConfigTemplate tem, String deviceId, ConfigObject configObj,
                                             ApSubnetHandler apSubnetHandler) throws BaseException {
        // Holds a single entry, deviceId to message id, and the same map goes to both
        // updateConfigState and synconfig so both use one id.
        Map<String, String> messageIdMap = new HashMap<>();
        messageIdMap.put(deviceId, MESSAGE_ID_PREFIX + UUIDUtil.generateUuid());
        BusinessConfigTemplateService configTemplateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        // Locks the template for this object and the AP-subnet business type before re-reading and
        // saving it.
        configTemplateService.lockTemplate(tem.getObjectId(), ApSubnetConstants.AP_SUBNET_BUSINESS);
        List<ConfigTemplate> newConfigTemplates = configTemplateService.getConfigTemplates(tem.getObjectId(),
                tem.getObjectType(), ApSubnetConstants.AP_SUBNET_BUSINESS, tem.getTenantId());
        // Falls back to the caller's template only when the lookup returns nothing; otherwise the
        // first fetched template is the one rebuilt and saved.
        ConfigTemplate reConfig = tem;
        if (!CollectionUtil.isCollectionEmpty(newConfigTemplates)) {
            reConfig = newConfigTemplates.get(0);
        }
        DataObject config = ApSubnetUtil.filterOldConfig(reConfig.getConfigContent());
        // Any other result of filterOldConfig skips the state update, save and sync, so the method
        // returns without pushing anything.
        if (config instanceof ApsubnetBusiness) {
            apSubnetHandler.updateConfigState(reConfig.getPolicyIdentify(), config, messageIdMap);
            ApsubnetBusiness oldConfig = (ApsubnetBusiness) config;
            ApsubnetBusinessBuilder apsubnetBusinessBuilder = new ApsubnetBusinessBuilder(oldConfig);
            // Every network entry is copied into a new list with process VLANs filled where
            // missing, and that list replaces the original in the builder.
            List<NetworkCfg> deployDhcpCfgs = oldConfig.getNetworkCfg();
            List<NetworkCfg> dhcpServerCfgs = new ArrayList<>();
            dhcpCfgsNoEmptyUtil(deployDhcpCfgs, dhcpServerCfgs);
            apsubnetBusinessBuilder.setNetworkCfg(dhcpServerCfgs);
            // The rebuilt content is saved to the template first, and the device push below sends
            // a second build of the same builder, so the stored and pushed content match.
            reConfig.setConfigContent(apsubnetBusinessBuilder.build());
            configTemplateService.saveConfigTemplate(reConfig);
            BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
            businessConfigService.synconfig(messageIdMap, configObj.getDeviceEntityList(),
                    reConfig.getPolicyIdentify(), apsubnetBusinessBuilder.build(), null);
            LOGGER.info("Device {} reconfig end", deviceId);
        }
    }

    /**
     * doBeforConfig
     *
     * @param config       config
     * @param configObject configObject
     * @param isSync       是否同步
     * @throws BaseException BaseException
     */
    public static void doBeforConfig(ApsubnetBusiness config, ConfigObject configObject, boolean isSync)
            throws BaseException {
        // A set, so an ACL shared by several networks is configured once.
        Set<String> createAclIds = new HashSet<>();
        for (NetworkCfg networkCfg : config.getNetworkCfg()) {
            // Boolean.TRUE.equals treats a null NAT flag as disabled. Only entries whose NAT block
            // is being merged qualify.
            if (Boolean.TRUE.equals(networkCfg.isNatEnable())
                    && networkCfg.getNatCfg() != null
                    && OperationBase.Merge.equals(networkCfg.getNatCfg().getOperation())) {
                if (networkCfg.getNatCfg().getAclId() == null) {
                    LOGGER.info("no acl...");
                } else {
                    createAclIds.add(networkCfg.getNatCfg().getAclId());
                }
            }
        }
        for (String aclId : createAclIds) {
            AclProfileService.configAcl(aclId, configObject, isSync);
        }
    }

    /**
     * doAfterConfig
     *
     * @param config       config
     * @param configObject configObject
     * @throws BaseException BaseException
     */
    public static void doAfterConfig(ApsubnetBusiness config, ConfigObject configObject) throws BaseException {
        // Collects ACL ids that may be deleted, before filtering out those still in use.
        Set<String> deleteAclIds = new HashSet<>();
        NatCfg natTemp = null;
        for (NetworkCfg networkCfg : config.getNetworkCfg()) {
            natTemp = networkCfg.getNatCfg();
            if (natTemp == null) {
                continue;
            }
            if (OperationBase.Merge.equals(natTemp.getOperation())) {
                // With old ACL "a" and new ACL "b", "a" becomes a candidate. When the ids are
                // equal, or there was no old ACL, nothing is queued.
                if (natTemp.getOldAclId() != null && !natTemp.getOldAclId().equals(natTemp.getAclId())) {
                    deleteAclIds.add(natTemp.getOldAclId());
                }
            } else if (OperationBase.Remove.equals(natTemp.getOperation()) && null != natTemp.getAclId()) {
                deleteAclIds.add(natTemp.getAclId());
            }
        }
        IProfileRelApi profileRelService = IProfileRelApi.getInstance();
        List<ProfileRelEntity> existRels = profileRelService.getProfileRelByObject(configObject.getObjectId(),
                configObject.getObjectType().getValue(), configObject.getTenantId());
        // Gathers the profile ids of all relations bound to this object, tenant and object type
        // into a set.
        Set<String> existAclIds = existRels.stream()
                .collect(() -> new HashSet<String>(), (sub, rt) -> sub.add(rt.getProfileId()),
                        (sub, sl) -> sub.addAll(sl));
        // An ACL still referenced by a relation is kept. For example, candidates {a, b} minus
        // bound {b} leaves only a to delete.
        deleteAclIds.removeAll(existAclIds);
        LOGGER.info("doAfterConfig existRels is {}, existAclIds is {}", existRels, existAclIds);
        // deleteAcl is only called when at least one candidate survives the filter.
        if (!CollectionUtil.isCollectionEmpty(deleteAclIds)) {
            LOGGER.info("doAfterConfig deleteAclIds is {}", deleteAclIds);
            AclProfileService.deleteAcl(deleteAclIds, configObject);
        }
    }

    /**
     * Appends to dhcpServerCfgs one rebuilt copy per input entry, in input order. If
     * CollectionUtil reports the input empty, the output list stays empty.
     */
    private static void dhcpCfgsNoEmptyUtil(List<NetworkCfg> deployDhcpCfgs, List<NetworkCfg> dhcpServerCfgs) {
        if (!CollectionUtil.isCollectionEmpty(deployDhcpCfgs)) {
            for (NetworkCfg dhcpCfg : deployDhcpCfgs) {
                NetworkCfgBuilder dhcpServerCfgBuilder = new NetworkCfgBuilder(dhcpCfg);
                // Only entries without process VLANs are converted. Ones that already have them
                // pass through unchanged.
                if (CollectionUtil.isCollectionEmpty(dhcpServerCfgBuilder.getProcessVlan())) {
                    ApSubnetHandlerUtil.convertProcessVlan(dhcpCfg, dhcpServerCfgBuilder, OperationBase.Merge);
                }
                dhcpServerCfgs.add(dhcpServerCfgBuilder.build());
            }
        }
    }
}
