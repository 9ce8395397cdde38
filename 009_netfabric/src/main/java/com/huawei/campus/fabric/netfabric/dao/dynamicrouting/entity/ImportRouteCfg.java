/*
 * Serializable holder for one route-import setting: a protocol value, a process number and a
 * policy name. NetFabricBGPConfigEntity keeps a list of these in its routes_import column through
 * the jsonb type, and its deepCopy hands that same list to the copy.
 */
package com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity;

import java.io.Serializable;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.ImportRouteProtocol;

public class ImportRouteCfg implements Serializable {

    private static final long serialVersionUID = -5912206151701164031L;

    private ImportRouteProtocol importProtocol;

    /**
     * A primitive int, so an unset process id reads as 0, never null.
     */
    private int importProcessId;

    private String importRoutePolicy;

    public ImportRouteProtocol getImportProtocol() {
        return importProtocol;
    }

    public void setImportProtocol(ImportRouteProtocol importProtocol) {
        this.importProtocol = importProtocol;
    }

    public int getImportProcessId() {
        return importProcessId;
    }

    public void setImportProcessId(int importProcessId) {
        this.importProcessId = importProcessId;
    }

    public String getImportRoutePolicy() {
        return importRoutePolicy;
    }

    public void setImportRoutePolicy(String importRoutePolicy) {
        this.importRoutePolicy = importRoutePolicy;
    }
}
