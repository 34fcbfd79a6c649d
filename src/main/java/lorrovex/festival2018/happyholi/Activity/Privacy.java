/*
 * Shows the bundled privacy.html asset in a WebView, with an accept button that starts
 * MainActivity; this activity is not finished, so it stays on the back stack.
 */
package lorrovex.festival2018.happyholi.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import lorrovex.festival2018.happyholi.R;

public class Privacy extends AppCompatActivity {
    Button acceptButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        WebView myWebView;
        // Up navigation is enabled only when the caller sets the "main" extra to true, as
        // MainActivity's menu does; otherwise there is no up arrow to handle.
        if (this.getIntent().getBooleanExtra("main", false)) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        acceptButton = findViewById(R.id.accept);
        myWebView = findViewById(R.id.privacyweb);
        myWebView.loadUrl("file:///android_asset/privacy.html");
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(Privacy.this, MainActivity.class);
                Privacy.this.startActivity(mainIntent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Up finishes and reports the item handled; other items go to super.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
