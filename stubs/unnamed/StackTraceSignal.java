// Stand-in for the ads SDK's stack-trace signal, read from the answer "value" or "value,true|false".
package unnamed;

public final class StackTraceSignal {
    public final String value;
    public final boolean hasResult;
    public final Boolean result;

    public StackTraceSignal(String answer) {
        int comma = answer == null ? -1 : answer.lastIndexOf(',');
        this.value = comma < 0 ? answer : answer.substring(0, comma);
        this.hasResult = comma >= 0;
        this.result = hasResult ? Boolean.valueOf(answer.substring(comma + 1)) : null;
    }
}
