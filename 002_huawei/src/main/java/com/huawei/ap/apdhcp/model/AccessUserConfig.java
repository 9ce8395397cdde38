/*
 * Mutable copy of an AccessUserManage model, holding its enable flag, URL type, listening port and
 * four ACL fields. The constructor reads each field from the model, the setters let callers edit
 * the copy, and convertToModel writes all seven fields back into a fresh builder, so a round trip
 * with no edits carries every value unchanged.
 */
package com.huawei.ap.apdhcp.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.AccessUserManage;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.AccessUserManageBuilder;

public class AccessUserConfig {
    private Boolean enable;

    private String urlType;

    private Integer listeningPort;

    private String acl;

    private String aclName;

    private String aclNumber;

    private String aclId;

    /**
     * Precondition: accessUserManage must be non-null, because its getters are called directly
     * with no check, unlike the constructors of the other model classes in this package.
     */
    public AccessUserConfig(AccessUserManage accessUserManage) {
        this.enable =accessUserManage.isEnable();
        this.urlType=accessUserManage.getUrlType();
        this.listeningPort=accessUserManage.getListeningPort();
        this.acl=accessUserManage.getAcl();
        this.aclName=accessUserManage.getAclName();
        this.aclNumber=accessUserManage.getAclNumber();
        this.aclId=accessUserManage.getAclId();


    }

    /**
     * Builds a new model on each call, so edits made later through the setters do not reach a
     * model returned earlier; fields that are null here are passed to the builder as null, and the
     * setter order does not matter because each call sets its own field.
     */
    public  AccessUserManage convertToModel(){
        AccessUserManageBuilder accessUserManageBuilder=new AccessUserManageBuilder();
        accessUserManageBuilder.setEnable(this.enable);
        accessUserManageBuilder.setUrlType(this.urlType);
        accessUserManageBuilder.setListeningPort(this.listeningPort);
        accessUserManageBuilder.setAcl(this.acl);
        accessUserManageBuilder.setAclId(this.aclId);
        accessUserManageBuilder.setAclName(this.aclName);
        accessUserManageBuilder.setAclNumber(this.aclNumber);
        return accessUserManageBuilder.build();
    }

    public Boolean getEnable() {
        return enable;
    }

    public String getUrlType() {
        return urlType;
    }

    public Integer getListeningPort() {
        return listeningPort;
    }

    public String getAcl() {
        return acl;
    }

    public String getAclName() {
        return aclName;
    }

    public String getAclNumber() {
        return aclNumber;
    }

    public String getAclId() {
        return aclId;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public void setListeningPort(Integer listeningPort) {
        this.listeningPort = listeningPort;
    }

    public void setAcl(String acl) {
        this.acl = acl;
    }

    public void setAclName(String aclName) {
        this.aclName = aclName;
    }

    public void setAclNumber(String aclNumber) {
        this.aclNumber = aclNumber;
    }

    public void setAclId(String aclId) {
        this.aclId = aclId;
    }
}
