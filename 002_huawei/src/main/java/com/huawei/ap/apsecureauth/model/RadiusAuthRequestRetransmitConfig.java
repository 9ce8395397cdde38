/*
 * Holds the four auth-request-retransmit settings of a RADIUS template and copies them between
 * this mutable bean and the generated AuthRequestRetransmit object. The constructor reads the four
 * values from a device-side object, and convertToAuthRequestRetransmit writes the same four back
 * through a builder, so a field added to one direction has to be added to the other. Lombok
 * supplies accessors, equals, hashCode and toString over all four fields.
 */
package com.huawei.ap.apsecureauth.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.advance.AuthRequestRetransmit;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.advance.AuthRequestRetransmitBuilder;

/**
 * 维护radius 模板中的auth-request-retransmit功能配置.
 *
 */
@EqualsAndHashCode
@ToString
@Setter
@Getter
@NoArgsConstructor
public final class RadiusAuthRequestRetransmitConfig {
    /**
     * 功能开关.
     */
    private Boolean authRequestRetransmitEnable;

    /**
     * 重传时间.
     */
    private Integer retransmitTime;

    /**
     * 响应超时定时器.
     */
    private Integer timeoutTimer;

    /**
     * Dead时间.
     */
    private Integer deadTime;

    /**
     * 构造函数.
     *
     * @param authRequestRetransmit 摘要配置信息
     */
    public RadiusAuthRequestRetransmitConfig(AuthRequestRetransmit authRequestRetransmit) {
        // A null source leaves all four fields null, the same state the no-argument constructor
        // gives.
        if (authRequestRetransmit == null) {
            return;
        }
        this.authRequestRetransmitEnable = authRequestRetransmit.isAuthRequestRetransmitEnable();
        this.retransmitTime = authRequestRetransmit.getRetransmitTime();
        this.timeoutTimer = authRequestRetransmit.getTimeoutTimer();
        this.deadTime = authRequestRetransmit.getDeadTime();
    }

    /**
     * 类型转换.
     *
     * @return 转换后的对象
     */
    public AuthRequestRetransmit convertToAuthRequestRetransmit() {
        // A fresh builder is made on each call, so the result reflects the fields at that moment,
        // and null fields are handed to the builder as they stand.
        final AuthRequestRetransmitBuilder builder = new AuthRequestRetransmitBuilder();
        builder.setAuthRequestRetransmitEnable(this.authRequestRetransmitEnable);
        builder.setRetransmitTime(this.retransmitTime);
        builder.setTimeoutTimer(this.timeoutTimer);
        builder.setDeadTime(this.deadTime);
        return builder.build();
    }
}
