// Stand-in for the DCN inner-service factory: hands out the auth service's project API, which keeps projects in memory.
package com.huawei.sdn.acdcn.security.api;

import com.huawei.sdn.acdcn.security.api.authservice.api.ProjectService;
import com.huawei.sdn.acdcn.security.api.authservice.model.CreateProjectInProjectBean;
import com.huawei.sdn.acdcn.security.exception.FrameworkException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class InnerServiceFactory {
    private static final InnerServiceFactory INSTANCE = new InnerServiceFactory();

    private final Map<String, CreateProjectInProjectBean> projects = new ConcurrentHashMap<>();

    private InnerServiceFactory() {
    }

    public static InnerServiceFactory getInstance() {
        return INSTANCE;
    }

    public Object create(Class<?> api) throws FrameworkException {
        if (ProjectService.class.equals(api)) {
            return (ProjectService) (parentId, input, token) -> projects.put(input.getProject().getId(),
                input.getProject());
        }
        throw new FrameworkException("no inner service " + api.getName());
    }
}
