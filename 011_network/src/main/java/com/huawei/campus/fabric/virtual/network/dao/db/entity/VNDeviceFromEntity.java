/*
 * Maps a row of t_campus_uvf_virtualnetwork_devicefrom, which links a device, the device it comes
 * from and a set of VLAN numbers for one virtual network. Lombok supplies the accessors, equals,
 * hashCode, toString and the no-argument constructor Hibernate needs.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.entity;

import java.io.Serializable;
import java.util.Set;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "t_campus_uvf_virtualnetwork_devicefrom")
@Data
@NoArgsConstructor
public class VNDeviceFromEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private String id;

    @Column(name = "device_id")
    private String deviceId;

    @Column(name = "fdevice_id")
    private String fromDeviceId;

    /**
     * vlans is stored as one column through the Hibernate type registered under the name jsonb.
     */
    @Type(type = "jsonb")
    @Column(name = "vlans")
    private Set<Integer> vlans;

    @Column(name = "vn_id")
    private String vnId;

    /**
     * Assigns a fresh random UUID as id, so each call creates a distinct row key; the vlans set is
     * kept by reference.
     */
    public VNDeviceFromEntity(String deviceId, String fromDeviceId, Set<Integer> vlans, String vnId) {
        this.id = UUID.randomUUID().toString();
        this.deviceId = deviceId;
        this.fromDeviceId = fromDeviceId;
        this.vlans = vlans;
        this.vnId = vnId;
    }
}
