// Stand-in for the auth service's project API.
package com.huawei.sdn.acdcn.security.api.authservice.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdn.acdcn.security.api.authservice.model.CreateProjectInBean;

public interface ProjectService {
    void createProject(String parentProjectId, CreateProjectInBean input, String token) throws ServiceException;
}
