package org.jalrenor.jfconnect.client.rest;

import lombok.Getter;
import lombok.ToString;

/**
 * Create and delete post to one endpoint, so the JSON body names the action and the repository.
 */
@Getter
@ToString
public abstract class DockerRepositoryRequest {
    private final String action;
    private final String repositoryName;

    protected DockerRepositoryRequest(String action, String repositoryName) {
        this.action = action;
        this.repositoryName = repositoryName;
    }
}
