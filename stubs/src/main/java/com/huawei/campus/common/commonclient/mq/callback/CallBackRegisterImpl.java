// Stand-in for the queue client's callback registry: each callback gets its topic's message values from the
// in-process broker.
package com.huawei.campus.common.commonclient.mq.callback;

import net.campusctl.platform.MessageBroker;

public class CallBackRegisterImpl {
    private static final CallBackRegisterImpl INSTANCE = new CallBackRegisterImpl();

    public static CallBackRegisterImpl getInstance() {
        return INSTANCE;
    }

    public void registCallBack(String topic, IDmqCallBackApi callBack) {
        MessageBroker.getInstance().subscribe(topic, "callback/" + callBack.getClass().getName(), null,
            message -> callBack.notify(message.value));
    }
}
