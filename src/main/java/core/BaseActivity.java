package core;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: each screen sets up its system bars when it is created, before its
 * content is set.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public void setupSystemBars() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupSystemBars();
    }
}
