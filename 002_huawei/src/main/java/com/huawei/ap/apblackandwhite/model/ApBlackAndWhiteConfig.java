/*
 * Holds one AP black/white list setting (a binding type, a saved flag and lists of terminal MAC
 * and OUI entries) and converts it to and from the generated yang business model. The constructor
 * copies the binding type and addresses out of a yang object, and convertToApBlackAndWhiteModel
 * builds a yang builder back from the fields, trimming each address. The two directions differ:
 * the constructor never sets isSaved and leaves a list null when the yang list is empty, while the
 * conversion always sets both lists, using empty lists when there are no entries.
 */
package com.huawei.ap.apblackandwhite.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apblackandwhite.rev170823.ApblackandwhiteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apblackandwhite.rev170823.ApblackandwhiteBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apblackandwhite.rev170823.apblackandwhite.business.TerminalMac;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apblackandwhite.rev170823.apblackandwhite.business.TerminalMacBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apblackandwhite.rev170823.apblackandwhite.business.TerminalOui;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apblackandwhite.rev170823.apblackandwhite.business.TerminalOuiBuilder;

/**
 * ApBlackAndWhite model类
 */
public class ApBlackAndWhiteConfig {
    /**
     * 绑定类型
     * 1 黑名单 2白名单 0无
     */
    private Integer bindingType;

    /**
     * 是否已保存
     */
    private Boolean isSaved;

    /**
     * Mac地址列表
     */
    private List<TerminalMacConfig> terminalMacList;

    /**
     * OUI地址
     */
    private List<TerminalOUIConfig> terminalOUIList;

    /**
     * 构造函数
     */
    public ApBlackAndWhiteConfig() {
    }


    /**
     * 由yang模型构造
     *
     * @param apblackandwhite yang模型数据，可为null
     */
    public ApBlackAndWhiteConfig(ApblackandwhiteBusiness apblackandwhite) {
        // A null source yields an object with every field null, the same as the no-argument
        // constructor.
        if (null == apblackandwhite) {
            return;
        }

        // The yang binding type is converted with Integer.valueOf, so "2" becomes the white-list
        // code 2; isSaved is not read here and stays null.
        this.bindingType = Integer.valueOf(apblackandwhite.getBindingType());

        List<TerminalMac> terMacList = apblackandwhite.getTerminalMac();
        List<TerminalOui> terOUIList = apblackandwhite.getTerminalOui();
        // Only a non-empty yang list creates terminalMacList; otherwise the field keeps its null
        // value, so readers must treat null and empty alike.
        if (!CollectionUtil.isCollectionEmpty(terMacList)) {
            this.terminalMacList = new ArrayList<TerminalMacConfig>();
            for (TerminalMac mac : terMacList) {
                TerminalMacConfig terminalMacConfig = new TerminalMacConfig();
                terminalMacConfig.setTerminalMacAddress(mac.getMacAddress());
                terminalMacList.add(terminalMacConfig);
            }
        }

        // OUI entries follow the same rule: each yang oui string is wrapped in a TerminalOUIConfig
        // in source order, and no entries means a null list.
        if (!CollectionUtil.isCollectionEmpty(terOUIList)) {
            this.terminalOUIList = new ArrayList<TerminalOUIConfig>();
            for (TerminalOui oui : terOUIList) {
                TerminalOUIConfig ouiConfig = new TerminalOUIConfig();
                ouiConfig.setTerminalOUIAddress(oui.getOui());
                terminalOUIList.add(ouiConfig);
            }
        }
    }

    /**
     * 转换ApBlackAndWhiteConfig实体
     *
     * @return ApblackandwhiteBusinessBuilder
     */
    public ApblackandwhiteBusinessBuilder convertToApBlackAndWhiteModel() {
        // The yang lists are created up front so the builder always receives a list, even when
        // this object's lists are null or empty.
        ApblackandwhiteBusinessBuilder apBlackAndWhiteBuilder = new ApblackandwhiteBusinessBuilder();
        List<TerminalMac> terMacList = new ArrayList<TerminalMac>();
        List<TerminalOui> terOUIList = new ArrayList<TerminalOui>();
        // String.valueOf turns the Integer code into text, for example 1 becomes "1", the form the
        // constructor parses back.
        apBlackAndWhiteBuilder.setBindingType(String.valueOf(this.bindingType));
        apBlackAndWhiteBuilder.setIsSaved(this.isSaved);
        if (!CollectionUtil.isCollectionEmpty(this.getTerminalMacList())) {
            for (TerminalMacConfig config : this.getTerminalMacList()) {
                TerminalMacBuilder builder = new TerminalMacBuilder();
                // Each address must be non-null, or trim() throws NullPointerException; trimming
                // stores " AA:BB:CC:DD:EE:FF " without the spaces.
                builder.setMacAddress(config.getTerminalMacAddress().trim());
                terMacList.add(builder.build());
            }
        }

        if (!CollectionUtil.isCollectionEmpty(this.getTerminalOUIList())) {
            for (TerminalOUIConfig ouiconfig : this.getTerminalOUIList()) {
                TerminalOuiBuilder builderoui = new TerminalOuiBuilder();
                // Same precondition as for MAC entries: a null OUI address makes trim() throw.
                builderoui.setOui(ouiconfig.getTerminalOUIAddress().trim());
                terOUIList.add(builderoui.build());
            }
        }

        apBlackAndWhiteBuilder.setTerminalMac(terMacList);
        apBlackAndWhiteBuilder.setTerminalOui(terOUIList);
        return apBlackAndWhiteBuilder;
    }

    /**
     * 获取
     *
     * @return the bindingType
     */
    public Integer getBindingType() {
        return bindingType;
    }

    /**
     * 获取
     *
     * @return the isSaved
     */
    public Boolean getIsSaved() {
        return isSaved;
    }

    /**
     * 获取
     *
     * @return the terminalMacList
     */
    public List<TerminalMacConfig> getTerminalMacList() {
        return terminalMacList;
    }

    /**
     * 获取
     *
     * @return the terminalOUIList
     */
    public List<TerminalOUIConfig> getTerminalOUIList() {
        return terminalOUIList;
    }

    /**
     * 设置
     *
     * @param bindingType the bindingType to set
     */
    public void setBindingType(Integer bindingType) {
        this.bindingType = bindingType;
    }

    /**
     * 设置
     *
     * @param isSaved the isSaved to set
     */
    public void setIsSaved(Boolean isSaved) {
        this.isSaved = isSaved;
    }

    /**
     * 设置
     *
     * @param terminalMacList the terminalMacList to set
     */
    public void setTerminalMacList(List<TerminalMacConfig> terminalMacList) {
        this.terminalMacList = terminalMacList;
    }

    /**
     * 设置
     *
     * @param terminalOUIList the terminalOUIList to set
     */
    public void setTerminalOUIList(List<TerminalOUIConfig> terminalOUIList) {
        this.terminalOUIList = terminalOUIList;
    }


}
