/*
 * Extends HIPSEntryBase and carries the given HIPSEntry in a final field.
 */
package com.zenralix.security.ui.privacy;

import com.zenralix.security.ui.widgets.HIPSEntryBase;

final class HIPSEntryHelper extends HIPSEntryBase {
    final HIPSEntry hipsEntry;

    HIPSEntryHelper(HIPSEntry hipsEntry) {
        this.hipsEntry = hipsEntry;
    }
}
