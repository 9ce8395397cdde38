// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.model;

/** The signed-in user of the current call: the projects it may manage (all, when none are set). */
public class AuthenticationManager {
    private static final AuthenticationManager INSTANCE = new AuthenticationManager();

    private final ThreadLocal<java.util.List<com.huawei.campus.security.model.Project>> projects =
        ThreadLocal.withInitial(java.util.ArrayList::new);

    public static AuthenticationManager getInstance() {
        return INSTANCE;
    }

    public java.util.List<com.huawei.campus.security.model.Project> getProjectIds() {
        return projects.get();
    }
}
