/*
 * Holds the three lists gathered for one OSPF change: OSPF processes, areas and interconnect
 * interfaces; Lombok @Data supplies the accessors, equals, hashCode and toString.
 */
package com.huawei.campus.fabric.virtual.network.service.process.ospf;

import com.huawei.campus.fabric.virtual.network.model.ospf.dto.AreaDto;
import com.huawei.campus.fabric.virtual.network.model.ospf.dto.InterconItf;
import com.huawei.campus.fabric.virtual.network.model.ospf.dto.OspfDto;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class CollectOspfCfg {

    List<OspfDto> optOspfs = new ArrayList<>();

    List<AreaDto> optAreas = new ArrayList<>();

    List<InterconItf> optConItfs = new ArrayList<>();

    /**
     * The private no-argument constructor leaves the three-list constructor as the only way to
     * build one from this package; that constructor stores the given lists as they are.
     */
    private CollectOspfCfg() {
    }

    CollectOspfCfg(List<OspfDto> optOspfs, List<AreaDto> optAreas, List<InterconItf> optConItfs) {
        this.optOspfs = optOspfs;
        this.optAreas = optAreas;
        this.optConItfs = optConItfs;
    }

}
