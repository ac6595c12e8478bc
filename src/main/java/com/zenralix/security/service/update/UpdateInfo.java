package com.zenralix.security.service.update;

public final class UpdateInfo {
    public String url;
    public boolean important;
    public String packageName;
    public String packageVersion;
    public String content;
}
