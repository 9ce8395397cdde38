/*
 * Carries one interface's query result as a JAXB root element: its id, name, description, auth
 * mode, three VLAN strings and a nested list of VN details. Because the access type is NONE, only
 * the fields marked with @XmlElement are read or written, so a new field stays out of the XML
 * until it gets that annotation.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.query.dto;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * query interface information
 *
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class QueryIfInfoDto
{
    @XmlElement
    private String ifId;

    @XmlElement
    private String ifName;

    @XmlElement
    private String ifDescription;

    @XmlElement
    private String authMode;

    /**
     * With field-level binding, the XML element takes the field name pVlan, not a name derived
     * from the getPVlan/setPVlan pair.
     */
    @XmlElement
    private String pVlan;

    @XmlElement
    private String voiceVlan;

    @XmlElement
    private String tagVlan;

    /**
     * Stored as the same list reference the setter gets, so any later change to that list also
     * shows in this object and its XML.
     */
    @XmlElement
    private List<QueryVNInfoDto> vnInfoList;

    public String getIfId()
    {
        return ifId;
    }

    public void setIfId(String ifId)
    {
        this.ifId = ifId;
    }

    public String getIfName()
    {
        return ifName;
    }

    public void setIfName(String ifName)
    {
        this.ifName = ifName;
    }

    public void setIfDescription(String ifDescription)
    {
        this.ifDescription = ifDescription;
    }

    public String getIfDescription()
    {
        return ifDescription;
    }

    public void setAuthMode(String authMode)
    {
        this.authMode = authMode;
    }

    public String getAuthMode()
    {
        return authMode;
    }

    public String getPVlan()
    {
        return pVlan;
    }

    public void setPVlan(String pvlan)
    {
        this.pVlan = pvlan;
    }

    public String getVoiceVlan()
    {
        return voiceVlan;
    }

    public void setVoiceVlan(String voiceVlan)
    {
        this.voiceVlan = voiceVlan;
    }

    public String getTagVlan()
    {
        return tagVlan;
    }

    public void setTagVlan(String tagVlan)
    {
        this.tagVlan = tagVlan;
    }

    public List<QueryVNInfoDto> getVnInfoList()
    {
        return vnInfoList;
    }

    public void setVnInfoList(List<QueryVNInfoDto> vnInfoList)
    {
        this.vnInfoList = vnInfoList;
    }

    @Override
    public String toString()
    {
        // authMode and pVlan are printed without quotes, while vnInfoList is printed through the
        // list's own toString inside quotes, and any field that is null prints as null.
        return "QueryIfInfoDto{" + "ifId='" + ifId + '\'' + ", ifName='" + ifName + '\'' +
            ", ifDescription='" + ifDescription + '\'' + ", authMode=" + authMode +
            ", pVlan=" + pVlan + ", voiceVlan='"
            + voiceVlan + '\'' + ", tagVlan='" + tagVlan + '\'' + ", vnInfoList='" + vnInfoList + '\'' +
            '}';
    }
}
