/*
 * Runs the player's main screen. onCreate inflates the layout, checks that each required view
 * exists, builds the binding and then calls init. init starts and binds MusicService, fills a
 * four-page ViewPager with its tabs, wires the tone buttons and the mini bar, registers three
 * broadcast receivers and fills the global update configuration. The noisy and headset receivers
 * reach playback only through pauseMusic and the static serviceBinder, which is set once the
 * service connects. onDestroy stops the player through that binder, unbinds, and unregisters what
 * init registered, so init must have run first.
 */
package com.zj.ruokeplayer;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.UriUtils;
import databinding.MainBinding;
import com.google.android.material.tabs.TabLayout;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.zj.ruokeplayer.receive.MainUIReceiver;
import com.zj.ruokeplayer.service.MusicService;
import com.zj.ruokeplayer.ui.main.PlayActivity;

import app.equalizer.FileBrowserFragment;
import app.equalizer.EqualizerFragment;
import app.equalizer.MainPagerAdapter;
import app.equalizer.MusicListFragment;
import app.equalizer.PlaceholderFragment;

import app.core.SettingsStore;
import app.core.ThemeApplier;

import appcontext.AppContext;

import controls.BackPressResetTask;
import controls.TonePauseClickListener;
import controls.TonePlayClickListener;
import controls.ToneStopClickListener;

import app.document.TreeDocument;
import app.document.TreeDocumentImpl;

import http.HttpUpdateService;

import parser.UpdateParser;

import androidx.core.content.ContextCompat;

import updateerror.ErrorMessages;

import updater.UpdateConfig;

import updateutil.DebugSwitch;
import updateutil.VersionHelper;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TreeMap;

import org.litepal.LitePal;

public class MainActivity extends AppCompatActivity {

    /**
     * Both receivers are built in the constructor so they already exist when init registers them
     * and when onDestroy unregisters them.
     */
    public NoisyReceiver noisyReceiver;
    public BroadcastReceiver headsetReceiver;



    /**
     * Static, so every MainActivity instance and the receivers share one binder.
     * onServiceDisconnected clears only serviceBound, so this reference stays set after a
     * disconnect.
     */
    public static MusicService.PlayerBinder serviceBinder;
    public MusicServiceConnection serviceConnection = new MusicServiceConnection();
    /**
     * Keeps init from binding a second time and onDestroy from unbinding when nothing is bound; it
     * is also carried across recreation in the saved state bundle.
     */
    public boolean serviceBound = false;


    /**
     * Static flag for the double back press: the first press sets it, and a press while it is
     * still true finishes the activity.
     */
    public static boolean backPressedOnce;
    /**
     * Static because the static PageChangeListener has no outer instance and reads the adapter
     * through this field.
     */
    public static MainPagerAdapter pagerAdapter;
    public static Thread workerThread;
    public static ViewPager viewPager;
    public MainUIReceiver uiReceiver;


    public MainActivity() {
        headsetReceiver = createHeadsetReceiver();
        noisyReceiver = new NoisyReceiver();
    }

    /**
     * Receives the binder asynchronously after bindService in init; until onServiceConnected runs,
     * serviceBinder may still be null.
     */
    private final class MusicServiceConnection implements ServiceConnection {

        public MusicServiceConnection() {
        }

        public void onServiceConnected(ComponentName className, IBinder binder) {
            // The cast assumes MusicService returns a PlayerBinder from onBind; any other binder
            // type throws ClassCastException here.
            serviceBinder = (MusicService.PlayerBinder) binder;
            serviceBound = true;
        }

        public void onServiceDisconnected(ComponentName className) {
            serviceBound = false;
        }
    }

    /**
     * The system sends AUDIO_BECOMING_NOISY when audio is about to move to the speaker, for
     * example when headphones are pulled out.
     */
    private final class NoisyReceiver extends BroadcastReceiver {

        public NoisyReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                pauseMusic();
            }
        }
    }

    /**
     * Builds a headset receiver that pauses playback on a Bluetooth headset disconnect or a wired
     * headset unplug. init registers it next to the noisy receiver.
     */
    private BroadcastReceiver createHeadsetReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The intent's own state extra is not read; the current headset profile state is
                // queried from the default adapter instead.
                if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (ContextCompat.checkSelfPermission(getApplicationContext(),
                            Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        // Without BLUETOOTH_CONNECT the receiver returns quietly and playback
                        // keeps going.
                        return;
                    }
                    int state = bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
                    if (state == BluetoothHeadset.STATE_DISCONNECTED) {
                        // 蓝牙耳机已断开连接，暂停音乐播放
                        pauseMusic();
                    }
                } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                    // For ACTION_HEADSET_PLUG the "state" extra is 1 when plugged and 0 when
                    // unplugged; an intent without the extra is ignored, so the default 0 never
                    // counts as an unplug.
                    if (intent.hasExtra("state")) {
                        int state = intent.getIntExtra("state", 0);
                        if (state == 0) {
                            // 线控耳机已断开连接，暂停音乐播放
                            pauseMusic();
                        }
                    }
                }
            }
        };
    }

    // Method to pause music playback
    public final void pauseMusic() {
        // serviceBinder is static and set only in onServiceConnected; a broadcast that arrives
        // before the service binds has nothing to pause.
        if (serviceBinder != null) {
            serviceBinder.pausePlayback();
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore the service state from the bundle
        serviceBound = savedInstanceState.getBoolean("ServiceState");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Save service bound state to the bundle
        outState.putBoolean("ServiceState", serviceBound);
        super.onSaveInstanceState(outState);
    }


    /**
     * Must be called after setContentView and after binding is assigned, because it reads
     * binding.viewPager, binding.tabs and looks views up with findViewById.
     */
    public final void init() {
        LitePal.initialize(this);

        Context applicationContext = getApplicationContext();
        // Double-checked lazy creation of the SettingsStore singleton; the application context is
        // passed so the store does not hold this activity.
        if (SettingsStore.instance == null) {
            synchronized (SettingsStore.class) {
                if (SettingsStore.instance == null) {
                    SettingsStore.instance = new SettingsStore(applicationContext);
                }
            }
        }
        if (!serviceBound) {
            // startService keeps the service running after the activity unbinds; bindService with
            // BIND_AUTO_CREATE then delivers the binder later through serviceConnection.
            Intent serviceIntent = new Intent(this, MusicService.class);
            startService(serviceIntent);
            bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        }
        // Page order matters: PageChangeListener casts page 0 to MusicListFragment and page 1 to
        // FileBrowserFragment.
        List<Fragment> fragmentList = Arrays.asList(new Fragment[]{new MusicListFragment(),
                new FileBrowserFragment(), new EqualizerFragment(), new PlaceholderFragment()});
        pagerAdapter = new MainPagerAdapter(this,getSupportFragmentManager(), fragmentList);
        viewPager= binding.viewPager;
        viewPager.setDrawingCacheEnabled(true);
        viewPager.setAnimationCacheEnabled(true);
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 3 keeps every other page alive, so all four fragments stay
        // created while any page is shown.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new PageChangeListener());

        // 设置当前显示的Tab页
        int currentTabIndex=  SPUtils.getInstance("data").getInt("currentTabIndex",0);
        viewPager.setCurrentItem(currentTabIndex);

        TabLayout tabLayout = binding.tabs;
        // Tabs are rebuilt from the adapter's page titles and stay in sync with swipes in both
        // directions.
        tabLayout.setupWithViewPager(viewPager);
        XUIAlphaImageButton ibTonePlay = findViewById(R.id.ib_tone_play);
        XUIAlphaImageButton ibTonePause = findViewById(R.id.ib_tone_pause);
        XUIAlphaImageButton ibToneStop = findViewById(R.id.ib_tone_stop);

        ibTonePlay.setOnClickListener(new TonePlayClickListener());
        ibTonePause.setOnClickListener(new TonePauseClickListener());
        ibToneStop.setOnClickListener(new ToneStopClickListener());


        // One receiver, uiReceiver, handles the service control action, media button, the prev,
        // toggle and next actions and VIEW intents in the default category.
        IntentFilter receiverFilter = new IntentFilter();
        receiverFilter.addAction("MusicService.ACTION_CONTROL");
        receiverFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
        receiverFilter.addAction("music_prev");
        receiverFilter.addAction("music_toggle");
        receiverFilter.addAction("music_next");
        receiverFilter.addAction(Intent.ACTION_VIEW);
        receiverFilter.addCategory(Intent.CATEGORY_DEFAULT);
        uiReceiver = new MainUIReceiver();
        registerReceiver(uiReceiver, receiverFilter);
        IntentFilter noisyFilter = new IntentFilter("android.media.AUDIO_BECOMING_NOISY");
        // The noisy and headset receivers are unregistered in onDestroy, like uiReceiver.
        registerReceiver(noisyReceiver, noisyFilter);
        IntentFilter headsetFilter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        headsetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, headsetFilter);

        // APP版本更新
        UpdateConfig updateConfig = UpdateConfig.get();
        Objects.requireNonNull(updateConfig);
        com.zj.ruokeplayer.AppHelpers.setLogTag("");
        com.zj.ruokeplayer.AppHelpers.logInfo("\u8bbe\u7f6e\u5168\u5c40\u662f\u5426\u53ea\u5728wifi\u4e0b\u8fdb\u884c\u7248\u672c\u66f4\u65b0\u68c0\u67e5:false");
        updateConfig.isWifiOnly = false;
        com.zj.ruokeplayer.AppHelpers.logInfo("\u8bbe\u7f6e\u5168\u5c40\u662f\u5426\u4f7f\u7528\u7684\u662fGet\u8bf7\u6c42:true");
        updateConfig.isGet = true;
        com.zj.ruokeplayer.AppHelpers.logInfo("\u8bbe\u7f6e\u5168\u5c40\u662f\u5426\u662f\u81ea\u52a8\u7248\u672c\u66f4\u65b0\u6a21\u5f0f:false");
        updateConfig.isAutoMode = false;
        Integer versionCode = VersionHelper.getVersionCode(this);
        // The params map is created only when absent, so entries already placed by other code are
        // kept and versionCode is added or replaced.
        if (updateConfig.params == null) {
            updateConfig.params = new TreeMap<>();
        }
        com.zj.ruokeplayer.AppHelpers.logInfo(app.util.StringBuilders.start("\u8bbe\u7f6e\u5168\u5c40\u53c2\u6570, key:",
                "versionCode", ", value:").append(versionCode.toString()).toString());
        updateConfig.params.put("versionCode", versionCode);
        updateConfig.updateParser = new UpdateParser();
        updateConfig.updateListener = new com.zj.ruokeplayer.AppHelpers();
        DebugSwitch.enabled = false;
        HttpUpdateService httpService = new HttpUpdateService();
        com.zj.ruokeplayer.AppHelpers.logInfo(app.util.StringBuilders.start("\u8bbe\u7f6e\u5168\u5c40\u66f4\u65b0\u7f51\u7edc\u8bf7\u6c42\u670d\u52a1:")
                .append(HttpUpdateService.class.getCanonicalName()).toString());
        updateConfig.httpService = httpService;
        Application application = getApplication();
        updateConfig.application = application;
        // Maps update error codes to library strings: 2000s for checking, 3000s for prompting,
        // 4000s for downloading and 5000 for installing. SparseArray.append falls back to put for
        // a key not above the last one, so a second run of init replaces entries instead of
        // duplicating them.
        SparseArray<String> errorMessages = ErrorMessages.messages;
        errorMessages.append(2000, application.getString(com.xuexiang.xupdate.R.string.xupdate_error_check_net_request));
        errorMessages.append(2001, application.getString(com.xuexiang.xupdate.R.string.xupdate_error_check_no_wifi));
        errorMessages.append(2002, application.getString(com.xuexiang.xupdate.R.string.xupdate_error_check_no_network));
        errorMessages.append(2003, application.getString(com.xuexiang.xupdate.R.string.xupdate_error_check_updating));
        errorMessages.append(2004, application.getString(com.xuexiang.xupdate.R.string.xupdate_error_check_no_new_version));
        errorMessages.append(2005, application.getString(com.xuexiang.xupdate.R.string.xupdate_error_check_json_empty));
        errorMessages.append(2006, application.getString(com.xuexiang.xupdate.R.string.xupdate_error_check_parse));
        errorMessages.append(2007, application.getString(com.xuexiang.xupdate.R.string.xupdate_error_check_ignored_version));
        errorMessages.append(2008, application.getString(com.xuexiang.xupdate.R.string.xupdate_error_check_apk_cache_dir_empty));
        errorMessages.append(3000, application.getString(com.xuexiang.xupdate.R.string.xupdate_error_prompt_unknown));
        errorMessages.append(3001, application.getString(com.xuexiang.xupdate.R.string.xupdate_error_prompt_activity_destroy));
        errorMessages.append(4000, application.getString(com.xuexiang.xupdate.R.string.xupdate_error_download_failed));
        errorMessages.append(4001, application.getString(com.xuexiang.xupdate.R.string.xupdate_error_download_permission_denied));
        errorMessages.append(5000, application.getString(com.xuexiang.xupdate.R.string.xupdate_error_install_failed));

        TextView tvPlayTitleMiniBar = findViewById(R.id.tvPlayTitleMiniBar);
        // A TextView scrolls its marquee ellipsis only while selected, so selecting it lets a long
        // title scroll.
        tvPlayTitleMiniBar.setSelected(true);
        // Both the title and the whole mini bar open PlayActivity on tap.
        tvPlayTitleMiniBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, PlayActivity.class);
                startActivity(intent);
            }
        });
        LinearLayout llMiniBar = findViewById(R.id.llMiniBar);
        llMiniBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, PlayActivity.class);
                startActivity(intent);
            }
        });
    }




    /**
     * Assigned in onCreate just before init, which depends on it.
     */
    public MainBinding binding;




    @Override
    public final void finish() {
        super.finish();
    }








    /**
     * The theme is set before inflation so the inflated views pick it up.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.Theme_HumPlayer);
        AppContext.context = getApplication();

        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // missingId always holds the ID being looked up, so the exception names the first view not
        // found. For example, if the tabs view is absent, every earlier lookup succeeds and the
        // message names R.id.tabs.
        int missingId = R.id.ib_tone_pause;
        XUIAlphaImageButton ibTonePause = (XUIAlphaImageButton) com.zj.ruokeplayer.AppHelpers.findView(view, R.id.ib_tone_pause);
        if (ibTonePause != null) {
            missingId = R.id.ib_tone_stop;
            XUIAlphaImageButton ibToneStop = (XUIAlphaImageButton) com.zj.ruokeplayer.AppHelpers.findView(view, R.id.ib_tone_stop);
            if (ibToneStop != null) {
                missingId = R.id.ib_tone_play;
                XUIAlphaImageButton ibTonePlay = (XUIAlphaImageButton) com.zj.ruokeplayer.AppHelpers.findView(view, R.id.ib_tone_play);
                if (ibTonePlay != null) {
                    missingId = R.id.tvPlayTitleMiniBar;
                    TextView tvPlayTitleMiniBar = (TextView) com.zj.ruokeplayer.AppHelpers.findView(view, R.id.tvPlayTitleMiniBar);
                    if (tvPlayTitleMiniBar != null) {
                        missingId = R.id.llMiniBar;
                        LinearLayout llMiniBar = (LinearLayout) com.zj.ruokeplayer.AppHelpers.findView(view, R.id.llMiniBar);
                        if (llMiniBar != null) {
                            missingId = R.id.tabs;
                            TabLayout tabLayout = (TabLayout) com.zj.ruokeplayer.AppHelpers.findView(view, R.id.tabs);
                            if (tabLayout != null) {
                                missingId = R.id.view_pager;
                                ViewPager pager = (ViewPager) com.zj.ruokeplayer.AppHelpers.findView(view, R.id.view_pager);
                                if (pager != null) {
                                    // The root view of activity_main is cast to CoordinatorLayout;
                                    // a different root type throws ClassCastException.
                                    CoordinatorLayout root = (CoordinatorLayout) view;
                                    binding = new MainBinding(root, ibTonePause, ibToneStop, ibTonePlay, tvPlayTitleMiniBar,
                                            llMiniBar, tabLayout, pager);
                                    setContentView(root);
                                    // The theme is applied after setContentView, and crash capture
                                    // is set up before init, so failures during init are caught by
                                    // CrashUtils.
                                    ThemeApplier.applyMainTheme(this);
                                    CrashUtils.init();
                                    init();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }


    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Orientation changes are only logged; no layout or state is rebuilt here.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.i("play", "横屏");
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtils.i("play", "竖屏");
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Request code 8000 is the document-tree pick; a cancelled pick with no data or no URI
        // skips straight to super.
        if (requestCode == 8000 && resultData != null && resultData.getData() != null) {
            Uri treeUri = resultData.getData();

            // 保存外部存储读写权限
            String uuid = "/mnt/media_rw/1125-C12A";
            TreeDocument documentFile = TreeDocument.fromTreeUri(this, treeUri);
            // The cast assumes fromTreeUri returns a TreeDocumentImpl, whose context and uri
            // fields canWrite reads.
            if(documentFile!=null && canWrite((TreeDocumentImpl) documentFile)) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString(uuid, treeUri.toString()).apply();
                Log.e("a","save uri"+uuid);
            }else{
                Log.e("a","no write permission: "+uuid);
            }

            Log.i("sssss","DocumentsUtils.OPEN_DOCUMENT_TREE_CODE \uff1a "+treeUri);
            File dir=(UriUtils.uri2File(treeUri));
            // uri2File gives null when it cannot map the URI, and dir.list() gives null when the
            // path is not a readable directory: then there is no length to print.
            String[] list = dir != null ? dir.list() : null;
            if (list != null) {
                System.out.println(list.length);
            }
        }
        super.onActivityResult(requestCode, resultCode, resultData);
    }

    // Write access needs a granted write permission on the URI and a provider entry
    // whose mime type and flags allow deleting, creating children or writing
    private static boolean canWrite(TreeDocumentImpl document) {
        Context context = document.context;
        Uri uri = document.uri;
        if (context.checkCallingOrSelfUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        ContentResolver contentResolver = context.getContentResolver();
        String mimeType = null;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, new String[]{"mime_type"}, null, null, null);
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                mimeType = cursor.getString(0);
            }
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
        } finally {
            CloseUtils.closeIOQuietly(cursor);
        }
        long flagsValue = 0;
        Cursor flagsCursor = null;
        try {
            flagsCursor = contentResolver.query(uri, new String[]{"flags"}, null, null, null);
            if (flagsCursor.moveToFirst() && !flagsCursor.isNull(0)) {
                flagsValue = flagsCursor.getLong(0);
            }
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
        } finally {
            CloseUtils.closeIOQuietly(flagsCursor);
        }
        // Narrowing to int keeps the low 32 bits, which hold every bit tested below.
        int flags = (int) flagsValue;
        return !TextUtils.isEmpty(mimeType) && ((flags & 4) != 0
                || "vnd.android.document/directory".equals(mimeType) && (flags & 8) != 0
                || !TextUtils.isEmpty(mimeType) && (flags & 2) != 0);
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (serviceBinder != null) {
            serviceBinder.service.mediaPlayer.stop();
            if (serviceBinder.service.wakeLockHeld) {
                serviceBinder.service.mediaPlayer.releaseWakeLock();
                serviceBinder.service.wakeLockHeld = false;

            }

            if (serviceBinder.service.loudnessEnhancer != null) {
                if (serviceBinder.service.effectEnabled) {
                    serviceBinder.service.loudnessEnhancer.setEnabled(false);
                    serviceBinder.service.effectEnabled = false;
                }
            }
        }
        // Unbinding when not bound would throw IllegalArgumentException, so serviceBound guards
        // it.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        // All three receivers must have been registered in init; unregistering one that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(uiReceiver);
        unregisterReceiver(noisyReceiver);
        unregisterReceiver(headsetReceiver);
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!backPressedOnce) {
                backPressedOnce = true;
                Toast.makeText(this, "再按一次退出程序！", Toast.LENGTH_SHORT).show();
                // Each first press creates its own Timer, and the task runs on that timer's
                // background thread after 2000 ms.
                Timer timer = new Timer();
                timer.schedule(new BackPressResetTask(), 2000);
            } else {
                finish();
            }
        }

        return false;
    }


    /**
     * Static nested class, so it reaches the fragments only through the static pagerAdapter field
     * set in init.
     */
    public static final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only pages 0 and 1 refresh their lists on selection; selecting page 2 or 3 does
            // nothing.
            if(position==0){
                MusicListFragment musicListFragment =(MusicListFragment) pagerAdapter.getItem(0);
                musicListFragment.refreshList();
            }
            if(position==1){
                FileBrowserFragment fileBrowserFragment =(FileBrowserFragment) pagerAdapter.getItem(1);
                fileBrowserFragment.refreshList();
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }








}
