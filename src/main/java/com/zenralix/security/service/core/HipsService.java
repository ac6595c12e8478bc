/*
 * Mediates privileged phone operations requested by other apps: most handlers look up the calling
 * app from its pid, find a permission entry by numeric id in PermissionCatalog, fill an
 * EventRequest with a localized title and detail, and ask PrivacyEventDialog for a decision. An
 * answered prompt is recorded as an EventLog in PermissionRecordStore. It is also stored per app
 * through PrivacyManager when the response is marked remember, and its action is returned to the
 * caller. In most handlers a failed app or permission lookup, or a null response, returns 2
 * instead. The single instance is created by install and read through getInstance, and it keeps
 * two preference values current through its change listener. Several handlers only delegate to
 * another handler, and the SMS handlers also fire the sender's PendingIntents when the action is
 * anything other than 2.
 */
package com.zenralix.security.service.core;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.zenralix.security.bean.EventLog;
import com.zenralix.security.bean.PermissionCatalog;
import com.zenralix.security.lite.R;
import com.zenralix.security.service.core.internal.ContentProviderMap;
import com.zenralix.security.service.privacy.PermissionRecordStore;
import com.zenralix.security.service.privacy.PrivacyManager;
import com.zenralix.security.ui.privacy.EventRequest;
import com.zenralix.security.ui.privacy.EventResponse;
import com.zenralix.security.ui.privacy.PrivacyEventDialog;

import sms.pdu.codec.parser.PduParser;
import sms.pdu.codec.parser.PduUtils;
import sms.pdu.codec.parser.SmsPdu;

import java.util.Iterator;
import java.util.List;

/**
 * Extends EventHandlerStub, whose overridden methods are the handlers below, and listens to the
 * default shared preferences so reportForgery and telephonyRecordMode follow the settings without
 * rebuilding the instance.
 */
final public class HipsService extends com.zenralix.security.service.core.internal.EventHandlerStub implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Null until install runs; getInstance hands it out as is.
	 */
	protected static HipsService instance = null;
	protected PrivacyManager privacyManager;
	protected PermissionRecordStore privacyLogger;
	protected Context context;
	/**
	 * Source of every decision: the response from ask supplies the action that is logged,
	 * optionally stored, and returned.
	 */
	protected PrivacyEventDialog policy;
	/**
	 * Read only by isAllowed, which answers false while it is null.
	 */
	protected StateProvider checker;
	protected AudioManager audioManager;
	protected SharedPreferences prefs;
	/**
	 * Selects the result code used by sendIntents; refreshed by the preference listener.
	 */
	protected boolean reportForgery;
	/**
	 * Parsed from the record_telephony_event string preference; any nonzero value makes the SMS
	 * and call-number handlers return 2 for system apps without a prompt.
	 */
	protected int telephonyRecordMode;

	/**
	 * Reads both preferences once, with defaults true and "0", then registers the listener for
	 * later changes. record_telephony_event is stored as a string, so a value that is not a
	 * decimal integer makes parseInt throw NumberFormatException and construction fails.
	 */
	private HipsService(Context context) {
		this.context = context;
		this.privacyManager = PrivacyManager.getInstance();
		this.privacyLogger = PermissionRecordStore.getInstance();
		this.policy = PrivacyEventDialog.getInstance();
		this.audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
		reportForgery = prefs.getBoolean("forge_sendreport", true);
		telephonyRecordMode = Integer.parseInt(
				prefs.getString("record_telephony_event", "0"));
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	public static final HipsService getInstance() {
		return instance;
	}

	/**
	 * Each call builds a new instance from the application context and replaces the static
	 * reference; getInstance returns null before the first call, so handlers cannot be reached
	 * through it until then.
	 */
	public static final synchronized void install(Application app) {
		instance = new HipsService(app);
	}

	/**
	 * Sends every given PendingIntent with a single result code chosen by reportForgery: RESULT_OK
	 * when true, RESULT_FIRST_USER otherwise. A null array is skipped. A null element, a cancelled
	 * intent or any other exception from send is swallowed per intent, so later intents are still
	 * sent; a single null PendingIntent passed by a handler becomes a one-element array and ends
	 * up in that catch.
	 */
	private void sendIntents(PendingIntent... intents) {
		if (intents != null) {
			for (PendingIntent pendingIntent : intents) {
				try {
					// Report success to the sender when forgery reporting is enabled
					int resultCode = reportForgery ? Activity.RESULT_OK
							: Activity.RESULT_FIRST_USER;
					pendingIntent.send(resultCode);
				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * Prompts for id 64 with the IMEI title and an empty detail. The EventRequest is built with
	 * true, unlike the SMS handlers, which pass false. Every answered prompt is logged even when
	 * remember is false; only remember persists the action for this app.
	 */
	@Override
	public final int getQuota(int uid, int pid) {
		EventRequest request = new EventRequest(true);
		request.pid = pid;
		request.uid = uid;
		request.app = this.privacyManager.getApp(pid);
		if (null == request.app) {
			return 2;
		}
		request.permission = PermissionCatalog.INSTANCE.find(64);
		if (null == request.permission) {
			return 2;
		}
		request.title = this.context.getString(R.string.HIPS_Perm_PhoneID_IMEI);
		request.detail = "";
		EventResponse response = this.policy.ask(request);
		// When ask returns null, nothing is logged or stored and the caller gets 2.
		if (null == response) {
			return 2;
		}
		EventLog log = new EventLog(request.app.getPackageName(), 64, System
				.currentTimeMillis(), request.title, request.detail, response.action);
		this.privacyLogger.insertLog(log);
		if (response.remember) {
			this.privacyManager.setPermission(request.app, 64, response.action);
		}
		return response.action;
	}

	/**
	 * Maps quota to a catalog id. Quota 16 selects id 32 with the cellular location title and
	 * detail, and quota 32 selects id 1024 with the call-state listening title. Other quota values
	 * perform no lookup.
	 */
	@Override
	public final int setQuota(int uid, int pid, int quota) {
		EventRequest request = new EventRequest(true);
		request.pid = pid;
		request.uid = uid;
		request.app = this.privacyManager.getApp(pid);
		if (null == request.app) {
			return 2;
		}
		if (quota == 16) {
			request.permission = PermissionCatalog.INSTANCE.find(32);
		} else if (quota == 32) {
			request.permission = PermissionCatalog.INSTANCE.find(1024);
		}
		if (null == request.permission) {
			return 2;
		}
		// Title and detail follow the id the catalog returned, not the quota value; an id other
		// than 32 or 1024 leaves both as the request had them.
		switch (request.permission.getId()) {
		case 32:
			request.title = this.context.getString(R.string.HIPS_Perm_Location_Access);
			request.detail = this.context.getString(R.string.HIPS_Perm_Location_Source_Cellular);
			break;
		case 1024:
			request.title = this.context.getString(R.string.HIPS_Perm_ListenCallState);
			request.detail = "";
			break;
		default:
			break;
		}
		EventResponse response = this.policy.ask(request);
		if (null == response) {
			return 2;
		}
		EventLog log = new EventLog(request.app.getPackageName(), request.permission.getId(), System
				.currentTimeMillis(), request.title, request.detail, response.action);
		this.privacyLogger.insertLog(log);
		if (response.remember) {
			this.privacyManager.setPermission(request.app, request.permission.getId(), response.action);
		}
		return response.action;
	}

	/**
	 * Linear search of ActivityService.contactProviders for an entry whose authority equals the
	 * argument exactly, with compareTo returning 0, so case matters. The first match wins, and no
	 * match returns 2 before any app lookup. A null authority throws from compareTo once the list
	 * has an entry.
	 */
	@Override
	public final int checkQuota(int uid, int pid, String authority) {
		Iterator provideriterator = ActivityService.contactProviders.iterator();
		ContentProviderMap map = null;
		while (provideriterator.hasNext()) {
			ContentProviderMap tMap = (ContentProviderMap) provideriterator
					.next();
			if (tMap.authority.compareTo(authority) == 0) {
				map = tMap;
				break;
			}
		}
		if (null == map) {
			return 2;
		}
		EventRequest request = new EventRequest(true);
		request.pid = pid;
		request.uid = uid;
		request.app = this.privacyManager.getApp(pid);
		if (null == request.app) {
			return 2;
		}
		// map.type picks the catalog id and title: 0 gives id 4 with the SMS title, 1 gives id 8
		// with the contacts title, 2 gives id 16 with the call log title. Any other type returns 2
		// without prompting.
		switch (map.type) {
		case 0:
			request.permission = PermissionCatalog.INSTANCE.find(4);
			request.title = this.context.getString(R.string.HIPS_Perm_SMS_Access);
			break;
		case 1:
			request.permission = PermissionCatalog.INSTANCE.find(8);
			request.title = this.context.getString(R.string.HIPS_Perm_Contact_Access);
			break;
		case 2:
			request.permission = PermissionCatalog.INSTANCE.find(16);
			request.title = this.context.getString(R.string.HIPS_Perm_CallLog_Access);
			break;
		default:
			return 2;
		}
		request.detail = "";
		EventResponse response = this.policy.ask(request);
		if (null == response) {
			return 2;
		}
		EventLog log = new EventLog(request.app.getPackageName(), request.permission.getId(), System
				.currentTimeMillis(), request.title, request.detail, response.action);
		this.privacyLogger.insertLog(log);
		if (response.remember) {
			this.privacyManager.setPermission(request.app, request.permission.getId(), response.action);
		}
		return response.action;
	}

	/**
	 * Prompts for id 1 before a text message goes out, with the receiver formatted into the title
	 * and a detail of three label:value lines for recipient, SMSC and content. Example: receiver
	 * 12345, protocol null and content hi give "<recipient label>:12345", "<SMSC label>:<default
	 * SMSC label>" and "<content label>:hi", with no newline after the last line.
	 */
	@Override
	public final int sendTextMessage(int uid, int pid, String receiver,
			String protocol, String content, PendingIntent intent) {
		EventRequest request = new EventRequest(false);
		request.pid = pid;
		request.uid = uid;
		request.app = this.privacyManager.getApp(pid);
		if (null == request.app) {
			return 2;
		}
		// With telephonyRecordMode set to anything but 0, system apps get 2 at once, with no
		// prompt and no log entry.
		if (telephonyRecordMode != 0 && request.app.isSystemApp()) {
			return 2;
		}
		request.permission = PermissionCatalog.INSTANCE.find(1);
		if (null == request.permission) {
			return 2;
		}
		request.title = this.context.getString(R.string.HIPS_Perm_SendSMS_Text,
				receiver);
		StringBuilder log = new StringBuilder();
		log.append(String.format("%1$s:%2$s\n", context.getString(
				R.string.HIPS_Perm_SendSMS_Recipient), receiver));
		log.append(String.format("%1$s:%2$s\n", context
				.getString(R.string.HIPS_Perm_SendSMS_SMSC),
				protocol == null ? context
						.getString(R.string.HIPS_Perm_SendSMS_SMSC_Default)
						: protocol));
		log.append(String.format("%1$s:%2$s", context
				.getString(R.string.HIPS_Perm_SendSMS_Content), content));
		request.detail = log.toString();
		EventResponse response = this.policy.ask(request);
		if (null == response) {
			return 2;
		}
		EventLog sLog = new EventLog(request.app.getPackageName(), 1, System
				.currentTimeMillis(), request.title, request.detail, response.action);
		this.privacyLogger.insertLog(sLog);
		if (response.remember) {
			this.privacyManager.setPermission(request.app, 1, response.action);
		}
		// The caller's status intent fires only for actions other than 2; with action 2 the sender
		// is not notified from here.
		if (response.action != 2) {
			sendIntents(intent);
		}
		return response.action;
	}

	/**
	 * Same prompt as sendTextMessage, except that the content line joins the parts in list order
	 * with no separator; for example, parts "Hel" and "lo" show as Hello. Elements of parts must
	 * be Strings or the loop throws ClassCastException, and elements of intents must be
	 * PendingIntents or toArray throws ArrayStoreException.
	 */
	@Override
	public final int sendMultipartMessage(int uid, int pid, String receiver,
			String protocol, List parts, List intents) {
		EventRequest request = new EventRequest(false);
		request.pid = pid;
		request.uid = uid;
		request.app = this.privacyManager.getApp(pid);
		if (null == request.app) {
			return 2;
		}
		if (telephonyRecordMode != 0 && request.app.isSystemApp()) {
			return 2;
		}
		request.permission = PermissionCatalog.INSTANCE.find(1);
		if (null == request.permission) {
			return 2;
		}
		request.title = this.context.getString(R.string.HIPS_Perm_SendSMS_Text,
				receiver);
		StringBuilder log = new StringBuilder();
		log.append(String.format("%1$s:%2$s\n", context.getString(
				R.string.HIPS_Perm_SendSMS_Recipient), receiver));
		log.append(String.format("%1$s:%2$s\n", context
				.getString(R.string.HIPS_Perm_SendSMS_SMSC),
				protocol == null ? context
						.getString(R.string.HIPS_Perm_SendSMS_SMSC_Default)
						: protocol));
		StringBuilder body = new StringBuilder();
		for (String part : (List<String>) parts){
			body.append(part);
		}
		log.append(String.format("%1$s:%2$s", context
				.getString(R.string.HIPS_Perm_SendSMS_Content), body.toString()));
		request.detail = log.toString();
		EventResponse response = this.policy.ask(request);
		if (null == response) {
			return 2;
		}
		EventLog sLog = new EventLog(request.app.getPackageName(), 1, System
				.currentTimeMillis(), request.title, request.detail, response.action);
		this.privacyLogger.insertLog(sLog);
		if (response.remember) {
			this.privacyManager.setPermission(request.app, 1, response.action);
		}
		// All intents in the list are sent in list order through sendIntents, each with the same
		// result code.
		if (response.action != 2) {
			sendIntents((PendingIntent[])intents.toArray(new PendingIntent[0]));
		}
		return response.action;
	}

	/**
	 * Builds the same prompt for a binary message, adding a port line and showing the payload as
	 * hex. The port line ends in a newline like the recipient and SMSC lines, so the content line
	 * comes last.
	 */
	@Override
	public final int sendDataMessage(int uid, int pid, String receiver,
			String protocol, int port, byte[] data, PendingIntent intent) {
		EventRequest request = new EventRequest(false);
		request.pid = pid;
		request.uid = uid;
		request.app = this.privacyManager.getApp(pid);
		if (null == request.app) {
			return 2;
		}
		if (telephonyRecordMode != 0 && request.app.isSystemApp()) {
			return 2;
		}
		request.permission = PermissionCatalog.INSTANCE.find(1);
		if (null == request.permission) {
			return 2;
		}
		request.title = this.context.getString(R.string.HIPS_Perm_SendSMS_Text,
				receiver);
		StringBuilder log = new StringBuilder();
		log.append(String.format("%1$s:%2$s\n", context.getString(
				R.string.HIPS_Perm_SendSMS_Recipient), receiver));
		log.append(String.format("%1$s:%2$s\n", context
				.getString(R.string.HIPS_Perm_SendSMS_SMSC),
				protocol == null ? context
						.getString(R.string.HIPS_Perm_SendSMS_SMSC_Default)
						: protocol));
		log.append(String.format("%1$s:%2$d\n", context
				.getString(R.string.HIPS_Perm_SendSMS_Port), port));
		// Each byte is masked with 0xFF to read it as 0..255, then written as two lowercase hex
		// digits, with a leading 0 below 16 because toHexString drops it. Example: bytes 0x0A and
		// 0xFF give "0aff"; an empty array gives an empty content value.
		StringBuilder hex = new StringBuilder();
		for (int index = 0; index < data.length; index++) {
			if ((data[index] & 0xFF) < 16) {
				hex.append("0");
			}
			hex.append(Integer.toHexString(data[index] & 0xFF));
		}
		log.append(String.format("%1$s:%2$s", context
				.getString(R.string.HIPS_Perm_SendSMS_Content), hex.toString()));
		request.detail = log.toString();
		EventResponse response = this.policy.ask(request);
		if (null == response) {
			return 2;
		}
		EventLog sLog = new EventLog(request.app.getPackageName(), 1, System
				.currentTimeMillis(), request.title, request.detail, response.action);
		this.privacyLogger.insertLog(sLog);
		if (response.remember) {
			this.privacyManager.setPermission(request.app, 1, response.action);
		}
		if (response.action != 2) {
			sendIntents(intent);
		}
		return response.action;
	}

	/**
	 * The bytes are read as a marshalled Intent: they are unmarshalled into a Parcel and passed to
	 * Intent.CREATOR. Only an Intent whose data URI has scheme tel continues, and its
	 * scheme-specific part becomes the number handed to clearLog; for example, tel:12345 yields
	 * 12345. Null input, a RuntimeException while reading, a null Intent, no URI or another scheme
	 * each return 2.
	 */
	@Override
	public final int sendRawPdu(int uid, int pid, byte[] smsc) {
		if (null == smsc) {
			return 2;
		}
		Parcel parcel = Parcel.obtain();
		int result = 0;
		try {
		    Intent intent;
		    try {
		        parcel.unmarshall(smsc, 0, smsc.length);
		        // createFromParcel reads from the current position, so the position is moved back
		        // to the start after unmarshall has filled the Parcel.
		        parcel.setDataPosition(0);
		        intent = Intent.CREATOR.createFromParcel(parcel);
		    } catch (RuntimeException e) {
		        return 2;
		    }
		    if (null == intent) {
		        return 2;
		    }
		    Uri uri = intent.getData();
		    if (null == uri) {
		        return 2;
		    }
		    String scheme = uri.getScheme();
		    if (!"tel".equals(scheme)) {
		    	return 2;
		    }
		    String destinator = uri.getSchemeSpecificPart();
		    result = clearLog(uid, pid, destinator);
		} finally {
			// Recycles the Parcel on every path after obtain, including the early returns of 2
			// inside the try.
			parcel.recycle();
		}
		return result;
	}

	/**
	 * Rebuilds a full PDU from smsc and pdu and parses it to get the destination, SMSC address and
	 * body, then prompts for id 1 like sendTextMessage. A null pdu returns 2 before parsing.
	 * Parsing runs before the app lookup, so it also happens for calls that later return 2.
	 */
	@Override
	public final int sendRawPduWithStatus(int uid, int pid, byte[] smsc,
			byte[] pdu, PendingIntent intent) {
		byte[] rawData = null;
		if (pdu != null) {
			// Prepend the SMSC bytes, or a single zero byte when there are none
			int length = (smsc == null ? 1 : smsc.length) + pdu.length;
			// Example: an 8-byte smsc and a 20-byte pdu give 28 bytes, with the pdu starting at
			// index 8; a null smsc with the same pdu gives 21 bytes starting at index 1. The lone
			// zero byte is the SMSC length octet of the PDU format, meaning that no SMSC address
			// is included.
			rawData = new byte[length];
			int startposition = 0;
			if (smsc != null) {
				for (startposition = 0; startposition < smsc.length; startposition++) {
					rawData[startposition] = smsc[startposition];
				}
			} else {
				rawData[0] = 0;
				startposition = 1;
			}
			// startposition continues from the end of the SMSC part, so the pdu bytes follow it
			// without a gap.
			for (int srcposition = 0; srcposition < pdu.length;) {
				rawData[startposition++] = pdu[srcposition++];
			}
		}
		if (null == rawData) {
			return 2;
		}
		PduParser parser = new PduParser();
		SmsPdu sms = parser.parsePdu(PduUtils.fromBytes(rawData));
		String destination = sms.getDestinationAddress();
		String smscAddress = sms.getSmscAddress();
		String content = sms.getMessageBody();
		EventRequest request = new EventRequest(false);
		request.pid = pid;
		request.uid = uid;
		request.app = this.privacyManager.getApp(pid);
		if (null == request.app) {
			return 2;
		}
		if (telephonyRecordMode != 0 && request.app.isSystemApp()) {
			return 2;
		}
		request.permission = PermissionCatalog.INSTANCE.find(1);
		if (null == request.permission) {
			return 2;
		}
		request.title = this.context.getString(R.string.HIPS_Perm_SendSMS_Text,
				destination);
		StringBuilder log = new StringBuilder();
		log.append(String.format("%1$s:%2$s\n", context.getString(
				R.string.HIPS_Perm_SendSMS_Recipient), destination));
		// A null parsed SMSC address is shown with the default SMSC label, the way the other SMS
		// handlers treat a null protocol.
		log.append(String.format("%1$s:%2$s\n", context
				.getString(R.string.HIPS_Perm_SendSMS_SMSC),
				smscAddress == null ? context
						.getString(R.string.HIPS_Perm_SendSMS_SMSC_Default)
						: smscAddress));
		log.append(String.format("%1$s:%2$s", context
				.getString(R.string.HIPS_Perm_SendSMS_Content), content));
		request.detail = log.toString();
		EventResponse response = this.policy.ask(request);
		if (null == response) {
			return 2;
		}
		EventLog sLog = new EventLog(request.app.getPackageName(), 1, System
				.currentTimeMillis(), request.title, request.detail, response.action);
		this.privacyLogger.insertLog(sLog);
		if (response.remember) {
			this.privacyManager.setPermission(request.app, 1, response.action);
		}
		if (response.action != 2) {
			sendIntents(intent);
		}
		return response.action;
	}

	/**
	 * The ternary binds loosest, so its condition is the whole && chain. The result is
	 * checker.isEnabled() only when checker is set and params holds exactly one element, whose
	 * value is never read. A null checker, null params or any other length gives false.
	 */
	@Override
	public final boolean isAllowed(String[] params) {
		return this.checker != null && params != null
				&& params.length == 1 ? this.checker.isEnabled() : false;
	}

	/**
	 * Same flow as getQuota for id 64, differing only in the IMEISN title.
	 */
	@Override
	public final int getBlockState(int uid, int pid) {
		EventRequest request = new EventRequest(true);
		request.pid = pid;
		request.uid = uid;
		request.app = this.privacyManager.getApp(pid);
		if (null == request.app) {
			return 2;
		}
		request.permission = PermissionCatalog.INSTANCE.find(64);
		if (null == request.permission) {
			return 2;
		}
		request.title = this.context.getString(R.string.HIPS_Perm_PhoneID_IMEISN);
		request.detail = "";
		EventResponse response = this.policy.ask(request);
		if (null == response) {
			return 2;
		}
		EventLog log = new EventLog(request.app.getPackageName(), 64, System
				.currentTimeMillis(), request.title, request.detail, response.action);
		this.privacyLogger.insertLog(log);
		if (response.remember) {
			this.privacyManager.setPermission(request.app, 64, response.action);
		}
		return response.action;
	}

	/**
	 * Only blockState 0 or 2 reaches the prompt; any other value returns 2 at once, without
	 * logging. Prompts for id 2048 with the ringer volume title; the requested state itself is not
	 * put into the request.
	 */
	@Override
	public final int setBlockState(int uid, int pid, int blockState) {
		if (blockState != 2 && blockState != 0) {
			return 2;
		}
		EventRequest request = new EventRequest(true);
		request.pid = pid;
		request.uid = uid;
		request.app = this.privacyManager.getApp(pid);
		if (null == request.app) {
			return 2;
		}
		request.permission = PermissionCatalog.INSTANCE.find(2048);
		if (null == request.permission) {
			return 2;
		}
		request.title = this.context
				.getString(R.string.HIPS_Perm_AdjustRingerVolume);
		request.detail = "";
		EventResponse response = this.policy.ask(request);
		if (null == response) {
			return 2;
		}
		EventLog log = new EventLog(request.app.getPackageName(), request.permission.getId(), System
				.currentTimeMillis(), request.title, request.detail, response.action);
		this.privacyLogger.insertLog(log);
		if (response.remember) {
			this.privacyManager.setPermission(request.app, request.permission.getId(), response.action);
		}
		return response.action;
	}

	/**
	 * Prompts for id 32 with the location access title and a source-specific detail; removeRule
	 * reaches it unchanged.
	 */
	@Override
	public final int getBlockRule(int uid, int pid, String provider) {
		EventRequest request = new EventRequest(true);
		request.pid = pid;
		request.uid = uid;
		request.app = this.privacyManager.getApp(pid);
		if (null == request.app) {
			return 2;
		}
		request.permission = PermissionCatalog.INSTANCE.find(32);
		if (null == request.permission) {
			return 2;
		}
		request.title = this.context.getString(R.string.HIPS_Perm_Location_Access);
		// A null provider throws here. Only "gps" selects the GPS detail; every other value is
		// reported as the network source.
		if (provider.equals("gps")) {
			request.detail = this.context
					.getString(R.string.HIPS_Perm_Location_Source_GPS);
		} else {
			request.detail = this.context
					.getString(R.string.HIPS_Perm_Location_Source_Network);
		}
		EventResponse response = this.policy.ask(request);
		if (null == response) {
			return 2;
		}
		EventLog log = new EventLog(request.app.getPackageName(), 32, System
				.currentTimeMillis(), request.title, request.detail, response.action);
		this.privacyLogger.insertLog(log);
		if (response.remember) {
			this.privacyManager.setPermission(request.app, 32, response.action);
		}
		return response.action;
	}

	/**
	 * Same flow as getQuota for id 64 with the IMSI title.
	 */
	@Override
	public final int getRuleCount(int uid, int pid) {
		EventRequest request = new EventRequest(true);
		request.pid = pid;
		request.uid = uid;
		request.app = this.privacyManager.getApp(pid);
		if (null == request.app) {
			return 2;
		}
		request.permission = PermissionCatalog.INSTANCE.find(64);
		if (null == request.permission) {
			return 2;
		}
		request.title = this.context.getString(R.string.HIPS_Perm_PhoneID_IMSI);
		request.detail = "";
		EventResponse response = this.policy.ask(request);
		if (null == response) {
			return 2;
		}
		EventLog log = new EventLog(request.app.getPackageName(), 64, System
				.currentTimeMillis(), request.title, request.detail, response.action);
		this.privacyLogger.insertLog(log);
		if (response.remember) {
			this.privacyManager.setPermission(request.app, 64, response.action);
		}
		return response.action;
	}

	/**
	 * The guard lets the prompt through when the audio mode is MODE_IN_CALL or countVolume is 2.
	 * Example: MODE_NORMAL with countVolume 5 returns 2 without a prompt, while MODE_IN_CALL with
	 * countVolume 5 prompts for id 2048 with the in-call volume title.
	 */
	@Override
	public final int setRuleCount(int uid, int pid, int countVolume) {
		if (this.audioManager.getMode() != AudioManager.MODE_IN_CALL
				&& countVolume != 2) {
			return 2;
		}
		EventRequest request = new EventRequest(true);
		request.pid = pid;
		request.uid = uid;
		request.app = this.privacyManager.getApp(pid);
		if (null == request.app) {
			return 2;
		}
		request.permission = PermissionCatalog.INSTANCE.find(2048);
		if (null == request.permission) {
			return 2;
		}
		request.title = this.context.getString(R.string.HIPS_Perm_AdjustVolumeInCall);
		request.detail = "";
		EventResponse response = this.policy.ask(request);
		if (null == response) {
			return 2;
		}
		EventLog log = new EventLog(request.app.getPackageName(), request.permission.getId(), System
				.currentTimeMillis(), request.title, request.detail, response.action);
		this.privacyLogger.insertLog(log);
		if (response.remember) {
			this.privacyManager.setPermission(request.app, request.permission.getId(), response.action);
		}
		return response.action;
	}

	@Override
	public final int removeRule(int uid, int pid, String provider) {
		// Delegates to getBlockRule with the same provider, so it gets the
		// same prompt and log entry.
		return this.getBlockRule(uid, pid, provider);
	}

	/**
	 * Same flow as getQuota for id 64 with the ICCID title.
	 */
	@Override
	public final int getLogCount(int uid, int pid) {
		EventRequest request = new EventRequest(true);
		request.pid = pid;
		request.uid = uid;
		request.app = this.privacyManager.getApp(pid);
		if (null == request.app) {
			return 2;
		}
		request.permission = PermissionCatalog.INSTANCE.find(64);
		if (null == request.permission) {
			return 2;
		}
		request.title = this.context.getString(R.string.HIPS_Perm_PhoneID_ICCID);
		request.detail = "";
		EventResponse response = this.policy.ask(request);
		if (null == response) {
			return 2;
		}
		EventLog log = new EventLog(request.app.getPackageName(), 64, System
				.currentTimeMillis(), request.title, request.detail, response.action);
		this.privacyLogger.insertLog(log);
		if (response.remember) {
			this.privacyManager.setPermission(request.app, 64, response.action);
		}
		return response.action;
	}

	/**
	 * Prompts for id 2 with destinator formatted into the call-number title. sendRawPdu and
	 * deleteRecord both end here, so they share its system-app rule, prompt and log entry.
	 */
	@Override
	public final int clearLog(int uid, int pid, String destinator) {
		EventRequest request = new EventRequest(true);
		request.pid = pid;
		request.uid = uid;
		request.app = this.privacyManager.getApp(pid);
		if (null == request.app) {
			return 2;
		}
		if (telephonyRecordMode != 0 && request.app.isSystemApp()) {
			return 2;
		}
		request.permission = PermissionCatalog.INSTANCE.find(2);
		if (null == request.permission) {
			return 2;
		}
		request.title = this.context.getString(R.string.HIPS_Perm_Call_Number,
				destinator);
		request.detail = "";
		EventResponse response = this.policy.ask(request);
		if (null == response) {
			return 2;
		}
		EventLog log = new EventLog(request.app.getPackageName(), 2, System
				.currentTimeMillis(), request.title, request.detail, response.action);
		this.privacyLogger.insertLog(log);
		if (response.remember) {
			this.privacyManager.setPermission(request.app, 2, response.action);
		}
		return response.action;
	}

	/**
	 * Same flow as getQuota for id 64 with the phone-number title.
	 */
	@Override
	public final int getRecordCount(int uid, int pid) {
		EventRequest request = new EventRequest(true);
		request.pid = pid;
		request.uid = uid;
		request.app = this.privacyManager.getApp(pid);
		if (null == request.app) {
			return 2;
		}
		request.permission = PermissionCatalog.INSTANCE.find(64);
		if (null == request.permission) {
			return 2;
		}
		request.title = this.context.getString(R.string.HIPS_Perm_PhoneID_Number);
		request.detail = "";
		EventResponse response = this.policy.ask(request);
		if (null == response) {
			return 2;
		}
		EventLog log = new EventLog(request.app.getPackageName(), 64, System
				.currentTimeMillis(), request.title, request.detail, response.action);
		this.privacyLogger.insertLog(log);
		if (response.remember) {
			this.privacyManager.setPermission(request.app, 64, response.action);
		}
		return response.action;
	}

	/**
	 * Delegates to clearLog with the same destinator, so the prompt, log entry and stored
	 * permission are those of id 2.
	 */
	@Override
	public final int deleteRecord(int uid, int pid, String destinator) {
		return this.clearLog(uid, pid, destinator);
	}

	/**
	 * Prompts for id 32 with the location monitor title and the cellular source detail;
	 * getWhitelistCount returns its result unchanged.
	 */
	@Override
	public final int getPolicy(int uid, int pid) {
		EventRequest request = new EventRequest(true);
		request.pid = pid;
		request.uid = uid;
		request.app = this.privacyManager.getApp(pid);
		if (null == request.app) {
			return 2;
		}
		request.permission = PermissionCatalog.INSTANCE.find(32);
		if (null == request.permission) {
			return 2;
		}
		request.title = this.context.getString(R.string.HIPS_Perm_Location_Monitor);
		request.detail = this.context
				.getString(R.string.HIPS_Perm_Location_Source_Cellular);
		EventResponse response = this.policy.ask(request);
		if (null == response) {
			return 2;
		}
		EventLog log = new EventLog(request.app.getPackageName(), 32, System
				.currentTimeMillis(), request.title, request.detail, response.action);
		this.privacyLogger.insertLog(log);
		if (response.remember) {
			this.privacyManager.setPermission(request.app, 32, response.action);
		}
		return response.action;
	}

	/**
	 * Delegates to getPolicy, so both give the same prompt and log entry.
	 */
	@Override
	public final int getWhitelistCount(int uid, int pid) {
		return this.getPolicy(uid, pid);
	}

	/**
	 * Prompts for id 1024 with the call-state title; setQuota with quota 32 prompts for the same
	 * id under a different title.
	 */
	@Override
	public final int getBlacklistCount(int uid, int pid) {
		EventRequest request = new EventRequest(true);
		request.pid = pid;
		request.uid = uid;
		request.app = this.privacyManager.getApp(pid);
		if (null == request.app) {
			return 2;
		}
		request.permission = PermissionCatalog.INSTANCE.find(1024);
		if (null == request.permission) {
			return 2;
		}
		request.title = this.context.getString(R.string.HIPS_Perm_GetCallState);
		request.detail = "";
		EventResponse response = this.policy.ask(request);
		if (null == response) {
			return 2;
		}
		EventLog log = new EventLog(request.app.getPackageName(), request.permission.getId(), System
				.currentTimeMillis(), request.title, request.detail, response.action);
		this.privacyLogger.insertLog(log);
		if (response.remember) {
			this.privacyManager.setPermission(request.app, request.permission.getId(), response.action);
		}
		return response.action;
	}

	/**
	 * Prompts for id 2 with the end-call title. getScanState, getUpdateState and getTimerState
	 * repeat this flow for the same id with other titles, so a remembered answer from any of them
	 * is stored under the same app and id 2 that clearLog uses.
	 */
	@Override
	public final int getNotifyState(int uid, int pid) {
		EventRequest request = new EventRequest(true);
		request.pid = pid;
		request.uid = uid;
		request.app = this.privacyManager.getApp(pid);
		if (null == request.app) {
			return 2;
		}
		request.permission = PermissionCatalog.INSTANCE.find(2);
		if (null == request.permission) {
			return 2;
		}
		request.title = this.context.getString(R.string.HIPS_Perm_EndCall);
		request.detail = "";
		EventResponse response = this.policy.ask(request);
		if (null == response) {
			return 2;
		}
		EventLog log = new EventLog(request.app.getPackageName(), request.permission.getId(), System
				.currentTimeMillis(), request.title, request.detail, response.action);
		this.privacyLogger.insertLog(log);
		if (response.remember) {
			this.privacyManager.setPermission(request.app, request.permission.getId(), response.action);
		}
		return response.action;
	}

	/**
	 * Same as getNotifyState with the answer-call title.
	 */
	@Override
	public final int getScanState(int uid, int pid) {
		EventRequest request = new EventRequest(true);
		request.pid = pid;
		request.uid = uid;
		request.app = this.privacyManager.getApp(pid);
		if (null == request.app) {
			return 2;
		}
		request.permission = PermissionCatalog.INSTANCE.find(2);
		if (null == request.permission) {
			return 2;
		}
		request.title = this.context.getString(R.string.HIPS_Perm_AnswerCall);
		request.detail = "";
		EventResponse response = this.policy.ask(request);
		if (null == response) {
			return 2;
		}
		EventLog log = new EventLog(request.app.getPackageName(), request.permission.getId(), System
				.currentTimeMillis(), request.title, request.detail, response.action);
		this.privacyLogger.insertLog(log);
		if (response.remember) {
			this.privacyManager.setPermission(request.app, request.permission.getId(), response.action);
		}
		return response.action;
	}

	/**
	 * Same as getNotifyState with the silence-ringer title.
	 */
	@Override
	public final int getUpdateState(int uid, int pid) {
		EventRequest request = new EventRequest(true);
		request.pid = pid;
		request.uid = uid;
		request.app = this.privacyManager.getApp(pid);
		if (null == request.app) {
			return 2;
		}
		request.permission = PermissionCatalog.INSTANCE.find(2);
		if (null == request.permission) {
			return 2;
		}
		request.title = this.context.getString(R.string.HIPS_Perm_SilenceRinger);
		request.detail = "";
		EventResponse response = this.policy.ask(request);
		if (null == response) {
			return 2;
		}
		EventLog log = new EventLog(request.app.getPackageName(), request.permission.getId(), System
				.currentTimeMillis(), request.title, request.detail, response.action);
		this.privacyLogger.insertLog(log);
		if (response.remember) {
			this.privacyManager.setPermission(request.app, request.permission.getId(), response.action);
		}
		return response.action;
	}

	/**
	 * Same as getNotifyState with the cancel-missed-calls title.
	 */
	@Override
	public final int getTimerState(int uid, int pid) {
		EventRequest request = new EventRequest(true);
		request.pid = pid;
		request.uid = uid;
		request.app = this.privacyManager.getApp(pid);
		if (null == request.app) {
			return 2;
		}
		request.permission = PermissionCatalog.INSTANCE.find(2);
		if (null == request.permission) {
			return 2;
		}
		request.title = this.context.getString(R.string.HIPS_Perm_CancelMissedCalls);
		request.detail = "";
		EventResponse response = this.policy.ask(request);
		if (null == response) {
			return 2;
		}
		EventLog log = new EventLog(request.app.getPackageName(), request.permission.getId(), System
				.currentTimeMillis(), request.title, request.detail, response.action);
		this.privacyLogger.insertLog(log);
		if (response.remember) {
			this.privacyManager.setPermission(request.app, request.permission.getId(), response.action);
		}
		return response.action;
	}

	@Override
	public final int getVersion(int uid, int pid) {
		// Without a PhoneService, or while getCallState is 0, the call returns 2 and no prompt
		// is shown.
		PhoneService service = PhoneService.getInstance();
		if (null == service
				|| service.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
			return 2;
		}
		// Once the call state is not idle, prompts for id 2048 with the same in-call volume title
		// as setRuleCount.
		EventRequest request = new EventRequest(true);
		request.pid = pid;
		request.uid = uid;
		request.app = this.privacyManager.getApp(pid);
		if (null == request.app) {
			return 2;
		}
		request.permission = PermissionCatalog.INSTANCE.find(2048);
		if (null == request.permission) {
			return 2;
		}
		request.title = this.context.getString(R.string.HIPS_Perm_AdjustVolumeInCall);
		request.detail = "";
		EventResponse response = this.policy.ask(request);
		if (null == response) {
			return 2;
		}
		EventLog log = new EventLog(request.app.getPackageName(), request.permission.getId(), System
				.currentTimeMillis(), request.title, request.detail, response.action);
		this.privacyLogger.insertLog(log);
		if (response.remember) {
			this.privacyManager.setPermission(request.app, request.permission.getId(), response.action);
		}
		return response.action;
	}

	/**
	 * Reloads only the changed key, reading from the prefs field rather than the passed instance
	 * and using the same defaults as the constructor; other keys are ignored. A removed key falls
	 * back to its default; for example, record_telephony_event returns to 0, so system apps are
	 * prompted again.
	 */
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedpreferences,
			String key) {
		if ("forge_sendreport".equals(key)) {
			reportForgery = prefs.getBoolean("forge_sendreport", true);
		} else if ("record_telephony_event".equals(key)) {
			telephonyRecordMode = Integer.parseInt(
					prefs.getString("record_telephony_event", "0"));
		}
	}
}
