package org.jalrenor.common;

/**
 * A call that ExecutionUtils.retry runs again when it throws RetryException.
 */
@FunctionalInterface
public interface Retryable<T> {
    T execute() throws RetryException;
}
