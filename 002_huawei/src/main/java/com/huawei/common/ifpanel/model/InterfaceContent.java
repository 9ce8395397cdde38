/*
 * Carries one interface's attributes for the panel view that IfpanelHandler returns.
 * IfpanelHandler.parsePanelInterface creates one per InterfaceInfo and fills every field through
 * the setters. All fields are reference types, so any of them can be null when the source value
 * was null.
 */
package com.huawei.common.ifpanel.model;

public class InterfaceContent {
    private String interfaceAbility;    // 接口能力
    private String maxSpeed;            // 接口最大支持速率
    private String name;                // 接口名称
    private String physicalNature;      // 接口类型
    /**
     * Integer rather than int, so an unset order stays null instead of reading as 0; the value
     * comes straight from InterfaceInfo.getSort without any renumbering.
     */
    private Integer sort;                  // 接口排列顺序
    /**
     * The Boolean fields from here down keep null distinct from false; a reader must not unbox
     * them without a null check.
     */
    private Boolean enable;             // 接口允许配置
    private Boolean poeAbility;         // 接口是否支持POE功能
    private Boolean poeEnable;          // 接口POE配置
    private Boolean supportAutoNegotiation;  //是否支持双工/速率的自协商配置
    private Boolean userIsolate;            //是否支持用户隔离配置

    public String getInterfaceAbility() {
        return interfaceAbility;
    }

    public String getMaxSpeed() {
        return maxSpeed;
    }

    public String getName() {
        return name;
    }

    public String getPhysicalNature() {
        return physicalNature;
    }

    public Integer getSort() {
        return sort;
    }

    public Boolean getEnable() {
        return enable;
    }

    public Boolean getPoeAbility() {
        return poeAbility;
    }

    public Boolean getPoeEnable() {
        return poeEnable;
    }

    public Boolean getSupportAutoNegotiation() {
        return supportAutoNegotiation;
    }

    public Boolean getUserIsolate() {
        return userIsolate;
    }

    public void setInterfaceAbility(String interfaceAbility) {
        this.interfaceAbility = interfaceAbility;
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhysicalNature(String physicalNature) {
        this.physicalNature = physicalNature;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setPoeAbility(Boolean poeAbility) {
        this.poeAbility = poeAbility;
    }

    public void setPoeEnable(Boolean poeEnable) {
        this.poeEnable = poeEnable;
    }

    public void setSupportAutoNegotiation(Boolean supportAutoNegotiation) {
        this.supportAutoNegotiation = supportAutoNegotiation;
    }

    public void setUserIsolate(Boolean userIsolate) {
        this.userIsolate = userIsolate;
    }
}
