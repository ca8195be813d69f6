package yk.videochat;

import android.support.v7.app.AppCompatActivity;

/**
 * Skeleton of the home screen so that the player's way back home compiles; the home screen's
 * issue writes it out.
 */
public class MainActivity extends AppCompatActivity {
}
