/*
 * Checks through reflection that every static int field in each nested type of the given R classes
 * resolves, via the Robolectric app's Resources, to the com.quaretor.gold resource of that type
 * and field name. It also pins how many ids each R class holds.
 */
package com.bokecc.sskt.base;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every fixed id of the first commit's hand-written R names the resource of that type and name. */
@RunWith(RobolectricTestRunner.class)
public class PinnedIdsTest {

    /**
     * Returns how many ids it checked, so the caller can also catch fields that were added or
     * dropped.
     */
    private static int check(Class<?> r) throws IllegalAccessException {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int count = 0;
        for (Class<?> type : r.getDeclaredClasses()) {
            // styleable's int fields are attribute indexes into arrays, not resource ids, so they
            // are skipped.
            if (type.getSimpleName().equals("styleable")) {
                continue;
            }
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) {
                    continue;
                }
                int id = field.getInt(null);
                // A field such as string.title must resolve to "com.quaretor.gold:string/title";
                // the message names the R class, type and field that failed.
                assertEquals(r.getName() + "." + type.getSimpleName() + "." + field.getName(),
                        "com.quaretor.gold:" + type.getSimpleName() + "/" + field.getName(), res.getResourceName(id));
                count++;
            }
        }
        return count;
    }

    @Test
    public void everyPinnedIdNamesItsResource() throws Exception {
        // Without these counts, an R class that had lost its fields would pass with zero checks.
        assertEquals(124, check(R.class));
        assertEquals(1, check(com.bokecc.stream.R.class));
        assertEquals(1, check(com.bokecc.stream.agora.R.class));
        assertEquals(1, check(com.bokecc.stream.ali.R.class));
    }
}
