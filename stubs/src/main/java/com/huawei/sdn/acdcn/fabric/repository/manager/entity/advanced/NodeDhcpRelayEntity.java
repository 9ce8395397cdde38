// Stand-in for the DCN fabric repository's NodeDhcpRelayEntity record: a relay on one node's port (a table of its own here).
package com.huawei.sdn.acdcn.fabric.repository.manager.entity.advanced;

import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.Type;

@Data
@Entity
@Table(name = "t_dcn_node_dhcp_relay")
public class NodeDhcpRelayEntity {
    @Id
    private String id;

    private String dhcpGroupId;

    @Type(type = "pg-uuid")
    @Column(columnDefinition = "uuid")
    private UUID nodeId;

    private String portId;

    private String vbdifName;

    private String l3VrfName;

    @Type(type = "StringArray")
    private String[] serverIps;

    @Type(type = "StringArray")
    private String[] cidrs;
}
