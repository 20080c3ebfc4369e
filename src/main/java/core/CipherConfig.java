/*
 * Carries either cipher state or content-input state, chosen by kind; each constructor fills only
 * its own group. encrypt needs cipher, keySpec and iv assigned beforehand, and it re-initialises
 * the cipher on each call, so repeated calls give the same bytes.
 */
package core;

import android.content.ClipDescription;
import android.net.Uri;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Kind 8 encrypts the ranking login with AES/CBC; kind 6 holds input content below API 25.
 */
public class CipherConfig {
    public final int kind;
    public IvParameterSpec iv;
    public SecretKeySpec keySpec;
    public Cipher cipher;
    public Uri contentUri;
    public ClipDescription description;
    public Uri linkUri;

    /**
     * The boolean is not stored.
     */
    public CipherConfig(int kind, boolean ignoredArg) {
        this.kind = kind;
    }

    public CipherConfig(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
        this.kind = kind;
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }

    /** The login, space-padded to whole 16-byte blocks as NoPadding needs. */
    public byte[] encrypt() throws GeneralSecurityException {
        StringBuilder login = new StringBuilder("totoaremplacer");
        // The 14-character login gains two spaces to reach 16.
        while (login.length() % 16 != 0) {
            login.append(' ');
        }
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
        return cipher.doFinal(login.toString().getBytes());
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // A negative byte prints as its unsigned value, so -1 gives "ff".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
