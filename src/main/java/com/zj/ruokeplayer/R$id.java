package com.zj.ruokeplayer;

/**
 * View, menu-item, navigation-destination and action IDs, all in the 0x7f09 range. findViewById
 * returns null when the current layout has no view with the ID, so each ID must exist in the
 * layout that is inflated.
 */
public final class R$id {
  private R$id() {}

  /**
   * FirstFragment and SecondFragment are navigation destinations. The two action IDs that follow
   * move between them.
   */
  public static final int FirstFragment = 0x7f090010;

  public static final int SecondFragment = 0x7f090024;

  public static final int aboutApp = 0x7f09002a;

  public static final int action_FirstFragment_to_SecondFragment = 0x7f09004e;

  public static final int action_SecondFragment_to_FirstFragment = 0x7f09004f;

  public static final int addEqBandBtn = 0x7f090067;

  public static final int addResonatorBtn = 0x7f090068;

  public static final int add_brightness = 0x7f090069;

  public static final int add_damping = 0x7f09006a;

  public static final int add_freq = 0x7f09006b;

  public static final int add_gain = 0x7f09006c;

  public static final int add_structure = 0x7f09006d;

  public static final int autoExitSwitch = 0x7f09007e;

  public static final int backBtn = 0x7f09007f;

  public static final int backFolder = 0x7f090080;

  /**
   * backImage is looked up in SplashActivity and cast to ConstraintLayout. The view with this ID
   * in activity_splash must therefore be that type, or the assignment fails.
   */
  public static final int backImage = 0x7f090081;

  public static final int brightnessSeekbar = 0x7f090095;

  public static final int brightnessStr = 0x7f090096;

  public static final int container = 0x7f0900c6;

  public static final int currentContent = 0x7f0900d1;

  public static final int currentDuration = 0x7f0900d2;

  public static final int currentName = 0x7f0900d3;

  public static final int currentPosition = 0x7f0900d4;

  public static final int currentSeekBar = 0x7f0900d5;

  public static final int dampingSeekbar = 0x7f0900d9;

  public static final int dampingStr = 0x7f0900da;

  public static final int delayReverbDelaySeekBar = 0x7f0900e1;

  public static final int delayReverbDelayText = 0x7f0900e2;

  public static final int delayReverbFeedbackSeekBar = 0x7f0900e3;

  public static final int delayReverbFeedbackText = 0x7f0900e4;

  public static final int delayReverbMixSeekBar = 0x7f0900e5;

  public static final int delayReverbMixText = 0x7f0900e6;

  public static final int delayReverbView = 0x7f0900e7;

  public static final int delete_merge_content = 0x7f0900e8;

  public static final int delete_merge_delete = 0x7f0900e9;

  public static final int delete_merge_holder = 0x7f0900ea;

  public static final int diffSurroundDirection = 0x7f0900f4;

  public static final int diffSurroundSeekBar = 0x7f0900f5;

  public static final int diffSurroundText = 0x7f0900f6;

  public static final int diffSurroundView = 0x7f0900f7;

  public static final int duration = 0x7f090107;

  public static final int easy_indicator = 0x7f09010c;

  public static final int edit_freq = 0x7f09010d;

  public static final int edit_gain = 0x7f09010e;

  public static final int edit_q = 0x7f09010f;

  public static final int enabledDelayReverb = 0x7f090116;

  public static final int enabledDiffSurround = 0x7f090117;

  public static final int enabledEq = 0x7f090118;

  public static final int enabledEqLmh = 0x7f090119;

  public static final int enabledFlanger = 0x7f09011a;

  public static final int enabledManfredReverb = 0x7f09011b;

  public static final int enabledPan = 0x7f09011c;

  public static final int enabledPhaser = 0x7f09011d;

  public static final int enabledResonator = 0x7f09011e;

  public static final int enabledStereoPanner = 0x7f09011f;

  public static final int enabledStereoReverb = 0x7f090120;

  public static final int enabledStereoWidth = 0x7f090121;

  public static final int eqChart = 0x7f090127;

  public static final int eqChartCheckbox = 0x7f090128;

  public static final int eqChartView = 0x7f090129;

  public static final int eqFilterType = 0x7f09012a;

  public static final int eqFreq = 0x7f09012b;

  public static final int eqList = 0x7f09012c;

  public static final int eqLmhView = 0x7f09012d;

  public static final int eq_edit_high_freq = 0x7f09012e;

  public static final int eq_edit_high_gain = 0x7f09012f;

  public static final int eq_edit_low_freq = 0x7f090130;

  public static final int eq_edit_low_gain = 0x7f090131;

  public static final int eq_edit_mid_freq = 0x7f090132;

  public static final int eq_edit_mid_gain = 0x7f090133;

  public static final int eq_high_gain = 0x7f090134;

  public static final int eq_high_more = 0x7f090135;

  public static final int eq_high_seekbar = 0x7f090136;

  public static final int eq_high_text = 0x7f090137;

  public static final int eq_list_item_more = 0x7f090138;

  public static final int eq_low_gain = 0x7f090139;

  public static final int eq_low_more = 0x7f09013a;

  public static final int eq_low_seekbar = 0x7f09013b;

  public static final int eq_low_text = 0x7f09013c;

  public static final int eq_mid_gain = 0x7f09013d;

  public static final int eq_mid_more = 0x7f09013e;

  public static final int eq_mid_seekbar = 0x7f09013f;

  public static final int eq_mid_text = 0x7f090140;

  public static final int eq_peak_gain = 0x7f090141;

  public static final int eq_peak_q = 0x7f090142;

  public static final int exportSetting = 0x7f09014b;

  public static final int fileContent = 0x7f09014e;

  public static final int fileListData = 0x7f09014f;

  public static final int fileListView = 0x7f090150;

  public static final int filterName = 0x7f090156;

  public static final int filter_type = 0x7f090157;

  public static final int flangerDelaySeekBar = 0x7f09015b;

  public static final int flangerDelayText = 0x7f09015c;

  public static final int flangerLfoSeekBar = 0x7f09015d;

  public static final int flangerLfoText = 0x7f09015e;

  public static final int flangerView = 0x7f09015f;

  public static final int flangerWetSeekBar = 0x7f090160;

  public static final int flangerWetText = 0x7f090161;

  public static final int freqContent = 0x7f090167;

  public static final int gainSeekbar = 0x7f090168;

  public static final int gainStr = 0x7f090169;

  public static final int getPermBtn = 0x7f09016c;

  public static final int importSetting = 0x7f090193;

  public static final int item_more = 0x7f09019d;

  public static final int ll2 = 0x7f0901b6;

  public static final int ll3 = 0x7f0901b7;

  public static final int loadPresets = 0x7f0901bb;

  public static final int mainNextBtn = 0x7f0901bf;

  public static final int mainPlayBtn = 0x7f0901c0;

  public static final int mainPrevBtn = 0x7f0901c1;

  public static final int manfredReverbFeedbackSeekBar = 0x7f0901c2;

  public static final int manfredReverbFeedbackText = 0x7f0901c3;

  public static final int manfredReverbMixSeekBar = 0x7f0901c4;

  public static final int manfredReverbMixText = 0x7f0901c5;

  public static final int manfredReverbView = 0x7f0901c6;

  /**
   * mobile_navigation, nav_graph and nav_graph2 also appear in R$navigation with other values. The
   * 0x7f09 values here are IDs, and the 0x7f0f values there are graph resources. The two are not
   * interchangeable.
   */
  public static final int mobile_navigation = 0x7f0901f5;

  public static final int musicListView = 0x7f090217;

  public static final int nav_graph = 0x7f090219;

  public static final int nav_graph2 = 0x7f09021a;

  public static final int nav_host_fragment_activity_main = 0x7f09021b;

  public static final int nav_view = 0x7f09021d;

  public static final int navigation_dashboard = 0x7f090222;

  public static final int navigation_home = 0x7f090224;

  public static final int navigation_notifications = 0x7f090225;

  public static final int nextBtn = 0x7f090227;

  public static final int noEqBand = 0x7f090228;

  public static final int noFileData = 0x7f090229;

  public static final int noMusicData = 0x7f09022a;

  public static final int noMusicText = 0x7f09022b;

  public static final int noResonator = 0x7f09022c;

  public static final int panSeekBar = 0x7f090242;

  public static final int panText = 0x7f090243;

  public static final int panView = 0x7f090244;

  public static final int phaserDepthSeekBar = 0x7f090250;

  public static final int phaserDepthText = 0x7f090251;

  public static final int phaserFeedbackSeekBar = 0x7f090252;

  public static final int phaserFeedbackText = 0x7f090253;

  public static final int phaserRateSeekBar = 0x7f090254;

  public static final int phaserRateText = 0x7f090255;

  public static final int phaserView = 0x7f090256;

  public static final int playBackGround = 0x7f090259;

  public static final int playBtn = 0x7f09025a;

  public static final int playModelBtn = 0x7f09025b;

  public static final int playView = 0x7f09025c;

  public static final int play_music_name = 0x7f09025d;

  public static final int precutHelp = 0x7f090260;

  public static final int precutSeekBar = 0x7f090261;

  public static final int precutText = 0x7f090262;

  public static final int precutView = 0x7f090263;

  public static final int prevBtn = 0x7f090264;

  /**
   * The spelling "reasonator" is part of the ID name. Layout references must use the same
   * spelling.
   */
  public static final int reasonator_type = 0x7f09026a;

  public static final int resetAllSetting = 0x7f09026d;

  public static final int resonatorList = 0x7f09026e;

  public static final int sampleRateSetting = 0x7f090283;

  public static final int scanButton = 0x7f090288;

  public static final int scanMusic = 0x7f090289;

  public static final int songImage = 0x7f0902af;

  public static final int songName = 0x7f0902b0;

  public static final int songer = 0x7f0902b1;

  public static final int stereoPannerChangeTimeSeekBar = 0x7f0902ca;

  public static final int stereoPannerChangeTimeText = 0x7f0902cb;

  public static final int stereoPannerPhaserRangeSeekBar = 0x7f0902cc;

  public static final int stereoPannerPhaserRangeText = 0x7f0902cd;

  public static final int stereoPannerView = 0x7f0902ce;

  public static final int stereoReverbDampSeekBar = 0x7f0902cf;

  public static final int stereoReverbDampText = 0x7f0902d0;

  public static final int stereoReverbDrySeekBar = 0x7f0902d1;

  public static final int stereoReverbDryText = 0x7f0902d2;

  public static final int stereoReverbRoomSizeSeekBar = 0x7f0902d3;

  public static final int stereoReverbRoomSizeText = 0x7f0902d4;

  public static final int stereoReverbView = 0x7f0902d5;

  public static final int stereoReverbWetSeekBar = 0x7f0902d6;

  public static final int stereoReverbWetText = 0x7f0902d7;

  public static final int stereoReverbWidthSeekBar = 0x7f0902d8;

  public static final int stereoReverbWidthText = 0x7f0902d9;

  public static final int stereoWidthSeekBar = 0x7f0902da;

  public static final int stereoWidthText = 0x7f0902db;

  public static final int stereoWidthView = 0x7f0902dc;

  public static final int structureSeekbar = 0x7f0902df;

  public static final int structureStr = 0x7f0902e0;

  public static final int tabs = 0x7f0902eb;

  public static final int text2 = 0x7f0902ff;

  public static final int text3 = 0x7f090300;

  public static final int text5 = 0x7f090301;

  public static final int text_notifications = 0x7f09030a;

  public static final int time = 0x7f090311;

  public static final int timeFunctionSetting = 0x7f090312;

  public static final int udiskSwitch = 0x7f090338;

  public static final int updateApp = 0x7f09033d;

  public static final int viewPager = 0x7f090345;

  /**
   * viewPager and view_pager are two distinct IDs, 0x7f090345 and 0x7f090347. Each layout uses its
   * own.
   */
  public static final int view_pager = 0x7f090347;

}
