// Stand-in for the app server (stubs/server, see AppServer): an error answer, sent as {code, msg, data: null}
// with a non-zero code.
package standin.appserver;

public class Fail extends RuntimeException {
    /** A missing or wrong parameter, or a body that can't be decrypted. */
    public static final int BAD_REQUEST = 1;
    /** No session, or u/t that don't match the session that login made. */
    public static final int NOT_SIGNED_IN = 2;
    public static final int NO_SUCH_ENDPOINT = 404;
    public static final int SERVER_ERROR = 500;

    final int code;

    public Fail(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public static Fail bad(String msg) {
        return new Fail(BAD_REQUEST, msg);
    }
}
