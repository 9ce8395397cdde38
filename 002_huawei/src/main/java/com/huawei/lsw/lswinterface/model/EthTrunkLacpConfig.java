/*
 * Converts Eth-Trunk LACP settings in both directions between the generated EthTrunkLacp model and
 * this editable form model. Going to the generated model, convertUiToYang first normalises the
 * form by its lacpMode: "default" overwrites the fields with fixed values, and "customize" clears
 * the fields that the user's other choices make irrelevant. buildYangModel then copies all eight
 * fields across. convertUiToYang changes the object it is given in place, so callers see the
 * normalised values afterwards. Both converters log their input, and a null input gives an empty
 * result.
 */
package com.huawei.lsw.lswinterface.model;

import com.huawei.lsw.lswinterface.constants.LswInterfaceLacpConstants;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Objects;
import java.util.Optional;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.EthTrunkLacp;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.EthTrunkLacpBuilder;

/**
 * 接口批量配置，网关型切换配置（eth-trunk lacp配置）
 */
@Slf4j
@Data
public class EthTrunkLacpConfig {

    private String lacpMode;                // 系统id 模式
    private Integer leastActivenum;         // 最小活动接口数
    private Integer maxActivenum;           // 最大活动接口数
    private Boolean lacpPreempt;            // 抢占
    private Integer preemptDelayTime;       // 抢占延迟
    private Boolean lacpForceForward;       // lacp安全转发功能
    private String lacpTimeoutType;         // lacp协议超时类型
    private Integer lacpTimeoutNum;         // lacp协议超时时间

    /**
     * Copies all eight fields one to one, with the two Boolean fields read through the generated
     * is-prefixed getters. A null input returns a form model whose fields are all null.
     */
    public static EthTrunkLacpConfig convertYangToUi(EthTrunkLacp ethTrunkLacpYangModel) {
        log.info("[EthTrunkLacpConfig-convertYangToUi]EthTrunkLacp ={}", ethTrunkLacpYangModel);
        EthTrunkLacpConfig lacpUiModel = new EthTrunkLacpConfig();
        if (null == ethTrunkLacpYangModel) {
            return lacpUiModel;
        }
        lacpUiModel.setLacpMode(ethTrunkLacpYangModel.getLacpMode());
        lacpUiModel.setLacpTimeoutNum(ethTrunkLacpYangModel.getLacpTimeoutNum());
        lacpUiModel.setLacpTimeoutType(ethTrunkLacpYangModel.getLacpTimeoutType());
        lacpUiModel.setLeastActivenum(ethTrunkLacpYangModel.getLeastActivenum());
        lacpUiModel.setMaxActivenum(ethTrunkLacpYangModel.getMaxActivenum());
        lacpUiModel.setPreemptDelayTime(ethTrunkLacpYangModel.getPreemptDelayTime());
        lacpUiModel.setLacpForceForward(ethTrunkLacpYangModel.isLacpForceForward());
        lacpUiModel.setLacpPreempt(ethTrunkLacpYangModel.isLacpPreempt());
        return lacpUiModel;
    }

    public static EthTrunkLacp convertUiToYang(EthTrunkLacpConfig ethTrunkLacpConfigUiModel) {
        log.info("[EthTrunkLacpConfig-convertYangToUi]EthTrunkLacpConfig ={}", ethTrunkLacpConfigUiModel);
        EthTrunkLacpBuilder lacpYangBuilder = new EthTrunkLacpBuilder();
        if (null == ethTrunkLacpConfigUiModel) {
            return lacpYangBuilder.build();
        }
        // Only the exact modes "default" and "customize" trigger a reset. Any other mode value
        // skips both resets, so the fields are sent as the user entered them.
        String lacpMode = Optional.ofNullable(ethTrunkLacpConfigUiModel.getLacpMode()).orElse(null);
        if (StringUtil.equal(lacpMode, "default")) {
            resetDefaultUiModel(ethTrunkLacpConfigUiModel);
        } else if (StringUtil.equal(lacpMode, "customize")) {
            resetCustomizeUiModel(ethTrunkLacpConfigUiModel);
        }
        // This has to run after the reset so that the normalised values, not the raw form input,
        // reach the builder.
        buildYangModel(ethTrunkLacpConfigUiModel, lacpYangBuilder);
        return lacpYangBuilder.build();
    }

    /**
     * Every field is copied including nulls, so a field cleared by a reset reaches the builder as
     * null.
     */
    private static void buildYangModel(EthTrunkLacpConfig ethTrunkLacpConfigUiModel, EthTrunkLacpBuilder lacpYangBuilder) {
        lacpYangBuilder.setLacpMode(ethTrunkLacpConfigUiModel.getLacpMode());
        lacpYangBuilder.setLeastActivenum(ethTrunkLacpConfigUiModel.getLeastActivenum());
        lacpYangBuilder.setMaxActivenum(ethTrunkLacpConfigUiModel.getMaxActivenum());
        lacpYangBuilder.setLacpPreempt(ethTrunkLacpConfigUiModel.getLacpPreempt());
        lacpYangBuilder.setPreemptDelayTime(ethTrunkLacpConfigUiModel.getPreemptDelayTime());
        lacpYangBuilder.setLacpForceForward(ethTrunkLacpConfigUiModel.getLacpForceForward());
        lacpYangBuilder.setLacpTimeoutNum(ethTrunkLacpConfigUiModel.getLacpTimeoutNum());
        lacpYangBuilder.setLacpTimeoutType(ethTrunkLacpConfigUiModel.getLacpTimeoutType());
    }

    /**
     * Whatever the user entered, default mode forces least active to 1, max active to 8 and the
     * timeout type to "slow". Preempt and force-forward take their values from
     * LswInterfaceLacpConstants, and preemptDelayTime and lacpTimeoutNum are cleared. lacpMode
     * itself stays "default".
     */
    private static void resetDefaultUiModel(EthTrunkLacpConfig ethTrunkLacpConfigUiModel) {
        ethTrunkLacpConfigUiModel.setLeastActivenum(1);
        ethTrunkLacpConfigUiModel.setMaxActivenum(8);
        ethTrunkLacpConfigUiModel.setLacpPreempt(LswInterfaceLacpConstants.DEFAULT_LACP_PREEMPT);
        ethTrunkLacpConfigUiModel.setPreemptDelayTime(null);
        ethTrunkLacpConfigUiModel.setLacpForceForward(LswInterfaceLacpConstants.DEFAULT_LACP_FORCE_FORWARD);
        ethTrunkLacpConfigUiModel.setLacpTimeoutType("slow");
        ethTrunkLacpConfigUiModel.setLacpTimeoutNum(null);
    }

    private static void resetCustomizeUiModel(EthTrunkLacpConfig ethTrunkLacpConfigUiModel) {
        // 以下是渲染数据修改后，进行数据的清理工作
        // 如果lacpForceForward=true 那么不需要有最小活动接口数、最大活动接口数
        if (Objects.equals((ethTrunkLacpConfigUiModel.getLacpForceForward()), Boolean.TRUE)) {
            // Example: force-forward true with least 2 and max 4 sends both counts as null, while
            // force-forward false or null keeps 2 and 4.
            ethTrunkLacpConfigUiModel.setLeastActivenum(null);
            ethTrunkLacpConfigUiModel.setMaxActivenum(null);
        }
        // 如果lacpPreempt=false 那么不需要有preemptDelayTime
        if (!Objects.equals((ethTrunkLacpConfigUiModel.getLacpPreempt()), Boolean.TRUE)) {
            // 【抢占】未勾选，【抢占延时】清空
            ethTrunkLacpConfigUiModel.setPreemptDelayTime(null);
        }
        // 选择快速才有下发、默认慢速是固定值
        if (!StringUtil.equal(ethTrunkLacpConfigUiModel.getLacpTimeoutType(), "fast")) {
            // For example, type "slow" with timeout number 3 sends the number as null, while
            // "fast" with 3 keeps 3.
            ethTrunkLacpConfigUiModel.setLacpTimeoutNum(null);
        }
    }

}
