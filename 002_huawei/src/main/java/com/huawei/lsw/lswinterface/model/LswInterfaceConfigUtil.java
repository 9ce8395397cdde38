/*
 * Copies separate groups of switch-interface settings into an LswInterfaceBuilder, and reads a few
 * values back out of a built LswInterface. Each fill or set method writes one group of related
 * fields. Most of them return without touching the builder when their input is null or empty, so a
 * caller can apply them one after another to the same builder before building it. setPoe fetches a
 * time template through ITimeRangeApi and passes it to setLswinterfaceDayTiming, which turns its
 * day timings into the interface's timing cutoff. initAllowThroughVlan and convertToStickyMac work
 * the other way, turning a built interface back into plain values.
 */
package com.huawei.lsw.lswinterface.model;

import com.huawei.campus.cfgservice.spi.timerange.ITimeRangeApi;
import com.huawei.campus.cfgservice.spi.timerange.model.DayTimingEntity;
import com.huawei.campus.cfgservice.spi.timerange.model.TimeRangeEntity;
import com.huawei.campus.core.utils.EncodeForLog;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.CongestionMgrItem;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.InterfaceShaping;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.QueueShaping;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.StickyMac;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.StickyMacBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.TimingCutoffBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.timing.cutoff.LswinterfaceDayTiming;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.timing.cutoff.LswinterfaceDayTimingBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * config util
 * LswInterfaceConfigUtil
 * 
 */
public final class LswInterfaceConfigUtil {
    /**
     * Used only by setPoe, to record a failed time-template lookup.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(LswInterfaceConfigUtil.class);
    /**
     * Private so the class is never instantiated; every member is static.
     */
    private LswInterfaceConfigUtil() {
    }

    /**
     * 设置端口速率
     *
     * @param lswInterfaceBuilder LswInterfaceBuilder
     * @param interfaceRate String
     * @param autoNegotiationEnable Boolean
     * @param duplexMode String
     */
    public static void fillInterfaceMode(LswInterfaceBuilder lswInterfaceBuilder, String interfaceRate,
                                         Boolean autoNegotiationEnable, String duplexMode) {
        // The builder's interface name must already be set, because it is read here. Names
        // starting with "25GE" get none of the three settings. All other interfaces get all three,
        // copied as given even when null.
        if (!lswInterfaceBuilder.getInterfaceName().startsWith("25GE")) {
            lswInterfaceBuilder.setInterfaceRate(interfaceRate);
            lswInterfaceBuilder.setAutoNegotiationEnable(autoNegotiationEnable);
            lswInterfaceBuilder.setDuplexMode(duplexMode);
        }
    }

    /**
     * set manual uplink
     *
     * @param lswInterfaceBuilder LswInterfaceBuilder
     * @param manualUpStream Boolean
     */
    public static void fillManualUpStream(LswInterfaceBuilder lswInterfaceBuilder,
            Boolean manualUpStream) {
        // A null flag leaves whatever value the builder already holds.
        if (null != manualUpStream) {
            lswInterfaceBuilder.setManualUpStream(manualUpStream);
        }
    }

    /**
     * set ipSubnetVlanDefault ipSubnetVlanEnable
     *
     * @param lswInterfaceBuilder LswInterfaceBuilder
     * @param ipSubnetVlanEnableDefault Boolean
     * @param ipSubnetVlanEnable Boolean
     */
    public static void fillIpSubnetVlanEnable(LswInterfaceBuilder lswInterfaceBuilder,
            Boolean ipSubnetVlanEnableDefault, Boolean ipSubnetVlanEnable) {
        // Null and false both count as false for the default flag. When the default is true, the
        // explicit enable is cleared to null. For example, default=null and enable=true gives
        // default false and enable true, while default=true and enable=false gives default true
        // and enable null.
        lswInterfaceBuilder.setIpSubnetVlanEnableDefault(Boolean.TRUE.equals(ipSubnetVlanEnableDefault));
        lswInterfaceBuilder.setIpSubnetVlanEnable(Boolean.TRUE.equals(ipSubnetVlanEnableDefault) ? null
                : ipSubnetVlanEnable);
    }

    /**
     * set port-security
     *
     * @param lswInterfaceBuilder LswInterfaceBuilder
     * @param portSecurityEnable Boolean
     * @param portSecurityMaxinum Integer
     * @param stickyEnable Boolean
     * @param stickyMacList List<StickyInfo>
     */
    public static void setPortSecurity(LswInterfaceBuilder lswInterfaceBuilder,
                                       Boolean portSecurityEnable, Integer portSecurityMaxinum,
                                       Boolean stickyEnable, List<StickyInfo> stickyMacList) {
        // A null enable flag skips every port-security field, including the sticky MAC list.
        if (null == portSecurityEnable) {
            return;
        }
        lswInterfaceBuilder.setPortSecurityEnable(portSecurityEnable);
        // The maximum and the sticky flag are copied as given, even when null.
        lswInterfaceBuilder.setPortSecurityMaxinum(portSecurityMaxinum);
        lswInterfaceBuilder.setStickyEnable(stickyEnable);
        // Turning port security off forces sticky off, whatever stickyEnable says. For example,
        // (false, 10, true) ends with sticky false. When security is on, a null sticky flag stays
        // null.
        if (Boolean.FALSE.equals(lswInterfaceBuilder.isPortSecurityEnable())) {
            lswInterfaceBuilder.setStickyEnable(false);
        }
        // With no sticky entries, the builder keeps the sticky MAC list it already had.
        if (CollectionUtil.isCollectionEmpty(stickyMacList)) {
            return;
        }
        List<StickyMac> stickyConfigMacList = new ArrayList<>();
        for (StickyInfo stickyInfo : stickyMacList) {
            StickyMacBuilder stickyMacBuilder = new StickyMacBuilder();
            // Each entry is marked Replace. convertToStickyMac only reads back Merge or Replace
            // entries, so the entries written here survive that round trip.
            stickyMacBuilder.setOperation(OperationBase.Replace);
            stickyMacBuilder.setMacAddress(stickyInfo.getMacAddress());
            stickyMacBuilder.setStickyVlan(stickyInfo.getStickyVlanId());
            stickyConfigMacList.add(stickyMacBuilder.build());
        }
        // Replaces the builder's whole sticky MAC list, rather than adding to it.
        lswInterfaceBuilder.setStickyMac(stickyConfigMacList);
    }

    /**
     * set lldp and cdp status
     *
     * @param lswInterfaceBuilder LswInterfaceBuilder
     * @param workMode String
     * @param lldpStatus Boolean
     * @param complianceCdpStatus Boolean
     */
    public static void setlldpAndCdp(LswInterfaceBuilder lswInterfaceBuilder,
            String workMode, Boolean lldpStatus, Boolean complianceCdpStatus) {
        // Both fields are written only when no work mode is given; with a work mode set, neither
        // is touched. The LLDP status feeds the admin status and defaults to true when missing,
        // while CDP compliance defaults to false.
        if (StringUtil.isStringEmpty(workMode)) {
            if (lldpStatus == null) {
                lswInterfaceBuilder.setAdminStatus(true);
            } else {
                lswInterfaceBuilder.setAdminStatus(lldpStatus);
            }
            if (complianceCdpStatus == null) {
                lswInterfaceBuilder.setComplianceCdpStatus(false);
            } else {
                lswInterfaceBuilder.setComplianceCdpStatus(complianceCdpStatus);
            }
        }
    }

    /**
     * set power on level and delay time
     *
     * @param lswInterfaceBuilder LswInterfaceBuilder
     * @param poe Boolean
     * @param poweronLegacyLevel String
     * @param poweronDelayTime Integer
     */
    public static void setPoePoweronLegacyLevel(LswInterfaceBuilder lswInterfaceBuilder,
            Boolean poe, String poweronLegacyLevel, Integer poweronDelayTime) {
        // Applies only when PoE is explicitly true. Each value below is written only when it is
        // non-null, so an unspecified value keeps the builder's existing one.
        if (!Boolean.TRUE.equals(poe)) {
            return;
        }
        if (poweronLegacyLevel != null) {
            lswInterfaceBuilder.setPoweronLegacyLevel(poweronLegacyLevel);
        }
        if (poweronDelayTime != null) {
            // The delay is widened to long because the builder setter takes that type.
            lswInterfaceBuilder.setPoweronDelayTime(poweronDelayTime.longValue());
        }
    }

    /**
     * setCongestionMgr
     *
     * @param lswInterfaceBuilder LswInterfaceBuilder
     * @param congestionMgrDetails congestionMgrDetails
     */
    public static void setCongestionMgrForBuilder(LswInterfaceBuilder lswInterfaceBuilder, List<CongestionMgrDetail> congestionMgrDetails) {
        // Each detail converts itself, and the item list keeps the input order. An empty input
        // leaves the builder's congestion items untouched.
        if (!CollectionUtil.isCollectionEmpty(congestionMgrDetails)) {
            List<CongestionMgrItem> items = new ArrayList<>();
            for (CongestionMgrDetail detail : congestionMgrDetails) {
                CongestionMgrItem item = detail.convertToCongestionMgrItem();
                items.add(item);
            }
            lswInterfaceBuilder.setCongestionMgrItem(items);
        }
    }

    /**
     * setTrafficShaping
     *
     * @param lswInterfaceBuilder LswInterfaceBuilder
     * @param queueShaping queueShaping
     * @param interfaceShaping interfaceShaping
     */
    public static void setTrafficShapingListForBuilder(LswInterfaceBuilder lswInterfaceBuilder, List<QueueShapingItem> queueShaping, List<InterfaceShapingItem> interfaceShaping) {
        // The queue list and the interface list are handled independently. If one of them is
        // empty, its builder field is left unchanged while the other is still set.
        if (!CollectionUtil.isCollectionEmpty(queueShaping)) {
            List<QueueShaping> list = new ArrayList<>();
            for (QueueShapingItem item : queueShaping) {
                list.add(item.convertToQueueShaping());
            }
            lswInterfaceBuilder.setQueueShaping(list);
        }
        if (!CollectionUtil.isCollectionEmpty(interfaceShaping)) {
            List<InterfaceShaping> list = new ArrayList<>();
            for (InterfaceShapingItem item : interfaceShaping) {
                list.add(item.convertToInterfaceShaping());
            }
            lswInterfaceBuilder.setInterfaceShaping(list);
        }
    }

    /**
     * setPoe
     *
     * @param lswInterfaceBuilder LswInterfaceBuilder
     * @param poe poe
     * @param timeTemplateId timeTemplateId
     */
    public static void setPoe(LswInterfaceBuilder lswInterfaceBuilder, Boolean poe, String timeTemplateId) {
        // Needs PoE to be true and a template id to be present; otherwise no timing cutoff is set.
        if (null == poe || !poe.booleanValue() || null == timeTemplateId) {
            return;
        }

        try {
            // A null result, or a BusinessException caught below, means the builder gets no timing
            // cutoff.
            TimeRangeEntity result = ITimeRangeApi.getInstance().getSingleTimeTemplate(timeTemplateId);
            if (null != result) {
                TimingCutoffBuilder timingCutoffBuilder = new TimingCutoffBuilder();
                timingCutoffBuilder.setTemplateName(result.getTemplateName());
                // The template id is stored lower-cased, while the name is taken from the fetched
                // template.
                timingCutoffBuilder.setTemplateId(StringUtil.toLowerCase(timeTemplateId));
                setLswinterfaceDayTiming(timingCutoffBuilder, result);
                lswInterfaceBuilder.setTimingCutoff(timingCutoffBuilder.build());
            }
        } catch (BusinessException ex) {
            // The exception is logged and swallowed, so the caller never sees the lookup failure.
            LOGGER.error("[lswinterface]get single time template has an InterruptedException.",
                    EncodeForLog.encodeForLog(ex));
        }
    }

    /**
     * initAllowThroughVlan
     *
     * @param lswInterface LswInterface
     * @return String
     */
    public static String initAllowThroughVlan(LswInterface lswInterface) {
        // A trunk port with PVID enabled and an empty allow-through list gets "1". Every other
        // case returns the stored value unchanged, which may be null or empty. For example, trunk,
        // PVID true and "" gives "1", while an access port with "" gives "".
        if (Boolean.TRUE.equals(lswInterface.isPvidEnable()) && StringUtil.equal("trunk",
                lswInterface.getLinkType()) && StringUtil.isStringEmpty(lswInterface.getAllowThroughVlan())) {
            return "1";
        }

        return lswInterface.getAllowThroughVlan();
    }

    /**
     * convertToStickyMac
     *
     * @param lswInterface LswInterface
     * @return List<StickyInfo>
     */
    public static List<StickyInfo> convertToStickyMac(LswInterface lswInterface) {
        // Returns null rather than an empty list when there are no sticky MACs, so callers must
        // check for null.
        if (CollectionUtil.isCollectionEmpty(lswInterface.getStickyMac())) {
            return null;
        }

        List<StickyInfo> stickyList = new ArrayList<>();

        for (StickyMac stickyConfigMac : lswInterface.getStickyMac()) {
            // Entries with any other operation, including a null one, are skipped. If every entry
            // is skipped, the result is an empty, non-null list.
            if (!OperationBase.Merge.equals(stickyConfigMac.getOperation())
                    && !OperationBase.Replace.equals(stickyConfigMac.getOperation())) {
                continue;
            }

            StickyInfo stickyInfo = new StickyInfo();
            stickyInfo.setMacAddress(stickyConfigMac.getMacAddress());
            stickyInfo.setStickyVlanId(stickyConfigMac.getStickyVlan());
            stickyList.add(stickyInfo);
        }

        return stickyList;
    }

    /**
     * Copies each day timing of the template one-for-one, in order, into the cutoff.
     * result.getDayTiming() must not be null. A fresh builder is created on every pass, so the
     * built entries never share state.
     */
    private static void setLswinterfaceDayTiming(TimingCutoffBuilder timingCutoffBuilder,
            TimeRangeEntity result) {
        List<LswinterfaceDayTiming> lswinterfaceDayTimingList = new ArrayList<>();
        LswinterfaceDayTimingBuilder lswinterfaceDayTimingBuilder = null;
        for (DayTimingEntity dayTiming : result.getDayTiming()) {
            lswinterfaceDayTimingBuilder = new LswinterfaceDayTimingBuilder();
            lswinterfaceDayTimingBuilder.setOnOff(dayTiming.isOnOff());
            lswinterfaceDayTimingBuilder.setSwitchDay(dayTiming.getSwitchDay());
            lswinterfaceDayTimingBuilder.setStartTime(dayTiming.getStartTime());
            lswinterfaceDayTimingBuilder.setEndTime(dayTiming.getEndTime());
            lswinterfaceDayTimingList.add(lswinterfaceDayTimingBuilder.build());
        }
        // The list is set even when the template has no day timings, leaving the cutoff with an
        // empty list.
        timingCutoffBuilder.setLswinterfaceDayTiming(lswinterfaceDayTimingList);
    }
}
