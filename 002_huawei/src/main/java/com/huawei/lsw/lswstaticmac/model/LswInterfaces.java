/*
 * Mutable bean for one interface, holding a name, a type, an operation string and member interface
 * names, read and written through plain accessors with no checks.
 */
package com.huawei.lsw.lswstaticmac.model;

import java.util.List;

public class LswInterfaces {
    private String interfaceName;

    private String interfaceType;

    private String operation;

    private List<String> interfaceMembers;

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setInterfaceType(String interfaceType) {
        this.interfaceType = interfaceType;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show through the getter.
     */
    public void setInterfaceMembers(List<String> interfaceMembers) {
        this.interfaceMembers = interfaceMembers;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public String getInterfaceType() {
        return interfaceType;
    }

    public String getOperation() {
        return operation;
    }

    public List<String> getInterfaceMembers() {
        return interfaceMembers;
    }
}
