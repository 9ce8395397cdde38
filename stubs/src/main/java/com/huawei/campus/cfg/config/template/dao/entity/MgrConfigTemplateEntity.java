// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfg.config.template.dao.entity;

public class MgrConfigTemplateEntity {
    private String configContent;
    private Object esn;
    private Object id;
    private Object name;
    private Object type;


    @SuppressWarnings("unchecked")
    public String getId() {
        return (String) id;
    }

    @SuppressWarnings("unchecked")
    public <R> R getEsn() {
        return (R) esn;
    }

    @SuppressWarnings("unchecked")
    public String getName() {
        return (String) name;
    }

    @SuppressWarnings("unchecked")
    public <R> R getType() {
        return (R) type;
    }

    public String getConfigContent() {
        return configContent;
    }

    /** A device and its stored management VLAN config (JSON). */
    public MgrConfigTemplateEntity(String id, String esn, String name, String type, String configContent) {
        this.id = id;
        this.esn = esn;
        this.name = name;
        this.type = type;
        this.configContent = configContent;
    }
}
