package com.zenralix.security.ui.privacy;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of apps in AppList.
 */
final class AppGroup {
    final List items = new ArrayList();
}
