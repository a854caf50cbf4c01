package cn.org.bjca.sdk.core.kit;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the BJCA signing SDK's stamp pad (not served): draws a red round stamp with the
 * account's digits on a transparent background and encodes it as PNG in plain Java.
 */
final class StampPicture {

    private static final int SIZE = 240;
    private static final int RED = 0xFFD0021B;
    /** 3x5 digit glyphs, one string of 15 cells per digit, row by row. */
    private static final String[] DIGITS = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    private StampPicture() {
    }

    static byte[] png(String account) {
        int[] px = new int[SIZE * SIZE];
        double c = (SIZE - 1) / 2.0;
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                double r = Math.hypot(x - c, y - c);
                if ((r >= 108 && r <= 117) || (r >= 98 && r <= 100)) px[y * SIZE + x] = RED;
            }
        }
        String digits = account == null ? "" : account.replaceAll("[^0-9]", "");
        int scale = 4;
        int step = 4 * scale;
        int left = (SIZE - (digits.length() * step - scale)) / 2;
        int top = (SIZE - 5 * scale) / 2;
        for (int i = 0; i < digits.length(); i++) {
            String glyph = DIGITS[digits.charAt(i) - '0'];
            for (int cell = 0; cell < 15; cell++) {
                if (glyph.charAt(cell) != '1') continue;
                int gx = left + i * step + (cell % 3) * scale;
                int gy = top + (cell / 3) * scale;
                for (int dy = 0; dy < scale; dy++) {
                    for (int dx = 0; dx < scale; dx++) {
                        int x = gx + dx;
                        int y = gy + dy;
                        if (x >= 0 && x < SIZE && y >= 0 && y < SIZE) px[y * SIZE + x] = RED;
                    }
                }
            }
        }
        return encode(px, SIZE, SIZE);
    }

    /** RGBA, 8 bits per channel, no filtering. */
    private static byte[] encode(int[] argb, int w, int h) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    int p = argb[y * w + x];
                    z.write(p >> 16 & 0xFF);
                    z.write(p >> 8 & 0xFF);
                    z.write(p & 0xFF);
                    z.write(p >>> 24);
                }
            }
            z.finish();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 6, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
