/*
 * Publishes a message reporting a TACACS template change for a site.
 * publishUpdateTacacsServerInfoNotify creates a message builder and has
 * convertTacacsTemplateChangeDmqMsg fill it. It then sends the serialized bytes through the
 * NetcfgDmqProducer singleton on a fixed topic. An enabled TacacsBusiness, or one with no enable
 * flag, produces a "bind" message carrying the template id, tenant, site and shared key. A
 * disabled TacacsBusiness or any other config produces an "unbind" message that takes its tenant
 * from the site record.
 */
package com.huawei.common.tacacs;

import com.huawei.campus.cfgservice.spi.ISiteMgrApi;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.profile.tacacsserver.model.CfgServiceTacacsTemplateChangedDmq;
import com.huawei.common.netcfgdmq.NetcfgDmqProducer;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.TacacsBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TacacsServerUpdateProducer {

    /**
     * logger
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(TacacsServerUpdateProducer.class);

    /**
     * 私有构造方法
     */
    private TacacsServerUpdateProducer() {
    }

    /**
     * 更新tacacs模板信息
     * @param config Tacacs template config
     * @param siteId site id
     */
    public static void publishUpdateTacacsServerInfoNotify(DataObject config, String siteId) {
        LOGGER.info("[TacacsServerUpdateProducer] tacacs'sl site id :{}", siteId);
        // One builder is filled by the helper and serialized only after the helper returns
        // normally.
        CfgServiceTacacsTemplateChangedDmq.CfgServiceTacacsTemplateChangeDmqMsg.Builder builder =
                CfgServiceTacacsTemplateChangedDmq.CfgServiceTacacsTemplateChangeDmqMsg.newBuilder();
        // If the site lookup throws, the error is logged and no message is sent.
        try {
            convertTacacsTemplateChangeDmqMsg(config, siteId, builder);
        } catch (BusinessException ex) {
            LOGGER.error("[publishUpdateTacacsServerInfoNotify] get siteInfo error.");
            return;
        }
        LOGGER.info("[TacacsServerUpdateProducer] UpdateTacacsServerInfoNotify start.");

        // The message is built and serialized to bytes right before sending, so it reflects every
        // field the helper set.
        NetcfgDmqProducer.getInstance().sendMessage("topic_campus_tacacsserver_update_info",
                builder.build().toByteArray());
    }

    private static void convertTacacsTemplateChangeDmqMsg(DataObject config, String siteId,
            CfgServiceTacacsTemplateChangedDmq.CfgServiceTacacsTemplateChangeDmqMsg.Builder builder)
            throws BusinessException {
        // The site is looked up before the config type is checked, so a failed lookup blocks bind
        // messages as well, even though only the unbind branches use the result.
        SiteDto dto = ISiteMgrApi.getInstance().getSiteById(siteId);
        if (config instanceof TacacsBusiness) {
            TacacsBusiness business = (TacacsBusiness) config;
            // A null enable flag is treated like true and produces a bind message.
            if (business.isEnable() == null || business.isEnable()) {
                LOGGER.info("[TacacsServerUpdateProducer] tacacs template id :{}", business.getId());
                // Both id fields carry the template id, and the tenant comes from the template
                // rather than from the site.
                builder.setId(business.getId());
                builder.setTacacsId(business.getId());
                builder.setTenantId(business.getTenantId());
                builder.setSiteId(siteId);
                // The shared key is copied exactly as it is stored on the template.
                builder.setTacacsSharedKey(business.getSharedKey().getValue());
                builder.setTacacsEnable(true);
                builder.setOperationType("bind");
            } else {
                // isEnable() is non-null and false here, so this always sets false.
                builder.setTacacsEnable(business.isEnable());
                builder.setOperationType("unbind");
                // When no site is found, the tenant field is simply left unset.
                if (dto != null) {
                    builder.setTenantId(dto.getTenantId());
                }
                builder.setSiteId(siteId);
            }
        } else {
            // A null config or any non-TacacsBusiness config is treated as a disabled template.
            builder.setTacacsEnable(false);
            builder.setOperationType("unbind");
            if (dto != null) {
                builder.setTenantId(dto.getTenantId());
            }
            builder.setSiteId(siteId);
        }
    }
}
