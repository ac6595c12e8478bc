package com.zenralix.security.service.update;

public interface UpdateListener {
    void onCheckStarted();

    /**
     * @param result 0 no network, 1 already the newest version, 2 update found
     */
    void onCheckFinished(UpdateInfo info, int result);
}
