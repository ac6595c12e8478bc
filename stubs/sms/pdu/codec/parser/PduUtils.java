/*
 * Stand-in for the SMS PDU codec library (sms.pdu.codec.parser) that the app was built against:
 * hex and GSM 03.38 helpers for PduParser.
 */
package sms.pdu.codec.parser;

public final class PduUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** GSM 03.38 basic default alphabet. */
    private static final char[] GSM7_BASIC = (
            "@\u00a3$\u00a5\u00e8\u00e9\u00f9\u00ec\u00f2\u00c7\n\u00d8\u00f8\r\u00c5\u00e5"
            + "\u0394_\u03a6\u0393\u039b\u03a9\u03a0\u03a8\u03a3\u0398\u039e\u001b\u00c6\u00e6\u00df\u00c9"
            + " !\"#\u00a4%&'()*+,-./"
            + "0123456789:;<=>?"
            + "\u00a1ABCDEFGHIJKLMNO"
            + "PQRSTUVWXYZ\u00c4\u00d6\u00d1\u00dc\u00a7"
            + "\u00bfabcdefghijklmno"
            + "pqrstuvwxyz\u00e4\u00f6\u00f1\u00fc\u00e0").toCharArray();

    private PduUtils() {
    }

    /** Turns raw PDU bytes into the hex string that PduParser reads. */
    public static String fromBytes(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(out);
    }

    static int[] toOctets(String hex) {
        if (hex.length() % 2 != 0)
            throw new IllegalArgumentException("odd length PDU");
        int[] out = new int[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(i * 2), 16);
            int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (hi < 0 || lo < 0)
                throw new IllegalArgumentException("not a hex PDU");
            out[i] = (hi << 4) | lo;
        }
        return out;
    }

    /**
     * Reads count semi-octet digits (low nibble first); nibble 0xF is filler.
     */
    static String semiOctets(int[] octets, int offset, int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            int octet = octets[offset + i / 2];
            int nibble = (i % 2 == 0) ? octet & 0x0F : (octet >> 4) & 0x0F;
            if (nibble == 0x0F)
                break;
            sb.append("0123456789*#abc".charAt(nibble));
        }
        return sb.toString();
    }

    /**
     * Unpacks septets packed LSB first from octets[offset..offset+length), starting at septet
     * index first and stopping after septet index count-1.
     */
    static int[] unpackSeptets(int[] octets, int offset, int length, int first, int count) {
        int n = Math.max(0, count - first);
        int[] out = new int[n];
        for (int i = 0; i < n; i++) {
            int bit = (first + i) * 7;
            int idx = offset + bit / 8;
            int shift = bit % 8;
            int value = octets[idx] >> shift;
            if (shift > 1 && bit / 8 + 1 < length)
                value |= octets[idx + 1] << (8 - shift);
            out[i] = value & 0x7F;
        }
        return out;
    }

    /** Maps GSM 7-bit codes to text, resolving the 0x1B escape to the extension table. */
    static String gsm7ToString(int[] septets) {
        StringBuilder sb = new StringBuilder(septets.length);
        for (int i = 0; i < septets.length; i++) {
            int c = septets[i];
            if (c == 0x1B && i + 1 < septets.length) {
                sb.append(gsm7Extension(septets[++i]));
            } else if (c == 0x1B) {
                sb.append(' ');
            } else {
                sb.append(GSM7_BASIC[c]);
            }
        }
        return sb.toString();
    }

    private static char gsm7Extension(int c) {
        switch (c) {
            case 0x0A: return '\f';
            case 0x14: return '^';
            case 0x28: return '{';
            case 0x29: return '}';
            case 0x2F: return '\\';
            case 0x3C: return '[';
            case 0x3D: return '~';
            case 0x3E: return ']';
            case 0x40: return '|';
            case 0x65: return '\u20ac';
            case 0x1B: return ' ';
            // Codes without an extension character show the basic alphabet's character.
            default: return GSM7_BASIC[c];
        }
    }
}
