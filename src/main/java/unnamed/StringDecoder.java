package unnamed;

/**
 * Stand-in for the app's string decoder: the real one turns the hidden literals back into text.
 * This one hands back what it is given, so every hidden literal stays an empty string.
 */
public class StringDecoder {
    public static String decode(String text) {
        return text;
    }
}
