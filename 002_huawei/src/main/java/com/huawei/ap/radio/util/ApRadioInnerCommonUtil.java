/*
 * Static helpers for choosing radio channels and reading the group radio config.
 * getChannelByBandWidth and get2gChannelByBandWidth map a bandwidth keyword to the country's 5G or
 * 2.4G channel string, picking the outdoor or indoor getters by whether the series type contains
 * "Outdoor". getChannelsDividedInGroups cuts a numeric channel list into runs of evenly spaced
 * channels of fixed length. getConfigTemplateByGroupId reads the groupradio config from the site
 * template bound to the site if there is one, and otherwise from the site itself.
 */
package com.huawei.ap.radio.util;

import com.huawei.ap.radio.constants.RadioConstants;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgframework.sitetemplate.SiteTemplateSpi;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.campus.sitetemplate.client.model.SiteTemp;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AP Radio inner common util.
 */
public final class ApRadioInnerCommonUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApRadioInnerCommonUtil.class);

    /**
     * A singleton is exposed through getInstance, although every helper is static.
     */
    private static final ApRadioInnerCommonUtil INSTANCE = new ApRadioInnerCommonUtil();

    private ApRadioInnerCommonUtil() {
    }

    public static ApRadioInnerCommonUtil getInstance() {
        return INSTANCE;
    }

    /**
     * To get the channel by band width.
     *
     * @param channelBandwidth  channel bandwidth
     * @param wlanCountryChannels wlanCountryChannels
     * @param seriesType  series type
     * @return channel
     */
    public static String getChannelByBandWidth(String channelBandwidth, WlanCountryChannels wlanCountryChannels,
        String seriesType) {
        // "unsupport" is returned only for an unknown bandwidth keyword; a known keyword whose
        // getter returns null yields null.
        String channelValue = "unsupport";
        // 5G 室内
        Map<String, Supplier<String>> indoor = new HashMap<>();
        indoor.put("20mhz", wlanCountryChannels::getChannel5HT20Indoor);
        indoor.put("40mhz-minus", wlanCountryChannels::getChannel5HT40MinusIndoor);
        indoor.put("40mhz-plus", wlanCountryChannels::getChannel5HT40PlusIndoor);
        indoor.put("80mhz", wlanCountryChannels::getChannel5HT80Indoor);
        // The 80plus80mhz keyword uses the same lists as 80mhz.
        indoor.put("80plus80mhz", wlanCountryChannels::getChannel5HT80Indoor);
        indoor.put("160mhz", wlanCountryChannels::getChannel5HT160Indoor);

        // 5G 室外
        Map<String, Supplier<String>> outdoor = new HashMap<>();
        outdoor.put("20mhz", wlanCountryChannels::getChannel5HT20Outdoor);
        outdoor.put("40mhz-minus", wlanCountryChannels::getChannel5HT40MinusOutdoor);
        outdoor.put("40mhz-plus", wlanCountryChannels::getChannel5HT40PlusOutdoor);
        outdoor.put("80mhz", wlanCountryChannels::getChannel5HT80Outdoor);
        outdoor.put("80plus80mhz", wlanCountryChannels::getChannel5HT80Outdoor);
        outdoor.put("160mhz", wlanCountryChannels::getChannel5HT160Outdoor);

        // A case-sensitive substring test, and seriesType must not be null. For example,
        // "40mhz-plus" with an outdoor series returns getChannel5HT40PlusOutdoor().
        if (seriesType.contains("Outdoor")) {
            if (outdoor.containsKey(channelBandwidth)) {
                channelValue = outdoor.get(channelBandwidth).get();
            }
        } else {
            if (indoor.containsKey(channelBandwidth)) {
                channelValue = indoor.get(channelBandwidth).get();
            }
        }
        return channelValue;
    }

    public static String get2gChannelByBandWidth(String channelBandwidth, WlanCountryChannels wlanCountryChannels,
        String seriesType) {
        // Knows only 20mhz and the two 40MHz keywords, so "80mhz" or "160mhz" give "unsupport".
        // For indoor 20MHz it returns the general 2.4G list.
        String channelValue = "unsupport";
        // 2.4G 室内
        Map<String, Supplier<String>> indoor = new HashMap<>();
        indoor.put("20mhz", wlanCountryChannels::getChannel2dot4);
        indoor.put("40mhz-minus", wlanCountryChannels::getChannel2HT40MinusIndoor);
        indoor.put("40mhz-plus", wlanCountryChannels::getChannel2HT40PlusIndoor);

        // 2.4G 室外
        Map<String, Supplier<String>> outdoor = new HashMap<>();
        outdoor.put("20mhz", wlanCountryChannels::getChannel2HT20Outdoor);
        outdoor.put("40mhz-minus", wlanCountryChannels::getChannel2HT40MinusOutdoor);
        outdoor.put("40mhz-plus", wlanCountryChannels::getChannel2HT40PlusOutdoor);

        if (seriesType.contains("Outdoor")) {
            if (outdoor.containsKey(channelBandwidth)) {
                channelValue = outdoor.get(channelBandwidth).get();
            }
        } else {
            if (indoor.containsKey(channelBandwidth)) {
                channelValue = indoor.get(channelBandwidth).get();
            }
        }
        return channelValue;
    }

    /**
     * Divides the channels into groups of SERIAL_CHANNEL_SPACE channels, each one SERIAL_CHANNEL_SPACE apart
     * from the previous; incomplete groups are dropped.
     *
     * @param channels All the channels can be picked
     * @return a list of multiple sub-list of available channel list required
     */
    public static List<List<String>> getChannelsDividedInGroups(List<String> channels) {
        // Null or empty input gives null, not an empty list.
        if (null == channels || channels.isEmpty()) {
            return null;
        }
        List<List<String>> optionalCouple = new ArrayList<>();
        // The first channel seeds a group and is then met again as the loop's first item. Its
        // difference from itself is 0, so that one-element seed is dropped and a new group starts
        // with the same channel.
        List<String> begin = new ArrayList<>();
        begin.add(channels.get(0));
        optionalCouple.add(begin);
        for (String item : channels) {
            List<String> currentCouple = optionalCouple.get(optionalCouple.size() - 1);
            // With N as SERIAL_CHANNEL_SPACE, an item joins only while the group has fewer than N
            // channels and differs by exactly N from the last one. Because the absolute difference
            // is used, descending runs count too, and each channel must parse as an int.
            if (currentCouple.size() < RadioConstants.SERIAL_CHANNEL_SPACE
                && Math.abs(Integer.parseInt(item) - Integer.parseInt(currentCouple.get(currentCouple.size() - 1)))
                == RadioConstants.SERIAL_CHANNEL_SPACE) {
                currentCouple.add(item);
            } else {
                // A full group stays and a short one is removed, and the item always starts a new
                // group. A run of N+1 evenly spaced channels therefore gives one group, and its
                // last channel becomes a single that is dropped.
                if (currentCouple.size() != RadioConstants.SERIAL_CHANNEL_SPACE) {
                    // 当前组不完整，丢弃
                    optionalCouple.remove(currentCouple);
                }
                currentCouple = new ArrayList<>();
                // 以item开始新的一组
                currentCouple.add(item);
                optionalCouple.add(currentCouple);
            }
        }
        // The last group is still open after the loop and is dropped if short, so the result can
        // be an empty list.
        List<String> lastCouple = optionalCouple.get(optionalCouple.size() - 1);
        if (lastCouple.size() != RadioConstants.SERIAL_CHANNEL_SPACE) {
            optionalCouple.remove(lastCouple);
        }

        return optionalCouple;
    }

    /**
     * get site template id by site id.
     *
     * @param siteId   site id
     * @param tenantId tenantId info
     * @return site template id
     * @throws BusinessException 业务异常
     */
    private static String getSiteTemplateIdBySiteId(String siteId, String tenantId) throws BusinessException {
        SiteTemp siteTemplate;
        try {
            // Any BaseException from the lookup is rethrown wrapped in BusinessException, and no
            // bound template gives a null id.
            siteTemplate = SiteTemplateSpi.getSiteTempBySiteId(siteId, tenantId);
        } catch (BaseException e) {
            throw new BusinessException(e);
        }
        if (null == siteTemplate) {
            LOGGER.info("[getSiteTempBySiteId]no data.");
            return null;
        }
        return siteTemplate.getId();
    }

    /**
     * 根据siteid获取业务配置
     * 现在是先获取siteTemplate，再根据templateId获取config；没有siteTemplate再获取site的config
     *
     * @param deviceGroupId deviceGroupId
     * @param tenantId tenantId info
     * @return 业务配置
     * @throws BaseException 业务异常
     */
    public static ConfigTemplate getConfigTemplateByGroupId(String deviceGroupId, String tenantId)
            throws BaseException {
        // The device group id is used as the site id for the site template lookup.
        String siteTemplateId = getSiteTemplateIdBySiteId(deviceGroupId, tenantId);
        String objectId;
        EConfigObjectType objectType;
        // siteTemplateId不为空，表示该site绑定了siteTemplate
        if (null != siteTemplateId) {
            LOGGER.info("getConfigTemplateByGroupId:get config from sitetemplate.");
            objectId = siteTemplateId;
            objectType = EConfigObjectType.SITETEMPLATE;
        } else {
            LOGGER.info("getConfigTemplateByGroupId:get config from site.");
            objectId = deviceGroupId;
            objectType = EConfigObjectType.DEVICE_GROUP;
        }
        // Both branches read the config for the "groupradio" policy; only the object id and type
        // differ between a bound site template and the plain site.
        ConfigTemplate centralTemplate = AbstractConfigHandler.getConfig(objectId, objectType,
            EPolicyIdentify.getPolicyIdentifyValue("groupradio"), tenantId);
        return centralTemplate;
    }
}
