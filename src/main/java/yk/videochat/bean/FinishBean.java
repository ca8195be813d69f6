/*
 * Serializable record of a single tid, with a getter but no setter in this class.
 */
package yk.videochat.bean;

import java.io.Serializable;

/** Finished task record. */
public class FinishBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int tid;

    public FinishBean() {
    }

    public int getTid() {
        return tid;
    }
}
