/*
 * Receives protobuf profile events and passes each one to the callbacks registered for its topic.
 * handle parses the body into a ProfileInfo, drops messages that lack a profile type, and calls
 * notify on every callback that DmqCallBackImplRegister holds for "topic_campus_profile_event".
 */
package com.huawei.campus.fabric.fabricmanager.service.dmq;

import com.huawei.campus.fabric.common.util.dmq.DmqCallBackImplRegister;
import com.huawei.campus.fabric.common.util.dmq.FabricBaseDmqTask;
import com.huawei.campus.fabric.common.util.dmq.api.IDmqConsumerCallBackApi;
import com.huawei.campus.profile.common.dmq.ProfileMessage;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.io.IOException;
import java.util.Set;

public class AuthenProfileDmqConsumer extends FabricBaseDmqTask {

    @Override
    protected void handle(byte[] body) throws IOException, BaseException {
        ProfileMessage.ProfileInfo profileInfo = ProfileMessage.ProfileInfo.parseFrom(body);
        if (null == profileInfo || null == profileInfo.getProfileType()) {
            return;
        }
        // The lookup uses the same topic literal that getTopic returns, so consumption and
        // callback registration are tied to one name.
        Set<IDmqConsumerCallBackApi> implLst =
            DmqCallBackImplRegister.getInstance().getCallBackImplByTopic("topic_campus_profile_event");
        for (IDmqConsumerCallBackApi impl : implLst) {
            impl.notify(profileInfo);
        }
    }

    @Override
    public String getTopic() {
        return "topic_campus_profile_event";
    }
}
