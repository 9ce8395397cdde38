/*
 * Maps a device out-port between the YANG-generated OutPort and a DTO whose port name may pack two
 * parts joined by "~". Reading splits that packed name into name and logicName, and writing joins
 * them back with "~"; priority and nextHop pass through unchanged.
 */
package com.huawei.common.commonvpn.model;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.device.node.OutPort;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.device.node.OutPortBuilder;

/**
 * 
 * <Spoke出接口信息>
 *
 */
@NoArgsConstructor
@Getter
@Setter
@ToString
public class SpokeOutPortDto {
    
    private String name;

    private String logicName;

    private Short priority;

    private String nextHop;

    public SpokeOutPortDto(OutPort outPort) {
        // A null outPort leaves every field null instead of throwing.
        if (null != outPort) {
            String outPortName = outPort.getName();
            // For "GE0/0/1~wan1", name becomes "GE0/0/1" and logicName "wan1"; with more
            // separators, as in "a~b~c", only "a" and "b" are kept.
            if (!StringUtil.isTrimStrEmpty(outPortName) && outPortName.contains("~")) {
                final String[] split = outPortName.split("~");
                this.name = split[0];
                this.logicName = split[1];
            } else {
                this.name = outPortName;
            }
            this.priority = outPort.getPriority();
            this.nextHop = outPort.getNextHop();
        }
    }

    public OutPortBuilder convertToOutPortBuilder() {
        OutPortBuilder builder = new OutPortBuilder();
        // Joins with "~" only when logicName has non-blank text, so a blank logicName is dropped
        // and name is sent alone.
        if (!StringUtil.isTrimStrEmpty(logicName)) {
            builder.setName(name + "~" + logicName);
        } else {
            builder.setName(name);
        }
        builder.setPriority(priority);
        builder.setNextHop(nextHop);
        return builder;
    }
}
