package com.zenralix.security.service.core;

/** Answers HipsService.isAllowed while one is set. */
public interface StateProvider {
    boolean isEnabled();
}
