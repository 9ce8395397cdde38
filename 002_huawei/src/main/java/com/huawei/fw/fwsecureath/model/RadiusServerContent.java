/*
 * Carries one RADIUS server's address, port and weight and maps it between the generated
 * authentication and accounting server types. Each package-private constructor reads ip, weight
 * and port from one source type. Each converter writes the same three fields into a new builder of
 * the matching type, so both server kinds pass through this one bean.
 */
package com.huawei.fw.fwsecureath.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.RadiusAccountServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.RadiusAccountServerBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.RadiusAuthServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.RadiusAuthServerBuilder;

@Setter
@Getter
@ToString

public class RadiusServerContent {
    /**
     * Boxed Integer fields let a missing weight or port stay null instead of becoming 0.
     */
    private Integer weight;
    private Integer port;
    private String address;

    public RadiusServerContent(){}

    RadiusServerContent(RadiusAuthServer apRadiusAuthServer){
        // A null source returns early and leaves address, weight and port all null, the same as
        // after the no-argument constructor.
        if(null == apRadiusAuthServer){
            return;
        }
        this.address = apRadiusAuthServer.getIp();
        this.weight = apRadiusAuthServer.getWeight();
        this.port = apRadiusAuthServer.getPort();
    }

    RadiusServerContent(RadiusAccountServer apRadiusAccountServer){
        if(null == apRadiusAccountServer){
            return;
        }
        this.address = apRadiusAccountServer.getIp();
        this.weight = apRadiusAccountServer.getWeight();
        this.port = apRadiusAccountServer.getPort();
    }

    /**
     * Null fields are passed to the builder unchanged, and build() is left to the caller.
     */
    RadiusAuthServerBuilder convertToRadiusAuthServerBuilder(){
        RadiusAuthServerBuilder apRadiusAuthServerBuilder = new RadiusAuthServerBuilder();
        apRadiusAuthServerBuilder.setIp(address);
        apRadiusAuthServerBuilder.setPort(port);
        apRadiusAuthServerBuilder.setWeight(weight);
        return apRadiusAuthServerBuilder;
    }

    RadiusAccountServerBuilder convertToRadiusAccountServerBuilder(){
        RadiusAccountServerBuilder apRadiusAccountServerBuilder = new RadiusAccountServerBuilder();
        apRadiusAccountServerBuilder.setIp(address);
        apRadiusAccountServerBuilder.setPort(port);
        apRadiusAccountServerBuilder.setWeight(weight);
        return apRadiusAccountServerBuilder;
    }

}
