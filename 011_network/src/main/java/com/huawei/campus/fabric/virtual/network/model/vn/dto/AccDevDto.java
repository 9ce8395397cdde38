/*
 * Carries one access device in XML-bound form: its id, display name, deployment status and the
 * access ports changed on it, each an AccessPortDto. The getters and setters only store and return
 * fields. toString is the one place with logic, and it prints only the name and the changed ports.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.dto;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.DeployStatus;

/**
 * AccDevDto
 *
 */
public class AccDevDto implements Serializable {
    private static final long serialVersionUID = 4335159164245778863L;

    @XmlElement
    private String id;

    @XmlElement
    private String deviceName;

    @XmlElement
    private DeployStatus status;

    @XmlElement
    private List<AccessPortDto> modifiedPorts;

    /**
     * accessDevice toString
     *
     * @return String
     */
    @Override
    public String toString() {
        // A name that is empty after trimming makes the whole device print as an empty string,
        // which hides the id, status and ports as well.
        if (StringUtil.isTrimStrEmpty(deviceName)) {
            return "";
        }
        // Status and id never appear here. The port list prints through List.toString, which calls
        // AccessPortDto.toString on each entry.
        return "AccessDevice:[Name=" + deviceName + ", ModifiedPorts=" + modifiedPorts + "]";
    }

    public String getId() {
        return id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public DeployStatus getStatus() {
        return status;
    }

    public List<AccessPortDto> getModifiedPorts() {
        return modifiedPorts;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setStatus(DeployStatus status) {
        this.status = status;
    }

    public void setModifiedPorts(List<AccessPortDto> modifiedPorts) {
        this.modifiedPorts = modifiedPorts;
    }
}
