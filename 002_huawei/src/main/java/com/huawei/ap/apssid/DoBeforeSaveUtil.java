/*
 * Prepares an AP SSID config before it is saved. It assigns a UUID when the id is missing and
 * ignores modify tags for site templates. It then runs portal, IPv6, ACL template, IPsec ACL,
 * softgre, escape, portal-page and user-group reference steps in that order. When a security ACL
 * template id is set, a distributed lock on it is taken after the portal and IPv6 steps and
 * released in finally. A failure to get the lock becomes a ValidatorException carrying the lock's
 * error code.
 */
package com.huawei.ap.apssid;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ap.apssid.submodule.escape.ApSsidEscapeTemplateUtil;
import com.huawei.ap.apssid.submodule.portalpage.ApSsidPortalPageTemplateUtil;
import com.huawei.ap.apssid.util.SsidHandlerUtil;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.cloudsop.distributed.lock.api.IDistributedLock;
import com.huawei.cloudsop.distributed.lock.api.util.LockingException;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: 在进行操作前进行相关处理<br>
 */
public final class DoBeforeSaveUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(DoBeforeSaveUtil.class);

    private static final String POLICYIDENTIFIER_APSSID = "apssid";
    private DoBeforeSaveUtil() {
    }

    /**
     * doBeforeSave
     *
     * @param objectId String
     * @param configObjectType EConfigObjectType
     * @param config ApSsidConfig
     *
     * @param configObject ConfigObject
     * @throws BaseException BaseException
     */
    public static void doBeforeSave(String objectId, EConfigObjectType configObjectType,
                                    ApSsidConfig config, final ConfigObject configObject) throws BaseException {
        // A null config is a no-op: no id is set and no lock is taken.
        if (null == config) {
            return;
        }
        // Done before any reference step so that every later step receives a config with an id.
        if (null == config.getId()) {
            config.setId(UUIDUtil.generateUuid());
        }
        // configObjectType must be non-null because equals is called on it.
        if (configObjectType.equals(EConfigObjectType.SITETEMPLATE)) {
            // 忽略modify tag
            TagUtil.ignoreTagForSiteTempConfig(config);
        }
        // Stays null when there is no ACL template id, and SsidFourUtil.unlock then receives null.
        IDistributedLock aclTemplateLock = null;
        try {
            // Portal信息处理
            SsidHandlerUtil.configPortal(objectId, configObjectType, config, configObject);
            // IPv6使能处理
            SsidUtil.configEnableIpv6(objectId, configObjectType, config, configObject);

            // security acl template
            String aclTemplateid = config.getSsidPolicy().getSecurityPolicy().getSecurityAclTplId();

            // The id is encoded before logging, and a null id is logged as well.
            LOGGER.info("aclTemplateid : {},", CommonEncodeForLog.commonEncodeForLog(aclTemplateid));
            if (null != aclTemplateid) {
                // Keyed by template id together with "AC-CAMPUS-PortalTemplate"; lock(10000)
                // bounds the wait, and a timeout surfaces as LockingException.
                aclTemplateLock = SsidFourUtil.getLock(aclTemplateid, "AC-CAMPUS-PortalTemplate");
                aclTemplateLock.lock(10000);
            }
            // This step and the ones after it run while the lock is held, if one was taken.
            SsidHandlerUtil.doAclTemplateRefBeforeSave(objectId, configObjectType, config, configObject);
            ProfileUtil.doIpsecAclTemplateRefBeforeSave(objectId, configObjectType, config, configObject);
            SoftgreUtil.doSoftgreTemplateRefBeforeSave(objectId, configObjectType, config, configObject);
            LOGGER.info("[BusinessConfigServiceImpl] config data begin, config is {}",
                    CommonEncodeForLog.commonEncodeForLog(config));
            // 逃生处理
            ApSsidEscapeTemplateUtil.doEscapeTemplateRefBeforeSave(objectId,
                SsidHandlerUtil.getTempObject(configObjectType, configObject), config);
            // portal-page处理
            ApSsidPortalPageTemplateUtil.doPortalPageTemplateRefBeforeSave(objectId,
                SsidHandlerUtil.getTempObject(configObjectType, configObject), config);
            AbstractConfigHandler<?> configHandler =
                ConfigHandlerFactory.getConfigHandler(EPolicyIdentify.getPolicyIdentifyValue(POLICYIDENTIFIER_APSSID));
            // The template must exist, since getConfigContent is called on the result with no null
            // check.
            ConfigTemplate configTemplate =
                configHandler.getConfigTemplate(configObject.getObjectId(), configObjectType,
                    EPolicyIdentify.getPolicyIdentifyValue(POLICYIDENTIFIER_APSSID), configObject.getTenantId());
            DataObject oldConfig = configTemplate.getConfigContent();
            String siteId = configObject.getObjectId();
            // Compares the stored old content with the incoming config for the site whose id is
            // the config object's id.
            ApSsidPortalPageTemplateUtil.doUserGroupRefBeforSave(oldConfig, config, siteId);
        } catch (LockingException e) {
            LOGGER.error("doBeforeSave lockingException: ", e);
            throw new ValidatorException(e.getErrorCode());
        } finally {
            SsidFourUtil.unlock(aclTemplateLock);
        }
    }

}
