package yk.videochat.baserx;

/**
 * A reply whose code is not 0; the message is the server's own.
 */
public class ServerException extends Exception {
    public ServerException(String msg) {
        super(msg);
    }
}
