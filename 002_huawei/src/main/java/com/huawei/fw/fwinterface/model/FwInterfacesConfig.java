/*
 * Applies one shared FwInterfaceConfig to a list of named interfaces, producing one YANG
 * FwInterfaceBuilder per interface. Each builder takes its name and member list from its
 * InterfaceInfo, and the device id and all other settings from the shared config, so the builders
 * differ only in name and members.
 */
package com.huawei.fw.fwinterface.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterfaceBuilder;

public class FwInterfacesConfig {

    /**
     * 接口数据体信息
     */
    private FwInterfaceConfig fwInterfaceConfig;

    /**
     * 接口列表
     */
    private List<InterfaceInfo> interfaceInfoList;

    /**
     * 接口转为yang模型
     * @return 接口yang模型
     */
    public List<FwInterfaceBuilder> convertToFwInterfaceBuilderList() {

        // A new list is returned on each call; when CollectionUtil reports the input empty, it
        // comes back empty.
        List<FwInterfaceBuilder> fwInterfaceBuilderList = new ArrayList<FwInterfaceBuilder>();
        if (!CollectionUtil.isCollectionEmpty(interfaceInfoList)) {
            FwInterfaceBuilder fwInterfaceBuilder = null;
            // fwInterfaceConfig must be set before calling with a non-empty list, or getDeviceId
            // below throws NullPointerException; every builder takes its device id from that
            // shared config.
            for (InterfaceInfo interfaceInfo : interfaceInfoList) {
                fwInterfaceBuilder = new FwInterfaceBuilder();
                // 接口设备id
                fwInterfaceBuilder.setDeviceId(fwInterfaceConfig.getDeviceId());
                // 接口名称
                fwInterfaceBuilder.setName(interfaceInfo.getInterfaceName());
                List<String> interfaceMemberList = interfaceInfo.getInterfaceMemberList();
                // 聚合成员
                fwInterfaceBuilder.setInterfaceMembers(interfaceMemberList);
                // Order against the lines above does not matter, since setFwInterfaceBuilder
                // writes neither name, device id nor members.
                fwInterfaceConfig.setFwInterfaceBuilder(fwInterfaceBuilder);
                fwInterfaceBuilderList.add(fwInterfaceBuilder);
            }
        }

        return fwInterfaceBuilderList;
    }

    public FwInterfaceConfig getFwInterfaceConfig() {
        return fwInterfaceConfig;
    }

    public List<InterfaceInfo> getInterfaceInfoList() {
        return interfaceInfoList;
    }

    public void setFwInterfaceConfig(FwInterfaceConfig fwInterfaceConfig) {
        this.fwInterfaceConfig = fwInterfaceConfig;
    }

    public void setInterfaceInfoList(List<InterfaceInfo> interfaceInfoList) {
        this.interfaceInfoList = interfaceInfoList;
    }

}
