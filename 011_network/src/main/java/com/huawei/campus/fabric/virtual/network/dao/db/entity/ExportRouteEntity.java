/*
 * Maps one row of t_campus_uvf_vn_export_route: a route for a virtual network given by its
 * destination prefix, next-hop type, port, VRF or address, preference, optional track, and a
 * status with a last-operation time. The @Id sits on a field, so the persistence provider reads
 * and writes fields directly, and the plain getters and setters serve only callers. equals and
 * hashCode define identity by six route attributes, namely destCidr, nexthopAddr, nexthopPort,
 * nexthopVrf, vnId and trackId, rather than by id. Two objects with different ids but the same
 * route therefore compare equal.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.entity;

import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.ENexthopType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Description:External route entity base information table
 *        This entity class corresponds to the 't_campus_uvf_vn_export_route' database table
 */
@Entity
@Table(name = "t_campus_uvf_vn_export_route")
public final class ExportRouteEntity implements Serializable {
    /**
     * Pins the serialization version so it is not derived from the shape of the class.
     */
    private static final long serialVersionUID = -5912206151701164031L;

    /**
     * id
     */
    @Id
    @Column(name = "id")
    private String id;

    /**
     * Tenant id
     */
    @Column(name = "tenant_id")
    private String tenantId;

    /**
     * 虚拟网络id
     */
    @Column(name = "vn_id")
    private String vnId;

    /**
     * IP类型
     */
    @Column(name = "ip_type")
    private String ipType;

    /**
     * 下一跳类型
     */
    @Column(name = "nexthop_type")
    @Enumerated(EnumType.STRING)
    private ENexthopType nexthopType;

    /**
     * 目的网络前缀
     */
    @Column(name = "dest_cidr")
    private String destCidr;

    /**
     * With field access, the mapping comes from these field annotations alone; getter and setter
     * names play no part in it.
     */
    @Column(name = "descp")
    private String  descp;

    @Column(name = "nexthop_port")
    private String nexthopPort;

    @Column(name = "nexthop_vrf")
    private String nexthopVrf;

    @Column(name = "nexthop_addr")
    private String nexthopAddr;

    /**
     * A primitive int, so a route whose preference was never set is stored as 0.
     */
    @Column(name = "preference")
    private int preference;

    /**
     * track name
     */
    @Column(name = "track_name")
    private String trackName;

    /**
     * track id
     */
    @Column(name = "track_id")
    private String trackId;

    /**
     * track type
     */
    @Column(name = "track_type")
    private String  tracktype;

    @Column(name = "producer")
    private String producer;

    /**
     * status
     */
    @Column(name = "status")
    @Enumerated(EnumType.STRING)
    private StatusType status;

    /**
     * 最后操作时间
     */
    @Column(name = "last_oper_time")
    private long time;

    @Override
    public String toString() {
        // Labels nexthopPort as destPort and nexthopVrf as destVrf, and leaves out tenantId,
        // descp, producer and status.
        return "ExportRouteEntity [id=" + id + ", vnId=" + vnId + ", ipType=" + ipType + ", destCidr=" + destCidr
                + ", nexthopType=" + nexthopType + ", destPort=" + nexthopPort + ", destVrf=" + nexthopVrf
                + ", nexthopAddr=" + nexthopAddr + ", preference=" + preference + ", trackName=" + trackName
                + ", trackId=" + trackId + ", tracktype=" + tracktype + ", time=" + time + "]";
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, so equal objects get equal hashes. Changing any of
        // the six while the object sits in a hash-based collection leaves it in the wrong bucket,
        // whereas id, preference or status can change freely.
        final int prime = 31;
        // Each step multiplies by 31 and adds the field's hash, or 0 for null. With all six fields
        // null, the result is 31^6 = 887503681. Real strings overflow int, and the value wraps
        // around as usual for int arithmetic.
        int result = 1;
        result = prime * result + (destCidr == null ? 0 : destCidr.hashCode());
        result = prime * result + (nexthopAddr == null ? 0 : nexthopAddr.hashCode());
        result = prime * result + (nexthopPort == null ? 0 : nexthopPort.hashCode());
        result = prime * result + (nexthopVrf == null ? 0 : nexthopVrf.hashCode());
        result = prime * result + (vnId == null ? 0 : vnId.hashCode());
        result = prime * result + (trackId == null ? 0 : trackId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match; because the class is final, this rejects only objects of
        // other types.
        if (getClass() != obj.getClass()) {
            return false;
        }
        ExportRouteEntity other = (ExportRouteEntity)obj;

        // Both halves are always evaluated, even when the first one already fails, and the result
        // is true only when all six fields match.
        boolean result = true;
        if (!isEqualsSplit2(other)) {
            result = false;
        }
        if (!isEqualsSplit1(other)) {
            result = false;
        }

        return result;
    }

    private boolean isEqualsSplit2(ExportRouteEntity other) {
        if (destCidr == null) {
            if (other.destCidr != null) {
                return false;
            }
        } else if (!destCidr.equals(other.destCidr)) {
            return false;
        }
        if (nexthopAddr == null) {
            if (other.nexthopAddr != null) {
                return false;
            }
        } else if (!nexthopAddr.equals(other.nexthopAddr)) {
            return false;
        }
        if (nexthopPort == null) {
            if (other.nexthopPort != null) {
                return false;
            }
        } else if (!nexthopPort.equals(other.nexthopPort)) {
            return false;
        }
        return true;
    }

    /**
     * Applies the same null-safe rule to nexthopVrf, vnId and trackId. Two routes that differ only
     * in id, preference, status or time still return true here.
     */
    private boolean isEqualsSplit1(ExportRouteEntity other) {
        if (nexthopVrf == null) {
            if (other.nexthopVrf != null) {
                return false;
            }
        } else if (!nexthopVrf.equals(other.nexthopVrf)) {
            return false;
        }
        if (vnId == null) {
            if (other.vnId != null) {
                return false;
            }
        } else {
            if (!vnId.equals(other.vnId)) {
                return false;
            }
        }
        if (trackId == null) {
            if (other.trackId != null) {
                return false;
            }
        } else if (!trackId.equals(other.trackId)) {
            return false;
        }
        return true;
    }

    /**
     * Getters return the fields as stored; every field is a String, an enum or a primitive, so no
     * copying is needed.
     */
    public String getId() {
        return id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getVnId() {
        return vnId;
    }

    public String getIpType() {
        return ipType;
    }

    public ENexthopType getNexthopType() {
        return nexthopType;
    }

    public String getDestCidr() {
        return destCidr;
    }

    public String getDescp() {
        return descp;
    }

    public String getNexthopPort() {
        return nexthopPort;
    }

    public String getNexthopVrf() {
        return nexthopVrf;
    }

    public String getNexthopAddr() {
        return nexthopAddr;
    }

    public int getPreference() {
        return preference;
    }

    public String getTrackName() {
        return trackName;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getTracktype() {
        return tracktype;
    }

    public String getProducer() {
        return producer;
    }

    public StatusType getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setVnId(String vnId) {
        this.vnId = vnId;
    }

    public void setIpType(String ipType) {
        this.ipType = ipType;
    }

    public void setNexthopType(ENexthopType nexthopType) {
        this.nexthopType = nexthopType;
    }

    public void setDestCidr(String destCidr) {
        this.destCidr = destCidr;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public void setNexthopPort(String nexthopPort) {
        this.nexthopPort = nexthopPort;
    }

    public void setNexthopVrf(String nexthopVrf) {
        this.nexthopVrf = nexthopVrf;
    }

    public void setNexthopAddr(String nexthopAddr) {
        this.nexthopAddr = nexthopAddr;
    }

    public void setPreference(int preference) {
        this.preference = preference;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setTracktype(String tracktype) {
        this.tracktype = tracktype;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public void setStatus(StatusType status) {
        this.status = status;
    }

    /**
     * Stored as a long in last_oper_time; nothing in this class sets or checks its unit.
     */
    public void setTime(long time) {
        this.time = time;
    }
}
