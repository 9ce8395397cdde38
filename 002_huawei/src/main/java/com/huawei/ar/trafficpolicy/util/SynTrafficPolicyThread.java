/*
 * Runs in the background and pushes one traffic-policy change and its ACLs to devices, with the
 * order of steps chosen by the config object's operation. All inputs arrive through setters and
 * must be set before run; configObject is read first. For "create" new ACLs are configured and
 * then the policy; for "update" new ACLs, then the policy, then stale ACLs are deleted; for
 * "delete" the policy, then the ACLs. Any other operation does nothing. A BaseException at any
 * step is logged and ends the run, so later steps are skipped.
 */
package com.huawei.ar.trafficpolicy.util;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SynTrafficPolicyThread implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(SynTrafficPolicyThread.class);

    /**
     * Passed unchanged, with policyIdentify, changeConfig and adapterParams, to the policy config
     * call.
     */
    private Map<String, String> messageIdMap;

    private String policyIdentify;

    private DataObject changeConfig;

    private String adapterParams;

    /**
     * Each ACL here is configured on every device of the config object.
     */
    private List<AclTemplateSpiEntity> toAddAclList;

    /**
     * Key is one ACL id; value lists the device ids from which that ACL is deleted.
     */
    private Map<String, List<String>> toDelAclMap;

    private ConfigObject configObject;


    @Override
    public void run() {
        try {
            LOGGER.info("[TrafficPolicyHandler]start run Thread, operation is {}",this.configObject.getOperation());
            // Device ids are resolved for every operation, although only the ACL config step uses
            // them.
            List<String> deviceIds = CommonUtil.getDeviceIds(this.configObject.getObjectId());
            BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
            // Operations are matched as exact lowercase strings.
            if ("create".equals(configObject.getOperation())) {
                LOGGER.info("[TrafficPolicyHandler]start config Acl.");
                configAcl(deviceIds);
                LOGGER.info("[TrafficPolicyHandler]start config Policy.");
                businessConfigService.config(this.messageIdMap,this.policyIdentify,this.changeConfig,this.adapterParams);
            }
            else if ("update".equals(configObject.getOperation())) {
                LOGGER.info("[TrafficPolicyHandler]start config Acl.");
                configAcl(deviceIds);
                LOGGER.info("[TrafficPolicyHandler]start config Policy.");
                businessConfigService.config(this.messageIdMap,this.policyIdentify,this.changeConfig,this.adapterParams);
                LOGGER.info("[TrafficPolicyHandler]start delete Acl.");
                delConfigAcl();
            }
            else if ("delete".equals(configObject.getOperation())) {
                LOGGER.info("[TrafficPolicyHandler]start config Policy.");
                businessConfigService.config(this.messageIdMap,this.policyIdentify,this.changeConfig,this.adapterParams);
                LOGGER.info("[TrafficPolicyHandler]start delete Acl.");
                delConfigAcl();
            }
        } catch (BaseException e) {
            LOGGER.error("[TrafficPolicyHandler]SynTrafficPolicyThread has error.", e);
        }
    }

    /**
     * delConfigAcl
     * @throws BaseException BaseException
     */
    private void delConfigAcl()throws BaseException {
        // Each entry becomes one deletion per device, each carrying a single-id list: {"a1":
        // ["d1", "d2"]} gives two deleteConfig calls with ids ["a1"], one for d1 and one for d2.
        if (!CollectionUtil.isMapEmpty(this.toDelAclMap)) {
            for (Map.Entry<String, List<String>> entry : this.toDelAclMap.entrySet()) {
                deleteConfigAcl(configObject, Arrays.asList(entry.getKey()), entry.getValue());
            }
        }
    }

    /**
     * configAcl
     * @param deviceIds deviceIds
     * @throws BaseException BaseException
     */
    private void configAcl(List<String> deviceIds) throws BaseException {
        // A null or empty list configures nothing; otherwise each ACL is handed to AclUtil with
        // the full device list.
        if (!CollectionUtil.isCollectionEmpty(this.toAddAclList)) {
            for (AclTemplateSpiEntity acl : this.toAddAclList) {
                AclUtil.dealConfigAcl(configObject, deviceIds, acl);
            }
        }
    }

    /**
     * delete
     * @param currentConfigObjcet currentConfigObjcet
     * @param delAclIds delAclIds
     * @param delDevices delDevices
     * @throws BaseException BaseException
     */
    private void deleteConfigAcl(ConfigObject currentConfigObjcet,
        List<String> delAclIds, List<String> delDevices) throws BaseException {
        // A null or empty device list deletes nothing.
        if (!CollectionUtil.isCollectionEmpty(delDevices)) {
            for (String device : delDevices) {
                deleteAcl(delAclIds, currentConfigObjcet, device);
            }
        }
    }

    private void deleteAcl(List<String> ids, ConfigObject currentConfigObject, String objectId) throws BaseException {
        // The request is scoped to one device: object id is the device, type DEVICE, the policy
        // identify names the ACL business class, and the tenant comes from the config object. The
        // service bean is looked up again for each deletion.
        FrameworkNorthboundCommonData aclNorthData = new FrameworkNorthboundCommonData();

        aclNorthData.setObjectId(objectId);
        aclNorthData.setObjectType(EConfigObjectType.DEVICE);
        aclNorthData.setPolicyIdentify(
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.AclBusiness");
        aclNorthData.setTenantId(currentConfigObject.getTenantId());
        aclNorthData.setDeleteIds(ids);
        LOGGER.info("start to acl deleteConfig, data is :{}", CommonEncodeForLog.commonEncodeForLog(aclNorthData));
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        businessConfigService.deleteConfig(aclNorthData);
    }

    /**
     * Setters store references as given, without copying.
     */
    public void setMessageIdMap(Map<String, String> messageIdMap) {
        this.messageIdMap = messageIdMap;
    }

    public void setPolicyIdentify(String policyIdentify) {
        this.policyIdentify = policyIdentify;
    }

    public void setChangeConfig(DataObject changeConfig) {
        this.changeConfig = changeConfig;
    }

    public void setAdapterParams(String adapterParams) {
        this.adapterParams = adapterParams;
    }

    public void setToAddAclList(List<AclTemplateSpiEntity> toAddAclList) {
        this.toAddAclList = toAddAclList;
    }

    public void setToDelAclMap(Map<String, List<String>> toDelAclMap) {
        this.toDelAclMap = toDelAclMap;
    }

    public void setConfigObject(ConfigObject configObject) {
        this.configObject = configObject;
    }
}
