/*
 * A serializable container that carries a list of loopback details and a list of BGP
 * configurations together.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BgpConfigList implements Serializable
{
    private static final long serialVersionUID = 2097364562667663848L;

    /**
     * Both lists start empty, so the getters return non-null lists until a setter is passed null.
     */
    private List<LoopbackDetail> queryLoopbackInput = new ArrayList<>();

    private List<BgpConfigration> bgpConfigrations = new ArrayList<>();

    public BgpConfigList()
    {
        super();
    }

    public List<LoopbackDetail> getQueryLoopbackInput()
    {
        return queryLoopbackInput;
    }

    public void setQueryLoopbackInput(List<LoopbackDetail> queryLoopbackInput)
    {
        // Keeps the caller's list reference itself, so later changes the caller makes to that list
        // show through this object.
        this.queryLoopbackInput = queryLoopbackInput;
    }

    public List<BgpConfigration> getBgpConfigrations()
    {
        return bgpConfigrations;
    }

    public void setBgpConfigrations(List<BgpConfigration> bgpConfigrations)
    {
        this.bgpConfigrations = bgpConfigrations;
    }

}
