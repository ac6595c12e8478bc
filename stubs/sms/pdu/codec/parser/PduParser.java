/*
 * Stand-in for the SMS PDU codec library (sms.pdu.codec.parser) that the app was built against:
 * decodes an SMS-SUBMIT PDU (3GPP TS 23.040) that starts with its SMSC information.
 */
package sms.pdu.codec.parser;

import java.nio.charset.StandardCharsets;

public final class PduParser {
    private static final int TOA_INTERNATIONAL = 0x10;
    private static final int TOA_ALPHANUMERIC = 0x50;

    private static final int ALPHABET_GSM7 = 0;
    private static final int ALPHABET_8BIT = 1;
    private static final int ALPHABET_UCS2 = 2;

    public PduParser() {
    }

    /**
     * @param hexPdu the PDU as hex digits, as PduUtils.fromBytes gives it
     */
    public SmsPdu parsePdu(String hexPdu) {
        int[] o = PduUtils.toOctets(hexPdu);
        try {
            int p = 0;
            // SMSC information: length in octets (type of address included), 0 when absent.
            int smscLength = o[p++];
            String smsc = "";
            if (smscLength > 0) {
                int toa = o[p];
                smsc = PduUtils.semiOctets(o, p + 1, (smscLength - 1) * 2);
                if ((toa & 0x70) == TOA_INTERNATIONAL)
                    smsc = "+" + smsc;
                p += smscLength;
            }

            int firstOctet = o[p++];
            int mti = firstOctet & 0x03;
            if (mti != 1)
                throw new IllegalArgumentException("not an SMS-SUBMIT PDU (TP-MTI " + mti + ")");
            int vpf = (firstOctet >> 3) & 0x03;
            boolean udhi = (firstOctet & 0x40) != 0;

            p++; // TP-MR

            // TP-DA: length in useful semi-octets, type of address, the address octets.
            int daDigits = o[p++];
            int daToa = o[p++];
            int daOctets = (daDigits + 1) / 2;
            String destination;
            if ((daToa & 0x70) == TOA_ALPHANUMERIC) {
                destination = PduUtils.gsm7ToString(PduUtils.unpackSeptets(o, p, daOctets, 0, daDigits * 4 / 7));
            } else {
                destination = PduUtils.semiOctets(o, p, daDigits);
                if ((daToa & 0x70) == TOA_INTERNATIONAL)
                    destination = "+" + destination;
            }
            p += daOctets;

            p++; // TP-PID
            int dcs = o[p++];

            // TP-VP: none, relative (1 octet), enhanced or absolute (7 octets).
            if (vpf == 2)
                p += 1;
            else if (vpf == 1 || vpf == 3)
                p += 7;

            int udl = o[p++];
            int alphabet = alphabet(dcs);
            int udOctets = alphabet == ALPHABET_GSM7 ? (udl * 7 + 7) / 8 : udl;
            if (p + udOctets > o.length)
                throw new IllegalArgumentException("user data longer than the PDU");
            int headerOctets = udhi && udl > 0 ? o[p] + 1 : 0;

            String body;
            if (alphabet == ALPHABET_GSM7) {
                // The header is followed by fill bits up to the next septet boundary.
                int headerSeptets = (headerOctets * 8 + 6) / 7;
                body = PduUtils.gsm7ToString(PduUtils.unpackSeptets(o, p, udOctets, headerSeptets, udl));
            } else {
                byte[] data = new byte[Math.max(0, udl - headerOctets)];
                for (int i = 0; i < data.length; i++)
                    data[i] = (byte) o[p + headerOctets + i];
                body = new String(data, alphabet == ALPHABET_UCS2 ? StandardCharsets.UTF_16BE : StandardCharsets.ISO_8859_1);
            }
            return new SmsPdu(smsc, destination, body);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException("truncated PDU", e);
        }
    }

    /** The alphabet a TP-DCS value names (TS 23.038 section 4). */
    private static int alphabet(int dcs) {
        int group = dcs & 0xF0;
        if ((dcs & 0x80) == 0) { // general data coding and automatic deletion groups
            int value = (dcs >> 2) & 0x03;
            return value == 3 ? ALPHABET_GSM7 : value; // 3 is reserved
        }
        if (group == 0xE0)
            return ALPHABET_UCS2;
        if (group == 0xF0)
            return (dcs & 0x04) != 0 ? ALPHABET_8BIT : ALPHABET_GSM7;
        return ALPHABET_GSM7;
    }
}
