// Stand-in for the LDAP service's multi-AD node status task; the LDAP service is not reachable from here, so it starting and stopping it does nothing.
package com.huawei.campus.ldap.multiad.task;

public final class CheckNodeStatus {
    private static final CheckNodeStatus INSTANCE = new CheckNodeStatus();

    private CheckNodeStatus() {
    }

    public static CheckNodeStatus getInstance() {
        return INSTANCE;
    }

    public void start() {
        // no LDAP node to watch here
    }

    public void stop() {
        // nothing was started
    }
}
