// Stand-in for another service's data model: a data object as its callers use it.
package com.huawei.sdn.acdcn.l2l3app.dao.entity.vpc.connection;

import lombok.Data;
import java.util.List;

@Data
public class RouterConnectionDBEntity {
    private String id;

    private List<String> localCidrs;

    private List<String> localExtGwDevgrpIds;

    private String localRouterId;

    private List<String> peerCidrs;

    private List<String> peerExtGwDevgrpIds;

    private String peerRouterId;
}
