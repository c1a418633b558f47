// Stand-in for the realtime database's node (shrunk name n): one immutable value of the in-memory
// tree, plus the helpers that shape values into that tree.
package c.e.d.m.b0;

import c.e.d.m.z.d1.o.a_2;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public final class n {
    /** Keys as the server orders them: integer keys first by number, then the rest as text. */
    public static final Comparator<String> KEY_ORDER = (x, y) -> {
        Integer a = index(x);
        Integer b = index(y);
        if (a != null && b != null) return a.compareTo(b);
        if (a != null) return -1;
        if (b != null) return 1;
        return x.compareTo(y);
    };

    // null, a String, Long, Double or Boolean, or a non-empty TreeMap of these; never changed.
    private final Object value;

    public n(Object value) {
        this.value = value;
    }

    public Object raw() {
        return value;
    }

    /** The value as plain Java: maps, lists (for keys 0..n), strings, longs, doubles, booleans. */
    public Object getValue() {
        return export(value);
    }

    public n child(String path) {
        return new n(at(value, path));
    }

    /** Any value (an object is mapped through Jackson) in tree form; empty and null give null. */
    public static Object fromValue(Object value) {
        return value == null ? null : shape(a_2.MAPPER.valueToTree(value));
    }

    public static Object at(Object tree, String path) {
        for (String key : segments(path)) {
            tree = tree instanceof TreeMap ? ((TreeMap<?, ?>) tree).get(key) : null;
        }
        return tree;
    }

    /** A copy of the tree with the value at the path replaced; a null value removes it and empty parents. */
    public static Object with(Object tree, String path, Object value) {
        return with(tree, segments(path), 0, value);
    }

    @SuppressWarnings("unchecked")
    public static SortedMap<String, Object> children(Object tree) {
        return tree instanceof TreeMap ? (TreeMap<String, Object>) tree : Collections.emptySortedMap();
    }

    @SuppressWarnings("unchecked")
    private static Object with(Object tree, String[] keys, int from, Object value) {
        if (from == keys.length) return value;
        TreeMap<String, Object> map = tree instanceof TreeMap
                ? new TreeMap<>((TreeMap<String, Object>) tree) : new TreeMap<>(KEY_ORDER);
        put(map, keys[from], with(map.get(keys[from]), keys, from + 1, value));
        return map.isEmpty() ? null : map;
    }

    private static Object shape(JsonNode node) {
        if (node == null || node.isNull() || node.isMissingNode()) return null;
        if (node.isContainerNode()) {
            TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
            if (node.isArray()) {
                for (int k = 0; k < node.size(); k++) put(map, String.valueOf(k), shape(node.get(k)));
            } else {
                for (Map.Entry<String, JsonNode> e : node.properties()) put(map, e.getKey(), shape(e.getValue()));
            }
            return map.isEmpty() ? null : map;
        }
        if (node.isIntegralNumber()) return node.longValue();
        if (node.isNumber()) return node.doubleValue();
        if (node.isBoolean()) return node.booleanValue();
        return node.asText();
    }

    private static Object export(Object value) {
        if (!(value instanceof TreeMap)) return value;
        SortedMap<String, Object> map = children(value);
        Integer first = index(map.firstKey());
        Integer last = index(map.lastKey());
        if (first != null && first >= 0 && last != null && last < 2 * map.size()) {
            List<Object> list = new ArrayList<>(Collections.nCopies(last + 1, null));
            map.forEach((k, v) -> list.set(Integer.parseInt(k), export(v)));
            return list;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        map.forEach((k, v) -> out.put(k, export(v)));
        return out;
    }

    private static void put(TreeMap<String, Object> map, String key, Object value) {
        if (value == null) map.remove(key);
        else map.put(key, value);
    }

    private static Integer index(String key) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}")) return null;
        long k = Long.parseLong(key);
        return k == (int) k ? (int) k : null;
    }

    private static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }
}
