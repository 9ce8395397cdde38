/*
 * Serializable, JAXB-bound description of one NQA entry in a route monitor group's nqaList,
 * holding its name, id and destination IP.
 */
package com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Nqa instance dto
 *
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
@ToString
public class NqaInstance implements Serializable {
    private static final long serialVersionUID = 540800799113051181L;

    @XmlElement
    @Getter
    @Setter
    private String nqaName;

    @XmlElement
    @Getter
    @Setter
    private String nqaId;

    @XmlElement
    @Getter
    @Setter
    private String destIp;
    @Setter
    @Getter
    private String configOperation;


}
