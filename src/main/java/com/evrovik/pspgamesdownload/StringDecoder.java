package com.evrovik.pspgamesdownload;

/**
 * Decodes the obfuscated string literals used throughout the app.
 */
public final class StringDecoder {

    private static final f.f.a.a.a.a decoder = new f.f.a.a.a.a();

    public static String decode(byte[] text, byte[] key) {
        return decoder.a(text, key);
    }
}
