// Stand-in for the logical-network orchestrator's DHCP group record (a table of its own here).
package com.huawei.sdn.acdcn.l2l3app.dao.entity.publicconfig.dhcpgroup;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "t_dcn_dhcp_group")
public class DhcpGroupDBEntity {
    @Id
    private String id;

    /** The group's DHCP servers, comma separated. */
    private String dhcpServer;
}
