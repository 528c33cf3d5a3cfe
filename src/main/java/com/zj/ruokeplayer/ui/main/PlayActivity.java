/*
 * Player screen with previous, play/pause, next and close buttons, plus a label that cycles
 * through three play modes saved in preferences. In onCreate, and again in onConfigurationChanged,
 * the orientation picks the layout, the fullscreen flag and the player theme. Each time, initViews
 * looks the views up again, replaces the broadcast receiver for the service's control and FFT
 * actions, and rewires the listeners through init. The receiver is dropped by finish or onDestroy,
 * whichever comes first; the null check stops the other one from unregistering it a second time.
 */
package com.zj.ruokeplayer.ui.main;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.zj.ruokeplayer.R;
import com.zj.ruokeplayer.receive.PlayUIReceiver;

import app.core.ThemeApplier;

public class PlayActivity extends AppCompatActivity{

    /**
     * Indexed by the stored playMode value 0, 1 or 2; the label's click handler wraps from 2 back
     * to 0.
     */
    public String[] playModes = {"顺序播放", "随机播放", "单曲循环"};
    /**
     * Non-null from the first initViews call until finish or onDestroy clears it.
     */
    public PlayUIReceiver playUIReceiver;
    public XUIAlphaImageButton previousButton, playPauseButton, nextButton;
    public TextView playModeText;
    public XUIAlphaImageButton closeButton;

    /**
     * Must run after setContentView, because the lookups search the current layout; the old view
     * references are stale after each layout swap.
     */
    public final void initViews() {
        closeButton = findViewById(R.id.closeButton);
        previousButton = findViewById(R.id.previousButton);
        playPauseButton = findViewById(R.id.playPauseButton);
        nextButton = findViewById(R.id.nextButton);
        playModeText = findViewById(R.id.playModeText); // 初始化 TextView

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MusicService.ACTION_CONTROL");
        intentFilter.addAction("MusicService.fft_data");
        if (playUIReceiver != null) {
            // 屏幕旋转后重新初始化时，先注销旧的接收器
            unregisterReceiver(playUIReceiver);
        }
        // The receiver is given this activity so it can update the views just looked up.
        playUIReceiver = new PlayUIReceiver(this);
        registerReceiver(playUIReceiver,intentFilter);
        init();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the opening transition uses the bottom slide animations.
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
        super.onCreate(savedInstanceState);
        // 应用对应主题
        setTheme(R.style.Theme_RuoKePlayer_Play);
        // 检查当前屏幕方向
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 如果是横屏，则设置隐藏状态栏的标志
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.play_activity_h); // 设置横屏会布局
            // 设置播放器主题
            ThemeApplier.applyPlayerTheme(this,true);
        } else {
            setContentView(R.layout.play_activity);
            // 设置播放器主题
            ThemeApplier.applyPlayerTheme(this,false);
        }
        // 在 onCreate 中初始化视图
        initViews();
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 检查屏幕方向
        int orientation = newConfig.orientation;
       // Runs only when the activity handles orientation changes itself; otherwise the system
       // recreates the activity and onCreate makes the same layout choice.
       if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.i("main","横屏");
            // 隐藏状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 设置横屏布局
            setContentView(R.layout.play_activity_h);
            ThemeApplier.applyPlayerTheme(this,true);
            // 初始化视图
            initViews();
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Orientation values other than landscape and portrait fall through both branches and
            // leave the screen as it is.
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // 清除全屏标志，恢复状态栏
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            // 可能还需要清除一些与全屏相关的窗口标志
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // 设置竖屏布局
            setContentView(R.layout.play_activity);
            LogUtils.i("main","竖屏");
            ThemeApplier.applyPlayerTheme(this,false);
            // 初始化视图
            initViews();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Destroyed without finish (the system ended it): the receiver goes here.
        if (playUIReceiver != null) {
            unregisterReceiver(playUIReceiver);
            playUIReceiver = null;
        }
    }

    /**
     * Attaches listeners to the views found by initViews; the three transport buttons forward
     * their clicks to MainActivity.serviceBinder.
     */
    public final void init() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        previousButton.setOnClickListener(new PreviousClickListener());

        nextButton.setOnClickListener(new NextClickListener());

        playPauseButton.setOnClickListener(new PlayPauseClickListener());
        
        // 获取存储的播放模式，默认为0（顺序播放）
        int playMode = SPUtils.getInstance("data").getInt("playMode", 0);
        // Assumes the stored mode is 0, 1 or 2, the only values the click handler below writes.
        playModeText.setText(playModes[playMode]);

        playModeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the saved value rather than the label text, so the cycle stays in step
                // with preferences; e.g. 2 + 1 = 3 is not below 3, so the mode wraps to 0.
                int currentMode = SPUtils.getInstance("data").getInt("playMode", 0);
                int nextMode = (currentMode + 1) < playModes.length ? (currentMode + 1) : 0;
                playModeText.setText(playModes[nextMode]);
                SPUtils.getInstance("data").put("playMode", nextMode);
            }
        });
    }

    @Override
    public final void finish() {
        // Pairs with the registerReceiver call in initViews. A second finish, or onDestroy after
        // this one, finds it gone and does not unregister it again.
        if (playUIReceiver != null) {
            unregisterReceiver(playUIReceiver);
            playUIReceiver = null;
        }
        super.finish();
        // Called after super.finish so the closing transition uses the same bottom animations.
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
    }
    
}
