/*
 * Copies Option82 circuit-id and remote-id settings between the device model and two
 * OptionParamContent beans, field by field. The constructor reads the model in, and the static
 * converter writes a bean back onto an SsidBuilder. No enum parsing happens on either path:
 * contentType and format pass through as raw strings. A null sub-section on one side stays absent
 * on the other.
 */
package com.huawei.ap.apssid.model.basic.option82;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.Option82;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.Option82Builder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.option82.CircuitId;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.option82.CircuitIdBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.option82.RemoteId;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.option82.RemoteIdBuilder;

/**
 * 描述：Option82参数配置
 *
 */
@Data
@NoArgsConstructor
public class Option82Config {
    /**
     * Null when the source Option82 had no circuit-id section.
     */
    private OptionParamContent circuitId;

    /**
     * Null when the source Option82 had no remote-id section.
     */
    private OptionParamContent remoteId;

    /**
     * 构造函数
     *
     * @param option82 配置
     */
    public Option82Config(Option82 option82) {
        // A null model leaves both ids null, so converting this bean back writes an Option82 with
        // neither id.
        if (option82 == null) {
            return;
        }
        CircuitId circuitIdData = option82.getCircuitId();
        // Each id is copied independently, so one can be present while the other stays null.
        if (circuitIdData != null) {
            this.circuitId = new OptionParamContent();
            this.circuitId.setConnectorPattern(circuitIdData.getConnectorPattern());
            this.circuitId.setContentType(circuitIdData.getContentType());
            this.circuitId.setFormat(circuitIdData.getFormat());
            this.circuitId.setUserDefinedText(circuitIdData.getUserDefinedText());
        }
        RemoteId remoteIdData = option82.getRemoteId();
        if (remoteIdData != null) {
            this.remoteId = new OptionParamContent();
            this.remoteId.setConnectorPattern(remoteIdData.getConnectorPattern());
            this.remoteId.setContentType(remoteIdData.getContentType());
            this.remoteId.setFormat(remoteIdData.getFormat());
            this.remoteId.setUserDefinedText(remoteIdData.getUserDefinedText());
        }
    }

    /**
     * 转化UI模型为业务模型
     *
     * @param ssidBuilder 基础服务集
     * @param option82 option82参数
     */
    public static void convertUI2BusinessForOption82(SsidBuilder ssidBuilder, Option82Config option82) {
        // A null config returns without touching ssidBuilder, so any Option82 already on the
        // builder is kept.
        if (option82 == null) {
            return;
        }
        Option82Builder option = new Option82Builder();
        OptionParamContent circuitId = option82.getCircuitId();
        // Only non-null beans become CircuitId entries, and a missing bean leaves that id unset in
        // the built Option82.
        if (circuitId != null) {
            CircuitIdBuilder builder = new CircuitIdBuilder();
            builder.setConnectorPattern(circuitId.getConnectorPattern());
            builder.setContentType(circuitId.getContentType());
            builder.setFormat(circuitId.getFormat());
            builder.setUserDefinedText(circuitId.getUserDefinedText());
            option.setCircuitId(builder.build());
        }
        OptionParamContent remoteId = option82.getRemoteId();
        if (remoteId != null) {
            RemoteIdBuilder builder = new RemoteIdBuilder();
            builder.setConnectorPattern(remoteId.getConnectorPattern());
            builder.setContentType(remoteId.getContentType());
            builder.setFormat(remoteId.getFormat());
            builder.setUserDefinedText(remoteId.getUserDefinedText());
            option.setRemoteId(builder.build());
        }
        // Runs whenever option82 is non-null, even with both ids null, so the SSID then gets an
        // Option82 with neither id. ssidBuilder must be non-null in that case or this line throws
        // NullPointerException.
        ssidBuilder.setOption82(option.build());
    }
}
