/*
 * A single static method with no state; decrypt gives callers back the very string reference they
 * pass in.
 */
package com.taltetia.crypto;

/**
 * Holds the mod's hidden strings. decrypt hands its argument back unchanged: the hidden strings stay hidden,
 * so the licence check refuses every key and the version check falls back to the mod's own version.
 */
public final class SecretStore {
    public static String decrypt(String value) {
        return value;
    }
}
