/*
 * Registers one queue callback per handler on the topic of the handler's kind; the callback
 * decodes UTF-8 JSON into that kind's message class and calls the handler's public notify method
 * by reflection, and handlers with no such method are logged and skipped.
 */
package com.huawei.campus.accountservice.common.dmq.service;

import com.huawei.campus.accountservice.common.dmq.model.HandlerType;
import com.huawei.campus.common.commonclient.mq.callback.CallBackRegisterImpl;

import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the account service's queue dispatcher: each handler gets the JSON messages of its
 * kind's topic, read into the kind's message class, through its notify method
 */
@Component
public class CommonDmqProcessMgr {
    private static final Logger LOGGER = LoggerFactory.getLogger(CommonDmqProcessMgr.class);

    private static final Gson GSON = new Gson();

    public void registHandlers(HandlerType type, List<Object> handlers) {
        for (Object handler : handlers) {
            Method notify;
            try {
                notify = handler.getClass().getMethod("notify", type.getMsgClass());
            } catch (NoSuchMethodException e) {
                LOGGER.error("handler {} has no notify({})", handler.getClass(), type.getMsgClass());
                continue;
            }
            CallBackRegisterImpl.getInstance().registCallBack(type.getTopic(), msg -> {
                String json = msg instanceof byte[] ? new String((byte[]) msg, StandardCharsets.UTF_8) : String.valueOf(msg);
                try {
                    notify.invoke(handler, GSON.fromJson(json, type.getMsgClass()));
                    return true;
                } catch (ReflectiveOperationException | RuntimeException e) {
                    LOGGER.error("handler {} failed on a {} message", handler.getClass(), type, e);
                    return false;
                }
            });
        }
    }
}
