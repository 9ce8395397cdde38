/*
 * Carries static MAC entries and interface names between the YANG-generated LswstaticmacBusiness
 * model and this layer's StaticMacConfig objects. The one-argument constructor copies a business
 * object in. convertToLswstaticmacModel builds a business builder back out, copying id, MAC
 * address, VLAN id and interface name for each entry. The getters and setters hand out and store
 * the two lists directly.
 */
package com.huawei.lsw.lswstaticmac.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118.LswstaticmacBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118.LswstaticmacBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118.lswstaticmac.business.StaticMac;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118.lswstaticmac.business.StaticMacBuilder;

public class LswStaticMacConfig {
    //staticmac端口名称
    private List<String> interfaceNameList;

    //静态mac
    private List<StaticMacConfig> staticMacList;

    public LswStaticMacConfig() {

    }

    /**
     * A null argument, or a source list that CollectionUtil reports as empty, leaves the matching
     * field null rather than an empty list, so readers of either list must allow for null.
     */
    public LswStaticMacConfig(LswstaticmacBusiness lswstaticmacBusiness) {
        //获取静态mac模型
        if (null != lswstaticmacBusiness) {
            List<StaticMac> staticMacList = lswstaticmacBusiness.getStaticMac();
            List<String> interfaceNameList = lswstaticmacBusiness.getInterfaceNames();
            if (!CollectionUtil.isCollectionEmpty(staticMacList)) {
                this.staticMacList = new ArrayList<>();
                staticMacList.forEach((StaticMac mac) -> {
                    StaticMacConfig staticMacConfig = new StaticMacConfig();
                    staticMacConfig.setId(mac.getId());
                    staticMacConfig.setMacAddress(mac.getMacAddress());
                    staticMacConfig.setVlanId(mac.getVlanId());
                    staticMacConfig.setInterfaceName(mac.getInterfaceName());
                    this.staticMacList.add(staticMacConfig);
                });
            }

            if (!CollectionUtil.isCollectionEmpty(interfaceNameList)) {
                this.interfaceNameList = new ArrayList<>();
                interfaceNameList.forEach((String name) -> this.interfaceNameList.add(name));
            }
        }
    }

    /**
     * The interface name list is handed to the builder as is. The static MAC list is rebuilt entry
     * by entry in the same order, and it stays unset on the builder when staticMacList is null.
     */
    public LswstaticmacBusinessBuilder convertToLswstaticmacModel() {
        //转换为静态mac业务模型
        LswstaticmacBusinessBuilder builder = new LswstaticmacBusinessBuilder();
        builder.setInterfaceNames(this.interfaceNameList);
        if (null != this.staticMacList) {
            builder.setStaticMac(new ArrayList<>());
            StaticMacBuilder staticMacBuilder = null;
            for (StaticMacConfig mac : staticMacList) {
                staticMacBuilder = new StaticMacBuilder();
                staticMacBuilder.setId(mac.getId());
                staticMacBuilder.setMacAddress(mac.getMacAddress());
                staticMacBuilder.setInterfaceName(mac.getInterfaceName());
                staticMacBuilder.setVlanId(mac.getVlanId());
                builder.getStaticMac().add(staticMacBuilder.build());
            }
        }
        return builder;
    }

    public List<String> getInterfaceNameList() {
        return interfaceNameList;
    }

    public List<StaticMacConfig> getStaticMacList() {
        return staticMacList;
    }

    public void setInterfaceNameList(List<String> interfaceNameList) {
        this.interfaceNameList = interfaceNameList;
    }

    public void setStaticMacList(List<StaticMacConfig> staticMacList) {
        this.staticMacList = staticMacList;
    }
}
