/*
 * Client part with one operation, removing all JPD users, reached through JFConnectClient.cas().
 */
package org.jalrenor.jfconnect.client;

public interface CasClient {
    void deleteAllJpdUsers();
}
