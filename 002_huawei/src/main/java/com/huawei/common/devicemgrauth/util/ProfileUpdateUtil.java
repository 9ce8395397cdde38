/*
 * Publishes a TACACS template bind or unbind message for a site to the TACACS server update topic.
 * A bind is sent only when the data object converts to a business whose auth type is tacacs. Any
 * other case, including a non-business object, sends an unbind carrying only the tenant, the site
 * and a disabled flag.
 */
package com.huawei.common.devicemgrauth.util;

import com.huawei.campus.profile.tacacsserver.model.CfgServiceTacacsTemplateChangedDmq;
import com.huawei.common.devicemgrauth.constants.MgrAuthConstants;
import com.huawei.common.netcfgdmq.NetcfgDmqProducer;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.DevicemgrauthBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * profile update util
 */
public final class ProfileUpdateUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ProfileUpdateUtil.class);

    private ProfileUpdateUtil() {
    }

    /**
     * publish template update notify
     *
     * @param dataObject dataObject
     * @param siteId siteId
     * @param tenantId tenantId
     */
    public static void publishUpdateNotify(DataObject dataObject, String siteId, String tenantId) {
        LOGGER.info("publishUpdateNotify start siteId:{}", siteId);
        // Null here means the input was not a DevicemgrauthBusiness, which leads to the unbind
        // branch.
        DevicemgrauthBusiness config = MgrAuthUtil.convertToBusiness(dataObject);
        CfgServiceTacacsTemplateChangedDmq.CfgServiceTacacsTemplateChangeDmqMsg.Builder builder =
                CfgServiceTacacsTemplateChangedDmq.CfgServiceTacacsTemplateChangeDmqMsg.newBuilder();

        // apply
        if (null != config && MgrAuthConstants.TACACS.equals(config.getAuthType())) {
            // The message id and the TACACS id are both the business id.
            builder.setId(config.getId());
            builder.setTacacsId(config.getId());
            builder.setTenantId(tenantId);
            builder.setSiteId(siteId);
            builder.setTacacsSharedKey(config.getSharedKey().getValue());
            builder.setTacacsEnable(true);
            builder.setOperationType("bind");
        } else {
            // un-apply
            builder.setTenantId(tenantId);
            // No id or shared key is set when unbinding.
            builder.setSiteId(siteId);
            builder.setTacacsEnable(false);
            builder.setOperationType("unbind");
        }
        // The built message is serialized with toByteArray and sent as raw bytes.
        NetcfgDmqProducer.getInstance()
                .sendMessage("topic_campus_tacacsserver_update_info", builder.build().toByteArray());
    }
}
