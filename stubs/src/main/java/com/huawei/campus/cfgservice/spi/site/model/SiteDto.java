// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.site.model;

public class SiteDto {
    private Integer configMode;
    private Object id;
    private Object name;
    private Object tenantId;
    private Object type;
    private Object typeList;

    /** A site as the site manager keeps it: its types can grow; config mode 2 is a config-file site. */
    public SiteDto(String id, String name, String tenantId, java.util.List<String> typeList, int configMode) {
        this.configMode = configMode;
        this.id = id;
        this.name = name;
        this.tenantId = tenantId;
        this.typeList = new java.util.ArrayList<>(typeList == null ? java.util.List.of() : typeList);
    }

    @SuppressWarnings("unchecked")
    public String getId() {
        return (String) id;
    }

    @SuppressWarnings("unchecked")
    public String getName() {
        return (String) name;
    }

    @SuppressWarnings("unchecked")
    public java.util.List<String> getTypeList() {
        return (java.util.List<String>) typeList;
    }

    public Integer getConfigMode() {
        return configMode;
    }

    @SuppressWarnings("unchecked")
    public <R> R getType() {
        return (R) type;
    }

    public String getTenantId() {
        return (String) tenantId;
    }
}
