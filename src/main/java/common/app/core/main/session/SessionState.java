/*
 * A process-wide flag that logout is expected to clear, per the tests.
 */
package common.app.core.main.session;

/**
 * Whether the signed-in session is live, for code that checks it rather than the stored login.
 */
public class SessionState {

    public static boolean active = false;
}
