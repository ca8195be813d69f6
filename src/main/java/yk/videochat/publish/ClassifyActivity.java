/*
 * Fetches the channel list for the signed-in user and returns the tapped channel to the caller.
 * initView creates an empty adapter and then starts the getChannelList call. On success, the
 * Channel objects go into channels and their names into the adapter in the same loop, so a row
 * position indexes both. The subscription is kept so that onDestroy can cancel a call that is
 * still running.
 */
package yk.videochat.publish;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import yk.videochat.R;
import yk.videochat.base.BaseActivity;
import yk.videochat.baserx.ProgressSubscriber;
import yk.videochat.bean.Channel;
import yk.videochat.model.ServerApi;
import yk.videochat.utils.ToastUtils;
import yk.videochat.utils.UserUtils;

/**
 * Lists the server's channels; a tap answers the chosen one as "classify".
 */
public class ClassifyActivity extends BaseActivity {
    /**
     * Holds the channels in the adapter's row order, so row i shows the name of channels.get(i).
     */
    private final List<Channel> channels = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private Subscription subscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_classify;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        ListView list = findViewById(R.id.lv_channel);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns the whole Channel object, not only its name, by using the clicked
                // position as an index into channels.
                setResult(RESULT_OK, new Intent().putExtra("classify", channels.get(position)));
                finish();
            }
        });
        // The TypeToken gives the generic List<Channel> type at runtime so the reply can be mapped
        // to channels; the uid parameter is the signed-in user's id.
        subscription = ServerApi.<List<Channel>>call("getChannelList", new TypeToken<List<Channel>>() {
        }.getType(), "uid", UserUtils.getUser(this).getId())
                .subscribe(new ProgressSubscriber<List<Channel>>(this, false) {
                    @Override
                    protected void onSuccess(List<Channel> data) {
                        channels.addAll(data);
                        for (Channel channel : data) {
                            adapter.add(channel.getCname());
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // On failure the list stays empty and only a toast shows the message.
                        ToastUtils.show(msg, 0);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
