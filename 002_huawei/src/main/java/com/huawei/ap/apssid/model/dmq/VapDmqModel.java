/*
 * Mutable, serializable bean holding one VAP entry for DMQ sync: an id, the SSID name, a Boolean
 * hide flag, a list of generated ApTag objects and a list of radio strings. Accessors copy values
 * in and out without checks, so any field may be null, and both lists are stored and returned by
 * reference rather than copied.
 */
package com.huawei.ap.apssid.model.dmq;

import java.io.Serializable;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.tag.content.ApTag;

/**
 * DMQ同步模型类.
 * <p>Description: AP下VAP的信息，包含SSID名称、标签和关联射频
 */
public class VapDmqModel implements Serializable {

    /**
     * Fixed serialization version; it must stay unchanged while serialized instances of this
     * layout still need to be read back.
     */
    private static final long serialVersionUID = 21324567L;

    /**
     * id.
     */
    private String id;

    /**
     * ssid.
     */
    private String ssidName;

    /**
     * 是否隐藏SSID.
     */
    private Boolean hideSsid;

    /**
     * 标签.
     */
    private List<ApTag> apTags;

    /**
     * 关联射频.
     */
    private List<String> relativeRadios;

    public String getId() {
        return id;
    }

    public String getSsidName() {
        return ssidName;
    }

    public Boolean getHideSsid() {
        return hideSsid;
    }

    public List<ApTag> getApTags() {
        return apTags;
    }

    public List<String> getRelativeRadios() {
        return relativeRadios;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSsidName(String ssidName) {
        this.ssidName = ssidName;
    }

    public void setHideSsid(Boolean hideSsid) {
        this.hideSsid = hideSsid;
    }

    public void setApTags(List<ApTag> apTags) {
        this.apTags = apTags;
    }

    public void setRelativeRadios(List<String> relativeRadios) {
        this.relativeRadios = relativeRadios;
    }

    @Override
    public String toString() {
        // Null fields print as "null", and each list prints through its own toString, so every
        // tag's text form appears inline.
        return "VapDmqModel(id=" + this.getId() + ", ssidName=" + this.getSsidName() +
            ", hideSsid=" + this.getHideSsid() + ", apTags=" + this.getApTags() + ", relativeRadios=" + this.getRelativeRadios() + ")";
    }
}
