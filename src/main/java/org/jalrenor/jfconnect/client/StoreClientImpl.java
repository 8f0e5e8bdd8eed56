/*
 * Sends store requests to JFConnect through the given HttpClient: creating and deleting a docker
 * repository both post the request as JSON to the same endpoint, and the purchase URL is read by a
 * GET with the server name appended to the path. Empty responses are turned into exceptions, so
 * callers never receive an empty result.
 */
package org.jalrenor.jfconnect.client;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.jalrenor.common.JsonUtils;
import org.jalrenor.jfconnect.client.exception.JFConnectClientException;
import org.jalrenor.jfconnect.client.exception.JFConnectClientNetworkException;
import org.jalrenor.jfconnect.client.http.HttpClient;
import org.jalrenor.jfconnect.client.rest.CreateDockerRepositoryRequest;
import org.jalrenor.jfconnect.client.rest.DeleteDockerRepositoryRequest;
import org.jalrenor.jfconnect.client.rest.DockerRepositoryRequest;
import org.jalrenor.jfconnect.client.rest.DockerRepositoryResponse;
import org.jalrenor.jfconnect.client.rest.PurchaseURLResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class StoreClientImpl implements StoreClient {

    private final HttpClient httpClient;
    private static final Logger log = LoggerFactory.getLogger(StoreClientImpl.class);
    public static final String DOCKER_REPOSITORY = "proxy/dashboard/api/dockerRepository";
    public static final String PURCHASE_URL = "proxy/dashboard/platform/purchaseUrl";

    StoreClientImpl(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public DockerRepositoryResponse createDockerRepository(CreateDockerRepositoryRequest dockerRepositoryRequest) {
        return dockerRepository(dockerRepositoryRequest);
    }

    @Override
    public DockerRepositoryResponse deleteDockerRepository(DeleteDockerRepositoryRequest dockerRepositoryRequest) {
        return dockerRepository(dockerRepositoryRequest);
    }

    /**
     * Create and delete differ only in the request object serialized into the body; a delete
     * request is posted to DOCKER_REPOSITORY exactly like a create.
     */
    private DockerRepositoryResponse dockerRepository(DockerRepositoryRequest dockerRepositoryRequest) {
        log.debug("Create/Delete docker repository request");
        log.trace("Create/Delete docker repository request: {}", dockerRepositoryRequest);
        // Null input is rejected before any request is sent, as a network exception.
        if (dockerRepositoryRequest == null) {
            throw new JFConnectClientNetworkException("input cannot be empty");
        }
        Optional<DockerRepositoryResponse> dockerRepositoryResponse =
                httpClient.post(DOCKER_REPOSITORY, JsonUtils.getInstance().valueToString(dockerRepositoryRequest), DockerRepositoryResponse.class);
        // An empty response throws JFConnectClientException, unlike the purchase URL call, which
        // throws the network exception.
        if (dockerRepositoryResponse.isEmpty()) {
            throw new JFConnectClientException("faulty docker repository request, got empty response");
        }
        return dockerRepositoryResponse.get();
    }

    @Override
    public PurchaseURLResponse getPurchaseURL(String serverName) {
        log.debug("Get purchase URL request for server name: {}", serverName);
        // Blank covers null, empty and whitespace-only names; a name such as "srv1" yields the
        // path proxy/dashboard/platform/purchaseUrl/srv1.
        if (StringUtils.isBlank(serverName)) {
            throw new JFConnectClientNetworkException("Invalid input. Server name is missing");
        }

        Optional<PurchaseURLResponse> purchaseURLResponse = httpClient.get(PURCHASE_URL + "/" + serverName, PurchaseURLResponse.class);
        if (!purchaseURLResponse.isEmpty()) {
            log.debug("Get purchase URL response purchaseUrl: {}", purchaseURLResponse.get().getPurchaseUrl());
        } else {
            log.warn("Get purchase URL response empty!");
        }
        // An empty response throws JFConnectClientNetworkException after the warning above.
        return purchaseURLResponse
                .orElseThrow(() -> new JFConnectClientNetworkException("Got empty response from store"));
    }
}
