/*
 * Moves the SSID configuration planned for distributed APs onto their center APs so it is deployed
 * through the center. parseCenterAndDistriAp walks a copy of the device map and removes the entry
 * of every distributed AP. For each pair the DistriCenterApUtil check accepts, it merges the SSIDs
 * into the center's builder, creating one when no entry with the center's ESN exists. A per-center
 * set of SSID ids, shared across one call, keeps each SSID on the center list once; a repeat can
 * only revive a center SSID marked Remove. Each distributed AP also adds up to two SSID
 * interfaces, one per radio, named with its own ESN.
 */
package com.huawei.ap.apssid.util.config;

import com.huawei.ap.apssid.SsidSecUtil;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid._interface.SsidContentBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Process of distributed and center vlan config.
 *
 */
public final class CenterApUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(CenterApUtil.class);

    private CenterApUtil() {
    }

    /**
     * parseCenterAndDistriAp
     *
     * @param deviceToSsids deviceToSsids
     * @param distriApToCenterAp key is distribute ap, value is center ap
     * @throws BaseException if failed
     */
    public static void parseCenterAndDistriAp(
            Map<DeviceEntity, ApSsidsBuilder> deviceToSsids, Map<DeviceEntity, DeviceEntity> distriApToCenterAp)
            throws BaseException {
        LOGGER.info("parseCenterAndDistriAp start.");
        // With no distributed-to-center pairs, nothing is moved and deviceToSsids is left as it
        // is.
        if (CollectionUtil.isMapEmpty(distriApToCenterAp)) {
            LOGGER.info("Has no distributed AP to parse");
            return;
        }
        // Re-keys the pairs by distributed AP id, so the loop finds a center by id rather than by
        // DeviceEntity equality. A device with no pair gets null here, which is passed on to the
        // pairing check.
        Map<String, DeviceEntity> distriApIdToCenterAp = new HashMap<String, DeviceEntity>();
        for (Map.Entry<DeviceEntity, DeviceEntity> entry : distriApToCenterAp.entrySet()) {
            distriApIdToCenterAp.put(entry.getKey().getId(), entry.getValue());
        }

        // Shared across all distributed APs, so a center serving several of them fills its id set
        // once and sees the SSIDs added by earlier ones.
        Map<DeviceEntity, Set<String>> centerApToSsidIds =
                new HashMap<DeviceEntity, Set<String>>(); // center ap to the ssid ids it already holds
        // Iterates a copy of the keys because the loop removes entries and may add center entries;
        // a center entry added during the loop is not visited by it.
        Set<DeviceEntity> devices = new HashSet<DeviceEntity>(deviceToSsids.keySet());
        for (DeviceEntity device : devices) {
            LOGGER.info("DistriAp device id is {}.", device.getId());
            // not distributed ap
            if (!DistriCenterApUtil.isDistriAp(device)) {
                continue;
            }
            DeviceEntity centerAp = distriApIdToCenterAp.get(device.getId());
            // A rejected distributed AP loses its configuration without any of it reaching a
            // center AP.
            if (!DistriCenterApUtil.isDistriAndCenterRightFromYaml(device, centerAp)) {
                deviceToSsids.remove(device);
                continue;
            }
            putDistriConfigToCenter(device, centerAp, deviceToSsids, centerApToSsidIds);
            // Removal happens even when putDistriConfigToCenter returned early, for a center
            // without an ESN or an empty SSID list, so those SSIDs are then deployed nowhere.
            deviceToSsids.remove(device);
        }
    }

    private static void putDistriConfigToCenter(DeviceEntity distriAp, DeviceEntity centerAp,
            Map<DeviceEntity, ApSsidsBuilder> deviceToSsids, Map<DeviceEntity, Set<String>> centerApToSsidIds) {
        LOGGER.info("putDistriConfigToCenter distriAp id {}, centerAp id {}.", distriAp.getId(), centerAp.getId());
        // The center ESN is the lookup key in getCenterApFromDeviceToSSID, so without it nothing
        // is merged.
        if (StringUtil.isStringEmpty(centerAp.getEsn())) {
            LOGGER.warn("Center AP has no esn, can not deploy config.");
            return;
        }

        List<Ssid> distriSsidList = deviceToSsids.get(distriAp).getSsid();
        if (CollectionUtil.isCollectionEmpty(distriSsidList)) {
            return;
        }

        // The center's existing entry may sit under a DeviceEntity that is not equal to centerAp
        // but shares its ESN. A new builder is stored under centerAp only when no ESN matches.
        ApSsidsBuilder centerSsidsBuilder = getCenterApFromDeviceToSSID(centerAp, deviceToSsids);

        if (null == centerSsidsBuilder) {
            centerSsidsBuilder = new ApSsidsBuilder();
            deviceToSsids.put(centerAp, centerSsidsBuilder);
        }
        // Both lists are made non-null because updateSsidInterface appends to them directly.
        if (null == centerSsidsBuilder.getSsid()) {
            List<Ssid> centerSsidList = new ArrayList<Ssid>(16);
            centerSsidsBuilder.setSsid(centerSsidList);
        }
        if (null == centerSsidsBuilder.getSsidInterface()) {
            List<SsidInterface> centerSsidInterfaceList = new ArrayList<SsidInterface>();
            centerSsidsBuilder.setSsidInterface(centerSsidInterfaceList);
        }

        // The id set is filled by SsidSecUtil.initSsidIds from the center builder only for the
        // first distributed AP of this center in the current call.
        Set<String> ssidIds = centerApToSsidIds.get(centerAp);
        if (null == ssidIds) {
            ssidIds = new HashSet<String>();
            SsidSecUtil.initSsidIds(ssidIds, centerSsidsBuilder);
            centerApToSsidIds.put(centerAp, ssidIds);
        }

        updateSsidInterface(centerSsidsBuilder, distriSsidList, distriAp, ssidIds);
    }

    private static void updateSsidInterface(ApSsidsBuilder centerSsidsBuilder, List<Ssid> distriSsidList,
            DeviceEntity distriAp, Set<String> ssidIds) {
        // One interface builder per radio collects content for every SSID of this distributed AP.
        SsidInterfaceBuilder twoSsidIfBuilder = new SsidInterfaceBuilder();
        SsidInterfaceBuilder fiveSsidIfBuilder = new SsidInterfaceBuilder();
        LOGGER.info("distriSsidList is {}.", distriSsidList);
        for (Ssid distriSsid : distriSsidList) {
            String ssidId = distriSsid.getId();
            // A new id puts the distributed Ssid object itself on the center list. A known id adds
            // nothing; a non-Remove operation may still revive a center SSID marked Remove.
            if (!ssidIds.contains(ssidId)) {
                centerSsidsBuilder.getSsid().add(distriSsid);
                ssidIds.add(ssidId);
            } else {
                // ssid already on the center ap: a removed one is revived with the distributed operation
                if (!OperationBase.Remove.equals(distriSsid.getOperation())) {
                    updateCenterSsidOperation(centerSsidsBuilder, ssidId, distriSsid.getOperation());
                }
            }

            // The content starts with the distributed SSID's operation, which updateRadioInterface
            // may switch to Remove for the radio the SSID does not use.
            SsidContentBuilder ssidContentBuilder = new SsidContentBuilder();
            ssidContentBuilder.setSsidId(ssidId);
            ssidContentBuilder.setSsidWid(distriSsid.getWid());
            ssidContentBuilder.setSsidName(distriSsid.getName());
            ssidContentBuilder.setOperation(distriSsid.getOperation());

            List<String> radioList = distriSsid.getRelativeRadio();
            updateRadioInterface(distriAp, twoSsidIfBuilder, fiveSsidIfBuilder, ssidContentBuilder, radioList);
        }
        // An interface name stays null when no SSID of this AP listed that radio, so no empty
        // interface is added.
        if (twoSsidIfBuilder.getInterfaceName() != null) {
            centerSsidsBuilder.getSsidInterface().add(twoSsidIfBuilder.build());
        }
        if (fiveSsidIfBuilder.getInterfaceName() != null) {
            centerSsidsBuilder.getSsidInterface().add(fiveSsidIfBuilder.build());
        }
        LOGGER.info("getSsidInterface is {}.", centerSsidsBuilder.getSsidInterface());
    }

    private static void updateRadioInterface(DeviceEntity distriAp, SsidInterfaceBuilder twoSsidIfBuilder,
            SsidInterfaceBuilder fiveSsidIfBuilder, SsidContentBuilder ssidContentBuilder, List<String> radioList) {
        // Example: radios ["0/0/0"] with Replace on an AP with ESN X add Replace content to
        // wlan-radioSNX/0/0 and Remove content to wlan-radioSNX/0/1. A list naming neither radio
        // adds no content, though the SSID stays on the center list.
        if (radioList.contains("0/0/0")
                && radioList.contains("0/0/1")) {
            updateTwoSsidInterface(distriAp, twoSsidIfBuilder, ssidContentBuilder);
            updateFiveSsidInterface(distriAp, fiveSsidIfBuilder, ssidContentBuilder);
        } else if (radioList.contains("0/0/0")) {
            updateTwoSsidInterface(distriAp, twoSsidIfBuilder, ssidContentBuilder);
            // Only Replace withdraws the SSID from the other radio; other operations leave that
            // radio's interface alone.
            if (OperationBase.Replace.equals(ssidContentBuilder.getOperation())) {
                fiveSsidIfBuilder.setInterfaceName(getFiveSsidInterfaceName(distriAp));
                if (null == fiveSsidIfBuilder.getSsidContent()) {
                    fiveSsidIfBuilder.setSsidContent(new ArrayList<>());
                }
                // The Replace content for the listed radio was already built, so switching the
                // shared builder to Remove affects only the entry built next.
                ssidContentBuilder.setOperation(OperationBase.Remove);
                fiveSsidIfBuilder.getSsidContent().add(ssidContentBuilder.build());
            }
        } else if (radioList.contains("0/0/1")) {
            updateFiveSsidInterface(distriAp, fiveSsidIfBuilder, ssidContentBuilder);
            if (OperationBase.Replace.equals(ssidContentBuilder.getOperation())) {
                twoSsidIfBuilder.setInterfaceName(getTwoSsidInterfaceName(distriAp));
                if (null == twoSsidIfBuilder.getSsidContent()) {
                    twoSsidIfBuilder.setSsidContent(new ArrayList<>());
                }
                ssidContentBuilder.setOperation(OperationBase.Remove);
                twoSsidIfBuilder.getSsidContent().add(ssidContentBuilder.build());
            }
        }
    }

    /**
     * Only a center SSID with the given id that is marked Remove takes the new operation; all
     * other entries are kept as they are. A changed entry is rebuilt through a copy builder, and
     * the rebuilt list replaces the center's list.
     */
    private static void updateCenterSsidOperation(
            ApSsidsBuilder centerSsidsBuilder, String ssidId, OperationBase operation) {
        LOGGER.info("updateCenterSsidOperation start.");
        List<Ssid> centerSsids = centerSsidsBuilder.getSsid();
        if (CollectionUtil.isCollectionEmpty(centerSsids)) {
            return;
        }

        List<Ssid> newCenterSsids = new ArrayList<Ssid>();
        for (Ssid centerSsid : centerSsids) {
            if (StringUtil.equal(centerSsid.getId(), ssidId)) {
                SsidBuilder ssidBuilder = new SsidBuilder(centerSsid);
                if (OperationBase.Remove.equals(centerSsid.getOperation())) {
                    ssidBuilder.setOperation(operation);
                }
                newCenterSsids.add(ssidBuilder.build());
            } else {
                newCenterSsids.add(centerSsid);
            }
        }
        centerSsidsBuilder.setSsid(newCenterSsids);
    }

    private static void updateFiveSsidInterface(DeviceEntity distriAp,
            SsidInterfaceBuilder fiveSsidInterfaceBuilder, SsidContentBuilder ssidContentBuilder) {
        fiveSsidInterfaceBuilder.setInterfaceName(getFiveSsidInterfaceName(distriAp));
        if (null == fiveSsidInterfaceBuilder.getSsidContent()) {
            fiveSsidInterfaceBuilder.setSsidContent(new ArrayList<>());
        }
        fiveSsidInterfaceBuilder.getSsidContent().add(ssidContentBuilder.build());
    }

    private static void updateTwoSsidInterface(DeviceEntity distriAp,
            SsidInterfaceBuilder twoSsidInterfaceBuilder, SsidContentBuilder ssidContentBuilder) {
        twoSsidInterfaceBuilder.setInterfaceName(getTwoSsidInterfaceName(distriAp));
        if (null == twoSsidInterfaceBuilder.getSsidContent()) {
            twoSsidInterfaceBuilder.setSsidContent(new ArrayList<>());
        }
        twoSsidInterfaceBuilder.getSsidContent().add(ssidContentBuilder.build());
    }

    /**
     * The name uses the distributed AP's ESN, although it is stored in the center's configuration.
     * The suffix /0/1 carries content routed for "0/0/1", and /0/0 for "0/0/0".
     */
    private static String getFiveSsidInterfaceName(DeviceEntity distriAp) {
        return "wlan-radioSN" + distriAp.getEsn() + "/0/1";
    }

    private static String getTwoSsidInterfaceName(DeviceEntity distriAp) {
        return "wlan-radioSN" + distriAp.getEsn() + "/0/0";
    }

    /**
     * Linear scan that returns the first entry whose device ESN equals the center's. The caller
     * has already checked that this ESN is not empty.
     */
    private static ApSsidsBuilder getCenterApFromDeviceToSSID(DeviceEntity centerAp,
            Map<DeviceEntity, ApSsidsBuilder> deviceToSsids) {
        for (Map.Entry<DeviceEntity, ApSsidsBuilder> entry : deviceToSsids.entrySet()) {
            if (centerAp.getEsn().equals(entry.getKey().getEsn())) {
                return entry.getValue();
            }
        }
        return null;
    }

}
