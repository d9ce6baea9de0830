package com.welsavel.ignite.encryption;

/**
 * Present once CryptoManager holds its key; decryption itself goes through CipherUtils.
 */
public final class Decryptor {
}
