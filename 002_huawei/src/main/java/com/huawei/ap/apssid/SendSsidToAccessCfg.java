/*
 * Finds the sites bound to one site template and publishes one config-change message per site to
 * the netcfg DMQ topic. The caller's builder is reused: for each site, its object id list is
 * cleared and replaced by that site's id before building. As a result each message carries exactly
 * one site id, and when the loop ends the builder still holds the last site's id.
 */
package com.huawei.ap.apssid;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgframework.sitetemplate.SiteTemplateRelSpi;
import com.huawei.campus.profile.config.model.ConfigChangeMsgDmq;
import com.huawei.campus.sitetemplate.client.model.Ids;
import com.huawei.common.netcfgdmq.NetcfgDmqProducer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 向场景模板关联的站点发送SSID变更消息
 *
 */
public final class SendSsidToAccessCfg {
    private static final Logger LOGGER = LoggerFactory.getLogger(SendSsidToAccessCfg.class);

    private SendSsidToAccessCfg() {
    }

    /**
     * 向当前场景模板关联的每个站点发送SSID变更消息
     *
     * @param currSiteTemplate 当前场景模板
     * @param tenantId 租户id
     * @param builder 构造aps dmq
     * @throws BaseException 异常
     */
    public static void sendSsidToAccessCfg(ConfigTemplate currSiteTemplate, String tenantId,
            ConfigChangeMsgDmq.ConfigChangeMsg.Builder builder) throws BaseException {
        // A null template, a null Ids result, or an empty id list all end the call quietly with no
        // message sent.
        if (null == currSiteTemplate) {
            return;
        }
        Ids ids = SiteTemplateRelSpi.getSiteIdsByTempIds(Collections.singletonList(currSiteTemplate.getObjectId()), tenantId);
        if (null == ids) {
            return;
        }
        if (!CollectionUtil.isCollectionEmpty(ids.getIds())) {
            for (String id : ids.getIds()) {
                // Clearing first keeps ids from earlier iterations out of this site's message. It
                // also discards any object ids the caller had already placed in the builder.
                builder.clearObjectIdList();
                builder.addObjectIdList(id);
                NetcfgDmqProducer.getInstance().sendMessage("topic_campus_netcfg_config", builder.build().toByteArray());
                LOGGER.info("[doAfterSave] send Site {} siteTemplate {} Ssid change dmq end!", id,
                        currSiteTemplate.getObjectId());
            }
        }
    }
}
