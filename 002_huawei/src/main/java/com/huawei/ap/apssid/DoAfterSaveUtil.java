/*
 * Runs after an AP SSID configuration is saved. It logs the old SSID count, and when the new
 * config is ApSsids it builds a change message from the stored template and the old config and
 * publishes it for access-cfg. It then sends create, update or delete notices to eSight according
 * to the config object's operation. All of this sits in a try block whose finally releases the
 * distributed lock carried by the config object, so the lock is released even when publishing or
 * syncing throws.
 */
package com.huawei.ap.apssid;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ap.apssid.model.dmq.VapDmqModel;
import com.huawei.ap.apssid.model.temp.TempObject;
import com.huawei.ap.apssid.submodule.esight.ApSsidSyncToEsightUtil;
import com.huawei.ap.apssid.submodule.esight.VapModelUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.profile.config.model.ApSsidConfigChangeMsg;
import com.huawei.campus.profile.config.model.ConfigChangeMsgDmq;
import com.huawei.cloudsop.distributed.lock.api.IDistributedLock;
import com.huawei.common.commonutil.ConverToApSsidConfigInfoUtil;
import com.huawei.common.netcfgdmq.NetcfgDmqProducer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: 在进行操作后进行相关执行<br>
 */
public final class DoAfterSaveUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(DoAfterSaveUtil.class);
    /**
     * Key used both to pick the config handler and to load the stored SSID template.
     */
    private static final String POLICYIDENTIFIER_APSSID = "apssid";
    private DoAfterSaveUtil() {
    }

    /**
     * doAfterSave
     *
     * @param tempObject TempObject
     * @param config ApSsidConfig
     * @param newConfig DataObject
     * @param oldConfig DataObject
     * @param idsToLog List
     * @throws BaseException BaseException
     */
    public static void doAfterSave(TempObject tempObject, ApSsidConfig config, DataObject newConfig,
                                      DataObject oldConfig, List<String> idsToLog) throws BaseException {
        try {
            // Only logs; a missing or empty SSID list is simply not logged.
            if (oldConfig instanceof ApSsids) {
                List<Ssid> ssids = ((ApSsids) oldConfig).getSsid();
                if (!CollectionUtil.isCollectionEmpty(ssids)) {
                    LOGGER.info("AP SSID oldConfig size: {}", ssids.size());
                }
            }
            // The change message depends on the new config being ApSsids, but the eSight sync
            // below runs in every case.
            if (newConfig instanceof ApSsids) {
                ApSsidConfigChangeMsg.ApSsidConfigChangeInfo apSsidConfig =
                        convertToApSsidChange(tempObject, oldConfig);
                // convertToApSsidChange can return null, and sendDmqToAccessCfg then sends
                // nothing.
                sendDmqToAccessCfg(tempObject.getConfigObjectType(), apSsidConfig, tempObject.getConfigObject());
            }
            syncToEsight(tempObject, config, oldConfig, idsToLog);
        } finally {
            // The lock is taken from the config object; null means there is nothing to release.
            IDistributedLock lock = tempObject.getConfigObject().getLock();
            if (null != lock) {
                lock.unlock();
            }
        }
    }

    /**
     * Fills the change info from the current stored template and attaches the old SSID list as
     * oldConfig. It returns null only when both the template and oldConfig are null; if only one
     * is present, the message carries just that side.
     */
    private static ApSsidConfigChangeMsg.ApSsidConfigChangeInfo convertToApSsidChange(TempObject tempObject,
        DataObject oldConfig) throws BaseException {
        AbstractConfigHandler<?> configHandler =
            ConfigHandlerFactory.getConfigHandler(EPolicyIdentify.getPolicyIdentifyValue(POLICYIDENTIFIER_APSSID));
        ConfigTemplate configTemplate =
            configHandler.getConfigTemplate(tempObject.getConfigObject().getObjectId(),
                tempObject.getConfigObjectType(), EPolicyIdentify.getPolicyIdentifyValue(POLICYIDENTIFIER_APSSID),
                tempObject.getConfigObject().getTenantId());
        if (configTemplate == null && oldConfig == null) {
            return null;
        }
        ApSsidConfigChangeMsg.ApSsidConfigChangeInfo.Builder apSsidChange =
            ApSsidConfigChangeMsg.ApSsidConfigChangeInfo.newBuilder();
        // Reached with a null template when only oldConfig exists; false is the flag passed to
        // SsidSecUtil.
        SsidSecUtil.convertTemp2ApSsidChange(configTemplate, apSsidChange, false);
        if (oldConfig != null) {
            ApSsidConfigChangeMsg.ApSsidConfigInfo.Builder oldApSsidInfo =
                ApSsidConfigChangeMsg.ApSsidConfigInfo.newBuilder();
            // The old info carries the template id only when a template was found.
            if (null != configTemplate) {
                oldApSsidInfo.setTemplateId(configTemplate.getId());
            }
            // Requires a non-null oldConfig to be ApSsids, because the cast throws
            // ClassCastException for any other type.
            List<Ssid> oldSsidList = ((ApSsids) oldConfig).getSsid();
            // An empty or null SSID list leaves the old info with at most the template id.
            if (!CollectionUtil.isCollectionEmpty(oldSsidList)) {
                ConverToApSsidConfigInfoUtil.updateSsidConfigInfo(oldApSsidInfo, oldSsidList);
            }
            apSsidChange.setOldConfig(oldApSsidInfo.build());
        }
        return apSsidChange.build();
    }

    /**
     * send dmq to access-cfg
     * 将ssid配置变更消息发送给access-cfg
     *
     * @param configObjectType EConfigObjectType
     * @param apSsidConfig apSsidConfig
     * @param configObject configObject
     * @throws BaseException BaseException
     */
    public static void sendDmqToAccessCfg(EConfigObjectType configObjectType,
                                             ApSsidConfigChangeMsg.ApSsidConfigChangeInfo apSsidConfig,
                                             ConfigObject configObject)
        throws BaseException {
        // A null change info sends nothing and writes no log.
        if (null != apSsidConfig) {
            // The message holds policy type ApSsid, the tenant, the object type and a single
            // object id, with the change info wrapped in BusinessConfigInfo and serialized to
            // bytes.
            ConfigChangeMsgDmq.ConfigChangeMsg.Builder builder = ConfigChangeMsgDmq.ConfigChangeMsg.newBuilder();
            builder.setPolicyType(ConfigChangeMsgDmq.ConfigChangeMsg.PolicyType.ApSsid);
            builder.setTenantId(configObject.getTenantId());
            builder.setObjectType(configObject.getObjectType().getValue());
            builder.addObjectIdList(configObject.getObjectId());
            ConfigChangeMsgDmq.BusinessConfigInfo.Builder businessConfigBuilder =
                ConfigChangeMsgDmq.BusinessConfigInfo.newBuilder();
            businessConfigBuilder.setApSsidConfigChangeInfo(apSsidConfig);
            builder.setBusinessConfigInfo(businessConfigBuilder.build());
            // 将ssid配置送往access-cfg中
            NetcfgDmqProducer.getInstance().sendMessage("topic_campus_netcfg_config",
                builder.build().toByteArray());

            // Compares the object type already set on the builder; for site templates the template
            // is loaded again and the same builder is passed on for a second send after the
            // generic one.
            if (EConfigObjectType.SITETEMPLATE.getValue().equals(builder.getObjectType())) {
                AbstractConfigHandler<?> configHandler =
                    ConfigHandlerFactory.getConfigHandler(EPolicyIdentify.getPolicyIdentifyValue(POLICYIDENTIFIER_APSSID));
                ConfigTemplate configTemplate =
                    configHandler.getConfigTemplate(configObject.getObjectId(), configObjectType,
                        EPolicyIdentify.getPolicyIdentifyValue(POLICYIDENTIFIER_APSSID), configObject.getTenantId());
                SendSsidToAccessCfg.sendSsidToAccessCfg(configTemplate, configObject.getTenantId(), builder);
            }

            // Logged only after both sends, so a throw in either skips this line.
            LOGGER.info("[ApSsidHandler] send dmq end!");
        }
    }

    /**
     * sync to eSight
     *
     * @param tempObject TempObject
     * @param config ApSsidConfig
     * @param oldConfig DataObject
     * @param idsToLog List
     * @throws BaseException BaseException
     */
    public static void syncToEsight(TempObject tempObject, ApSsidConfig config,
                                       DataObject oldConfig, List<String> idsToLog) throws BaseException {
        // 删除
        if (StringUtil.equal(tempObject.getConfigObject().getOperation(), "delete")) {
            // Delete converts only the old config and also passes idsToLog along to the eSight
            // delete notice.
            List<VapDmqModel> oldModels = VapModelUtil.convertSsidsToVapDmqModels(oldConfig);
            ApSsidSyncToEsightUtil.sendDeleteDmqToEsight(tempObject.getObjectId(),
                tempObject.getConfigObjectType(), tempObject.getConfigObject().getTenantId(), oldModels,
                    idsToLog);
        }
        // 创建
        if (StringUtil.equal(tempObject.getConfigObject().getOperation(), "create")) {
            // Create converts only the new ApSsidConfig; the old config is not used.
            VapDmqModel newModel = VapModelUtil.convertSsidConfigToVapDmqModel(config);
            ApSsidSyncToEsightUtil.sendCreateDmqToEsight(tempObject.getObjectId(),
                tempObject.getConfigObjectType(), tempObject.getConfigObject().getTenantId(), newModel);
        }

        // 修改
        if (StringUtil.equal(tempObject.getConfigObject().getOperation(), "update")) {
            // new
            VapDmqModel newModel = VapModelUtil.convertSsidConfigToVapDmqModel(config);
            // old
            List<VapDmqModel> oldModels = VapModelUtil.convertSsidsToVapDmqModels(oldConfig);
            // Update sends both the new model and the old models. An operation other than delete,
            // create or update sends nothing to eSight.
            ApSsidSyncToEsightUtil.sendUpdateDmqToEsight(tempObject.getObjectId(),
                tempObject.getConfigObjectType(), tempObject.getConfigObject().getTenantId(), newModel, oldModels);
        }

    }
}
