/*
 * Runs one licence check and expects exactly one callback call, to b with the code shown.
 */
package info.thana.thaidict2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.a.a.m;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The licence check: the stand-in server refuses every check. */
@RunWith(RobolectricTestRunner.class)
public class LicenseManagerTest {

    @Test
    public void checkIsRefused() {
        final ArrayList<String> calls = new ArrayList<String>();
        LicenseManager manager = new LicenseManager(RuntimeEnvironment.getApplication());
        // Each callback method records its letter and argument, so the final list shows which
        // methods were called and in what order.
        manager.callback = new m() {
            public void a(int reason) { calls.add("a" + reason); }
            public void b(int reason) { calls.add("b" + reason); }
            public void c(int code) { calls.add("c" + code); }
        };
        manager.checkLicense();
        // Runs everything queued on the main looper, so anything posted there has run before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The int constant is concatenated in decimal, the same form the recorded call produces.
        assertEquals("[b" + 0x0231 + "]", calls.toString());
    }
}
