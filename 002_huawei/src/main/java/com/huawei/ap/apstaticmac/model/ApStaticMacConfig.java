/*
 * Converts static MAC configuration between the YANG ApstaticmacBusiness model and a plain form
 * that ApStaticMacValidator checks. The constructor copies each StaticMac into a StaticMacConfig.
 * It also copies the interface names into a new list, sorted by prefix and trailing number.
 * convertToApstaticmacModel builds the model back from the same two lists. Lists that arrive null
 * or empty stay null here, and a null static MAC list is then left unset on the builder.
 */
package com.huawei.ap.apstaticmac.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticmac.rev160718.ApstaticmacBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticmac.rev160718.ApstaticmacBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticmac.rev160718.apstaticmac.business.StaticMac;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticmac.rev160718.apstaticmac.business.StaticMacBuilder;

/**
 * 静态MAC配置信息的实体类
 */
public class ApStaticMacConfig {
    /**
     * Sorted by the constructor, but a list given through the setter keeps its order.
     */
    private List<String> interfaceNameList;

    private List<StaticMacConfig> staticMacList;

    /**
     * 无参构造
     */
    public ApStaticMacConfig() {
    }

    /**
     * 有参构造
     *
     * @param apstaticmacBusiness 参数
     */
    public ApStaticMacConfig(ApstaticmacBusiness apstaticmacBusiness) {
        // A null model leaves both lists null, the same as the no-argument constructor.
        if (null != apstaticmacBusiness) {
            List<StaticMac> staticMacs = apstaticmacBusiness.getStaticMac();
            List<String> interfaceNames = apstaticmacBusiness.getInterfaceNames();
            if (!CollectionUtil.isCollectionEmpty(staticMacs)) {
                this.staticMacList = new ArrayList<>();
                for (StaticMac mac : staticMacs) {
                    StaticMacConfig staticMacConfig = new StaticMacConfig();
                    staticMacConfig.setMacAddress(mac.getMacAddress());
                    staticMacConfig.setVlanId(mac.getVlanId());
                    staticMacConfig.setInterfaceName(mac.getInterfaceName());
                    this.staticMacList.add(staticMacConfig);
                }
            }

            // The names go into a fresh list, so the sort below reorders only this copy and not
            // the model's list.
            if (!CollectionUtil.isCollectionEmpty(interfaceNames)) {
                this.interfaceNameList = new ArrayList<>();
                for (String interfaceName : interfaceNames) {
                    this.interfaceNameList.add(interfaceName);
                }
                sortInterfaceListAsName(interfaceNameList);
            }
        }
    }

    /**
     * 按接口名前缀（最后一个'/'之前）忽略大小写排序，前缀相同时按末尾编号数值排序
     *
     * @param interfaceList 接口名列表
     */
    private static void sortInterfaceListAsName(List<String> interfaceList) {

        // Example: "GE0/0/10" and "GE0/0/2" share the prefix "GE0/0", so they compare as 10 - 2 =
        // 8 and GE0/0/2 comes first, where plain string order would put GE0/0/10 first.
        Collections.sort(interfaceList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                int if1 = o1.lastIndexOf('/');
                int if2 = o2.lastIndexOf('/');
                // Every name must contain a '/' followed by a decimal number; otherwise substring
                // or parseInt throws and the sort fails.
                String if1Pre = o1.substring(0, if1);
                String if2Pre = o2.substring(0, if2);

                if (0 == if1Pre.compareToIgnoreCase(if2Pre)) {
                    int if1Post = Integer.parseInt(o1.substring(if1 + 1, o1.length()));
                    int if2Post = Integer.parseInt(o2.substring(if2 + 1, o2.length()));
                    return if1Post - if2Post;
                } else {
                    return if1Pre.compareToIgnoreCase(if2Pre);
                }
            }
        });
    }

    /**
     * 转换为静态MAC的yang模型构造器
     *
     * @return 静态MAC业务模型构造器
     */
    public ApstaticmacBusinessBuilder convertToApstaticmacModel() {
        ApstaticmacBusinessBuilder apstaticmacBusinessBuilder = new ApstaticmacBusinessBuilder();
        // The interface names go in as held, null included.
        apstaticmacBusinessBuilder.setInterfaceNames(interfaceNameList);
        if (null != staticMacList) {
            // Entries are appended through getStaticMac(), so this depends on the builder
            // returning the list set just above.
            apstaticmacBusinessBuilder.setStaticMac(new ArrayList<>());
            StaticMacBuilder staticMacBuilder =null;
            for (StaticMacConfig mac : staticMacList) {
                staticMacBuilder = new StaticMacBuilder();
                staticMacBuilder.setMacAddress(mac.getMacAddress());
                staticMacBuilder.setVlanId(mac.getVlanId());
                staticMacBuilder.setInterfaceName(mac.getInterfaceName());
                apstaticmacBusinessBuilder.getStaticMac().add(staticMacBuilder.build());
            }
        }

        return apstaticmacBusinessBuilder;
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
