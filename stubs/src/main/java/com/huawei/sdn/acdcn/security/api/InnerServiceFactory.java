// Stand-in for the DCN inner-service factory: hands out the client put into ServiceData under "innerservice#<interface>"
// (the auth service's project API, ProjectServiceStandIn, from the start).
package com.huawei.sdn.acdcn.security.api;

import com.huawei.sdn.acdcn.security.exception.FrameworkException;

import net.campusctl.stubs.ServiceData;

public final class InnerServiceFactory {
    private static final InnerServiceFactory INSTANCE = new InnerServiceFactory();

    private InnerServiceFactory() {
    }

    public static InnerServiceFactory getInstance() {
        return INSTANCE;
    }

    public Object create(Class<?> api) throws FrameworkException {
        Object service = ServiceData.answer(ServiceData.key("innerservice", api.getName()));
        if (service == null) {
            throw new FrameworkException("no service for " + api.getName());
        }
        return service;
    }
}
