// Stand-in for the realtime database's value-to-class converter (shrunk name a_2): maps a stored
// value (maps, lists, plain values) to a class through Jackson.
package c.e.d.m.z.d1.o;

import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

public final class a_2 {
    public static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    private a_2() {
    }

    /** The value as {@code type}; null stays null, and so does a value that does not fit. */
    public static <T> T b(Object value, Class<T> type) {
        if (value == null) return null;
        try {
            return MAPPER.convertValue(value, type);
        } catch (IllegalArgumentException e) {
            Log.w("Database", "Cannot read " + value + " as " + type.getSimpleName(), e);
            return null;
        }
    }
}
