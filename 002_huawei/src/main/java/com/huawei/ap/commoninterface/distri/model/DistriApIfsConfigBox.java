/*
 * Holds one panel's request to apply an interface setting to a list of interface names, and turns
 * it into NETCONF builder objects. convertToIfBuilderList picks one of two shapes by whether
 * updateSingleIf is set. When it is null, each name gets a builder made from ifConfig, with that
 * name set on it. When it is set, each name gets a bare builder holding only its key and name.
 * configIfNames must be non-null, and ifConfig must be non-null when updateSingleIf is null.
 */
package com.huawei.ap.commoninterface.distri.model;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterfaceKey;

/**
 * 分布式AP共性接口下发配置结构
 */
public class DistriApIfsConfigBox {

    private String panelName;

    /**
     * Only null versus non-null matters here: true and false take the same branch in
     * convertToIfBuilderList.
     */
    private Boolean updateSingleIf;

    private List<String> configIfNames;

    private DistriApInterfaceConfig ifConfig;


    /**
     * 将api接口结构转换为netconf下发结构的list
     *
     * @return List<CentralApInterfaceBuilder>
     */
    public List<CentralApInterfaceBuilder> convertToIfBuilderList() {
        List<CentralApInterfaceBuilder> apIfList = new ArrayList<>();
        CentralApInterfaceBuilder ifBuilder = null;
        if (null == updateSingleIf) {
            // 将配置下配到同一组的端口
            for (String ifName : configIfNames) {
                // converToIfBuilder is called once per name, and the name set next replaces
                // whatever interface name the returned builder held.
                ifBuilder = ifConfig.converToIfBuilder();
                ifBuilder.setInterfaceName(ifName);
                apIfList.add(ifBuilder);
            }
        } else {
            // 是否为单独端口配置模式
            for (String ifName : configIfNames) {
                ifBuilder = new CentralApInterfaceBuilder();
                // The key is set explicitly from the name, and nothing else is set, so these
                // entries carry only key and interface name.
                ifBuilder.withKey(new CentralApInterfaceKey(ifName));
                ifBuilder.setInterfaceName(ifName);
                apIfList.add(ifBuilder);
            }
        }
        return apIfList;
    }


    public String getPanelName() {
        return panelName;
    }


    public Boolean getUpdateSingleIf() {
        return updateSingleIf;
    }


    public List<String> getConfigIfNames() {
        return configIfNames;
    }


    public DistriApInterfaceConfig getIfConfig() {
        return ifConfig;
    }


    public void setPanelName(String panelName) {
        this.panelName = panelName;
    }


    public void setUpdateSingleIf(Boolean updateSingleIf) {
        this.updateSingleIf = updateSingleIf;
    }


    public void setConfigIfNames(List<String> configIfNames) {
        this.configIfNames = configIfNames;
    }


    public void setIfConfig(DistriApInterfaceConfig ifConfig) {
        this.ifConfig = ifConfig;
    }
}
