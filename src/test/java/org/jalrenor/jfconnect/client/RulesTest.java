/*
 * Checks how JFLinkServerURLUtil builds the server address from a builder, and on which error
 * ErrorCount reports that its threshold is passed.
 */
package org.jalrenor.jfconnect.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.jalrenor.jfconnect.client.util.ErrorCount;
import org.junit.jupiter.api.Test;

class RulesTest {
    @Test
    void serverUrlComesFromTheRemoteUrlOrTheRouter() {
        JFConnectClientBuilder router = JFConnectClientBuilderImpl.newBuilder().routerUrl("router").routerPort(9046);
        assertEquals("http://router:9046", JFLinkServerURLUtil.getJFLinkServerURL(router, false));
        assertEquals("router:9046", JFLinkServerURLUtil.getJFLinkServerURL(router, true));

        JFConnectClientBuilder remote = JFConnectClientBuilderImpl.newBuilder().remoteJFLinkServerUrl("https://remote.test:8443");
        assertEquals("https://remote.test:8443", JFLinkServerURLUtil.getJFLinkServerURL(remote, false));
        assertEquals("remote.test:8443", JFLinkServerURLUtil.getJFLinkServerURL(remote, true));
        assertEquals("remote.test:443", JFLinkServerURLUtil.getJFLinkServerURL(remote.remoteJFLinkServerUrl("https://remote.test"), true));
        assertEquals("remote.test:80", JFLinkServerURLUtil.getJFLinkServerURL(remote.remoteJFLinkServerUrl("http://remote.test"), true));
    }

    @Test
    void errorCountPassesItsThresholdOnTheNthConsecutiveError() {
        ErrorCount count = new ErrorCount(3);
        count.incrementError();
        count.incrementError();
        assertFalse(count.hasExceededThreshold());
        count.incrementError();
        assertTrue(count.hasExceededThreshold());
        count.reset();
        assertFalse(count.hasExceededThreshold());

        ErrorCount defaulted = new ErrorCount(0);
        for (int i = 0; i < 9; i++) {
            defaulted.incrementError();
        }
        assertFalse(defaulted.hasExceededThreshold());
        defaulted.incrementError();
        assertTrue(defaulted.hasExceededThreshold());
    }
}
