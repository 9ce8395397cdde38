package com.huawei.ap.groupradio.model;

import java.util.List;

import lombok.Data;

@Data
public class GroupRadioConfig {
    /* 国家码 */
    private String countryCode;
    /* Beacon帧周期 */
    private Integer beaconCycle;
    /* RTS/CTS保护模式 */
    private String rtsCtsMode;
    /* RTS/CTS门限 */
    private Integer rtsctsThreshold;
    /* 射频扫描开关，2.4G */
    private Boolean scanSwitch;
    /* 射频扫描开关，5G */
    private Boolean scanSwitch5g;
    /* 射频扫描驻留时长 */
    private Integer scanDuration;
    /* 射频扫描周期*/
    private Integer scanInterval;
    /* 扫描信道列表 */
    private String scanChannel;
    /* 自动关闭射频 */
    private Boolean autoEnable;
    /* 生效时间 */
    private String timeTemplateId;
    /* Beamforming */
    private Boolean beamforming;
    /* 公平调度 */
    private Boolean airTimeFairSchedule;
    /* 动态甜点功率 ，2.4G和5G*/
    private Boolean powerAutoAdjust;
    /* 发送功率设置，2.4G*/
    private Integer utmostPower2g;
    /* 发送功率设置，5G*/
    private Integer utmostPower5g;
    /* 自动调优信道，2.4G */
    private String dca2gChannelSet;
    /* 自动调优带宽 */
    private String dcaBandwidth;
    /* 自动调优信道，5G */
    private String dca5gChannelSet;
    /* 调优模式 */
    private String calibrate;
    /* 整点调优时间点 */
    private String dcaStartTime;
    /* 信道调整周期 */
    private Integer dcaInterval;
    /* 定点调优 */
    private String dcaScheduleTime;
    private Boolean policyNonWifi;
    /* 最大发射功率 */
    private Integer tpc2gMaxTxPwr;
    /* 最小发射功率 */
    private Integer tpc2gMinTxPwr;
    /* 保证该覆盖区域内的用户接入 */
    private Integer tpc2gCoverageThreshold;
    /* 最大发射功率 */
    private Integer tpc5gMaxTxPwr;
    /* 最小发射功率 */
    private Integer tpc5gMinTxPwr;
    /* 保证该覆盖区域内的用户接入 */
    private Integer tpc5gCoverageThreshold;
    private Boolean dynamicSwitch;
    /* WMM的开关 */
    private Boolean wmmMode;
    /* EDCA参数列表 */
    private List<EdcaContent> edcaClient;
    private String wmmScene;
    /* BE队列的自动识别开关 */
    private Boolean beEdcaMode;
    /* 视频和语音队列的自动识别开关 */
    private Boolean mediaEdcaMode;
    /* 流间时间间隔门限 */
    private Integer beEdcaThreshold;
    /* 视频队列重传门限*/
    private Integer mediaVideoThreshold;
    /* 语音队列重传门限 */
    private Integer mediaVoiceThreshold;
    /* AP2.4G广播/多播报文采用基本速率 */
    private String radio2gBaseRate;
    /* AP2.4G支持的应用程序速率 */
    private String radio2gSupportRate;
    /* 2.4G 组播/广播速率 */
    private String radio2gMulticastRate;
    /* AP5g广播/多播报文采用基本速率 */
    private String radio5gBaseRate;
    /* AP5G支持的应用程序速率 */
    private String radio5gSupportRate;
    /* 5G 组播/广播速率 */
    private String radio5gMulticastRate;
    /* 使能5G vht下的A-MSDU聚合开关 */
    private Boolean radio5gVhtAMsduEnable;
    /* 最大发送A-MSDU包里包含MSDU的个数 */
    private Integer radio5gMaxFrameNum;
    /* 2.4G UCA开关 */
    private Boolean uca2gClientEnable;
    /* 2.4G 接入门限 */
    private Integer access2gThrehold;
    /* 5G UCA开关 */
    private Boolean uca5gClientEnable;
    /* 5G 接入门限 */
    private Integer access5gThrehold;
    /* 5G 到达门限 */
    private Integer reachthresHold5G;
    /* 2.4G 到达门限 */
    private Integer reachthresHold2G;
    /* 2.4G 启用标志 */
    private Boolean enableFlag2g;
    /* 2.4G 场景 */
    private String smartRoamScene2g;
    /* 2.4G SNR */
    private Integer snr2g;
    /* 2.4G 检测周期 */
    private Integer checkInterval2g;
    /* 5G 启用标志 */
    private Boolean enableFlag5g;
    /* 5G 场景 */
    private String smartRoamScene5g;
    /* 5G SNR */
    private Integer snr5g;
    /* 5G 检测周期 */
    private Integer checkInterval5g;
    /* 定时关闭射频流量阈值 */
    private Integer flexibleRadio;
    /* 2.4G 802.11n/g/b 无线信号保护间隔模式 */
    private String guardInterval2dot4Mode;
    /* 5G 802.11ac/n 无线信号保护间隔模式 */
    private String guardInterval5Mode;
    /* 2.4G 802.11ax 无线信号保护间隔模式 */
    private String guardIntervalModeDot11ax2g;
    /* 5G 802.11ax 无线信号保护间隔模式 */
    private String guardIntervalModeDot11ax5g;
    /* 智能漫游 */
    private Boolean smartRoam;
    /* 校准策略标志 */
    private String calibratePolicy;
    /* 参考数据分析开关 */
    private Boolean referenceDataAnalysis;
    /* 2.4G VIP用户模式 */
    private String vipUser2dot4Mode;
    /* 2.4Gvip用户普通模式 */
    private String vipUser2dot4ModeNormal;
    /* 2.4Gvip用户自定义模式 */
    private Integer vipUser2dot4ModeUserDefine;
    /* 5Gvip用户模式 */
    private String vipUser5Mode;
    /* 5Gvip用户普通模式 */
    private String vipUser5ModeNormal;
    /* 5Gvip用户自定义模式 */
    private Integer vipUser5ModeUserDefine;
    private Boolean channelMonitor;
    /* 频谱扫描开关 */
    private Boolean spectrumAnalysis;
    /* 2.4G非WiFi干扰信息报告门限 */
    private Long interferenceCheckThreshold2g;
    /* 2.4G AP检测到干扰次数超过干扰报告门限次上报一次 */
    private Long interferenceCheckTimes2g;
    /* 5G非WiFi干扰信息报告门限 */
    private Long interferenceCheckThreshold5g;
    /* 5G AP检测到干扰次数超过干扰报告门限次上报一次 */
    private Long interferenceCheckTimes5g;
    private String mode;
    /* 当前AP的天线模式 */
    private String antennaMode;
    /* 自校准 */
    private Boolean selfCalibrate;
}
