/*
 * JPA entity for one static-route row, with its destination CIDRs stored as a jsonb set. It also
 * carries a transient operation type that is never persisted. deepCopy yields the routing
 * parameters and ifRouteChanged compares them against an incoming route. buildExtPathLink expands
 * the route into one ExtPath YANG link per destination CIDR, and the operation type decides
 * whether each link is a create or a delete.
 */
package com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity;

import com.huawei.campus.fabric.common.util.EOperType;
import com.huawei.campus.fabric.netfabric.dao.util.CommonYangModelConverter;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Links;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.LinksBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.link.rev160310.LinkType;

/* getters, setters, equals and hashCode in lombok libs */
@Data
@Entity
@Table(name = "t_campus_fabric_vnet_static_route")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
/**
 * This class defines the database table t_campus_fabric_vnet_static_route
 *
 */
public final class NetFabricStaticRouteEntity implements Serializable {
    /**
     * serial ver id
     */
    private static final long serialVersionUID = -5912206151701164031L;

    /**
     * The id.
     */
    @Id
    @Column(name = "id")
    private String id;

    /**
     * serviceId
     */
    @Column(name = "servce_id")
    private String serviceId;

    /**
     * vrf
     */
    @Column(name = "vrf")
    private String vrf;

    /**
     * descp
     */
    @Column(name = "descp")
    private String descp;

    /**
     * The destination cidrs
     */
    @Column(name = "dest_cidr")
    @Type(type = "jsonb")
    private Set<String> destCidr;

    /**
     * The nexthop type
     */
    @Column(name = "nexthop_type")
    @Enumerated(EnumType.STRING)
    private ENexthopType nexthopType;

    /**
     * The port name
     */
    @Column(name = "port")
    private String port;

    /**
     * dest vrf
     */
    @Column(name = "dest_vrf")
    private String destVrf;

    /**
     * nexthopAddr
     */
    @Column(name = "nexthop_addr")
    private String nexthopAddr;

    /**
     * preference
     */
    @Column(name = "preference")
    private String preference;

    /**
     * sourceId
     */
    @Column(name = "source_id")
    private String sourceId;

    /**
     * testName
     */
    @Column(name = "test_Name")
    private String testName;

    /**
     * adminName
     */
    @Column(name = "admin_Name")
    private String adminName;

    /**
     * time
     */
    @Column(name = "last_oper_time")
    private Date time;

    /**
     * operType
     */
    @Transient
    private EOperType operType;

    /**
     * clone the time
     *
     * @return the time
     */
    public Date getTime() {
        // Returns a clone so callers cannot alter the stored timestamp through the returned Date.
        return time == null ? null : (Date) time.clone();
    }

    /**
     * set the time
     *
     * @param time the time
     */
    public void setTime(Date time) {
        // Stores a clone so later changes to the caller's Date do not reach this entity.
        this.time = time == null ? null : (Date) time.clone();
    }

    /**
     * deepCopy
     *
     * @return a copy of the route parameters
     */
    public NetFabricStaticRouteEntity deepCopy() {
        // The copy carries only routing parameters: id, serviceId, descp, sourceId, time and
        // operType stay null.
        NetFabricStaticRouteEntity subnet = new NetFabricStaticRouteEntity();
        subnet.setVrf(this.vrf);
        // The lombok setter assigns the same Set instance, so both entities share one destination
        // set.
        subnet.setDestCidr(this.destCidr);
        subnet.setNexthopType(this.nexthopType);
        subnet.setPort(this.port);
        subnet.setDestVrf(this.destVrf);
        subnet.setNexthopAddr(this.nexthopAddr);
        subnet.setPreference(this.preference);
        subnet.setTestName(this.testName);
        subnet.setAdminName(this.adminName);
        return subnet;
    }

    /**
     * 判断静态路由参数是否变更
     *
     * @param changedRoute 变更数据
     * @return true：发生变更
     */
    public boolean ifRouteChanged(NetFabricStaticRouteEntity changedRoute) {
        boolean temp1 = !StringUtil.isTrimStrEmpty(this.nexthopAddr) && !this.nexthopAddr.equals(changedRoute.getNexthopAddr());
        // Mutual containment tests set equality regardless of order, so {a,b} against {b,a} is
        // unchanged and {a} against {a,b} is changed. Both sets must be non-null.
        boolean temp2 = !this.destCidr.containsAll(changedRoute.getDestCidr()) || !changedRoute.getDestCidr().containsAll(this.destCidr);
        // Test and admin names are compared one by one. This route's preference must be non-null.
        boolean temp3 = !StringUtil.equal(this.testName, changedRoute.getTestName()) || !StringUtil.equal(this.adminName, changedRoute.getAdminName()) || !this.preference.equals(changedRoute.getPreference()) || !StringUtil.equal(changedRoute.getDescp(), this.descp);
        // The route counts as changed if any one of the next-hop, destination or attribute checks
        // fires.
        return temp2 || temp1 || temp3;
    }

    /**
     * Builds one ExtPath link per destination cidr
     *
     * @return the links
     */
    public List<Links> buildExtPathLink() {
        List<Links> links = new ArrayList<>();
        // Each destination CIDR yields one link, so an empty set returns an empty list.
        for (String cidr : this.destCidr) {
            LinksBuilder linkBuilder = new LinksBuilder();
            linkBuilder.setLinkType(LinkType.ExtPath);
            linkBuilder.setVrfName(this.vrf);
            String[] cidrArr = cidr.split("/");
            linkBuilder.setDstIp(cidrArr[0]);
            linkBuilder.setSubnetMask(cidrArr[1]);
            // Preference is stored as text and must parse as a long, for example "60" becomes 60.
            linkBuilder.setPreference(Long.parseLong(this.preference));
            linkBuilder.setTrackNqaTestName(this.testName);
            linkBuilder.setTrackNqaAdminName(this.adminName);

            // The next-hop IP is set for every type; only the extra target field depends on the
            // type.
            linkBuilder.setNexthopIp(this.nexthopAddr);
            // INSTANCE routes also point to the destination VRF, and PORT routes also name the
            // interface. Any other type, including null, sends only the address.
            if (ENexthopType.INSTANCE.equals(this.nexthopType)) {
                linkBuilder.setDstVrfName(this.destVrf);
            } else if (ENexthopType.PORT.equals(this.nexthopType)) {
                linkBuilder.setIfName(this.port);
            }

            // Only an explicit DELETE produces a delete. Every other value, including null or an
            // update, is sent as CREATE.
            EOperType dbOperType = EOperType.DELETE.equals(this.operType) ? EOperType.DELETE : EOperType.CREATE;
            linkBuilder.setOperationType(CommonYangModelConverter.parseOperationType(dbOperType));
            links.add(linkBuilder.build());
        }
        return links;
    }

    @Override
    public String toString() {
        // The label reads StaticRouteEntity, and descp is left out of the text.
        return "StaticRouteEntity [id=" + id + ", serviceId=" + serviceId + ", vrf=" + vrf + ", destCidr=" + destCidr
                + ", nexthopType=" + nexthopType + ", port=" + port + ", destVrf=" + destVrf
                + ", nexthopAddr=" + nexthopAddr + ", preference=" + preference + ", sourceId=" + sourceId
                + ", testName=" + testName + ", adminName=" + adminName + ", time=" + time + ", operType=" + operType
                + "]";
    }
}
