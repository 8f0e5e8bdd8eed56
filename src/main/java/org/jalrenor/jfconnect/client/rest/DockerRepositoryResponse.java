package org.jalrenor.jfconnect.client.rest;

import lombok.Data;

/**
 * The server's answer about a repository: its name and the state it is now in.
 */
@Data
public class DockerRepositoryResponse {
    private String repositoryName;
    private String status;
}
