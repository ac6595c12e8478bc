/*
 * Decides root (su) access through openFile: the URI path asks either for a validation file or for
 * a verdict on one process. The verdict comes back as a read-only descriptor for one of three
 * fixed files. For a pid/uid path it maps the app's stored state for permission 512 to an action.
 * Action 0 rejects at once. Action 1 starts PermissionReplyTask to prompt the user and returns the
 * prompt file without waiting. Any other case accepts. Accepts and rejects decided here are
 * logged; PermissionReplyTask logs prompted answers. The other provider operations are empty
 * stubs.
 */
package com.zenralix.security.service.su;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.SystemClock;

import com.zenralix.security.bean.AppPermission;
import com.zenralix.security.bean.EventLog;
import com.zenralix.security.bean.PermissionCatalog;
import com.zenralix.security.lite.R;
import com.zenralix.security.service.privacy.PermissionRecordStore;
import com.zenralix.security.service.privacy.PrivacyManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class SuContentProvider extends ContentProvider {
	/**
	 * The false flag truncates and rewrites the file. An IOException propagates to openFile, which
	 * returns null.
	 */
	private static void writeFile(File file, String content) throws IOException {
		FileWriter writer = new FileWriter(file, false);
		writer.write(content);
		writer.close();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		// Only this authority is served; a URI with any other authority gets null.
		if (!"com.zenralix.security.lite.su".equals(uri.getAuthority()))
			return null;
		List<String> segs = uri.getPathSegments();
		if (null == segs)
			return null;
		if (segs.size() == 1) {
			try {
				File specialFilePath = getContext().getFileStreamPath("validate");
				if (specialFilePath.exists())
					specialFilePath.delete();
				// The file is deleted and written again on every one-segment request, so it always
				// holds exactly this fixed content.
				writeFile(specialFilePath, "87C11D46C595B8E063322C1F6713D269470AA6BDCCC21CF5E54287D9159E1B07B9A257630C0E01870831081FA2BCAC76D60589498E806D1ADC3161007044430F0A95DFA7C9E85B3F700DB1C41E54C045C8550E97D6D33BB2968AF038A738FF81B04A95FFE011A2C040C59C3F8E6C67AE02E5541A1B2BC7E75B4B93430F3AC49A");
				return ParcelFileDescriptor.open(specialFilePath, ParcelFileDescriptor.MODE_READ_ONLY);
			} catch (IOException e) {
				return null;
			}
		} else if (segs.size() == 2) {
			int pid, uid;
			try {
				// Two segments are read as pid then uid. For example, a path ending in /1234/10056
				// gives pid 1234 and uid 10056. Non-numeric or negative values return null.
				pid = Integer.parseInt(segs.get(0));
				uid = Integer.parseInt(segs.get(1));
				if (pid < 0 || uid < 0)
					return null;
			} catch (Exception e) {
				return null;
			}
			try {
				File accFile = getContext().getFileStreamPath("accept");
				File rejFile = getContext().getFileStreamPath("reject");
				File pmptFile = getContext().getFileStreamPath("prompt");
				// Each verdict file holds its own name as text and is written only when missing,
				// so later requests reuse the same three files.
				if (!accFile.exists())
					writeFile(accFile, "accept");
				if (!rejFile.exists())
					writeFile(rejFile, "reject");
				if (!pmptFile.exists())
					writeFile(pmptFile, "prompt");
				PrivacyManager pm = null;
				/*
				 * PrivacyManager 没启动时进行等待超时10秒
				 */
				for (int i = 0; i < 10; i++) {
					// Calls getInstance up to ten times and sleeps one second after each null
					// result, a wait of about ten seconds at most.
					if (null != pm)
					{
						break;
					}
					pm = PrivacyManager.getInstance();
					if (null == pm)
					{
						SystemClock.sleep(1000);
					}
				}
				AppPermission ap = pm.getAppPermission(uid);
				// only ordinary apps are checked; root and system apps fall through to accept
				if (null != ap && ap.getUid() >= Process.FIRST_APPLICATION_UID)
				{
					// A missing state for 512 is initialized first, so intValue below has a value
					// to read.
					if (ap.getPermission(512) == null) {
						pm.initPermission(ap, 512);
					}
					// The stored int is mapped through the catalog entry for 512 to an action. 1
					// prompts, 0 rejects, and any other value breaks out to the accept path below.
					int action = PermissionCatalog.INSTANCE.find(512).getState(ap.getPermission(512).intValue()).getAction();
					switch (action) {
					case 1:
						// The provider answers at once with the prompt file. The user's real
						// decision is delivered later by PermissionReplyTask over the pid/uid
						// socket.
						new Thread(new PermissionReplyTask(this, pid, ap)).start();
						return ParcelFileDescriptor.open(pmptFile, ParcelFileDescriptor.MODE_READ_ONLY);
					case 0:
						PermissionRecordStore.getInstance().insertLog(
	                            new EventLog(ap.getUid(), 512, System.currentTimeMillis(), getContext().getString(R.string.HIPS_Perm_ROOT_Title), "", 0));
						return ParcelFileDescriptor.open(rejFile, ParcelFileDescriptor.MODE_READ_ONLY);
					default:
						break;
					}
				}
				// Reached for unknown uids, uids below FIRST_APPLICATION_UID, and actions other
				// than 0 or 1. It logs action 2, the value PermissionReplyTask also sends as an
				// allow.
				PermissionRecordStore.getInstance().insertLog(
                        new EventLog(uid, 512, System.currentTimeMillis(), getContext().getString(R.string.HIPS_Perm_ROOT_Title), "", 2));
				return ParcelFileDescriptor.open(accFile, ParcelFileDescriptor.MODE_READ_ONLY);
			} catch (IOException e) {
				return null;
			}
		}
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

}
