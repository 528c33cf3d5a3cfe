/*
 * Shows a full-screen splash with one of five randomly chosen background images, shows a short
 * toast when opened through a view intent, and then starts a SplashTask for this activity.
 */
package com.zj.ruokeplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import splash.SplashTask;

import com.blankj.utilcode.util.ToastUtils;

import java.util.Random;

public class SplashActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar while the splash is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ConstraintLayout constraintLayout = findViewById(R.id.backImage);
        // nextInt(5) returns 0 to 4, so exactly one branch below always runs; for example, 2 sets
        // image_3.
        int position = new Random().nextInt(5);
        if(position == 0){
            constraintLayout.setBackgroundResource(R.drawable.image_1);
        } else if(position == 1){
            constraintLayout.setBackgroundResource(R.drawable.image_2);
        } else if(position == 2){
            constraintLayout.setBackgroundResource(R.drawable.image_3);
        } else if(position == 3){
            constraintLayout.setBackgroundResource(R.drawable.image_4);
        } else if(position == 4){
            constraintLayout.setBackgroundResource(R.drawable.image_5);
        }

        // Only a launch whose action is ACTION_VIEW shows the toast, and launches with no action
        // skip it.
        if (getIntent().getAction() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            ToastUtils.showShort("\u5144\u561a\uff0c\u8fd9\u6837\u64ad\u653e\u6682\u4e0d\u652f\u6301\u54e6");
        }
        // Runs last, after the background is set and any toast is shown.
        new SplashTask(SplashActivity.this).start();
    }
}
