/*
 * Shows the day's task list with a done or to-do state on each row. initPresenter connects the
 * presenter to this view and model, then asks for the current user's tasks. The answer arrives in
 * showDailyTask, which first rebuilds the set of finished task ids and then hands the list to the
 * adapter; convert reads that set as each row binds. The other view callbacks do nothing here, and
 * errors appear as a toast.
 */
package yk.videochat.activity.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

import yk.videochat.R;
import yk.videochat.base.BaseActivity;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.FinishBean;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.TaskEntity;
import yk.videochat.contract.DailyTaskContract;
import yk.videochat.model.DailyTaskModel;
import yk.videochat.presenter.DailyTaskPresenter;
import yk.videochat.utils.ToastUtils;
import yk.videochat.utils.UserUtils;

/**
 * Today's tasks with their points, each marked done when the user finished it today.
 */
public class DailyTaskActivity extends BaseActivity<DailyTaskPresenter, DailyTaskModel> implements DailyTaskContract.DailyTaskView {
    /**
     * Ids of the tasks finished today, checked against each TaskBean id while rows bind; refilled
     * on every showDailyTask.
     */
    private final Set<Integer> finished = new HashSet<>();
    private BaseQuickAdapter<TaskBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_daily_task;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // setVM comes first because the presenter needs the view and model before it loads. A
        // stored user is needed here, since getUser's result is used directly.
        mPresenter.loadTasks(UserUtils.getUser(mContext).getId());
    }

    @Override
    public void initView() {
        adapter = new BaseQuickAdapter<TaskBean>(R.layout.item_daily_task, null) {
            @Override
            protected void convert(BaseViewHolder helper, TaskBean item, int position) {
                helper.setText(R.id.tv_task_name, item.getName());
                helper.setText(R.id.tv_task_point, "+" + item.getPoint());
                // A task counts as done only if its id is in finished; e.g. finish tids {3, 5}
                // mark tasks 3 and 5 done and every other task to-do.
                helper.setText(R.id.tv_task_state, getString(finished.contains(item.getId()) ? R.string.task_done : R.string.task_todo));
            }
        };
        RecyclerView rvTask = findViewById(R.id.rv_task);
        rvTask.setLayoutManager(new LinearLayoutManager(this));
        rvTask.setAdapter(adapter);
    }

    @Override
    public void showDailyTask(TaskEntity taskEntity) {
        // Clearing drops ids from an earlier answer, so a task missing from the new finish list
        // shows as to-do again.
        finished.clear();
        for (FinishBean finish : taskEntity.getFinish()) {
            finished.add(finish.getTid());
        }
        // Runs after the set is filled, because the rows bound by this call read finished.
        adapter.setNewData(taskEntity.getTasklist());
    }

    @Override
    public void showTask(TaskBean taskBean) {
    }

    @Override
    public void showOneThirdCount(int count) {
    }

    @Override
    public void showOneThirdTask(int task) {
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUtils.show(msg, 0);
    }
}
