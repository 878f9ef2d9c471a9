/*
 * Drives each callback with one input and checks what reaches the log under the tag FIAM.Headless,
 * then checks three returned values. The log lines are read back in the order they were written,
 * so the four callback calls must run in the order shown.
 */
package com.google.firebase.inappmessaging.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import io.reactivex.Maybe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallbacksTest {

    @Test
    public void callbacksLogFilterAndMapAsTheHeadlessFlowNeeds() throws Exception {
        cy.b_2 campaign = new cy.b_2("spring sale");
        t.a(campaign).accept(true);
        w.b().run();
        x.a().accept(new IOException("disk full"));
        z.a().accept(new Object());
        // ShadowLog keeps entries in the order they were written, so indexes 0 to 3 match the four
        // calls above.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FIAM.Headless");
        assertEquals(Log.INFO, logs.get(0).type);
        assertEquals("Already impressed spring sale ? : true", logs.get(0).msg);
        assertEquals(Log.DEBUG, logs.get(1).type);
        assertEquals("Wrote to cache", logs.get(1).msg);
        assertEquals(Log.WARN, logs.get(2).type);
        assertEquals("Cache write error: disk full", logs.get(2).msg);
        assertEquals(Log.DEBUG, logs.get(3).type);
        assertEquals("Fetched from cache", logs.get(3).msg);

        assertTrue(u.a().test(false));
        assertFalse(u.a().test(true));
        assertSame(campaign, v.a(campaign).apply("ignored"));
        // assertSame holds here because RxJava's Maybe.empty() returns one shared instance.
        assertSame(Maybe.empty(), y.a().apply("ignored"));
    }
}
