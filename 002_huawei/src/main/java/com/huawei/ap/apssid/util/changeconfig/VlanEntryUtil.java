/*
 * Chooses the VLAN entries written to a new SSID builder, either from the request body or from the
 * SSID's stored configuration. A bridge-mode request without VLANs inherits the old SSID's
 * entries, or gets one placeholder entry when there is nothing to inherit. Every other request
 * uses the body's own VLAN conversion.
 */
package com.huawei.ap.apssid.util.changeconfig;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.LinkedList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.VlanEntrysBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.vlan.entrys.VlanEntry;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.vlan.entrys.VlanEntryBuilder;

/**
 * Vlan entry util
 */
public final class VlanEntryUtil {
    private VlanEntryUtil() {
    }

    /**
     * distribute vlan to SSID
     *
     * @param body ApSsidConfig
     * @param newApSsid newApSsid
     * @param oldSsidList oldSsidList
     */
    public static void buildSsidVlanEntrys(ApSsidConfig body, SsidBuilder newApSsid, List<Ssid> oldSsidList) {
        // The mode test here ignores case, while the stored modes in buildSsidVlanEntrysForOld
        // must match "bridge" or "nat" exactly.
        if ("bridge".equalsIgnoreCase(body.getConnectionMode()) && body.getVlans() == null) {
            // With no old SSIDs to inherit from, the SSID gets the placeholder entry.
            if (CollectionUtil.isCollectionEmpty(oldSsidList)) {
                VlanEntrysBuilder builder = getVlanEntrysBuilder();
                newApSsid.setVlanEntrys(builder.build());
            } else {
                buildSsidVlanEntrysForOld(body, newApSsid, oldSsidList);
            }
        } else {
            newApSsid.setVlanEntrys(body.toVlanConfig());
        }
    }

    /**
     * oldSsidList != null and body.getVlans() == null,should set old vlan
     *
     * @param body ApSsidConfig
     * @param newApSsid newApSsid
     * @param oldSsidList oldSsidList
     */
    private static void buildSsidVlanEntrysForOld(ApSsidConfig body, SsidBuilder newApSsid, List<Ssid> oldSsidList) {
        // Only the first old SSID whose id equals the body's id is used. With no match, or with a
        // stored mode other than "bridge" or "nat", the builder's VLAN entries stay unset.
        for (Ssid ssid : oldSsidList) {
            if (!ssid.getId().equals(body.getId())) {
                continue;
            }
            if ("bridge".equals(ssid.getConnectionMode())) {
                newApSsid.setVlanEntrys(ssid.getVlanEntrys());
            }
            // A former "nat" SSID gets the placeholder rather than any stored entries.
            if ("nat".equals(ssid.getConnectionMode())) {
                VlanEntrysBuilder builder = getVlanEntrysBuilder();
                newApSsid.setVlanEntrys(builder.build());
            }
            break;
        }
    }

    /**
     * Each call makes a fresh builder over a one-element list whose entry has no VLAN id and
     * priority 0.
     */
    private static VlanEntrysBuilder getVlanEntrysBuilder() {
        List<VlanEntry> entrys = new LinkedList<VlanEntry>();
        VlanEntryBuilder entryBuilder = new VlanEntryBuilder();
        entryBuilder.setVlanId(null);
        entryBuilder.setPriority((byte) 0);
        entrys.add(entryBuilder.build());
        VlanEntrysBuilder builder = new VlanEntrysBuilder();
        builder.setVlanEntry(entrys);
        return builder;
    }
}
