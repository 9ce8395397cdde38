// Stand-in for the topology service's client model: an interface and its parent interface.
package com.huawei.campus.fabricresources.esight.client.model;

import lombok.Data;

@Data
public class IfRelationModel {
    private String neDn;

    private String interfaceName;

    private String parentInterfaceName;
}
