/*
 * JPA entity mapped to one row of t_campus_fabric_vnet_ip_prefix. It holds a named ip-prefix
 * deployed on a device, plus the producer and consumer protocol strings. Its match items live in
 * NetFabricIpPrefixIndexEntity and point back to it through prefixId. An operation type travels
 * with the object in memory but is never stored.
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
 * ip-prefix实体类
 */
@Entity
@Table(name = "t_campus_fabric_vnet_ip_prefix")
public class NetFabricIpPrefixEntity implements Serializable {

  private static final long serialVersionUID = -5912206151701164031L;

  /**
   * 实体ID
   */
  @Id
  @Column(name = "id")
  private String id;

  /**
   * 部署的设备ID
   */
  @Column(name = "neId")
  private String neId;

  /**
   * ip-prefix名称
   */
  @Column(name = "ip_prefix_name")
  private String ipPrefixName;

  /**
   * 发布的bgp协议
   */
  @Column(name = "producer")
  private String producer;

  /**
   * 接收的bgp协议
   */
  @Column(name = "consumer")
  private String consumer;

  /**
   * 操作类型
   */
  @Transient
  private EOperType operType;

  public String getId() {
    return id;
  }

  public String getNeId() {
    return neId;
  }

  public String getIpPrefixName() {
    return ipPrefixName;
  }

  public String getProducer() {
    return producer;
  }

  public String getConsumer() {
    return consumer;
  }

  public EOperType getOperType() {
    return operType;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setNeId(String neId) {
    this.neId = neId;
  }

  public void setIpPrefixName(String ipPrefixName) {
    this.ipPrefixName = ipPrefixName;
  }

  public void setProducer(String producer) {
    this.producer = producer;
  }

  public void setConsumer(String consumer) {
    this.consumer = consumer;
  }

  public void setOperType(EOperType operType) {
    this.operType = operType;
  }

  @Override
  public String toString() {
    return "NetFabricIpPrefixEntity(id=" + this.getId() + ", neId=" + this.getNeId() + ", ipPrefixName="
        + this.getIpPrefixName() + ", producer=" + this.getProducer() + ", consumer=" + this.getConsumer()
        + ", operType=" + this.getOperType() + ")";
  }
}
