// Replacement for an outside text library: builds a label from parts.
package common.util.text.labels;

public class LabelBuilder {
    private final StringBuilder text;

    private LabelBuilder(String start) {
        text = new StringBuilder(start);
    }

    public static LabelBuilder create(String start) {
        return new LabelBuilder(start);
    }

    public LabelBuilder append(String part) {
        text.append(part);
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
