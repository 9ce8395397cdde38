/*
 * JPA entity for one match item of an ip-prefix, stored in t_campus_fabric_vnet_ip_prefix_item and
 * tied to its parent by prefixId. It keeps the IPv4 fields (address and mask length) and the IPv6
 * fields (address and prefix length) side by side. The ipType and direction values are held as
 * free strings. Like the parent entity, it carries an operation type that is not persisted.
 */
package com.huawei.campus.fabric.netfabric.dao.routepolicy.entity;

import com.huawei.campus.fabric.common.util.EOperType;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * ip-prefix匹配特征实体类
 */
@Entity
@Table(name = "t_campus_fabric_vnet_ip_prefix_item")
public class NetFabricIpPrefixIndexEntity implements Serializable {

  private static final long serialVersionUID = -5912206151701164031L;

  /**
   * ID
   */
  @Id
  @Column(name = "id")
  private String id;

  /**
   * ip-prefix的id
   */
  @Column(name = "prefix_id")
  private String prefixId;

  /**
   * ip-prefix项的索引
   */
  @Column(name = "prefix_index")
  private String prefixIndex;

  /**
   * 方向
   */
  @Column(name = "direction")
  private String direction;

  /**
   * ip类型
   */
  @Column(name = "ip_type")
  private String ipType;

  /**
   * ipv4地址
   */
  @Column(name = "ip_address")
  private String ipAddress;

  /**
   * 掩码位数
   */
  @Column(name = "mask_length")
  private Integer maskLength;

  /**
   * ipv6地址
   */
  @Column(name = "ipv6_address")
  private String ipv6Address;

  /**
   * ipv6掩码位数
   */
  @Column(name = "ipv6_prefix_length")
  private String ipv6PrefixLength;

  /**
   * 操作类型
   */
  @Transient
  private EOperType operType;

  public String getId() {
    return id;
  }

  public String getPrefixId() {
    return prefixId;
  }

  public String getPrefixIndex() {
    return prefixIndex;
  }

  public String getDirection() {
    return direction;
  }

  public String getIpType() {
    return ipType;
  }

  public String getIpAddress() {
    return ipAddress;
  }

  public Integer getMaskLength() {
    return maskLength;
  }

  public String getIpv6Address() {
    return ipv6Address;
  }

  public String getIpv6PrefixLength() {
    return ipv6PrefixLength;
  }

  public EOperType getOperType() {
    return operType;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setPrefixId(String prefixId) {
    this.prefixId = prefixId;
  }

  public void setPrefixIndex(String prefixIndex) {
    this.prefixIndex = prefixIndex;
  }

  public void setDirection(String direction) {
    this.direction = direction;
  }

  public void setIpType(String ipType) {
    this.ipType = ipType;
  }

  public void setIpAddress(String ipAddress) {
    this.ipAddress = ipAddress;
  }

  public void setMaskLength(Integer maskLength) {
    this.maskLength = maskLength;
  }

  public void setIpv6Address(String ipv6Address) {
    this.ipv6Address = ipv6Address;
  }

  public void setIpv6PrefixLength(String ipv6PrefixLength) {
    this.ipv6PrefixLength = ipv6PrefixLength;
  }

  public void setOperType(EOperType operType) {
    this.operType = operType;
  }

  @Override
  public String toString() {
    return "NetFabricIpPrefixIndexEntity(id=" + this.getId() + ", prefixId=" + this.getPrefixId() + ", prefixIndex="
        + this.getPrefixIndex() + ", direction=" + this.getDirection() + ", ipType=" + this.getIpType() + ", ipAddress="
        + this.getIpAddress() + ", maskLength=" + this.getMaskLength() + ", ipv6Address=" + this.getIpv6Address()
        + ", ipv6PrefixLength=" + this.getIpv6PrefixLength() + ", operType=" + this.getOperType() + ")";
  }
}
