/*
 * Copies the server-detect-function settings of a RADIUS template, an enable switch plus a test
 * user name and password, between a mutable bean and the generated ServerDetectFunction. The
 * constructor reads the three values and convertToServerDetectFunction builds a new object from
 * them. The password stays a Password object on both sides and is left out of toString.
 */
package com.huawei.ap.apsecureauth.model;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.advance.ServerDetectFunction;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.advance.ServerDetectFunctionBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

/**
 * 维护radius 模板中的server-detect-function功能配置.
 *
 */
@ToString(exclude = "password")
@Setter
@Getter
@NoArgsConstructor
public final class RadiusServerDetectFunctionConfig {
    /**
     * 功能开关.
     */
    private Boolean serverDetectEnable;

    /**
     * 不存在的用于测试的USERNAME.
     */
    private String userName;

    /**
     * 密码.
     */
    private Password password;

    /**
     * 构造函数.
     *
     * @param serverDetectFunction 摘要配置信息
     */
    public RadiusServerDetectFunctionConfig(ServerDetectFunction serverDetectFunction) {
        // A null source leaves all three fields null, as the no-argument constructor does.
        if (serverDetectFunction == null) {
            return;
        }
        this.serverDetectEnable = serverDetectFunction.isServerDetectEnable();
        // The generated test user name and password are stored as userName and password and
        // written back through the test-user setters.
        this.userName = serverDetectFunction.getTestUserName();
        this.password = serverDetectFunction.getTestUserPassword();
    }

    /**
     * 类型转换.
     *
     * @return 转换后的对象
     */
    public ServerDetectFunction convertToServerDetectFunction() {
        // A new object is built on each call from the current field values, nulls included.
        final ServerDetectFunctionBuilder builder = new ServerDetectFunctionBuilder();
        builder.setServerDetectEnable(this.serverDetectEnable);
        builder.setTestUserName(this.userName);
        builder.setTestUserPassword(this.password);
        return builder.build();
    }
}
