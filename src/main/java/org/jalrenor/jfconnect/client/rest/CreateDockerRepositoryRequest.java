/*
 * Sends the action "create" together with the named repository.
 */
package org.jalrenor.jfconnect.client.rest;

public class CreateDockerRepositoryRequest extends DockerRepositoryRequest {
    public CreateDockerRepositoryRequest(String repositoryName) {
        super("create", repositoryName);
    }
}
