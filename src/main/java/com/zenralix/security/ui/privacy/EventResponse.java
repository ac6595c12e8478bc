/*
 * Holds the answer to a prompt: the action code and whether the remember box was checked.
 */
package com.zenralix.security.ui.privacy;

public final class EventResponse {

    public int action;
    public boolean remember;

}
