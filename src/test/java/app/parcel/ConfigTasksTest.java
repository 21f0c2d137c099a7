/*
 * Tests posting configs through ConsentOwner. By type 0 to 3, a config is expected to be applied,
 * handled, have its consent stored and then be applied, or be processed. It also covers the
 * ValueKind values read from the Flag store. Each test starts a fresh ServiceCore, and idling the
 * worker's looper runs the posted tasks before the assertions.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.internal.measurement.Flag;
import com.google.android.gms.internal.measurement.Q3_2;
import com.google.android.gms.internal.measurement.X2_2;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTasksTest {
    private ServiceCore core;
    private ConsentOwner owner;

    @Before
    public void setUp() {
        // Flag is used through static calls, so it is cleared before and after each test to keep
        // values from leaking between them.
        Flag.clear();
        core = new ServiceCore();
        // The core must be started before tasks run, because tasks on an unstarted core throw.
        core.start();
        owner = new ConsentOwner(core);
    }

    @After
    public void tearDown() {
        // Quitting the worker thread stops its looper once the test ends.
        core.worker().thread.quit();
        Flag.clear();
    }

    /**
     * Only the package name and the consent string vary; every other field is null, zero, false or
     * an empty list.
     */
    private static AppConfig config(String pkg, String consent) {
        return new AppConfig(pkg, null, null, null, 0L, 0L, null, false, false, 0L, null, 0L, 0L,
                0, false, false, null, null, 0L, new ArrayList<>(), null, consent, null, null,
                false, 0L);
    }

    private void idle() {
        shadowOf(core.worker().thread.getLooper()).idle();
    }

    // Runs the task on the worker and returns what it threw, or null.
    private RuntimeException runOnWorker(DispatchTask task) {
        // A one-slot array lets the lambda hand back what it caught.
        RuntimeException[] thrown = new RuntimeException[1];
        core.worker().post(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                thrown[0] = e;
            }
        });
        // Idling runs the posted block before the slot is read.
        idle();
        return thrown[0];
    }

    @Test
    public void type0AppliesConfig() {
        AppConfig c = config("p", null);
        owner.post(c, 0);
        idle();
        // Type 0 also marks the core ready.
        assertTrue(core.isReady());
        assertSame(c, core.applied.get("p"));
    }

    @Test
    public void type1HandlesConfig() {
        AppConfig c = config("p", null);
        owner.post(c, 1);
        idle();
        assertSame(c, core.handled.get("p"));
        // Type 1 does not apply the config.
        assertNull(core.applied.get("p"));
    }

    @Test
    public void type2StoresConsentAndApplies() {
        AppConfig c = config("p", "G110");
        owner.post(c, 2);
        idle();
        // The consent string sets AD_STORAGE true and ANALYTICS_STORAGE false for the package
        // before the config is applied.
        assertEquals(Boolean.TRUE, core.getConsent("p").settings.get(ConsentType.AD_STORAGE));
        assertEquals(Boolean.FALSE, core.getConsent("p").settings.get(ConsentType.ANALYTICS_STORAGE));
        assertSame(c, core.applied.get("p"));
    }

    @Test
    public void type3ProcessesConfig() {
        AppConfig c = config("p", null);
        owner.post(c, 3);
        idle();
        assertSame(c, core.processed.get("p"));
    }

    @Test
    public void kindReadsItsFlagFromStore() {
        // kind1 reads 0 while its flag is unset, then the stored 42.
        assertEquals(0L, ValueKind.kind1.getValue());
        Flag.set(X2_2.L.name, 42L);
        assertEquals(42L, ValueKind.kind1.getValue());
    }

    @Test
    public void type2ReappliesOnlyWhenPresentTypeChanged() {
        AppConfig first = config("p", "G111");
        owner.post(first, 2);
        // Posting the same consent again is not treated as a change.
        owner.post(config("p", "G111"), 2);
        // AD_STORAGE is unset here, and the present ANALYTICS_STORAGE did not change.
        owner.post(config("p", "G1-1"), 2);
        idle();
        // The first config stays applied through the repeat and the next post.
        assertSame(first, core.applied.get("p"));
        AppConfig changed = config("p", "G1-0");
        // A change to a present setting makes the new config the applied one.
        owner.post(changed, 2);
        idle();
        assertSame(changed, core.applied.get("p"));
    }

    @Test
    public void taskRules() {
        // An empty package name throws on the worker.
        assertTrue(runOnWorker(new DispatchTask(owner, config("", "G111"), 2))
                instanceof IllegalArgumentException);
        // Off the worker thread the task throws.
        assertThrows(IllegalStateException.class,
                () -> new DispatchTask(owner, config("p", null), 1).run());
        // On the worker but before start() it throws too.
        core.worker().thread.quit();
        // A core that was never started, with its own owner, so the task reaches the not-started
        // check on the worker; tearDown quits this core's worker.
        core = new ServiceCore();
        owner = new ConsentOwner(core);
        assertTrue(runOnWorker(new DispatchTask(owner, config("p", null), 1))
                instanceof IllegalStateException);
    }

    @Test
    public void flagRules() {
        // 4294967297 is 2^32 + 1, and kind13 yields 1, the low 32 bits as an int.
        Flag.set(X2_2.I.name, 4294967297L);
        assertEquals(1, ValueKind.kind13.getValue());
        Flag.set(X2_2.L.name, null);
        // A null flag makes kind1 throw NullPointerException.
        assertThrows(NullPointerException.class, ValueKind.kind1::getValue);
        Flag.set(Q3_2.e.name, null);
        // For kind20 a null flag just gives null.
        assertNull(ValueKind.kind20.getValue());
        // Setting this one flag to 7 is seen by both kind0 and kind29.
        Flag.set(X2_2.t.name, 7L);
        assertEquals(7L, ValueKind.kind0.getValue());
        assertEquals(7L, ValueKind.kind29.getValue());
    }
}
