/*
 * Sends the action "delete" together with the named repository.
 */
package org.jalrenor.jfconnect.client.rest;

public class DeleteDockerRepositoryRequest extends DockerRepositoryRequest {
    public DeleteDockerRepositoryRequest(String repositoryName) {
        super("delete", repositoryName);
    }
}
