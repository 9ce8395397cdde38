/*
 * Describes one destination match rule of a custom application, copied from a match rule DTO with
 * numeric fields turned into strings.
 */
package com.huawei.common.customapp.model;

import com.huawei.campus.cfgservice.spi.profile.appprofile.model.CustomAppMatchRuleDto;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

@Getter
@Setter
@ToString
public class CustomAppRule {
    private String dstIp;

    private String dstPort;

    private String dstDomain;

    private String uclGroupIndex;

    private String protocol;

    private int index;

    private OperationBase operation;

    public CustomAppRule() {}

    public CustomAppRule(CustomAppMatchRuleDto rule) {
        this.dstIp = rule.getIp();
        this.dstDomain = rule.getDomain();
        // A null port leaves dstPort null; otherwise it becomes decimal text, e.g. 8080 gives
        // "8080".
        if (rule.getPort() != null) {
            this.dstPort = Integer.toString(rule.getPort());
        }

        this.protocol = rule.getProtocol();
        if (rule.getUclGroupIndex() != null) {
            this.uclGroupIndex = Integer.toString(rule.getUclGroupIndex());
        }

        // operation is not set here, so it stays null until a setter assigns it.
        this.index = rule.getIndex();
    }
}
