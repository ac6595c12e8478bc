/*
 * Holds the Binder transaction codes of twelve audio service calls as static constants, covering
 * ringer mode, stream volume, mute and solo, audio mode, sound effects, speakerphone and Bluetooth
 * SCO. Each one is read once, when the class is first initialised, from the matching TRANSACTION_
 * field of android.media.IAudioService$Stub through ReflectUtil.readStaticInt. The values
 * therefore stay fixed for the life of the process.
 */
package com.zenralix.security.service.core.internal;

public final class AudioTransactionCodes {
    public static final int adjustStreamVolume;
    public static final int playSoundEffect;
    public static final int playSoundEffectVolume;
    public static final int setBluetoothScoOn;
    public static final int setMode;
    public static final int setRingerMode;
    public static final int setSpeakerphoneOn;
    public static final int setStreamMute;
    public static final int setStreamSolo;
    public static final int setStreamVolume;
    public static final int startBluetoothSco;
    public static final int stopBluetoothSco;

    static {
        // Every lookup names the same stub class and a field spelled TRANSACTION_ plus the
        // constant's own name. The integer passed third goes to readStaticInt unchanged, and what
        // the helper does with it is settled there.
        setRingerMode = ReflectUtil.readStaticInt("android.media.IAudioService$Stub", "TRANSACTION_setRingerMode", 9);
        setStreamVolume = ReflectUtil.readStaticInt("android.media.IAudioService$Stub", "TRANSACTION_setStreamVolume", 4);
        adjustStreamVolume = ReflectUtil.readStaticInt("android.media.IAudioService$Stub", "TRANSACTION_adjustStreamVolume", 3);
        setMode = ReflectUtil.readStaticInt("android.media.IAudioService$Stub", "TRANSACTION_setMode", 14);
        playSoundEffect = ReflectUtil.readStaticInt("android.media.IAudioService$Stub", "TRANSACTION_playSoundEffect", 16);
        playSoundEffectVolume = ReflectUtil.readStaticInt("android.media.IAudioService$Stub", "TRANSACTION_playSoundEffectVolume", 17);
        setBluetoothScoOn = ReflectUtil.readStaticInt("android.media.IAudioService$Stub", "TRANSACTION_setBluetoothScoOn", 23);
        setSpeakerphoneOn = ReflectUtil.readStaticInt("android.media.IAudioService$Stub", "TRANSACTION_setSpeakerphoneOn", 21);
        startBluetoothSco = ReflectUtil.readStaticInt("android.media.IAudioService$Stub", "TRANSACTION_startBluetoothSco", 30);
        stopBluetoothSco = ReflectUtil.readStaticInt("android.media.IAudioService$Stub", "TRANSACTION_stopBluetoothSco", 31);
        setStreamMute = ReflectUtil.readStaticInt("android.media.IAudioService$Stub", "TRANSACTION_setStreamMute", 6);
        setStreamSolo = ReflectUtil.readStaticInt("android.media.IAudioService$Stub", "TRANSACTION_setStreamSolo", 5);
    }
}
