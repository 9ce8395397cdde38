// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.model;

import com.huawei.campus.common.util.common.ProjectEnumType;
import com.huawei.campus.security.model.Project;

import java.util.Collections;
import java.util.List;

/**
 * The signed-in user of the current call: the projects it may manage, as set for the thread at sign-in; a user
 * given none manages all (one project tagged with all resources).
 */
public class AuthenticationManager {
    private static final AuthenticationManager INSTANCE = new AuthenticationManager();

    private final ThreadLocal<List<Project>> projects = ThreadLocal.withInitial(
        () -> Collections.singletonList(new Project(null, ProjectEnumType.ALL_RESOURCES.getProjectName())));

    public static AuthenticationManager getInstance() {
        return INSTANCE;
    }

    public List<Project> getProjectIds() {
        return projects.get();
    }

    /** The projects the user signed in on this thread may manage; null for all. */
    public void setProjectIds(List<Project> projectIds) {
        if (projectIds == null) {
            projects.remove();
        } else {
            projects.set(projectIds);
        }
    }
}
