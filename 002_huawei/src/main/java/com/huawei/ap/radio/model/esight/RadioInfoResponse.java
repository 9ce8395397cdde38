/*
 * Holds an action string and a list of RadioModel records, and turns the whole object into UTF-8
 * JSON bytes with fastjson so it can be sent on as one message.
 */
package com.huawei.ap.radio.model.esight;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * radio info response
 */
public class RadioInfoResponse {
    private String action;

    private List<RadioModel> data;

    /**
     * Get the serialized JSON string of bytes data.
     *
     * @return result bytes
     */
    public byte[] toDmqBytes() {
        // fastjson reads the fields through the public getters, so the keys are action and data,
        // and by default it leaves out a null field.
        return JSON.toJSONString(this).getBytes(StandardCharsets.UTF_8);
    }

    public String getAction() {
        return this.action;
    }

    public List<RadioModel> getData() {
        return this.data;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(List<RadioModel> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RadioInfoResponse(action=" + this.getAction() + ", data=" + this.getData() + ")";
    }
}
