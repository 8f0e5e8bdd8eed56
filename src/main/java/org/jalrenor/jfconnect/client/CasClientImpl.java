/*
 * Issues a delete request on the relative path cas/jpd/users through the injected HttpClient, with
 * Void as the expected response type.
 */
package org.jalrenor.jfconnect.client;

import org.jalrenor.jfconnect.client.http.HttpClient;

class CasClientImpl implements CasClient {

    private static final String CAS_JPD_USERS = "cas/jpd/users";

    private final HttpClient httpClient;

    CasClientImpl(HttpClient httpClient) {
        this.httpClient = httpClient;
    }


    @Override
    public void deleteAllJpdUsers() {
        httpClient.delete(CAS_JPD_USERS, Void.class);
    }
}
