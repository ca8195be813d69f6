package yk.videochat.downloader.exception;

/**
 * Why a download failed; its message is shown to the user.
 */
public class DownloadException extends Exception {

    public DownloadException(String message) {
        super(message);
    }

    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}
