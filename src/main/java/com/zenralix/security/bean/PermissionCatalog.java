package com.zenralix.security.bean;

import com.zenralix.security.lite.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every guarded permission, by id, and the groups they are shown in.
 */
public enum PermissionCatalog {
    INSTANCE;

    public final List groups = Arrays.asList(
            new PermissionGroup(R.string.HIPS_Group_Cost,
                    new PermissionItem(1, R.string.HIPS_PermName_SendSMS, PermissionRuleSet.THREE_STATE, 1),
                    new PermissionItem(2, R.string.HIPS_PermName_Call, PermissionRuleSet.THREE_STATE, 1)),
            new PermissionGroup(R.string.HIPS_Group_Privacy,
                    new PermissionItem(4, R.string.HIPS_PermName_SMS, PermissionRuleSet.THREE_STATE, 1),
                    new PermissionItem(8, R.string.HIPS_PermName_Contacts, PermissionRuleSet.THREE_STATE, 1),
                    new PermissionItem(16, R.string.HIPS_PermName_CallLog, PermissionRuleSet.THREE_STATE, 1),
                    new PermissionItem(32, R.string.HIPS_PermName_Location, PermissionRuleSet.THREE_STATE, 1),
                    new PermissionItem(64, R.string.HIPS_PermName_PhoneID, PermissionRuleSet.THREE_STATE, 1),
                    new PermissionItem(1024, R.string.HIPS_PermName_CallState, PermissionRuleSet.THREE_STATE, 1)),
            new PermissionGroup(R.string.HIPS_Group_Network,
                    new PermissionItem(128, R.string.HIPS_PermName_MobileNetwork, PermissionRuleSet.TWO_STATE, 2),
                    new PermissionItem(256, R.string.HIPS_PermName_Wifi, PermissionRuleSet.TWO_STATE, 2)),
            new PermissionGroup(R.string.HIPS_Group_System,
                    new PermissionItem(512, R.string.HIPS_PermName_Root, PermissionRuleSet.THREE_STATE, 1),
                    new PermissionItem(2048, R.string.HIPS_PermName_Volume, PermissionRuleSet.THREE_STATE, 1)));

    private final List<PermissionItem> permissions = new ArrayList<PermissionItem>();

    PermissionCatalog() {
        for (Object group : groups)
            permissions.addAll(((PermissionGroup) group).getItems());
    }

    /**
     * The permission with this id, or null for an id that is not guarded.
     */
    public PermissionItem find(int id) {
        for (PermissionItem item : permissions) {
            if (item.getId() == id)
                return item;
        }
        return null;
    }

    public int[] getPermissionIds() {
        int[] ids = new int[permissions.size()];
        for (int i = 0; i < ids.length; i++)
            ids[i] = permissions.get(i).getId();
        return ids;
    }
}
