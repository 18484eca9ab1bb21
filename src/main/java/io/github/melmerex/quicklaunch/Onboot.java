package io.github.melmerex.quicklaunch;

import android.app.Activity;
import android.os.Bundle;

public class Onboot extends Activity

{
    /**
     * Begin Called when the activity is first created.
     **/
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Ends immediately after creation and never sets any content.
        finish();
    }
}
