/*
 * A serializable holder for one RADIUS entry: a name plus its lists of authentication and
 * accounting server strings. The source-interface builder fills it from link data and copies it
 * into stored nodes and device parameters.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import java.io.Serializable;
import java.util.List;

/**
 * radius model
 */
public class MgrOrchRadiusModel implements Serializable {
    /**
     * Fixed so serialized instances stay readable.
     */
    private static final long serialVersionUID = 3099257431284324822L;

    private String name;

    private List<String> authens;

    private List<String> accts;

    public String getName() {
        return name;
    }

    public List<String> getAuthens() {
        return authens;
    }

    public List<String> getAccts() {
        return accts;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAuthens(List<String> authens) {
        this.authens = authens;
    }

    public void setAccts(List<String> accts) {
        this.accts = accts;
    }
}
