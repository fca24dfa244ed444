// Stand-in host: where the stand-in game prints what happens; tests read the lines back.
package standin;

import java.util.ArrayList;
import java.util.List;

public final class Out {
    private static final List<String> LINES = new ArrayList<>();
    private static boolean echo = true;

    private Out() {
    }

    public static void line(String text) {
        LINES.add(text);
        if (echo) {
            System.out.println(text);
        }
    }

    /** The lines printed since the last call, which starts a new record. */
    public static List<String> take() {
        List<String> lines = List.copyOf(LINES);
        LINES.clear();
        return lines;
    }

    public static void echo(boolean on) {
        echo = on;
    }
}
