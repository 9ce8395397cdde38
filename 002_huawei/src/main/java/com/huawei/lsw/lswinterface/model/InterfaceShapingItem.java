/*
 * Mirrors the generated InterfaceShaping data object as a mutable bean. The constructor copies
 * direction, cir and cbs out of one, and convertToInterfaceShaping builds a new one from the
 * current fields, so a round trip keeps all three values.
 */
package com.huawei.lsw.lswinterface.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.InterfaceShaping;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.InterfaceShapingBuilder;

/**
 * Interface traffic shaping configuration
 *
 */
@Getter
@Setter
@ToString
public class InterfaceShapingItem {

    private String direction;

    private Long cir;

    private Long cbs;

    public InterfaceShapingItem() {
    }

    /**
     * A null argument leaves all three fields null. A null direction is skipped, which gives the
     * same result because direction already starts null.
     */
    public InterfaceShapingItem(InterfaceShaping interfaceShaping) {
        if (interfaceShaping != null) {
            if (interfaceShaping.getDirection() != null) {
                direction = interfaceShaping.getDirection();
            }
            cir = interfaceShaping.getCir();
            cbs = interfaceShaping.getCbs();
        }
    }

    public InterfaceShaping convertToInterfaceShaping() {
        InterfaceShapingBuilder builder = new InterfaceShapingBuilder();
        builder.setDirection(direction);
        builder.setCir(cir);
        builder.setCbs(cbs);
        return builder.build();
    }
}
