// Stand-in for OkHttp's Headers.Builder: names and values in the order added.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class HttpHeaders {
    public static final class Builder {
        public final List<String> namesAndValues = new ArrayList<>();

        public Builder addLine(String line) {
            int colon = line.indexOf(':', 1);
            // A leading-colon line keeps its colon; OkHttp strips it.
            return colon == -1 ? add("", line) : add(line.substring(0, colon), line.substring(colon + 1));
        }

        public Builder add(String name, String value) {
            namesAndValues.add(name.trim());
            namesAndValues.add(value.trim());
            return this;
        }
    }
}
