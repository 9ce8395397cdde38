/*
 * Decides whether a firewall HRP configuration differs from the last applied one, which is read
 * from a config template's content. The public entry runs a fixed sequence of checks and returns
 * true at the first one that differs: heartbeat interfaces, work mode, tracked VLANs, tracked
 * interfaces, pnpVlanId, tracked IP links, then three boolean flags. List fields are compared as
 * sets, so their order does not matter. Before comparing, absent lists, the VLAN ID and flags are
 * read as empty, 0 and false.
 */
package com.huawei.fw.fwhrp.utils;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.FwhrpBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.fwhrp.bussiness.HeartIf;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FWHRP 配置比较工具
 */
public final class FwHrpCompareUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwHrpCompareUtil.class);

    private static final boolean CHANGED = true;
    private static final boolean NOT_CHANGED = false;

    /**
     * Holds static helpers only, so the constructor is private to block instantiation.
     */
    private FwHrpCompareUtil() {
    }

    /**
     * FWHRP是否发生了变更
     *
     * @param fwhrpBussiness 现在的配置
     * @param configTemplate 上次生效的配置
     * @return true:发生了变更
     */
    public static boolean isHrpChanged(FwhrpBussiness fwhrpBussiness, ConfigTemplate configTemplate) {
        LOGGER.info("isHrpChanged start");
        // With no template or no template content there is nothing to compare against, so the
        // configuration is reported as changed.
        if (!Optional.ofNullable(configTemplate)
                .map(ConfigTemplate::getConfigContent)
                .isPresent()) {
            LOGGER.info("isHrpChanged configTemplate or getConfigContent is null");
            return CHANGED;
        }
        // The stored content must be a FwhrpBussiness; any other type makes this cast throw
        // ClassCastException.
        FwhrpBussiness oldFwhrpBussiness = (FwhrpBussiness) configTemplate.getConfigContent();
        // Each check returns at once when it finds a difference, so later checks are skipped and
        // only the first differing aspect is logged.
        if (isHeartIfChanged(fwhrpBussiness, oldFwhrpBussiness)) {
            LOGGER.info("isHrpChanged isHeartIfChanged true");
            return CHANGED;
        }
        if (isWorkModeChanged(fwhrpBussiness, oldFwhrpBussiness)) {
            LOGGER.info("isHrpChanged isWorkModeChanged true");
            return CHANGED;
        }
        if (isTrackVlanChanged(fwhrpBussiness, oldFwhrpBussiness)) {
            LOGGER.info("isHrpChanged isTrackVlanChanged true");
            return CHANGED;
        }
        if (isTrackInterfaceChanged(fwhrpBussiness, oldFwhrpBussiness)) {
            LOGGER.info("isHrpChanged isTrackInterfaceChanged true");
            return CHANGED;
        }
        if (isPnpVlanIdChanged(fwhrpBussiness, oldFwhrpBussiness)) {
            LOGGER.info("isHrpChanged isPnpVlanIdChanged true");
            return CHANGED;
        }

        if (isTrackIplinkChanged(fwhrpBussiness, oldFwhrpBussiness)) {
            LOGGER.info("isHrpChanged isTrackIplinkChanged true");
            return CHANGED;
        }

        // Reached only when every earlier aspect matches, so the three flags decide the overall
        // answer.
        return isOtherChanged(fwhrpBussiness, oldFwhrpBussiness);
    }

    private static boolean isHeartIfChanged(FwhrpBussiness fwhrpBussiness, FwhrpBussiness oldFwhrpBussiness) {
        // Null lists become empty, so a null heartbeat list and an empty one compare as equal.
        List<HeartIf> oldHeartIfList = Optional.ofNullable(oldFwhrpBussiness.getHeartIf()).orElseGet(ArrayList::new);
        List<HeartIf> heartIfList = Optional.ofNullable(fwhrpBussiness.getHeartIf()).orElseGet(ArrayList::new);

        LOGGER.debug("isHrpChanged isHeartIfChanged oldHeartIfList is {}", oldHeartIfList);
        LOGGER.debug("isHrpChanged isHeartIfChanged heartIfList is {}", heartIfList);

        // A size mismatch counts as a change outright. With equal sizes, the set test below
        // catches any entry that differs.
        if (heartIfList.size() != oldHeartIfList.size()) {
            LOGGER.debug("isHrpChanged isHeartIfChanged size changed");
            return CHANGED;
        }
        // 接口名和对端IP都相同视为同一条心跳接口，其余按字符串排序
        Set<HeartIf> heartIfSet = new TreeSet<HeartIf>((o1, o2) -> {
            if (StringUtil.equal(o1.getHeartIfName(), o2.getHeartIfName())
                    && StringUtil.equal(o1.getHeartRemoteIp(), o2.getHeartRemoteIp())) {
                return 0;
            }
            // String.valueOf turns a null name or IP into the text "null", so ordering never
            // dereferences null. Entries with the same name are then ordered by remote IP.
            int result = String.valueOf(o1.getHeartIfName()).compareTo(String.valueOf(o2.getHeartIfName()));
            return result != 0 ? result
                    : String.valueOf(o1.getHeartRemoteIp()).compareTo(String.valueOf(o2.getHeartRemoteIp()));
        });
        // The set is filled with the new entries first. Adding the old entries returns true if at
        // least one old entry has no new entry with the same name and remote IP. For example, an
        // old entry with the same interface name but a different remote IP gets added, which
        // reports a change.
        heartIfSet.addAll(heartIfList);
        if (heartIfSet.addAll(oldHeartIfList)) {
            LOGGER.debug("isHrpChanged isHeartIfChanged content changed");
            return CHANGED;
        }
        LOGGER.debug("isHrpChanged isHeartIfChanged NOT_CHANGED");
        return NOT_CHANGED;
    }

    private static boolean isTrackIplinkChanged(FwhrpBussiness fwhrpBussiness, FwhrpBussiness oldFwhrpBussiness) {
        // Uses the same null-to-empty, size, then set-membership test as the heartbeat interfaces,
        // with natural string order. For example, [a, b] against [b, a] adds nothing and counts as
        // unchanged, while [a, b] against [a, c] adds c and counts as changed.
        List<String> oldTrackIplink = Optional.ofNullable(oldFwhrpBussiness.getTrackIplink()).orElseGet(ArrayList::new);
        List<String> trackIplink = Optional.ofNullable(fwhrpBussiness.getTrackIplink()).orElseGet(ArrayList::new);

        LOGGER.debug("isHrpChanged isTrackIplinkChanged oldTrackIplink = {}", oldTrackIplink);
        LOGGER.debug("isHrpChanged isTrackIplinkChanged trackIplink = {}", trackIplink);

        if (oldTrackIplink.size() != trackIplink.size()) {
            LOGGER.debug("isHrpChanged isTrackIplinkChanged size changed");
            return CHANGED;

        }
        Set<String> trackVlanSet = new TreeSet<>();
        trackVlanSet.addAll(trackIplink);
        if (trackVlanSet.addAll(oldTrackIplink)) {
            LOGGER.debug("isHrpChanged isTrackIplinkChanged content changed");
            return CHANGED;
        }
        LOGGER.debug("isHrpChanged isTrackIplinkChanged NOT_CHANGED");
        return NOT_CHANGED;
    }


    private static boolean isWorkModeChanged(FwhrpBussiness fwhrpBussiness, FwhrpBussiness oldFwhrpBussiness) {
        // getWorkMode() is dereferenced directly, so both configurations must carry a work mode.
        // The two modes are compared by their getName text.
        String oldWorkMode = oldFwhrpBussiness.getWorkMode().getName();
        String workMode = fwhrpBussiness.getWorkMode().getName();

        LOGGER.debug("isHrpChanged oldWorkMode = {}, workMode = {}", oldWorkMode, workMode);
        if (!StringUtil.equal(oldWorkMode, workMode)) {
            LOGGER.debug("isHrpChanged check workMode changed");
            return CHANGED;
        }
        LOGGER.debug("isHrpChanged isWorkModeChanged NOT_CHANGED");
        return NOT_CHANGED;
    }

    private static boolean isTrackVlanChanged(FwhrpBussiness fwhrpBussiness, FwhrpBussiness oldFwhrpBussiness) {
        // VLAN IDs are compared as an unordered set. For example, new [10, 20] and old [20, 10]
        // fill the set with 10 and 20, adding the old IDs adds nothing, and the result is
        // unchanged.
        List<Integer> oldTrackVlan = Optional.ofNullable(oldFwhrpBussiness.getTrackVlan()).orElseGet(ArrayList::new);
        List<Integer> trackVlan = Optional.ofNullable(fwhrpBussiness.getTrackVlan()).orElseGet(ArrayList::new);

        LOGGER.debug("isHrpChanged isTrackVlanChanged oldTrackVlan = {}, trackVlan = {}", oldTrackVlan, trackVlan);

        if (oldTrackVlan.size() != trackVlan.size()) {
            LOGGER.debug("isHrpChanged isTrackVlanChanged size changed");
            return CHANGED;

        }
        Set<Integer> trackVlanSet = new TreeSet<>();
        trackVlanSet.addAll(trackVlan);
        if (trackVlanSet.addAll(oldTrackVlan)) {
            LOGGER.debug("isHrpChanged isTrackVlanChanged content changed");
            return CHANGED;
        }
        LOGGER.debug("isHrpChanged isTrackVlanChanged NOT_CHANGED");
        return NOT_CHANGED;
    }

    private static boolean isTrackInterfaceChanged(FwhrpBussiness fwhrpBussiness, FwhrpBussiness oldFwhrpBussiness) {
        // Uses the same comparison as the tracked VLANs, but on interface name strings.
        List<String> oldTrackInterface = Optional.ofNullable(oldFwhrpBussiness.getTrackInterface())
                .orElseGet(ArrayList::new);
        List<String> trackInterface = Optional.ofNullable(fwhrpBussiness.getTrackInterface())
                .orElseGet(ArrayList::new);

        LOGGER.debug("isHrpChanged oldTrackInterface = {}, trackInterface = {}", oldTrackInterface,
                trackInterface);
        if (oldTrackInterface.size() != trackInterface.size()) {
            LOGGER.debug("isHrpChanged isTrackInterfaceChanged size changed");
            return CHANGED;
        }
        Set<String> trackVlanSet = new TreeSet<>();
        trackVlanSet.addAll(trackInterface);
        if (trackVlanSet.addAll(oldTrackInterface)) {
            LOGGER.debug("isHrpChanged isTrackInterfaceChanged content changed");
            return CHANGED;
        }
        LOGGER.debug("isHrpChanged isTrackInterfaceChanged NOT_CHANGED");
        return NOT_CHANGED;
    }

    private static boolean isPnpVlanIdChanged(FwhrpBussiness fwhrpBussiness, FwhrpBussiness oldFwhrpBussiness) {
        // A missing ID is read as 0, so null on one side and 0 on the other count as equal. For
        // example, old null and new 100 compare 0 with 100 and report a change.
        Integer oldPnpVlanId = Optional.ofNullable(oldFwhrpBussiness.getPnpVlanId()).orElse(0);
        Integer pnpVlanId = Optional.ofNullable(fwhrpBussiness.getPnpVlanId()).orElse(0);
        LOGGER.debug("isHrpChanged oldPnpVlanId = {}, pnpVlanId = {}", oldPnpVlanId, pnpVlanId);
        if (oldPnpVlanId.equals(pnpVlanId)) {
            LOGGER.debug("isHrpChanged isPnpVlanIdChanged NOT_CHANGED");
            return NOT_CHANGED;
        }
        LOGGER.debug("isHrpChanged isPnpVlanIdChanged CHANGED");
        return CHANGED;
    }

    private static boolean isOtherChanged(FwhrpBussiness fwhrpBussiness, FwhrpBussiness oldFwhrpBussiness) {
        // Each flag goes through isBooleanEqual, so an unset flag matches an explicit false.
        if (!isBooleanEqual(fwhrpBussiness.isConfigSync(), oldFwhrpBussiness.isConfigSync())) {
            LOGGER.debug("isHrpChanged isOtherChanged configSync CHANGED");
            return CHANGED;
        }
        if (!isBooleanEqual(fwhrpBussiness.isStandbyConfig(), oldFwhrpBussiness.isStandbyConfig())) {
            LOGGER.debug("isHrpChanged isOtherChanged standbyConfig CHANGED");
            return CHANGED;
        }
        if (!isBooleanEqual(fwhrpBussiness.isMirrorSession(), oldFwhrpBussiness.isMirrorSession())) {
            LOGGER.debug("isHrpChanged isOtherChanged mirrorSession CHANGED");
            return CHANGED;
        }
        LOGGER.info("isHrpChanged isOtherChanged NOT_CHANGED");
        return NOT_CHANGED;
    }

    private static boolean isBooleanEqual(Boolean b1, Boolean b2) {
        // Null is read as false before comparing. So null against false gives true, and null
        // against true gives false.
        boolean a1 = Optional.ofNullable(b1).orElse(false);
        boolean a2 = Optional.ofNullable(b2).orElse(false);
        return a1 == a2;
    }
}
