/*
 * Pushes management authentication settings to device groups again after a TACACS or RADIUS server
 * profile changes. work() looks up every relation bound to profileId and sends one device-group
 * configuration request for each relation whose policy identify is "devicemgrauth" or "tacacs".
 * Each request carries a refresh-flagged MgrAuthDto as JSON. The three fields are filled only
 * through the nested ChangeListenerTaskBuilder, which ProfileListenerTaskFactory populates from a
 * profile-change message.
 */
package com.huawei.common.devicemgrauth;

import com.alibaba.fastjson.JSONObject;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.common.devicemgrauth.model.MgrAuthDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProfileListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(ProfileListenerTask.class);

    /**
     * Used twice: to find the profile's relations and as the profile id inside the request body.
     */
    private String profileId;
    private String tenantId;
    /**
     * Set to "tacacs" or "radius" by the factory and copied into the request body unchanged.
     */
    private String authType;

    /**
     * 发挥配置下发DMQ任务
     */
    @Override
    public void work() {
        try {
            LOGGER.info("profileId:{}", profileId);
            List<ProfileRelEntity> profileRelLst = IProfileRelApi.getInstance().getProfileRelByProfileId(profileId);
            // With no relations there is nothing to reconfigure, so the task ends before it looks
            // up the configuration service.
            if (CollectionUtil.isCollectionEmpty(profileRelLst)) {
                return;
            }
            BusinessConfigService service = SpringBeanFactory.getBean(BusinessConfigService.class);
            // If no BusinessConfigService bean is available, the task ends silently without
            // logging.
            if (null == service) {
                return;
            }
            // One DTO is built before the loop, so every request in this run carries the same
            // serialized body and differs only in objectId.
            MgrAuthDto mgrAuthDto = new MgrAuthDto();
            mgrAuthDto.setAuthType(authType);
            mgrAuthDto.setProfileId(profileId);
            mgrAuthDto.setRefresh(true);

            for (ProfileRelEntity profileRef : profileRelLst) {
                // Relations with any other policy identify are skipped. Both accepted kinds are
                // sent under the single devicemgrauth business identifier set below.
                if (!"devicemgrauth".equals(profileRef.getPolicyIdentify()) && !"tacacs".equals(profileRef.getPolicyIdentify())) {
                    continue;
                }
                FrameworkNorthboundCommonData data = new FrameworkNorthboundCommonData();
                data.setNorthboundBody(JSONObject.toJSONString(mgrAuthDto));
                data.setTenantId(tenantId);
                // The relation's object id is used as the target, and the target is always typed
                // as a device group.
                data.setObjectId(profileRef.getObjectId());
                data.setObjectType(EConfigObjectType.DEVICE_GROUP);
                data.setPolicyIdentify("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.DevicemgrauthBusiness");
                service.config(data);
            }
        } catch (BaseException e) {
            LOGGER.error("config has Exception.", e);
        }
    }

    public static class ChangeListenerTaskBuilder {
        private String profileId;
        private String tenantId;
        private String authType;

        public ChangeListenerTaskBuilder() {
        }

        /**
         * Copies the builder's values into a new task. Values never set stay null, and the builder
         * can be reused for further tasks.
         */
        public ProfileListenerTask build() {
            ProfileListenerTask task = new ProfileListenerTask();
            task.profileId = this.profileId;
            task.tenantId = this.tenantId;
            task.authType = this.authType;
            return task;
        }

        public void setProfileId(String profileId) {
            this.profileId = profileId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public void setAuthType(String authType) {
            this.authType = authType;
        }
    }
}
