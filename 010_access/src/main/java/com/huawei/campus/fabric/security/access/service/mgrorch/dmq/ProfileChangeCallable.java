/*
 * Takes profile messages from a DMQ consumer and turns each into a full template update on the
 * management orchestration service. notify accepts only ProfileMessage.ProfileInfo.
 * dispatcherProfile then uses the profile type to choose which one setter of a new
 * ProfilesChangeModel gets the payload, and calls updateAllTemplate once with that model. Only the
 * first business profile entry of a message is read.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.dmq;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.dmq.api.IDmqConsumerCallBackApi;
import com.huawei.campus.fabric.security.access.model.mgrorch.api.IMgrOrchService;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.ProfilesChangeModel;
import com.huawei.campus.profile.common.dmq.ProfileMessage;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 实现接收DMQ回调接口(profile全量下发)
 */
public class ProfileChangeCallable implements IDmqConsumerCallBackApi {
    private static final Logger log = LoggerFactory.getLogger(ProfileChangeCallable.class);

    @Override
    public void notify(Object msg) throws BaseException {
        log.info("msg info is: {}", msg);
        // Messages of any other type are logged above and then ignored.
        if (msg instanceof ProfileMessage.ProfileInfo) {
            dispatcherProfile((ProfileMessage.ProfileInfo) msg);
        }
    }

    private void dispatcherProfile(ProfileMessage.ProfileInfo profile) throws BaseException {
        // The bean is looked up even for profile types that later reach the default branch and
        // make no call.
        IMgrOrchService svc = SpringBeanFactory.getBean(IMgrOrchService.class);
        // A fresh model for each message means only the field set in the matching case is filled.
        // The other profile fields stay at their defaults.
        ProfilesChangeModel profilesChangeModel = new ProfilesChangeModel();
        switch (profile.getProfileType()) {
            case AuthenticationProfile:
                // For example, an AuthenticationProfile message fills only the authentication
                // profile field and then triggers the update.
                profilesChangeModel.setAuthenProfile(profile.getBusinessProfileInfo(0).getAuthenticationProfileInfo());
                svc.updateAllTemplate(profilesChangeModel);
                break;
            case PortalServerProfile:
                profilesChangeModel.setPortalTemplate(profile.getBusinessProfileInfo(0).getPortalServerProfileInfo());
                svc.updateAllTemplate(profilesChangeModel);
                break;
            case RadiusServerProfile:
                profilesChangeModel.setRadiusTemplate(profile.getBusinessProfileInfo(0).getRadiusServerProfileInfo());
                svc.updateAllTemplate(profilesChangeModel);
                break;
            case EscapeProfile:
                profilesChangeModel.setEscapeProfileInfo(profile.getBusinessProfileInfo(0).getEscapeProfileInfo());
                svc.updateAllTemplate(profilesChangeModel);
                break;
            case SecurityGroupProfile:
                profilesChangeModel.setSecurityGroupProfileInfo(profile.getBusinessProfileInfo(0)
                    .getSecurityGroupProfileInfo());
                svc.updateAllTemplate(profilesChangeModel);
                break;
            case AclProfile:
                profilesChangeModel.setAclProfileInfo(profile.getBusinessProfileInfo(0).getAclProfileInfo());
                svc.updateAllTemplate(profilesChangeModel);
                break;
            // A profile type not listed above makes no service call and raises no error.
            default:
                break;
        }
    }
}
