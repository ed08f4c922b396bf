/*
 * Feeds four licences to BlePenStreamManager.init and checks that each is refused. They are the
 * app's own key bytes (null), text that is no licence, an XML licence with a signature that can't
 * match, and an XML licence correctly signed by a fresh RSA key. After each refusal a scan is
 * requested to confirm the library stays off. The signed case first uses VerifyUtil itself to
 * prove the licence is well formed and its signature valid, so only the signing key is left to
 * cause the refusal.
 */
package com.minobex.blepenlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bokecc.room.drag.view.drawboard.ble.BleLicenseKey;
import com.minobex.blepenlib.callback.BleScanCallback;
import com.minobex.blepenlib.data.BleDevice;
import com.minobex.blepenlib.security.VerifyUtil;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pen library starts only with a licence signed by the vendor's key hard-coded in VerifyUtil. */
@RunWith(RobolectricTestRunner.class)
public class BlePenLicenceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Whether a scan may start after init: the library stays off when the licence is refused. */
    private static Boolean scanStarted() {
        // scan answers through onScanStarted, and the array holds that answer. It is read right
        // after scan returns, so only a callback made during scan counts.
        final Boolean[] started = new Boolean[1];
        BlePenStreamManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                started[0] = success;
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
            }
        });
        return started[0];
    }

    @Test
    public void theAppsOwnLicenceKeyDoesNotStartThePen() {
        // BleLicenseKey gives null, and init must refuse it.
        assertNull(BleLicenseKey.getBytes());
        assertFalse(BlePenStreamManager.getInstance().init(app, BleLicenseKey.getBytes()));
        assertFalse(scanStarted());
    }

    @Test
    public void anInvalidLicenceIsRefused() {
        assertFalse(BlePenStreamManager.getInstance().init(app, "not a licence".getBytes(StandardCharsets.UTF_8)));
        // Right layout and elements, but a signature value that was not made over the body.
        String unsigned = licenceBody() + "\n    <signature value=\"00FF\"/>\n</license>";
        assertFalse(BlePenStreamManager.getInstance().init(app, unsigned.getBytes(StandardCharsets.UTF_8)));
        assertFalse(scanStarted());
    }

    @Test
    public void aLicenceSignedByAnotherKeyIsStillRefused() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit RSA pair made on every run, with no tie to the key VerifyUtil holds.
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        // The body closed by its end tag with no signature element: the text the signature has to
        // cover.
        String signed = licenceBody() + "\n</license>";
        Signature signer = Signature.getInstance("SHA1WithRSA");
        signer.initSign(keys.getPrivate());
        signer.update(signed.getBytes());
        // The signature's hex text becomes the value attribute of the licence's signature element.
        String sign = VerifyUtil.bytesToHex(signer.sign());
        String licence = licenceBody() + "\n    <signature value=\"" + sign + "\"/>\n</license>";
        // well formed: the signed text is what the check cuts out, and the signature holds for the test's key
        assertEquals(signed, VerifyUtil.subStringSign(licence));
        // verify takes the public key as hex of its encoded form, so the check passes for the test
        // key. init must still refuse, since the signer differs.
        assertTrue(VerifyUtil.verify(signed, VerifyUtil.bytesToHex(keys.getPublic().getEncoded()), sign));

        assertFalse(BlePenStreamManager.getInstance().init(app, licence.getBytes(StandardCharsets.UTF_8)));
        assertFalse(scanStarted());
    }

    /** A licence for this app, valid until 2099, without its signature element and closing tag. */
    private String licenceBody() {
        // The bundleId is the running app's package name, so this element matches the app under
        // test.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<license>"
                + "\n    <bundleId>" + app.getPackageName() + "</bundleId>"
                + "\n    <authId>auth1</authId>"
                + "\n    <secret>secret1</secret>"
                + "\n    <expiredDate>20991231</expiredDate>";
    }
}
