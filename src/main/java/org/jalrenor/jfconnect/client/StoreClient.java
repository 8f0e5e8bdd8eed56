/*
 * Store part. It creates or deletes a Docker repository from a request object, and both return
 * DockerRepositoryResponse. It also looks up a purchase URL by server name.
 */
package org.jalrenor.jfconnect.client;

import org.jalrenor.jfconnect.client.rest.CreateDockerRepositoryRequest;
import org.jalrenor.jfconnect.client.rest.DeleteDockerRepositoryRequest;
import org.jalrenor.jfconnect.client.rest.DockerRepositoryResponse;
import org.jalrenor.jfconnect.client.rest.PurchaseURLResponse;

public interface StoreClient {
    DockerRepositoryResponse createDockerRepository(CreateDockerRepositoryRequest dockerRepositoryRequest);

    DockerRepositoryResponse deleteDockerRepository(DeleteDockerRepositoryRequest dockerRepositoryRequest);

    PurchaseURLResponse getPurchaseURL(String serverName);
}
