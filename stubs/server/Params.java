package server;

import java.util.Map;

/** Server stand-in (see StubServer). The parameters of one request, by name. */
public class Params {
    private final Map<String, String> values;

    Params(Map<String, String> values) {
        this.values = values;
    }

    public String s(String name) {
        String v = values.get(name);
        return v == null ? "" : v;
    }

    public int i(String name) {
        String v = values.get(name);
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
    }
}
