/*
 * Compares every public static int field of each listed holder class with the R field of the same
 * name in the matching resource type, using reflection. Fields that R lacks are skipped, and the
 * final count guards against a run that compares almost nothing.
 */
package com.tencent.qqbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;

/** The ids the code reads through its holder classes are the ones aapt gives the same names in R. */
public class ResourceIdsTest {
    private static final String[][] HOLDERS = {
        {"id", "com.tencent.qqbus.resources.ViewIds"}, {"id", "com.tencent.qqbus.abus.Id"},
        {"id", "com.tencent.bus.resid.ResourceIds"}, {"layout", "com.tencent.qqbus.resources.LayoutIds"},
        {"layout", "com.tencent.bus.resid.LayoutIds"}, {"string", "com.tencent.qqbus.resources.StringIds"},
        {"string", "com.tencent.common.StringResources"}, {"drawable", "com.tencent.qqbus.resources.DrawableResources"},
        {"anim", "com.tencent.qqbus.resources.AnimResources"}, {"dimen", "com.tencent.qqbus.resources.DimenResources"},
    };

    @Test
    public void holderValuesEqualGeneratedR() throws Exception {
        int compared = 0;
        for (String[] holder : HOLDERS) {
            // R's nested types have binary names, so R.id is loaded as "R$id".
            Class<?> r = Class.forName("com.tencent.qqbus.R$" + holder[0]);
            for (Field f : Class.forName(holder[1]).getFields()) {
                // Only static int fields hold ids, so all other fields are skipped.
                if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) {
                    continue;
                }
                try {
                    assertEquals(holder[1] + "." + f.getName(), f.getInt(null), r.getField(f.getName()).getInt(null));
                    compared++;
                } catch (NoSuchFieldException notDefinedYet) {
                    // A resource that no job defines yet has no R field.
                }
            }
        }
        // Without this floor, a run in which every lookup threw NoSuchFieldException would pass
        // having compared nothing.
        assertTrue(compared > 400);
    }
}
