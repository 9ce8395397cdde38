// Stand-in for the DCN fabric repository's DhcpRelayEntity record (a table of its own here).
package com.huawei.sdn.acdcn.fabric.repository.service.entity.advanced;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.Type;

@Data
@Entity
@Table(name = "t_dcn_dhcp_relay")
public class DhcpRelayEntity {
    @Id
    private String id;

    private String dhcpGroupId;

    @Type(type = "StringArray")
    private String[] serverIps;
}
