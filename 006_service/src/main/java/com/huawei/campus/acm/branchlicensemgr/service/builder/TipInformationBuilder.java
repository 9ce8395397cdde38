/*
 * Builds a localized reminder text about commercial licenses from their revoke dates.
 * getTipInformation decrypts each license's revoke date and takes its day difference from now. It
 * then appends a near-expiry, expired or usage-threshold message built from MessageUtil keys.
 * checkLicenseAlarminfo makes the threshold decision by running a permanent-license alarm action.
 * Messages for all licenses are joined into one string, and null is returned when nothing was
 * appended.
 */
package com.huawei.campus.acm.branchlicensemgr.service.builder;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.service.dto.LicenseAlarmInfoDto;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.PermanentLicAlarmAction;
import com.huawei.campus.acm.branchlicensemgr.service.utils.DataUtil;
import com.huawei.campus.baseservice.license.application.alarm.constant.LicenseAlarmTypeEnum;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 订阅license提示信息构建类
 */
public final class TipInformationBuilder {
    private static final Logger log = LoggerFactory.getLogger(TipInformationBuilder.class);
    /**
     * Inclusive upper bound, in days, for the near-expiry message.
     */
    private static final Integer THIRTY = 30;

    private TipInformationBuilder() {

    }

    /**
     * 获取订阅license信息提示
     *
     * @param licenseInfos licenseInfos
     * @return 获取订阅license信息提示
     */
    public static String getTipInformation(List<BranchLicenseEntity> licenseInfos) {
        log.info("[LicenseUtil] getTipInformation start.");
        StringBuilder bufferTip = new StringBuilder();
        for (BranchLicenseEntity licenseInfo : licenseInfos) {
            // A null entry or a missing revoke date ends the whole call with null and drops any
            // text built for earlier licenses.
            if ((null == licenseInfo) || null == licenseInfo.getRevokeDate()) {
                return null;
            }
            String date = DataUtil.decrypt(licenseInfo.getRevokeDate());
            // The decrypted date must parse as a long, or Long.parseLong throws
            // NumberFormatException. Example: a difference of 12 falls in the 0 to 30 window and
            // appends the pre text, the product, the commercial text, 12 and the buy text. A
            // difference of -1 appends the expired text, and 31 goes to the alarm check.
            int diffDay = DataUtil.getDayDiffWithCurrent(Long.parseLong(date));
            log.info("[LicenseUtil] license expire diff day: {}", diffDay);
            if (diffDay <= THIRTY && diffDay >= 0) {
                String product = licenseInfo.getLicenseInfo();
                bufferTip.append(MessageUtil.getMessage("branchlicensemgr.license.remind.commercial.pre"));
                if (!StringUtils.isEmpty(product)) {
                    bufferTip.append(" ").append(product);
                }
                // Tips from different licenses are appended back to back, with no separator
                // between them.
                bufferTip.append(" ").append(MessageUtil.getMessage("branchlicensemgr.license.remind.commercial"))
                        .append(" ").append(diffDay).append(" ")
                        .append(MessageUtil.getMessage("branchlicensemgr.license.remind.buy"));
                log.info("[LicenseUtil] license expire tip info: {}", bufferTip.toString());
            } else if (diffDay < 0) {
                String product = licenseInfo.getLicenseInfo();
                bufferTip.append(MessageUtil.getMessage("branchlicensemgr.license.remind.commercial.pre"));
                if (!StringUtils.isEmpty(product)) {
                    bufferTip.append(" ").append(product);
                }
                bufferTip.append(" ").append(MessageUtil.getMessage("branchlicensemgr.license.remind.expired"));
                log.info("[LicenseUtil] license expire tip info: {}", bufferTip.toString());
            } else {
                // Only licenses more than 30 days from revocation reach this check, and a new
                // alarm action runs for each such license.
                if (checkLicenseAlarminfo()) {
                    String product = licenseInfo.getLicenseInfo();
                    bufferTip.append(MessageUtil.getMessage("branchlicensemgr.license.remind.commercial.pre"));
                    if (!StringUtils.isEmpty(product)) {
                        bufferTip.append(" ").append(product);
                    }
                    bufferTip.append(" ").append(MessageUtil
                            .getMessage("branchlicensemgr.license.remind.resource.more.threshold"));
                    log.info("[LicenseUtil] license reource more threshold tip info: {}", bufferTip.toString());
                }
            }
        }
        // An empty list, or licenses that produced no message, return null rather than an empty
        // string.
        if (bufferTip.length() > 0) {
            return bufferTip.toString();
        }
        return null;
    }

    private static boolean checkLicenseAlarminfo() {
        // Runs dealLicenseAlarm on a fresh action, then reads its alarm list. Returns true at the
        // first entry of type LICENSE_USAGE_THRESHOLD, and false for an empty list or when no
        // entry has that type.
        PermanentLicAlarmAction action = new PermanentLicAlarmAction();
        action.dealLicenseAlarm();
        List<LicenseAlarmInfoDto> alarmInfoDtos = action.getLicenseAlarmInfos();
        if (CollectionUtil.isCollectionEmpty(alarmInfoDtos)) {
            log.info("there is no license alarm info");
            return false;
        }
        for (LicenseAlarmInfoDto dto : alarmInfoDtos) {
            if (LicenseAlarmTypeEnum.LICENSE_USAGE_THRESHOLD.equals(dto.getAlarmType())) {
                return true;
            }
        }
        return false;
    }
}
