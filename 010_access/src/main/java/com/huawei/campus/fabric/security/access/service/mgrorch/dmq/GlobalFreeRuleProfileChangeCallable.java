/*
 * Takes global free-rule messages from a DMQ consumer and passes them to the management
 * orchestration service as a full template update. notify checks the message type, then
 * dispatcherProfile gets the IMgrOrchService bean, wraps the message in a new ProfilesChangeModel
 * and calls updateAllTemplate with it.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.dmq;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.dmq.api.IDmqConsumerCallBackApi;
import com.huawei.campus.fabric.security.access.model.mgrorch.api.IMgrOrchService;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.ProfilesChangeModel;
import com.huawei.campus.profile.common.dmq.FreeRuleDmq;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 全局freerule UpdateAll 回调
 */
public class GlobalFreeRuleProfileChangeCallable implements IDmqConsumerCallBackApi {
    private static final Logger log = LoggerFactory.getLogger(GlobalFreeRuleProfileChangeCallable.class);

    @Override
    public void notify(Object msg) throws BaseException {
        log.info("global free rule dmq msg: {}", msg);
        // Any other message type is logged above and then dropped, with no error raised.
        if (msg instanceof FreeRuleDmq.FreeRuleMsg) {
            dispatcherProfile((FreeRuleDmq.FreeRuleMsg) msg);
        }
    }

    private void dispatcherProfile(FreeRuleDmq.FreeRuleMsg profile) throws BaseException {
        // The service comes from the Spring context on every message instead of being held in a
        // field.
        IMgrOrchService svc = SpringBeanFactory.getBean(IMgrOrchService.class);
        ProfilesChangeModel profilesChangeModel = new ProfilesChangeModel();
        profilesChangeModel.setGlobalFreeRuleProfileInfo(profile);
        svc.updateAllTemplate(profilesChangeModel);
    }
}
