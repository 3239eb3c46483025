/*
 * Shows an update prompt. jump packs the title, description, APK URL, text color, background image
 * URL and force flag into Intent extras. onCreate reads them back under the same keys. The back
 * key does nothing. When force is true the cancel button is hidden. Cancel routes through ARouter
 * and clears the earlier activities. The update button shows a progress dialog and passes the APK
 * URL to UpdateManager. Permissions are checked through PermissionManager on every resume.
 */
package com.selrono.ninone.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.selrono.ninone.R;
import com.selrono.ninone.base.BaseApplication;
import com.selrono.ninone.utils.ActivityCollector;
import com.selrono.ninone.utils.AppUtil;
import com.selrono.ninone.utils.StringUtil;

public class UpdateActivity extends AppCompatActivity {


    public static void jump(final Context context, String title, String desc, final String url, String color, String url_bg, boolean forceUpdate) {

        Intent it = new Intent(context, UpdateActivity.class);

        it.putExtra("title", title);
        it.putExtra("description", desc);
        it.putExtra("urlApk", url);
        it.putExtra("color", color);
        it.putExtra("img_bg_url", url_bg);
        it.putExtra("force", forceUpdate);


        // Starting an activity from a context that is not an Activity, such as the Application,
        // requires this flag, or startActivity throws.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(it);
    }

    /**
     * The empty body replaces the default finish, so the back key cannot close the prompt. When
     * force is true, the cancel button is hidden too, leaving the update button as the only
     * control.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only after creation, so permissions are checked again each
        // time the user comes back to this screen.
        PermissionManager.getInstance().checkPermission(UpdateActivity.this, 11222);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) supportActionBar.hide();

        setContentView(R.layout.update_activity);
        final String title = getIntent().getStringExtra("title");
        String description = getIntent().getStringExtra("description");
        final String urlApk = getIntent().getStringExtra("urlApk");
        String color = getIntent().getStringExtra("color");
        String img_bg_url = getIntent().getStringExtra("img_bg_url");
        // A missing "force" extra reads as false, which keeps the cancel button visible.
        boolean forceUpdate = getIntent().getBooleanExtra("force", false);

        TextView tv_title = findViewById(R.id.title);
        TextView tv_des = findViewById(R.id.description);

        TextView tv_btn = findViewById(R.id.btn);
        TextView tv_cancel = findViewById(R.id.tv_cancel);

        if (forceUpdate) {
            tv_cancel.setVisibility(View.GONE);
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A user id of 0 routes to "/app/onekey", and any other id routes to "/app/home".
                // Navigation starts before the activity stack is cleared and this activity
                // finishes.
                if (AppUtil.getUserId() == 0) {
                    ARouter.getInstance().build("/app/onekey").navigation(UpdateActivity.this);
                } else {
                    ARouter.getInstance().build("/app/home").navigation(UpdateActivity.this);
                }

                //退出之前的页面
                ActivityCollector.clearAll();
                finish();
            }
        });

        tv_title.setText(title);
        tv_des.setText(description);

        ImageView imageView = findViewById(R.id.bg);

        // Uses a fixed GIF background and the layout's default text colors when either extra is
        // missing or color is blank. A present but blank img_bg_url with a usable color still goes
        // to the other branch.
        if (color == null || img_bg_url == null || StringUtil.isBlank(color)) {

            String url = "http://cdn.example/pack/upload/15-1/15644018931486308.gif";
            Glide.with(UpdateActivity.this).load(url).into(imageView);

        } else {
            // Color.parseColor accepts forms such as "#FF5722" and throws IllegalArgumentException
            // for a string it cannot parse.
            tv_title.setTextColor(Color.parseColor(color));
            tv_btn.setTextColor(Color.parseColor(color));
            tv_cancel.setTextColor(Color.parseColor(color));
            tv_des.setTextColor(Color.parseColor(color));

            if (img_bg_url.contains("gif")) {
                Glide.with(UpdateActivity.this).load(Uri.parse(img_bg_url)).into(imageView);
            } else
                Glide.with(UpdateActivity.this).load(Uri.parse(img_bg_url)).into(imageView);
        }

        LinearLayout click_update = findViewById(R.id.click_update);

        click_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The Handler is created on the UI thread inside the click callback, so it uses
                // the main looper. post runs the dialog and download after the current click
                // handling returns.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        ProgressDialog pd = new ProgressDialog(UpdateActivity.this);
                        pd.setTitle("更新");
                        pd.setMessage("更新中。。。");
                        pd.setIndeterminate(true);
                        // Not cancelable, so neither the back key nor a touch outside can close
                        // the dialog during the download.
                        pd.setCancelable(false);
                        pd.show();

                        // UpdateManager receives the application instance rather than this
                        // activity as its context.
                        UpdateManager manager = new UpdateManager(BaseApplication.getInstance());

                        manager.startDownload(urlApk);
                    }
                });


            }
        });
    }
}
