// Stand-in for the auth service's project API, handed out by the DCN inner-service factory from the start: keeps each
// project it is asked to create (ServiceData "project#<id>") and refuses one whose id it already holds.
package com.huawei.sdn.acdcn.security.api.authservice.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdn.acdcn.security.api.authservice.model.CreateProjectInBean;
import com.huawei.sdn.acdcn.security.api.authservice.model.CreateProjectInProjectBean;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component
public class ProjectServiceStandIn implements ProjectService {
    /** Hands this service out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", ProjectService.class.getName()), this);
    }

    @Override
    public synchronized void createProject(String parentProjectId, CreateProjectInBean input, String token)
        throws ServiceException {
        CreateProjectInProjectBean project = input.getProject();
        String key = ServiceData.key("project", project.getId());
        if (ServiceData.answer(key) != null) {
            throw new ServiceException("project " + project.getId() + " exists");
        }
        ServiceData.put(key, project);
    }
}
