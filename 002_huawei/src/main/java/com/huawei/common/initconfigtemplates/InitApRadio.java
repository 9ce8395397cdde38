/*
 * Builds the default AP group radio configuration for a tenant and wraps it in a ConfigTemplate.
 * buildAPRadioConfigTemplates resolves the tenant's country code and delegates to
 * getApGroupRadioDefaultConfig, which calls getGroupRadioDefaultConfig to fill a
 * GroupradiosBussinessBuilder. Only the country code and the 5 GHz DCA channel set vary with
 * input. The channel set comes from the country's channel table through setCountryAndChannels,
 * setDca5gChannelSet and disRepeat, and every other field is a fixed value. A BaseException from
 * the channel lookup propagates to both public template builders.
 */
package com.huawei.common.initconfigtemplates;

import com.huawei.ap.groupradio.constants.GroupRadioConstants;
import com.huawei.ap.groupradio.validator.GroupRadioValidatorAp;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.common.commonutil.TenantInfoUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashSet;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.GroupradiosBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.DynamicLoadBalancingBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class InitApRadio {

    private static final Logger LOGGER = org.slf4j.LoggerFactory.getLogger(InitApRadio.class);

    private InitApRadio() {
    }

    /**
     * 构造ApRadio的configtemplate默认值
     *
     * @param objectId organizationId
     * @param tenantId tenantId
     * @return ConfigTemplate
     * @throws BaseException base exception
     */
    public static ConfigTemplate buildAPRadioConfigTemplates(String objectId, String tenantId) throws BaseException {
        LOGGER.info("Start to add Groupradio default to configtemplate");
        // The country code comes from the tenant, so the radio defaults follow the tenant's
        // country; the object type is fixed to DEVICE_GROUP on the next line.
        String countryCode = TenantInfoUtil.getCountryCode(tenantId);
        return getApGroupRadioDefaultConfig(tenantId, countryCode, objectId, EConfigObjectType.DEVICE_GROUP);
    }

    /**
     * 构建群组ap-radio默认配置
     *
     * @param tenantId tenantId
     * @param countryCode countryCode
     * @param objectId objectId
     * @param objectType object Type
     * @return ConfigTemplate
     * @throws BaseException base exception
     */
    public static ConfigTemplate getApGroupRadioDefaultConfig(String tenantId, String countryCode, String objectId,
                                                              EConfigObjectType objectType) throws BaseException {
        // The radio defaults depend only on countryCode; tenantId, objectId and objectType only
        // label the template.
        GroupradiosBussinessBuilder groupRadio = getGroupRadioDefaultConfig(countryCode);
        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setObjectId(objectId);
        configTemplate.setObjectType(objectType.getValue());
        // The policy identify is looked up by the key groupradio instead of being written as a
        // class-name literal.
        configTemplate.setPolicyIdentify(EPolicyIdentify.getPolicyIdentifyValue("groupradio"));
        configTemplate.setTenantId(tenantId);
        configTemplate.setConfigContent(groupRadio.build());
        return configTemplate;
    }


    /**
     * 获取ap-radio的默认配置
     *
     * @param countryCode 国家码
     * @return GroupradiosBussinessBuilder
     * @throws BaseException base exception
     */
    public static GroupradiosBussinessBuilder getGroupRadioDefaultConfig(String countryCode) throws BaseException {
        GroupradiosBussinessBuilder groupRadio = new GroupradiosBussinessBuilder();
        // Country and channels are set first, and nothing below overwrites countryCode,
        // dcaBandwidth or dca5gChannelSet, so those three are the only country-dependent fields.
        setCountryAndChannels(countryCode, groupRadio);
        groupRadio.setBeaconCycle(100);
        groupRadio.setRtsctsMode("rts-cts");
        groupRadio.setRtsctsThreshold(1400);
        setScanInfo(groupRadio);
        groupRadio.setBeamForming(false);
        groupRadio.setAirTimeFairSchedule(true);
        groupRadio.setPowerAutoAdjust(true);
        groupRadio.setUtmostPower2g(1);
        groupRadio.setUtmostPower5g(1);
        groupRadio.setDca2gChannelSet("1,6,11");
        groupRadio.setCalibrate("auto");
        groupRadio.setDcaStartTime("03:00:00");
        groupRadio.setDcaInterval(1440);
        groupRadio.setPolicyNonWifi(false);
        groupRadio.setTpcMaxTxPwr(127);
        groupRadio.setTpcMinTxPwr(9);
        groupRadio.setTpcCoverageThreshold(-60);
        groupRadio.setTpc5gMaxTxPwr(127);
        groupRadio.setTpc5gMinTxPwr(12);
        groupRadio.setTpc5gCoverageThreshold(-60);
        groupRadio.setWmmMode(true);
        groupRadio.setWmmScene("default");
        // WMM contents are set explicitly to null, so the built object carries no WMM content list
        // alongside the default scene.
        groupRadio.setWmmContents(null);
        groupRadio.setBeEdcaMode(false);
        groupRadio.setMediaEdcaMode(false);
        groupRadio.setMediaVoiceThreshold(30);
        groupRadio.setMediaVideoThreshold(30);
        groupRadio.setBeEdcaThreshold(6);
        groupRadio.setRadio2gBaseRate("1,2");
        groupRadio.setRadio2gSupportRate("1,2,5.5,6,9,11,12,18,24,36,48,54");
        groupRadio.setRadio5gBaseRate("6,12,24");
        groupRadio.setRadio5gSupportRate("6,9,12,18,24,36,48,54");
        // Dynamic load balancing is a nested container, so it is built separately with its switch
        // off and then attached as a finished object.
        DynamicLoadBalancingBuilder dynamicLoadBalancing = new DynamicLoadBalancingBuilder();
        dynamicLoadBalancing.setSwitch(false);
        groupRadio.setDynamicLoadBalancing(dynamicLoadBalancing.build());
        groupRadio.setEnableFlag2g(false);
        groupRadio.setSmartRoamScene2g("general");
        groupRadio.setEnableFlag5g(false);
        groupRadio.setSmartRoamScene5g("general");
        groupRadio.setFlexibleRadio(GroupRadioConstants.FLEXIBLE_RADIO_DEFAULT);
        groupRadio.setReferenceDataAnalysis(true);
        groupRadio.setRadio5gVhtAMsduEnable(false);
        groupRadio.setSelfCalibrate(false);

        groupRadio.setAntennaMode("omnidirection");
        return groupRadio;
    }

    /**
     * 配置扫描
     *
     * @param groupRadio groupRadio
     */
    private static void setScanInfo(GroupradiosBussinessBuilder groupRadio) {
        // All scan values are fixed and do not depend on the country; the channel mode is the
        // literal country-channel.
        groupRadio.setScanSwitch(true);
        groupRadio.setScanSwitch5g(true);
        groupRadio.setScanDuration(60);
        groupRadio.setScanInterval(10000);
        groupRadio.setScanChannel("country-channel");
    }

    /**
     * 配置国家和信道
     *
     * @param countryCode countryCode
     * @param groupRadio groupRadio
     * @throws BaseException base exception
     */
    private static void setCountryAndChannels(String countryCode, GroupradiosBussinessBuilder groupRadio)
            throws BaseException {
        groupRadio.setCountryCode(countryCode);
        // The country's channel table comes from the shared validator instance; a BaseException
        // here propagates upward and the partly filled builder is discarded.
        WlanCountryChannels countryChannel = GroupRadioValidatorAp.getInstance().
                getAppointCountryChannel(countryCode);
        setDca5gChannelSet(groupRadio, countryChannel);
    }

    /**
     * 配置5g信道集合
     *
     * @param groupRadio groupRadio
     * @param countryChannel countryChannel
     */
    private static void setDca5gChannelSet(GroupradiosBussinessBuilder groupRadio,
            WlanCountryChannels countryChannel) {
        // channelSet stays null when countryChannel is null or both 5 GHz HT20 lists equal
        // unsupport, and then neither the DCA bandwidth nor the 5 GHz channel set is written.
        String channelSet = null;
        if (null != countryChannel) {
            if (!StringUtil.equal(countryChannel.getChannel5HT20Indoor(), "unsupport")) {
                channelSet = countryChannel.getChannel5HT20Indoor();
            }
            // Outdoor channels are appended to the indoor ones with a comma, so shared channels
            // appear twice until disRepeat removes them; for example, indoor 36,40 and outdoor
            // 40,44 give 36,40,40,44.
            if (!StringUtil.equal(countryChannel.getChannel5HT20Outdoor(), "unsupport")) {
                if (null == channelSet) {
                    channelSet = countryChannel.getChannel5HT20Outdoor();
                } else {
                    channelSet = channelSet + ","
                            + countryChannel.getChannel5HT20Outdoor();
                }
            }
        }
        if (null != channelSet) {
            // Bandwidth is set to 20mhz only when a channel set is also written, matching the HT20
            // lists the set was built from.
            groupRadio.setDcaBandwidth("20mhz");
            groupRadio.setDca5gChannelSet(disRepeat(channelSet));
        }
    }

    /**
     * 去除逗号分隔信道列表中的重复项
     *
     * @param channelSet channelSet
     * @return 去重后的信道列表
     */
    private static String disRepeat(String channelSet) {
        // Duplicates are removed by adding the split items to a HashSet, so the output follows the
        // set's iteration order, not the input order.
        String[] dca5gChannelArray = channelSet.split(",");
        Set<String> set = new HashSet<>();
        for (String temp : dca5gChannelArray) {
            set.add(temp);
        }
        // The set's toString gives a form like [36, 40, 44]; cutting the first and last characters
        // drops the brackets and removing spaces leaves 36,40,44. Spaces inside the original items
        // are also removed, and an empty input yields an empty string.
        String temp = set.toString();
        temp = temp.substring(1, temp.length() - 1).replaceAll(" ", "");
        return temp;
    }
}
