/*
 * Groups the segments of one subnet under its id as a JAXB root element, with only the two
 * annotated fields bound. toString builds on each QuerySegmentDto's own toString.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.query.dto;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(value = XmlAccessType.NONE)
public class QuerySubnetDto
{
    @XmlElement
    private String id;

    /**
     * Marshalled as one repeated segments element per entry. The setter and getter share this list
     * reference.
     */
    @XmlElement
    private List<QuerySegmentDto> segments;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public List<QuerySegmentDto> getSegments()
    {
        return segments;
    }

    public void setSegments(List<QuerySegmentDto> segments)
    {
        this.segments = segments;
    }

    @Override
    public String toString()
    {
        return "QuerySubnetDto [id=" + id + ", segments=" + segments + "]";
    }
}
