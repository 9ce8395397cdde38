// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configstate.model;

/**
 * Config state of one item (node) of a business on a device.
 */
public class ConfigFeatureItemStateModel {
    private String id;

    private String name;

    private int operation;

    private String errorMessage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "ConfigFeatureItemStateModel[" + id + ", " + name + ", " + operation + "]";
    }
}
