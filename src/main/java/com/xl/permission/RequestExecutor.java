package com.xl.permission;

/**
 * Goes on with a request that waits for its rationale.
 */
public interface RequestExecutor {

    void execute();
}
