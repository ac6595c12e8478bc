package com.zenralix.security.service.update;

/**
 * One item an AppLoaderTask produces; items sort by label.
 */
public abstract class LoaderItem {
    public abstract String getLabel();
}
