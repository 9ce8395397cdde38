/*
 * Carries an SSID's black/white-list settings between the YANG-generated BlackAndWhite model and a
 * mutable bean of plain string wrappers. The Ssid constructor copies the binding type, the OUI
 * entries and the MAC entries in, and converToBlackAndWhite builds the device model back out. A
 * null bindingType marks "nothing configured". The constructor leaves it null when the SSID or its
 * list is absent, and the converter then returns null. Empty source lists leave this bean's lists
 * null, while the converter always fills possibly-empty lists in its output.
 */
package com.huawei.ap.apssid.model.basic.blackwhitelist;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.BlackAndWhite;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.BlackAndWhiteBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.black.and.white.TerminalMac;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.black.and.white.TerminalMacBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.black.and.white.TerminalOui;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.black.and.white.TerminalOuiBuilder;

/**
 * AP 黑白名单基础服务集配置
 *
 */
@Getter
@Setter
@ToString
public class ApBlackAndWhiteContent {
    /**
     * 黑白名单绑定类型
     */
    private Integer bindingType;

    /**
     * 黑白名单MAC地址
     */
    private List<TerminalMacContent> terminalMacList;

    /**
     * 黑白名单OUI地址
     */
    private List<TerminalOUIContent> terminalOUIList;

    /**
     * Leaves every field null, which converToBlackAndWhite treats as "no list configured".
     */
    public ApBlackAndWhiteContent() {

    }

    /**
     * 构造函数
     *
     * @param ssid 基础服务集
     */
    public ApBlackAndWhiteContent(Ssid ssid) {
        // A missing SSID or missing list section returns early with all fields null, so a later
        // conversion yields null rather than an empty list.
        if (null == ssid) {
            return;
        }
        if (null == ssid.getBlackAndWhite()) {
            return;
        }
        // The binding type is parsed with Integer.valueOf and written back with toString, so "1"
        // round-trips as "1" but "01" comes back as "1". A non-numeric value throws
        // NumberFormatException out of the constructor.
        BlackAndWhite apBlackAndWhite = ssid.getBlackAndWhite();
        // 设置绑定类型
        this.bindingType = Integer.valueOf(apBlackAndWhite.getBindingType());

        // 获取黑白名单列表中所有OUI
        List<TerminalOui> terminalOuis = apBlackAndWhite.getTerminalOui();
        // 不为空的时候进行数据拷贝
        if (!CollectionUtil.isCollectionEmpty(terminalOuis)) {
            // The list is created only when entries exist, so an SSID with no OUIs leaves
            // terminalOUIList null rather than empty.
            this.terminalOUIList = new ArrayList<>();
            for (TerminalOui tempOui : terminalOuis) {
                TerminalOUIContent apTerminalOUIContent = new TerminalOUIContent();
                apTerminalOUIContent.setTerminalOUIAddress(tempOui.getOui());
                this.terminalOUIList.add(apTerminalOUIContent);
            }
        }
        // 获取黑白名单列表中所有MAC
        List<TerminalMac> terminalMacs = apBlackAndWhite.getTerminalMac();
        // 不为空的时候进行数据拷贝
        if (!CollectionUtil.isCollectionEmpty(terminalMacs)) {
            // Same rule as the OUIs: no MAC entries means terminalMacList stays null.
            this.terminalMacList = new ArrayList<>();
            for (TerminalMac tempMac : terminalMacs) {
                TerminalMacContent apTerminalMacContent = new TerminalMacContent();
                apTerminalMacContent.setTerminalMacAddress(tempMac.getMacAddress());
                this.terminalMacList.add(apTerminalMacContent);
            }
        }
    }

    /**
     * 转为基础服务集AP黑白名单配置
     *
     * @return 结果
     */
    public BlackAndWhite converToBlackAndWhite() {
        // 判断是否配置黑白名单
        if (null == this.bindingType) {
            // Returning null rather than an empty BlackAndWhite lets callers tell "not configured"
            // apart from "configured with no entries".
            return null;
        }
        BlackAndWhiteBuilder apBlackAndWhiteBuilder = new BlackAndWhiteBuilder();
        apBlackAndWhiteBuilder.setBindingType(this.bindingType.toString());

        // OUI处理
        List<TerminalOui> apTerminalOuis = new ArrayList<>();
        // A null or empty bean list produces an empty OUI list, not a missing one.
        if (!CollectionUtil.isCollectionEmpty(this.terminalOUIList)) {
            for (TerminalOUIContent tempOui : this.terminalOUIList) {
                TerminalOuiBuilder apTerminalOuiBuilder = new TerminalOuiBuilder();
                apTerminalOuiBuilder.setOui(tempOui.getTerminalOUIAddress());
                apTerminalOuis.add(apTerminalOuiBuilder.build());
            }
        }
        // Set even when empty, so the built model always carries an OUI list once a binding type
        // exists.
        apBlackAndWhiteBuilder.setTerminalOui(apTerminalOuis);

        // MAC地址处理
        List<TerminalMac> apTerminalMacs = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(this.terminalMacList)) {
            for (TerminalMacContent tempMac : this.terminalMacList) {
                TerminalMacBuilder apTerminalMacBuilder = new TerminalMacBuilder();
                apTerminalMacBuilder.setMacAddress(tempMac.getTerminalMacAddress());
                apTerminalMacs.add(apTerminalMacBuilder.build());
            }
        }
        // As with OUIs, the MAC list is always set, possibly empty.
        apBlackAndWhiteBuilder.setTerminalMac(apTerminalMacs);

        return apBlackAndWhiteBuilder.build();
    }
}
