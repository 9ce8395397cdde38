package com.huawei.common.util.deviceonlinemonitor.getdeviceinfo;

import java.util.List;

/**
 * VdslMapInfo
 */
public class VdslMapInfo {
    /**
     * name is the xDSL interface name from the mapping reply. logicName lists its logic interface
     * names in document order and stays null when the reply lists none.
     */
    private String name;
    private List<String> logicName;

    /**
     * get the value of name
     *
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * get the value of logicName
     *
     * @return List<String>
     */
    public List<String> getLogicName() {
        return logicName;
    }

    /**
     * set the value of name
     *
     * @param name name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * set the value of logicName
     *
     * @param logicName logicName
     */
    public void setLogicName(List<String> logicName) {
        this.logicName = logicName;
    }
}
