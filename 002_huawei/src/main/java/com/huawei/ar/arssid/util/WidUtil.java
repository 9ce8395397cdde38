package com.huawei.ar.arssid.util;

import com.huawei.ar.arssid.ArSsidFiveRadioWidCompartor;
import com.huawei.ar.arssid.ArSsidTwoPointFourRadioWidCompartor;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsidBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WidUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(WidUtil.class);

    private WidUtil() {
    }

    /**
     * update logic type wid.
     *
     * @param newArSsid new ArSsidBuilder
     * @param oldArSsidList old ArSsid list
     */
    public static void updateWidForSsid(ArSsidBuilder newArSsid, List<ArSsid> oldArSsidList) {
        LOGGER.info("ArSsidHandler: enter into function updateWidForSsid.");

        // Keep or create twoPointFourRadioWid for radio 0/0/0
        if (newArSsid.getRelativeRadio().contains("0/0/0")) {
            if (newArSsid.getOldRelativeRadio().contains("0/0/0")) {
                newArSsid.setTwoPointFourRadioWid(newArSsid.getOldTwoPointFourRadioWid());
            } else {
                createTwoPointFourRadioWid(newArSsid, oldArSsidList);
            }
        }

        // Keep or create fiveRadioWid for radio 0/0/1
        if (newArSsid.getRelativeRadio().contains("0/0/1")) {
            if (newArSsid.getOldRelativeRadio().contains("0/0/1")) {
                newArSsid.setFiveRadioWid(newArSsid.getOldFiveRadioWid());
            } else {
                createFiveRadioWid(newArSsid, oldArSsidList);
            }
        }
    }

    /**
     * Create new ArSsidConfig: set wid.
     *
     * @param newArSsid new ArSsidBuilder
     * @param oldArSsidList old ArSsid list
     */
    public static void createWidForSsid(ArSsidBuilder newArSsid, List<ArSsid> oldArSsidList) {
        LOGGER.info("ArSsidHandler: enter into function createWidForSsid.");

        // Create twoPointFourRadioWid for radio 0/0/0
        if (newArSsid.getRelativeRadio().contains("0/0/0")) {
            createTwoPointFourRadioWid(newArSsid, oldArSsidList);
        }

        // Create fiveRadioWid for radio 0/0/1
        if (newArSsid.getRelativeRadio().contains("0/0/1")) {
            createFiveRadioWid(newArSsid, oldArSsidList);
        }
    }

    /**
     * Create twoPointFourRadioWid.
     *
     * @param newArSsid          Arssid
     * @param oldArSsidList  oldArSsidList
     */
    public static void createTwoPointFourRadioWid(ArSsidBuilder newArSsid, List<ArSsid> oldArSsidList) {
        LOGGER.info("ArSsidHandler: enter into function createTwoPointFourRadioWid.");

        // Default two-point-four radio wid is 1
        int index = 1;
        List<ArSsid> relativeRadioSsids = null;

        // Filter the effective relative radio
        relativeRadioSsids = getCorrespondOldConfigByRadio("0/0/0", oldArSsidList);

        // Covers both a null or empty old list and no old SSID on this radio.
        if (CollectionUtil.isCollectionEmpty(relativeRadioSsids)) {
            newArSsid.setTwoPointFourRadioWid((short) index);
            return;
        }

        // Sort the list by wid
        ArSsidTwoPointFourRadioWidCompartor arSsidWidCompartor = new ArSsidTwoPointFourRadioWidCompartor();
        // The gap search below relies on this comparator putting wids in ascending order. Sorting
        // here never reorders the caller's list, because a non-empty result is a fresh list.
        Collections.sort(relativeRadioSsids, arSsidWidCompartor);

        // Take the first gap in the sorted wids
        for (ArSsid arSsid : relativeRadioSsids) {
            if (arSsid.getTwoPointFourRadioWid() != index) {
                break;
            }
            index++;
        }

        LOGGER.info("createTwoPointFourRadioWid: index = {}", CommonEncodeForLog.commonEncodeForLog(index));
        // The index is at most the number of matching SSIDs plus one.
        newArSsid.setTwoPointFourRadioWid((short) index);
    }

    /**
     * Create fiveRadioWid.
     *
     * @param newArSsid          Arssid
     * @param oldArSsidList  oldArSsidList
     */
    public static void createFiveRadioWid(ArSsidBuilder newArSsid, List<ArSsid> oldArSsidList) {
        LOGGER.info("ArSsidHandler: enter into function createFiveRadioWid.");

        // Default five radio wid is 1
        int index = 1;
        List<ArSsid> relativeRadioSsids = null;

        // Filter the effective relative radio
        relativeRadioSsids = getCorrespondOldConfigByRadio("0/0/1", oldArSsidList);
        if (CollectionUtil.isCollectionEmpty(relativeRadioSsids)) {
            newArSsid.setFiveRadioWid((short) index);
            return;
        }

        // Sort the list by wid
        ArSsidFiveRadioWidCompartor arSsidWidCompartor = new ArSsidFiveRadioWidCompartor();
        Collections.sort(relativeRadioSsids, arSsidWidCompartor);

        // Take the first gap in the sorted wids
        for (ArSsid arssid : relativeRadioSsids) {
            if (arssid.getFiveRadioWid() != index) {
                break;
            }
            index++;
        }

        LOGGER.info("createFiveRadioWid: index = {}", CommonEncodeForLog.commonEncodeForLog(index));
        newArSsid.setFiveRadioWid((short) index);
    }

    /**
     * Returns a new list holding only the SSIDs bound to the given radio. A null or empty input is
     * returned as it is, so callers must test for emptiness rather than null alone.
     */
    private static List<ArSsid> getCorrespondOldConfigByRadio(String effectiveRadio, List<ArSsid> oldArSsidList) {
        List<ArSsid> arSsidAfterFilter = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(oldArSsidList)) {
            // Filter the effective relative radio
            for (ArSsid arSsid : oldArSsidList) {
                if (arSsid.getRelativeRadio().contains(effectiveRadio)) {
                    arSsidAfterFilter.add(arSsid);
                }
            }
            return arSsidAfterFilter;
        }
        return oldArSsidList;
    }
}
