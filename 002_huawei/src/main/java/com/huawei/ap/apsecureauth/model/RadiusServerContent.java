/*
 * Mirrors one RADIUS server entry, its address, port and weight, so that authentication and
 * accounting servers share one access-side type. Each of the two package-private constructors
 * reads from one generated server type, and each converter writes the same three fields into the
 * matching builder, so an entry read from an auth server can be written out as an accounting
 * server and the other way round. The converters return unbuilt builders, which RadiusContent
 * builds and collects into its lists.
 */
package com.huawei.ap.apsecureauth.model;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.RadiusAccountServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.RadiusAccountServerBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.RadiusAuthServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.RadiusAuthServerBuilder;

/**
 * Radius服务器内容.
 *
 */
@Getter
@ToString
@NoArgsConstructor
public class RadiusServerContent {
    /**
     * 权重.
     */
    private Integer weight;

    /**
     * 端口号.
     */
    private Integer port;

    /**
     * 服务器地址.
     */
    private String address;

    /**
     * 构造函数.
     *
     * @param apRadiusAuthServer Radius Auth Server
     */
    RadiusServerContent(RadiusAuthServer apRadiusAuthServer) {
        // A null server leaves address, weight and port null, yet the object is still created, and
        // RadiusContent adds it to its list like any other entry.
        if (null != apRadiusAuthServer) {
            // The generated ip value is stored as address, and the converters write it back with
            // setIp.
            this.address = apRadiusAuthServer.getIp();
            this.weight = apRadiusAuthServer.getWeight();
            this.port = apRadiusAuthServer.getPort();
        }

    }

    /**
     * 构造函数.
     *
     * @param apRadiusAccountServer Radius Account Server
     */
    RadiusServerContent(RadiusAccountServer apRadiusAccountServer) {
        // Same mapping as the auth-server constructor, reading from the accounting server type.
        if (null != apRadiusAccountServer) {
            this.address = apRadiusAccountServer.getIp();
            this.weight = apRadiusAccountServer.getWeight();
            this.port = apRadiusAccountServer.getPort();
        }
    }

    /**
     * 类型转换.
     *
     * @return RadiusAuthServerBuilder对象
     */
    RadiusAuthServerBuilder convertToRadiusAuthServerBuilder() {
        // All three fields are passed through even when null, with no default for port or weight.
        final RadiusAuthServerBuilder apRadiusAuthServerBuilder = new RadiusAuthServerBuilder();
        apRadiusAuthServerBuilder.setIp(this.address);
        apRadiusAuthServerBuilder.setPort(this.port);
        apRadiusAuthServerBuilder.setWeight(this.weight);
        return apRadiusAuthServerBuilder;
    }

    /**
     * 类型转换.
     *
     * @return RadiusAccountServerBuilder对象
     */
    RadiusAccountServerBuilder convertToRadiusAccountServerBuilder() {
        // Same mapping as convertToRadiusAuthServerBuilder, aimed at the accounting builder type.
        final RadiusAccountServerBuilder apRadiusAccountServerBuilder = new RadiusAccountServerBuilder();
        apRadiusAccountServerBuilder.setIp(this.address);
        apRadiusAccountServerBuilder.setPort(this.port);
        apRadiusAccountServerBuilder.setWeight(this.weight);
        return apRadiusAccountServerBuilder;
    }

    /**
     * 设置服务器权重.
     *
     * @param weight 权重
     */
    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    /**
     * 设置端口.
     *
     * @param port 端口
     */
    public void setPort(Integer port) {
        this.port = port;
    }

    /**
     * 设置地址.
     *
     * @param address 地址
     */
    public void setAddress(String address) {
        this.address = address;
    }
}
