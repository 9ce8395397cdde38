/*
 * Maps t_campus_fabric_topo_device, keyed by id, and stores a device's x and y position and its
 * page number. Lombok makes the fields private and generates accessors, equals, hashCode,
 * toString, a no-argument constructor and an all-field constructor.
 */
package com.huawei.campus.fabric.fabricmanager.dao.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * 网络拓扑信息
 */
@Entity
@Table(name = "t_campus_fabric_topo_device")
@FieldDefaults(level = AccessLevel.PRIVATE)
@Data
@AllArgsConstructor
@NoArgsConstructor
public class TopoDeviceEntity implements Serializable {
    private static final long serialVersionUID = -4046479985671949739L;

    @Id
    @Column(name = "id")
    String id;

    /**
     * These coordinates and pageNum are boxed Integers, so a row can leave any of them null.
     */
    @Column(name = "axis_x")
    Integer axisX;

    @Column(name = "axis_y")
    Integer axisY;

    @Column(name = "page_num")
    Integer pageNum;
}
