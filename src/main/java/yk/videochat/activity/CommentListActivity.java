/*
 * Hosts one DetailFragment1 in fl_content and hands it the starting intent's extras as its
 * arguments.
 */
package yk.videochat.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import yk.videochat.R;
import yk.videochat.fragment.DetailFragment1;

/**
 * A video's page with its comments, for the "videoId" it is started with.
 */
public class CommentListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        // Adds the fragment only on a fresh start, because after a recreation the fragment manager
        // restores the earlier one and adding again would stack a second copy.
        if (savedInstanceState == null) {
            DetailFragment1 fragment = new DetailFragment1();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
    }
}
