/*
 * Serializable pair of lists: tasklist holds TaskBean entries and finish holds FinishBean entries.
 */
package yk.videochat.bean;

import java.io.Serializable;
import java.util.List;

/** Daily tasks and the ones already finished. */
public class TaskEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both lists start null and have no setters. The getters return the held list itself, so a
     * caller's changes show in this object.
     */
    private List<TaskBean> tasklist;
    private List<FinishBean> finish;

    public TaskEntity() {
    }

    public List<TaskBean> getTasklist() {
        return tasklist;
    }

    public List<FinishBean> getFinish() {
        return finish;
    }
}
