/*
 * Stand-in for a UnionPay PBOC debit card with e-cash (a device that can't be had here). It answers
 * the ISO-DEP commands a terminal sends, from its own small data: SELECT, GET PROCESSING OPTIONS,
 * READ RECORD, GET DATA, GENERATE AC, EXTERNAL AUTHENTICATE and the issuer script PUT DATA that
 * sets the e-cash balance. Tests hand it to the app as the IsoDep of a Tag in an NFC intent.
 */
package stub.card;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.Arrays;

public final class PbocCard {

    private static final String AID = "A000000333010101";
    /** PDOL: TTQ, amount, other amount, country, TVR, currency, date, type, unpredictable number. */
    private static final String PDOL = "9F66049F02069F03069F1A0295055F2A029A039C019F3704";

    private final String pan;
    private final String effective;
    private final String expiry;
    private final String currency;
    private final long singleLimit;
    private final long balanceLimit;
    private long ecash;
    private int atc;
    private boolean selected;

    /** Dates as YYMMDD, currency as its ISO 4217 number (e.g. "0156"), amounts in cents. */
    public PbocCard(String pan, String effective, String expiry, String currency, long ecash, long singleLimit,
            long balanceLimit, int atc) {
        this.pan = pan;
        this.effective = effective;
        this.expiry = expiry;
        this.currency = currency;
        this.ecash = ecash;
        this.singleLimit = singleLimit;
        this.balanceLimit = balanceLimit;
        this.atc = atc;
    }

    public long getEcash() {
        return ecash;
    }

    public int getAtc() {
        return atc;
    }

    /** One command APDU in, its response (data + status word) out. */
    public byte[] transceive(byte[] apdu) {
        String c = hex(apdu);
        String ins = c.substring(2, 4);
        if (c.startsWith("00A40400")) {
            selected = c.substring(10, 10 + 2 * (apdu[4] & 0xFF)).equals(AID);
            return selected ? bytes(tlv("6F", tlv("84", AID) + tlv("A5", tlv("50", hex("UnionPay Debit".getBytes()))
                    + tlv("9F38", PDOL))) + "9000") : bytes("6A82");
        }
        if (!selected) {
            return bytes("6985");
        }
        if (c.startsWith("80A80000")) {
            // The PDOL data in the command are never read, so the reply is the same whatever
            // amount or terminal data come in, where a real card checks them in its own risk
            // management.
            return bytes(tlv("80", "7C00" + "08010200") + "9000");
        }
        if (ins.equals("B2")) {
            int record = apdu[2] & 0xFF;
            int sfi = (apdu[3] & 0xFF) >> 3;
            if (sfi == 1 && record == 1) {
                return bytes(tlv("70", tlv("5A", pan.length() % 2 == 0 ? pan : pan + "F") + tlv("5F24", expiry)
                        + tlv("5F25", effective) + tlv("9F08", "0030")) + "9000");
            }
            return bytes(sfi == 1 && record == 2 ? tlv("70", tlv("5F28", currency) + tlv("5F34", "01")) + "9000" : "6A83");
        }
        if (c.startsWith("80CA")) {
            String tag = c.substring(4, 8);
            String value = tag.equals("9F79") ? bcd(ecash) : tag.equals("9F78") ? bcd(singleLimit)
                    : tag.equals("9F77") ? bcd(balanceLimit) : tag.equals("9F36") ? String.format("%04X", atc)
                    : tag.equals("9F51") ? currency : null;
            return bytes(value == null ? "6A88" : tlv(tag, value) + "9000");
        }
        if (ins.equals("AE")) {
            // Application cryptogram: ARQC for P1 80, TC for P1 40; ATC, 8-byte AC, 7-byte IAD.
            atc++;
            String cid = c.substring(4, 6);
            // The cryptogram is the first eight bytes of SHA-1 over the command and the low byte
            // of the ATC, not a MAC under a card key as on a real card, so an issuer cannot verify
            // it.
            String ac = hex(Arrays.copyOf(sha1(apdu, atc), 8));
            return bytes(tlv("80", cid + String.format("%04X", atc) + ac + "07010103A00000") + "9000");
        }
        if (c.startsWith("00820000")) {
            // EXTERNAL AUTHENTICATE always succeeds here, whereas a real card checks the issuer's
            // response cryptogram.
            return bytes("9000");
        }
        if (c.startsWith("04DA9F79")) {
            // Issuer script PUT DATA 9F79: the new e-cash balance (6 bytes BCD) and a 4-byte MAC.
            ecash = Long.parseLong(c.substring(10, 22));
            return bytes("9000");
        }
        return bytes("6D00");
    }

    private static String bcd(long cents) {
        return String.format("%012d", cents);
    }

    private static String tlv(String tag, String value) {
        return tag + String.format("%02X", value.length() / 2) + value;
    }

    private static byte[] sha1(byte[] data, int counter) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(data);
            md.update((byte) counter);
            return md.digest();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02X", x));
        }
        return s.toString();
    }

    private static byte[] bytes(String hex) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            out.write(Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return out.toByteArray();
    }
}
