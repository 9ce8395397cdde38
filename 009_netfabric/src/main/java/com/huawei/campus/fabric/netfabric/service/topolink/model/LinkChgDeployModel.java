/*
 * Carries one link-change deployment as a serializable object: the two ids given to the
 * constructor, plus port models grouped first by a string key and then by configuration operation
 * type.
 */
package com.huawei.campus.fabric.netfabric.service.topolink.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ConfigTypes;

import lombok.Data;

@Data
public class LinkChgDeployModel implements Serializable {

    private static final long serialVersionUID = -5386307414022084278L;

    /**
     * 下发流水ID
     */
    private String dtId;

    /**
     * 下发业务ID
     */
    private String operId;

    /**
     * 分组后的下发端口模型
     */
    private Map<String, Map<ConfigTypes, List<LinkPortModel>>> deployModelGrpByDevPort;

    /**
     * 链路变更端口模型 下发使用
     *
     * @param dtId 流水号
     * @param operId 下发操作ID
     */
    public LinkChgDeployModel(String dtId, String operId) {
        // The grouped port map is not set here and stays null until the setter that Lombok's @Data
        // generates assigns it.
        this.dtId = dtId;
        this.operId = operId;
    }
}
