// Stand-in for the rights service's client model: the projects (virtual networks) assigned to a user.
package com.huawei.campus.fabric.spi.aaa;

import java.util.ArrayList;
import java.util.List;

public class AssignedProjects {
    private final boolean all;

    private final List<String> projectIdList;

    public AssignedProjects(boolean all, List<String> projectIdList) {
        this.all = all;
        this.projectIdList = projectIdList == null ? new ArrayList<>() : projectIdList;
    }

    public boolean isAll() {
        return all;
    }

    public List<String> getProjectIdList() {
        return projectIdList;
    }
}
