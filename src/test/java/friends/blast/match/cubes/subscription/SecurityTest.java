/*
 * Checks Security.verifyPurchase with signatures made on the spot. A fresh 2048-bit RSA pair signs
 * the purchase JSON with SHA1withRSA, and only that pair's public key over unchanged data may
 * verify. Empty or non-Base64 input yields false, but a key that cannot be read throws IOException
 * instead.
 */
package friends.blast.match.cubes.subscription;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    // The public key the app checks purchases against (MyBillingClient.verifyValidSignature).
    private static final String APP_KEY = "MIIBIjANBgkqhkiG9w0PMDWGEPFHNE8LCMVZQzAAZGWIucxZ/VF8l6/vEdAdUBUA6qWxYZvISE0p4Yl28bmcTSTw6Kjl4WveKQOoSkqscbpiIdGdibz2ndK5UXKFFxeXLM453sujfpPEJtEjEsIVj+u7JBiZ9NzXwmXMQ4yIujuB24jdJpN0/uxuU1B550oNaOcYe6mdkbCZhMTzQv5qGuU7ogpvwlzb1aPCySzeiV9lJf5ovPaE0qB4WfPrnHUbtsp0lpn/MEWugFlScShdxpGH2sUcXVDDTzGcYf7c6Slufw/3a2IF1X+6DQ31sQ0CAVhB0TmrJ6yZEkGpi7Sa2K5wEDRG2QoA0KAb34GVqWMdIosDHa3blxjlURumh4G8LIHTISON";
    private static final String PURCHASE = "{\"productId\":\"remove_cube_ads_inapp\",\"purchaseToken\":\"t\"}";

    @Test
    public void onlyTheKeysOwnSignatureVerifies() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(PURCHASE.getBytes());
        // NO_WRAP keeps the Base64 text on one line, with no newline inside the signature or the
        // key.
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        // getEncoded gives the X.509 form of the public key, which is the encoded form
        // verifyPurchase takes as its key string.
        String ownKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);

        assertTrue(Security.verifyPurchase(ownKey, PURCHASE, signature));
        assertFalse("the app's key did not make this signature", Security.verifyPurchase(APP_KEY, PURCHASE, signature));
        // Only the token's closing quote matches, so the token value changes from t to u while the
        // signature stays the same.
        assertFalse("changed data", Security.verifyPurchase(ownKey, PURCHASE.replace("t\"", "u\""), signature));
    }

    @Test
    public void missingOrMalformedInputIsRefused() throws Exception {
        assertFalse(Security.verifyPurchase(APP_KEY, PURCHASE, ""));
        assertFalse(Security.verifyPurchase(APP_KEY, "", "c2lnbmF0dXJl"));
        // Spaces and ! are not Base64, so this signature cannot be decoded.
        assertFalse(Security.verifyPurchase(APP_KEY, PURCHASE, "not base64 !!"));
    }

    @Test(expected = IOException.class)
    public void anUnreadableKeyThrows() throws Exception {
        Security.verifyPurchase("bm90IGEga2V5", PURCHASE, "c2lnbmF0dXJl");
    }
}
