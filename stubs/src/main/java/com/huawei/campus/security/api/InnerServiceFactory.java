// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.security.api;

import com.huawei.campus.security.exception.FrameworkException;

import net.campusctl.stubs.ServiceData;

public class InnerServiceFactory {
    private static final InnerServiceFactory INSTANCE = new InnerServiceFactory();

    public static InnerServiceFactory getInstance() {
        return INSTANCE;
    }

    /** The client of another service: the implementation put into ServiceData under "innerservice#<interface>". */
    public <T> T create(Class<T> type) throws FrameworkException {
        T service = ServiceData.answer(ServiceData.key("innerservice", type.getName()));
        if (service == null) {
            throw new FrameworkException("no service for " + type.getName());
        }
        return service;
    }
}
