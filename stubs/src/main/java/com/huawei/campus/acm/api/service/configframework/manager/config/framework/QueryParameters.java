// Stand-in for the config framework's read API: one query parameter (name and value).
package com.huawei.campus.acm.api.service.configframework.manager.config.framework;

public class QueryParameters {
    private String name;
    private String parameter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }
}
