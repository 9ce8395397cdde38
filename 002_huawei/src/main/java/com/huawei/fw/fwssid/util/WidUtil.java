/*
 * Assigns per-radio wid numbers to a new or updated FwSsid, separately for the 2.4g and 5g radios
 * named in its relative-radio string. Creation always picks a fresh wid for each radio the SSID
 * uses. Update keeps the previous wid for radios that were already enabled and picks a fresh one
 * only for newly added radios. A fresh wid is the smallest positive number not taken by the
 * existing SSIDs on that radio. At most 15 existing SSIDs per radio are allowed before a new one
 * is rejected.
 */
package com.huawei.fw.fwssid.util;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwssid.FwSsidFiveRadioWidCompartor;
import com.huawei.fw.fwssid.FwSsidTwoPointFourRadioWidCompartor;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.fw.ssids.FwSsid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.fw.ssids.FwSsidBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WidUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(WidUtil.class);

    private WidUtil() {
    }

    /**
     * Create wid for ssid.
     */
    public static void createWidForSsid(FwSsidBuilder newFwSsidBuilder, List<FwSsid> oldFwSsidList)
            throws ValidatorException {
        LOGGER.info("FwSsidHandler: enter into function createWidForSsid.");
        // Both checks are plain substring tests, so a radio string containing both "2.4g" and "5g"
        // gets a wid on each radio.
        if (newFwSsidBuilder.getRelativeRadio().contains("2.4g")) {
            createTwoPointFourRadioWid(newFwSsidBuilder, oldFwSsidList);
        }
        if (newFwSsidBuilder.getRelativeRadio().contains("5g")) {
            createFiveRadioWid(newFwSsidBuilder, oldFwSsidList);
        }
    }

    /**
     * Update wid for ssid.
     */
    public static void updateWidForSsid(FwSsidBuilder newFwSsidBuilder, List<FwSsid> oldFwSsidList)
            throws ValidatorException {
        LOGGER.info("FwSsidHandler: enter into function updateWidForSsid.");
        if (newFwSsidBuilder.getRelativeRadio().contains("2.4g")) {
            // If 2.4g was already active, the old wid is copied over so an existing SSID keeps its
            // number; the old list is not consulted.
            if (newFwSsidBuilder.getOldRelativeRadio().contains("2.4g")) {
                newFwSsidBuilder.setTwoPointFourRadioWid(newFwSsidBuilder.getOldTwoPointFourRadioWid());
            }
            else {
                createTwoPointFourRadioWid(newFwSsidBuilder, oldFwSsidList);
            }
        }
        if (newFwSsidBuilder.getRelativeRadio().contains("5g")) {
            if (newFwSsidBuilder.getOldRelativeRadio().contains("5g")) {
                newFwSsidBuilder.setFiveRadioWid(newFwSsidBuilder.getOldFiveRadioWid());
            }
            else {
                createFiveRadioWid(newFwSsidBuilder, oldFwSsidList);
            }
        }
    }

    /**
     * Create two point four radio wid.
     */
    private static void createTwoPointFourRadioWid(FwSsidBuilder newFwSsidBuilder, List<FwSsid> oldFwSsidList)
            throws ValidatorException {
        LOGGER.info("FwSsidHandler: enter into function createTwoPointFourRadioWid.");
        // Wids start at 1. The loop below counts upward while each sorted SSID's wid equals the
        // current count.
        int index = 1;
        List<FwSsid> relativeRadioSsids = getCorrespondOldConfigByRadio("2.4g", oldFwSsidList);
        // With no existing SSIDs on 2.4g, the first wid, 1, is used.
        if (CollectionUtil.isCollectionEmpty(relativeRadioSsids)) {
            newFwSsidBuilder.setTwoPointFourRadioWid((short) index);
            return;
        }
        // With 16 or more existing SSIDs on this radio, no further SSID is accepted and a
        // ValidatorException is thrown.
        if (relativeRadioSsids.size() >= 16) {
            LOGGER.error("updateWid: The number of single channel ssid can not exceed 16.");
            throw new ValidatorException("core.validator.network.single.channel.ssid.maxnumber.format.0x00f30041");
        }
        // 排好序后再查询出最小的未使用的wid
        FwSsidTwoPointFourRadioWidCompartor fwSsidWidCompartor = new FwSsidTwoPointFourRadioWidCompartor();
        // The sort reorders the filtered copy built by getCorrespondOldConfigByRadio, not the
        // caller's list.
        Collections.sort(relativeRadioSsids, fwSsidWidCompartor);
        // Example: existing wids in order 1, 2, 4 give matches for 1 and 2, then a stop at 4, so
        // index 3 is used. Wids 1, 2, 3 give index 4.
        for (FwSsid fwssid : relativeRadioSsids) {
            if (fwssid.getTwoPointFourRadioWid() != index) {
                break;
            }
            index++;
        }
        LOGGER.info("createTwoPointFourRadioWid: index = {}", index);
        newFwSsidBuilder.setTwoPointFourRadioWid((short) index);
    }

    /**
     * Create Five radio wid.
     */
    private static void createFiveRadioWid(FwSsidBuilder newFwSsidBuilder, List<FwSsid> oldFwSsidList)
            throws ValidatorException {
        LOGGER.info("FwSsidHandler: enter into function createFiveRadioWid.");
        int index = 1;
        List<FwSsid> relativeRadioSsids = null ;
        relativeRadioSsids = getCorrespondOldConfigByRadio("5g", oldFwSsidList);
        // Same rule as for 2.4g: no existing 5g SSIDs yields wid 1.
        if (CollectionUtil.isCollectionEmpty(relativeRadioSsids)) {
            newFwSsidBuilder.setFiveRadioWid((short) index);
            return;
        }
        if (relativeRadioSsids.size() >= 16) {
            LOGGER.error("updateWid: The number of single channel ssid can not exceed 16.");
            throw new ValidatorException("core.validator.network.single.channel.ssid.maxnumber.format.0x00f30041");
        }
        // 排好序后再查询出最小的未使用的wid
        FwSsidFiveRadioWidCompartor fwSsidWidCompartor = new FwSsidFiveRadioWidCompartor();
        Collections.sort(relativeRadioSsids, fwSsidWidCompartor);
        // This uses the same gap search as the 2.4g case, applied to the 5g wids after sorting
        // with the 5g comparator.
        for (FwSsid fwssid : relativeRadioSsids) {
            if (fwssid.getFiveRadioWid() != index) {
                break;
            }
            index++;
        }
        LOGGER.info("createFiveRadioWid: index = {}", index);
        newFwSsidBuilder.setFiveRadioWid((short) index);
    }

    /**
     * 根据生效频率获取相应的配置(FwSsid)
     *
     * @param effectiveRadio 生效频率
     * @param oldConfig      旧配置
     * @return List 旧配置中生效频率是effectiveRadio的FwSsid组成的List
     */
    private static List<FwSsid> getCorrespondOldConfigByRadio(String effectiveRadio, List<FwSsid> oldConfig) {
        // Keeps the old SSIDs whose relative-radio string contains effectiveRadio, using the same
        // substring test as the callers.
        List<FwSsid> fwSsidAfterFilter = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(oldConfig)) {
            for (FwSsid fwSsid : oldConfig) {
                if (fwSsid.getRelativeRadio().contains(effectiveRadio)) {
                    fwSsidAfterFilter.add(fwSsid);
                }
            }
            return fwSsidAfterFilter;
        }
        // For a null or empty input, the input itself is returned, which may be null. Callers
        // handle this through isCollectionEmpty.
        return oldConfig;
    }
}
