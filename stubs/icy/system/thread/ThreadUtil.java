package icy.system.thread;

import javax.swing.SwingUtilities;

/** Stand-in for Icy: thread tools. */
public class ThreadUtil {

    public static void invokeNow(Runnable runnable) {
        try {
            // Called from the event thread, this throws because invokeAndWait forbids that,
            // whereas Icy's invokeNow runs the task directly there.
            SwingUtilities.invokeAndWait(runnable);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
