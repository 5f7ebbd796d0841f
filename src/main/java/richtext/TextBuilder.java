package richtext;

/** Builds coloured text: a message, the colours for it, then build() appends it. */
public interface TextBuilder {

    TextBuilder withMessage(String message);

    TextBuilder withColor(int color);

    TextBuilder build();
}
