/*
 * Gathers fabric device entities into seven lists, one per kind of pending change: VXLAN add and
 * remove, border-edge switches, L3 add and remove, and trans add and remove. Every list starts
 * null and is created by its own append method on first use, so a getter returns null for any
 * category that never received an item. Lombok generates getters, setters and toString; a setter
 * can swap in a whole list, and later appends then go into that list.
 */
package com.huawei.campus.fabric.fabricmanager.service.common;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Setter
@Getter
@ToString
public class FabricDeviceOperInfo implements Serializable {

    private static final long serialVersionUID = -3760841936210709469L;

    /**
     * The list fields have no access modifier, so code in the same package can read or replace
     * them directly, not only through the generated accessors.
     */
    List<FabricDeviceEntity> addVxlanEntityList;

    List<FabricDeviceEntity> removeVxlanEntityList;

    List<FabricDeviceEntity> borderEdgeSwitchList;

    List<FabricDeviceEntity> addL3EntityList;

    List<FabricDeviceEntity> removeL3EntityList;

    List<FabricDeviceEntity> addTransEntityList;

    List<FabricDeviceEntity> removeTransEntityList;

    /**
     * 添加item
     *
     * @param item item
     */
    public void addOneItem4Add(FabricDeviceEntity item) {
        // Lazy creation keeps the list null until the first item; the append does no duplicate or
        // null check, so the same entity can appear twice.
        if (Objects.isNull(addVxlanEntityList)) {
            addVxlanEntityList = new ArrayList<>();
        }
        addVxlanEntityList.add(item);
    }

    /**
     * 添加item
     *
     * @param item item
     */
    public void addOneItem4L3Add(FabricDeviceEntity item) {
        if (Objects.isNull(addL3EntityList)) {
            addL3EntityList = new ArrayList<>();
        }
        addL3EntityList.add(item);
    }

    /**
     * 添加item
     *
     * @param item item
     */
    public void addOneItem4L3Remove(FabricDeviceEntity item) {
        if (Objects.isNull(removeL3EntityList)) {
            removeL3EntityList = new ArrayList<>();
        }
        removeL3EntityList.add(item);
    }

    /**
     * 添加item
     *
     * @param item item
     */
    public void addOneItem4Remove(FabricDeviceEntity item) {
        if (Objects.isNull(removeVxlanEntityList)) {
            removeVxlanEntityList = new ArrayList<>();
        }
        removeVxlanEntityList.add(item);
    }

    /**
     * 添加item
     *
     * @param item item
     */
    public void addOneItem4BorderEdgeSwitch(FabricDeviceEntity item) {
        if (Objects.isNull(borderEdgeSwitchList)) {
            borderEdgeSwitchList = new ArrayList<>();
        }
        borderEdgeSwitchList.add(item);
    }

    /**
     * 添加item
     *
     * @param item item
     */
    public void addOneItem4Trans(FabricDeviceEntity item) {
        if (Objects.isNull(addTransEntityList)) {
            addTransEntityList = new ArrayList<>();
        }
        addTransEntityList.add(item);
    }

    /**
     * 删除item
     *
     * @param item item
     */
    public void removeOneItem4Trans(FabricDeviceEntity item) {
        // Although named remove, this appends the item to removeTransEntityList, queueing it there
        // rather than taking it out of addTransEntityList.
        if (Objects.isNull(removeTransEntityList)) {
            removeTransEntityList = new ArrayList<>();
        }
        removeTransEntityList.add(item);
    }

}
