/*
 * Runs registered profile handlers in insertion order, one per call, with filterIndex as a cursor
 * shared across calls. A handler moves the chain on by calling handleProfile on the chain it
 * receives, as PortalHandler does. The cursor is never reset, so an instance runs through its
 * handlers once.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchUpdateProfileServerInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * profile更新处理
 */
public class ProfileHandlerChain implements IProfileHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(ProfileHandlerChain.class);
    /**
     * Cursor into handers; it starts at 0 and only grows, and it is package-visible.
     */
    int filterIndex;
    private final List<IProfileHandler> handers;

    public ProfileHandlerChain() {
        this.handers = new ArrayList<>();
    }

    public ProfileHandlerChain addHandler(IProfileHandler handler) {
        this.handers.add(handler);
        return this;
    }

    @Override
    public void handleProfile(final MgrorchUpdateProfileServerInput profileServerInput,
        final MgrSecuAccNetConfigEntity dbExistEntity, final SecAccMgtParamBuilder paramBuilder,
        final ProfileHandlerChain profileHandlerChain, final String deviceId) throws BaseException {
        LOGGER.info("index is {}", filterIndex);
        // Ends the walk once every handler has run; with no handlers added, the first call returns
        // at once.
        if (filterIndex == handers.size()) {
            return;
        }

        IProfileHandler profileHandler = handers.get(filterIndex);
        // The cursor advances before the call so that the handler's re-entrant call reaches the
        // next handler; a handler that does not call back skips all handlers after it.
        filterIndex++;
        // The chain passed in, not this, is handed on, so a handler continues whichever chain it
        // was given.
        profileHandler.handleProfile(profileServerInput, dbExistEntity, paramBuilder, profileHandlerChain, deviceId);
    }
}
