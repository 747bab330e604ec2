/*
 * Checks the generated R classes by reflection. constants turns an R class into sorted maps of
 * nested type name to field name to value, and each test compares those maps. One test checks that
 * the app's ids are unique within each type and that each type sits in its own 16-bit block under
 * package byte 0x7f. Another checks that each plugin's R matches the app's field for field. The
 * last checks that the PullToRefresh styleable indexes lead to the attr ids of the same names.
 */
package com.peldelin.u55219p1511418;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import org.junit.Test;

public class RTest {

    /** Each nested class of an R by simple name, each holding its fields' values by name. */
    private static Map<String, Map<String, Object>> constants(Class<?> r) throws IllegalAccessException {
        // TreeMap keeps types and fields sorted by name, so the order in which they are visited is
        // fixed, including which field first sets a type's block.
        Map<String, Map<String, Object>> types = new TreeMap<>();
        for (Class<?> type : r.getDeclaredClasses()) {
            Map<String, Object> fields = new TreeMap<>();
            for (Field field : type.getDeclaredFields()) {
                // A null receiver works only for static fields. It yields an Integer for int
                // fields and an int[] for array fields, such as the styleable arrays.
                fields.put(field.getName(), field.get(null));
            }
            types.put(type.getSimpleName(), fields);
        }
        return types;
    }

    @Test
    public void appIdsAreUniqueWithinTypeAndEachTypeHasItsOwnBlock() throws Exception {
        Map<Integer, String> typeOfBlock = new HashMap<>();
        for (Map.Entry<String, Map<String, Object>> type : constants(R.class).entrySet()) {
            // styleable holds int[] arrays and array indexes, which fit neither the Integer cast
            // nor the block rule below.
            if (type.getKey().equals("styleable")) {
                continue;
            }
            Map<Integer, String> nameOfId = new HashMap<>();
            Integer block = null;
            for (Map.Entry<String, Object> field : type.getValue().entrySet()) {
                int id = (Integer) field.getValue();
                String where = type.getKey() + "." + field.getKey();
                // put returns the name already mapped to this id, so a non-null result means two
                // fields of this type share one id.
                assertNull(where + " shares its id", nameOfId.put(id, where));
                if (block == null) {
                    // The shift keeps the top 16 bits, the package and type bytes; for example,
                    // 0x7f040012 gives block 0x7f04.
                    block = id >>> 16;
                }
                assertEquals(where + " lies outside its type's block", (int) block, id >>> 16);
            }
            // Shifting by 8 drops the type byte, so block 0x7f04 gives 0x7f.
            assertEquals(type.getKey() + " is not the app's package", 0x7f, block >>> 8);
            assertNull(type.getKey() + " shares its block", typeOfBlock.put(block, type.getKey()));
        }
        // Each of the 13 non-styleable types must have added its own distinct block.
        assertEquals(13, typeOfBlock.size());
    }

    @Test
    public void eachPluginHasTheAppsNamesAndValues() throws Exception {
        Map<String, Map<String, Object>> app = constants(R.class);
        Class<?>[] plugins = {
            com.drasalix.romanblack.MenuPlugin.R.class,
            com.drasalix.romanblack.TableReservationPlugin.R.class,
        };
        for (Class<?> plugin : plugins) {
            Map<String, Map<String, Object>> own = constants(plugin);
            assertEquals(plugin.getName(), app.keySet(), own.keySet());
            for (String type : app.keySet()) {
                String where = plugin.getName() + "." + type;
                assertEquals(where, app.get(type).keySet(), own.get(type).keySet());
                for (Map.Entry<String, Object> field : app.get(type).entrySet()) {
                    Object value = own.get(type).get(field.getKey());
                    // Arrays need assertArrayEquals, because assertEquals on arrays compares
                    // references.
                    if (value instanceof int[]) {
                        assertArrayEquals(where + "." + field.getKey(), (int[]) field.getValue(), (int[]) value);
                    } else {
                        assertEquals(where + "." + field.getKey(), field.getValue(), value);
                    }
                }
            }
        }
    }

    @Test
    public void pullToRefreshIndexesPointAtTheirAttrs() throws Exception {
        int indexes = 0;
        for (Field field : R.styleable.class.getDeclaredFields()) {
            String name = field.getName();
            if (!name.startsWith("PullToRefresh_")) {
                continue;
            }
            // The part after PullToRefresh_ names the attr, so PullToRefresh_ptrMode maps to
            // R.attr.ptrMode. getField throws if no such attr exists.
            int attr = R.attr.class.getField(name.substring("PullToRefresh_".length())).getInt(null);
            assertEquals(name, attr, R.styleable.PullToRefresh[field.getInt(null)]);
            indexes++;
        }
        // Matching the count of named indexes to the array length ties every slot of the array to
        // one named index.
        assertEquals(19, indexes);
        assertEquals(19, R.styleable.PullToRefresh.length);
    }
}
