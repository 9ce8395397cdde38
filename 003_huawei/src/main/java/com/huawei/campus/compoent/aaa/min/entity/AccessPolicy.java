/*
 * Holds one access policy record as a plain serializable bean: an id, a name and a priority, the
 * user groups and SSIDs it covers, an optional time template referenced by id and name, and a list
 * of day and time entries. Each accessor reads or writes one field directly, with no validation
 * and no link between fields, so callers must keep related values consistent themselves. Lists are
 * stored and returned by reference, so changes made through a getter's result show up in the
 * policy.
 */
package com.huawei.campus.compoent.aaa.min.entity;

import java.io.Serializable;
import java.util.List;

public class AccessPolicy implements Serializable {
    /**
     * Fixed serialization version; changing it makes streams written with the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -4534213074348136342L;

    private String id;

    /**
     * A primitive long, so an unset priority reads as 0 rather than null.
     */
    private long priority;

    private String name;
    private List<String> userGroupId;

    /**
     * Nothing here clears timeTplId or timeTplName when this flag is false; the three fields are
     * set independently of each other.
     */
    private boolean timeTplEnable;

    private String timeTplId;

    private String timeTplName;

    private List<String> ssids;

    private String ucl;

    private String description;

    /**
     * Java serialization of a policy also writes this list and its elements, so each element must
     * be serializable or writing fails with NotSerializableException.
     */
    private List<AccessDayTime> accessDayTimings;

    /**
     * @return String
     */
    public String getId() {
        return id;
    }

    /**
     * @param id id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return long
     */
    public long getPriority() {
        return priority;
    }

    /**
     * @param priority priority
     */
    public void setPriority(long priority) {
        this.priority = priority;
    }

    /**
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * @param name name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return String
     */
    public String getTimeTplId() {
        return timeTplId;
    }

    /**
     * @param timeTplId timeTplId
     */
    public void setTimeTplId(String timeTplId) {
        this.timeTplId = timeTplId;
    }

    /**
     * @return String
     */
    public String getTimeTplName() {
        return timeTplName;
    }

    /**
     * @param timeTplName timeTplName
     */
    public void setTimeTplName(String timeTplName) {
        this.timeTplName = timeTplName;
    }

    /**
     * @return List<AccessDayTime>
     */
    public List<AccessDayTime> getAccessDayTimings() {
        return accessDayTimings;
    }

    /**
     * @param accessDayTimings accessDayTimings
     */
    public void setAccessDayTimings(List<AccessDayTime> accessDayTimings) {
        this.accessDayTimings = accessDayTimings;
    }

    /**
     * @return List<String>
     */
    public List<String> getSsids() {
        return ssids;
    }

    /**
     * @param ssids ssids
     */
    public void setSsids(List<String> ssids) {
        this.ssids = ssids;
    }

    /**
     * @return String
     */
    public String getUcl() {
        return ucl;
    }

    /**
     * @param ucl ucl
     */
    public void setUcl(String ucl) {
        this.ucl = ucl;
    }

    /**
     * @return String
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return boolean
     */
    public boolean isTimeTplEnable() {
        return timeTplEnable;
    }

    /**
     * @param timeTplEnable timeTplEnable
     */
    public void setTimeTplEnable(boolean timeTplEnable) {
        this.timeTplEnable = timeTplEnable;
    }

    /**
     * @return List<String>
     */
    public List<String> getUserGroupId() {
        return userGroupId;
    }

    /**
     * @param userGroupId userGroupId
     */
    public void setUserGroupId(List<String> userGroupId) {
        this.userGroupId = userGroupId;
    }
}
