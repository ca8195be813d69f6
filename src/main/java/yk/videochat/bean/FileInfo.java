/*
 * Serializable file entry holding a name, a path and a size, all with getters and setters.
 */
package yk.videochat.bean;

import java.io.Serializable;

/** Local file entry. */
public class FileInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String path;
    /**
     * A long rather than an int, so sizes above Integer.MAX_VALUE are held without overflow.
     */
    private long size;

    public FileInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
