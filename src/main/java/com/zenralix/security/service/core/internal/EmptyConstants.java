package com.zenralix.security.service.core.internal;

/**
 * Declares no members, so it affects only code that names this type.
 */
public final class EmptyConstants
{
}
