// Stand-in for the ads SDK's JSON request task: holds the parser for its response.
package unnamed;

public class JsonRequestTask {
    public final ResponseParser parser;

    public JsonRequestTask(ResponseParser parser) {
        this.parser = parser;
    }

    public static ResponseParser parserOf(JsonRequestTask task) {
        return task.parser;
    }
}
