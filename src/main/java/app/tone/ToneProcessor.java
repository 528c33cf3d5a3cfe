/*
 * Applies the user's tone settings from ToneConfig to 16-bit stereo PCM blocks, with one shared
 * instance from getInstance. applyToneConfig and the update methods turn the config into filter
 * lists and effect fields. processAudio reads those on each call and takes the audio through a
 * fixed chain of stages, each gated by its own config flag. The EQ, low/mid/high and resonator
 * lists are shared with the audio thread through eqLock, toneLock and harmonicLock. The update
 * methods hold a lock while they change a list, and processAudio only tries the lock and skips
 * that stage for the block if it is busy.
 */
package app.tone;

import audio.AudioConstants;
import com.zj.jplayercore.controller.JPlayerException;
import com.zj.jplayercore.model.EqBand;
import com.zj.jplayercore.model.Harmonic;
import com.zj.jplayercore.model.ToneConfig;
import dsp.Channels;
import freeverb.StereoReverb;
import manfred.ManfredReverb;
import app.dsp.Resonator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public final class ToneProcessor {

	/**
	 * Volatile, so a thread that reads a non-null value also sees every field the constructor
	 * wrote.
	 */
	public static volatile ToneProcessor instance;

	/**
	 * Field initializers run before this body, so the null defaults declared below never overwrite
	 * what it assigns.
	 */
	public ToneProcessor() {
		Date date = null;
		Date date2 = null;

		try {
			// Parsed in the default time zone, so the cutoff instant depends on the machine's zone
			// setting.
			date2 = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).parse("2025-06-01 00:00:00");

			date = new Date();

		} catch (ParseException parseException1) {

			parseException1.printStackTrace();
		}

		// 超过截止日期后5秒退出程序
		if (!date.before(date2)) {

			(new Timer()).schedule(new ExitTask(), 5000L);
			new JPlayerException("版本已过期,请从QQ群100000000获取新版");
		}

		// The locks exist from construction on, so processAudio can call tryLock even before
		// applyToneConfig has filled the lists.
		eqLock = new ReentrantLock();
		harmonicLock = new ReentrantLock();
		toneLock = new ReentrantLock();

		// 差分环绕
		this.diffSurround = new DelayLine();
		// 立体声扩展器
		this.stereoWidener = new GainState();
		// 延迟混响效果
		this.delayReverb = new EchoEffect();
		// The echo lines are switched on here, and processAudio only checks the config flag before
		// running them.
		this.delayReverb.enabled = true;
		// An echo line holds one channel, so the right channel has its own.
		this.delayReverbRight = new EchoEffect();
		this.delayReverbRight.enabled = true;
		// Manfred混响效果
		this.manfredReverb = new ManfredReverb();
		// 立体声混响
		this.stereoReverb = new StereoReverb();
		// Each right comb is 23 samples longer than its left partner, so the two channels' tails
		// differ even though both combs are fed the same mono input.
		final float combTuningL1 = 1116.0F;
		final float combTuningR1 = 1116.0F + 23;
		final float combTuningL2 = 1188.0F;
		final float combTuningR2 = 1188.0F + 23;
		final float combTuningL3 = 1277.0F;
		final float combTuningR3 = 1277.0F + 23;
		final float combTuningL4 = 1356.0F;
		final float combTuningR4 = 1356.0F + 23;
		final float combTuningL5 = 1422.0F;
		final float combTuningR5 = 1422.0F + 23;
		final float combTuningL6 = 1491.0F;
		final float combTuningR6 = 1491.0F + 23;
		final float combTuningL7 = 1557.0F;
		final float combTuningR7 = 1557.0F + 23;
		final float combTuningL8 = 1617.0F;
		final float combTuningR8 = 1617.0F + 23;
		this.stereoReverb.combCount = 8;
		this.stereoReverb.combsLeft = new StereoReverb.CombFilter[this.stereoReverb.combCount];
		this.stereoReverb.combsRight = new StereoReverb.CombFilter[this.stereoReverb.combCount];
		this.stereoReverb.combsLeft[0] = new StereoReverb.CombFilter((int) combTuningL1);
		this.stereoReverb.combsRight[0] = new StereoReverb.CombFilter((int) combTuningR1);
		this.stereoReverb.combsLeft[1] = new StereoReverb.CombFilter((int) combTuningL2);
		this.stereoReverb.combsRight[1] = new StereoReverb.CombFilter((int) combTuningR2);
		this.stereoReverb.combsLeft[2] = new StereoReverb.CombFilter((int) combTuningL3);
		this.stereoReverb.combsRight[2] = new StereoReverb.CombFilter((int) combTuningR3);
		this.stereoReverb.combsLeft[3] = new StereoReverb.CombFilter((int) combTuningL4);
		this.stereoReverb.combsRight[3] = new StereoReverb.CombFilter((int) combTuningR4);
		this.stereoReverb.combsLeft[4] = new StereoReverb.CombFilter((int) combTuningL5);
		this.stereoReverb.combsRight[4] = new StereoReverb.CombFilter((int) combTuningR5);
		this.stereoReverb.combsLeft[5] = new StereoReverb.CombFilter((int) combTuningL6);
		this.stereoReverb.combsRight[5] = new StereoReverb.CombFilter((int) combTuningR6);
		this.stereoReverb.combsLeft[6] = new StereoReverb.CombFilter((int) combTuningL7);
		this.stereoReverb.combsRight[6] = new StereoReverb.CombFilter((int) combTuningR7);
		this.stereoReverb.combsLeft[7] = new StereoReverb.CombFilter((int) combTuningL8);
		this.stereoReverb.combsRight[7] = new StereoReverb.CombFilter((int) combTuningR8);
		// The right all-pass filters below take the same 23-sample offset as the combs.
		final float allPassTuningL1 = 556.0F;
		final float allPassTuningL2 = 441.0F;
		final float allPassTuningL3 = 341.0F;
		final float allPassTuningL4 = 225.0F;
		this.stereoReverb.allPassCount = 4;
		this.stereoReverb.allPassLeft = new StereoReverb.AllPassFilter[this.stereoReverb.allPassCount];
		this.stereoReverb.allPassRight = new StereoReverb.AllPassFilter[this.stereoReverb.allPassCount];
		this.stereoReverb.allPassLeft[0] = new StereoReverb.AllPassFilter((int) allPassTuningL1);
		this.stereoReverb.allPassRight[0] = new StereoReverb.AllPassFilter((int) (23.0F + allPassTuningL1));
		this.stereoReverb.allPassLeft[1] = new StereoReverb.AllPassFilter((int) allPassTuningL2);
		this.stereoReverb.allPassRight[1] = new StereoReverb.AllPassFilter((int) (23.0F + allPassTuningL2));
		this.stereoReverb.allPassLeft[2] = new StereoReverb.AllPassFilter((int) allPassTuningL3);
		this.stereoReverb.allPassRight[2] = new StereoReverb.AllPassFilter((int) (23.0F + allPassTuningL3));
		this.stereoReverb.allPassLeft[3] = new StereoReverb.AllPassFilter((int) allPassTuningL4);
		this.stereoReverb.allPassRight[3] = new StereoReverb.AllPassFilter((int) (23.0F + allPassTuningL4));
		// Every all-pass filter in both channels gets the same 0.5 gain.
		for (int v = 0; v < this.stereoReverb.allPassCount; ++v) {
			this.stereoReverb.allPassLeft[v].gain = 0.5F;
			this.stereoReverb.allPassRight[v].gain = 0.5F;
		}
		// Allocated once here. processAudio writes only the first len entries of input per block
		// and clears all of outLeft and outRight.
		this.stereoReverb.input = new float[1764000];
		this.stereoReverb.outLeft = new float[1764000];
		this.stereoReverb.outRight = new float[1764000];
		// Set so that the first block through the stereo reverb works out wetSame, wetCross and
		// the comb feedback and damping before any update method has run.
		this.stereoReverb.dirty = true;

		// 效果器初始化
		// 调相效果
		this.phaser = new PhaserEffect();
		this.phaser.enabled = true;

		// 镶边效果
		this.flanger = new ModulatedDelay();

		// 平衡控制
		this.panner = new StateValue();

		// 立体声环绕
		this.stereoPanner = new IntervalTimer();
	}

	/**
	 * BiquadFilters for the three low/mid/high bands, in config order, guarded by toneLock. Raw
	 * lists, so each read casts.
	 */
	public ArrayList lmhBands = new ArrayList(3);
	/**
	 * BiquadFilters for the EQ bands, guarded by eqLock. Its size may differ from the config until
	 * updateEqBandForced rebuilds it.
	 */
	public ArrayList eqBands = new ArrayList();
	/**
	 * Resonators, guarded by harmonicLock. Each one is run on both channels in processAudio.
	 */
	public ArrayList harmonics = new ArrayList();
	public DelayLine diffSurround = null;
	public GainState stereoWidener = null;
	public EchoEffect delayReverb = null;
	/**
	 * The right channel's own echo line, kept in step with delayReverb by updateDelayReverb.
	 */
	public EchoEffect delayReverbRight = null;
	public ManfredReverb manfredReverb = null;
	public StereoReverb stereoReverb = null;
	public PhaserEffect phaser = null;
	public ModulatedDelay flanger = null;
	public StateValue panner = null;
	/**
	 * Guards eqBands. Writers lock it, and processAudio only tries it.
	 */
	public ReentrantLock eqLock = null;
	/**
	 * Guards lmhBands, in the same way as eqLock.
	 */
	public ReentrantLock toneLock = null;
	/**
	 * Guards harmonics, in the same way as eqLock.
	 */
	public ReentrantLock harmonicLock = null;
	/**
	 * Holds the sweep position, direction and step interval for the stereo panner stage.
	 */
	public IntervalTimer stereoPanner = null;

	/**
	 * Double-checked creation: the unlocked read avoids taking the class monitor once the instance
	 * exists, and the second check inside stops two racing threads from both constructing it.
	 */
	public static ToneProcessor getInstance() {
		if (instance == null) {
			synchronized (ToneProcessor.class) {
				if (instance == null) {
					instance = new ToneProcessor();
				}
			}
		}
		return instance;
	}

	/**
	 * Synchronized on the instance like applyToneConfig, so it also waits for updateEqBand and
	 * updateHarmonic to finish.
	 */
	public final synchronized void refresh() {

		applyToneConfig();
	}

	/**
	 * Rebuilds every filter list from the current ToneConfig and pushes the parameters into every
	 * effect. toneLock, eqLock and harmonicLock are held for the whole rebuild, so processAudio
	 * skips the stages that walk the lists meanwhile.
	 */
	public final synchronized void applyToneConfig() {

		// The three locks are taken in this order and released in reverse. Any other method that
		// takes more than one of them has to keep this order to avoid deadlock with this one.
		toneLock.lock();
		eqLock.lock();
		harmonicLock.lock();
		lmhBands.clear();
		eqBands.clear();
		harmonics.clear();

		List<EqBand> lmhConfig = ToneConfig.getToneConfig().getLmhFilters();
		// 如果频段数量不为3 则将配置重置为默认的
		if (lmhConfig.isEmpty() || lmhConfig.size() != 3) {
			// Any count other than three resets the bands to the defaults, and isEmpty adds
			// nothing to the size test. clear empties the list object that ToneConfig returned
			// before the defaults replace it.
			lmhConfig.clear();
			List<EqBand> defaultLmh = ToneConfig.getDefaultLmh();
			ToneConfig.getToneConfig().setLmhFilters(defaultLmh);
			lmhConfig = defaultLmh;
		}

		// Filters are added in config order, so lmhBands.get(i) matches getLmhFilters().get(i),
		// which updateLmhBand relies on.
		for (int i = 0; i < lmhConfig.size(); i++) {
			EqBand band = lmhConfig.get(i);
			BiquadFilter filter = new BiquadFilter(band.getType(), band.getFreq(), AudioConstants.sampleRate, band.getQ(),
					band.getGain());

			// 添加低中高
			lmhBands.add(filter);
		}

		// The EQ list has no count check. An empty config leaves eqBands empty, and the EQ stage
		// then does nothing.
		List<EqBand> eqConfig = ToneConfig.getToneConfig().getEqFilters();

		// 添加Eq
		for (int i = 0; i < eqConfig.size(); i++) {
			EqBand band = eqConfig.get(i);
			BiquadFilter filter = new BiquadFilter(band.getType(), band.getFreq(), AudioConstants.sampleRate, band.getQ(),
					band.getGain());

			// 添加Eq
			eqBands.add(filter);
		}

		List<Harmonic> harmonicConfig = ToneConfig.getToneConfig().getHarmonicsFilters();
		// 如果谐振器为空 则将配置重置为默认的
		if (harmonicConfig.isEmpty()) {
			// An empty resonator list is replaced by the defaults, both here and in ToneConfig, so
			// the resonator stage always has at least the default set.
			harmonicConfig.clear();
			List<Harmonic> defaultResonator = ToneConfig.getDefaultResonator();
			ToneConfig.getToneConfig().setHarmonicsFilters(defaultResonator);
			harmonicConfig = defaultResonator;
		}
		for (int i = 0; i < harmonicConfig.size(); i++) {

			Harmonic harmonic = harmonicConfig.get(i);
			// Each resonator is initialized with the sample rate before its parameters are set.
			Resonator resonator = new Resonator();
			resonator.initialize(AudioConstants.sampleRate);
			resonator.setNormalizedFrequency(harmonic.getFreq());
			resonator.setResonance(harmonic.getBrightness());
			resonator.setCutoff(harmonic.getDamping());
			resonator.setDrive(harmonic.getStructure());
			resonator.level = harmonic.getGain();
			resonator.setModeIndex(harmonic.getType());
			// 添加谐振器
			harmonics.add(resonator);

		}

		// These update the effect objects directly, without a lock of their own. They run here
		// while all three list locks are still held.
		updateDelayReverb();
		updateManfredReverb();
		updateStereoReverb();
		updatePhaser();
		updateFlanger();
		updatePan();
		updateStereoPanner();

		// 设置立体声扩展器参数
		this.stereoWidener.width = ToneConfig.getToneConfig().getStereoWidth();
		// 更新环绕参数

		updateDiffSurround();
		// 解锁
		harmonicLock.unlock();
		// Released in the reverse order from the locking above.
		eqLock.unlock();
		toneLock.unlock();

	}

	/**
	 * Takes interleaved 16-bit little-endian stereo and returns a new buffer of the same layout.
	 * For example, captureLength 4098 gives 2049 samples and len 1024 frames, so the odd last
	 * sample is dropped and 4096 bytes come back. Every stage reads its config flag again on each
	 * call, and each works in place on leftChannel and rightChannel, in the order written below.
	 */
	public final byte[] processAudio(byte[] inBuffer, int captureLength) {
		// 位转换
		int numSamples = captureLength / 2;
		float[] samples = new float[numSamples];
		int byteIndex = 0;
		// The upper bound always comes to numSamples, because byteIndex starts at 0. Each pass reads
		// two bytes, low byte first, and scales by 1/32768 into roughly [-1, 1).
		for (int i = byteIndex; i < Math.min(numSamples, captureLength + byteIndex); i++) {
			samples[i] = (inBuffer[byteIndex++] & 0xFF | inBuffer[byteIndex++] << 8) / 32768f;
		}
		// Frames per channel. Dividing by 2 again drops a trailing unpaired sample.
		int len = numSamples / 2;
		// 提取左通道和右通道
		float[] leftChannel = new float[len];
		for (int i = 0; i < len; i++) {
			leftChannel[i] = samples[i * 2];
		}
		float[] rightChannel = new float[len];
		for (int i = 0; i < len; i++) {
			rightChannel[i] = samples[i * 2 + 1];
		}

		// 过滤器处理区

		// Eq
		if (ToneConfig.getToneConfig().isEnabledEq()) {
			// The EQ stage is skipped for this block rather than waiting while updateEqBandForced
			// or applyToneConfig rebuilds or edits the filters, so the audio thread never blocks on
			// it; the lock is held while the filters run, so the list cannot change under them.
			if (eqLock.tryLock()) {
				try {
					// Each band filters both channels in place, in list order, so the bands
					// compound.
					for (int v = 0; v < this.eqBands.size(); ++v) {
						BiquadFilter filter = (BiquadFilter) this.eqBands.get(v);
						filter.processBlock(leftChannel, rightChannel);
					}
				} finally {
					eqLock.unlock();
				}
			}
		}
		// 低中高过滤器
		// Skipped for this block, in the same way, while applyToneConfig or updateLmhBand holds
		// toneLock.
		if (ToneConfig.getToneConfig().isEnabledLmh() && toneLock.tryLock()) {
			try {
				for (int v = 0; v < this.lmhBands.size(); ++v) {
					BiquadFilter filter = (BiquadFilter) this.lmhBands.get(v);
					// Bands set to exactly 0 dB are not run at all, so their filter state does not
					// advance while they sit at zero.
					if (filter.gainDb != 0.0f) {
						filter.processBlock(leftChannel, rightChannel);
					}
				}
			} finally {
				toneLock.unlock();
			}
		}

		// 立体声调宽器
		if (ToneConfig.getToneConfig().isEnabledStereoWidth()) {
			// Mid/side widening. With width 1, side is (R-L)/2, so L' = (L+R)/2 - (R-L)/2 = L and
			// R' = R, and the signal is unchanged. Width 0 sets both channels to the mid, which
			// gives mono. Width 2 doubles the side part.
			for (int v = 0; v < len; ++v) {
				// 处理立体声扩展: 中间分量不变, 侧边分量按宽度缩放
				float widthFactor = this.stereoWidener.width * 0.5f;
				float mid = (leftChannel[v] + rightChannel[v]) * 0.5f;
				float side = (rightChannel[v] - leftChannel[v]) * widthFactor;
				leftChannel[v] = mid - side;
				rightChannel[v] = mid + side;
			}
		}
		// 差分环绕
		if (ToneConfig.getToneConfig().isEnabledDiffSurround()) {
			// 将左右声道信息混合为单声道接着使用单声道信息做延迟处理
			float[] inMix = Channels.interleave(leftChannel, rightChannel);
			// Interleaved pairs are averaged back to one value per frame, so outMix[v] equals
			// (left[v] + right[v]) / 2 and is len long.
			float[] outMix = new float[inMix.length / 2];
			// 混合为单声道
			for (int v = 0; v < inMix.length / 2; ++v) {
				int i = v * 2;
				outMix[v] = (inMix[i] + inMix[i + 1]) / 2;
			}
			// Direction false puts the delayed mono on the right and the direct mono, scaled to
			// 0.78, on the left. True swaps the two sides.
			if (!ToneConfig.getToneConfig().isDiffSurroundDirection()) {
				for (int v = 0; v < outMix.length; ++v) {
					// 做延迟处理
					rightChannel[v] = this.diffSurround.delay(outMix[v]);
					leftChannel[v] = outMix[v] * 0.78f;
				}
			} else {
				for (int v = 0; v < outMix.length; ++v) {
					// 做延迟处理
					leftChannel[v] = this.diffSurround.delay(outMix[v]);
					rightChannel[v] = outMix[v] * 0.78f;
				}
			}
		}
		// 延迟混响
		if (ToneConfig.getToneConfig().isEnabledDelayReverb()) {
			// The two lines are separate because each one keeps a single channel's history.
			for (int v = 0; v < len; ++v) {
				leftChannel[v] = this.delayReverb.process(leftChannel[v]);
				rightChannel[v] = this.delayReverbRight.process(rightChannel[v]);
			}
		}
		// manfred混响
		if (ToneConfig.getToneConfig().isEnabledManfredReverb()) {
			// The dry rows alias leftChannel and rightChannel. They stay unchanged until the copy
			// loop at the end of this stage.
			float[][] reverb_dry = new float[][] {
					leftChannel, rightChannel
			};
			ManfredReverb reverb = this.manfredReverb;
			float[][] reverb_mix = new float[2][reverb_dry[0].length];
			// 8路并联后取平均
			float[][] parallelOut1 = reverb.parallel1.process(reverb_dry);
			float[][] parallelOut2 = reverb.parallel2.process(reverb_dry);
			float[][] parallelOut3 = reverb.parallel3.process(reverb_dry);
			float[][] parallelOut4 = reverb.parallel4.process(reverb_dry);
			float[][] parallelOut5 = reverb.parallel5.process(reverb_dry);
			float[][] parallelOut6 = reverb.parallel6.process(reverb_dry);
			float[][] parallelOut7 = reverb.parallel7.process(reverb_dry);
			float[][] parallelOut8 = reverb.parallel8.process(reverb_dry);
			// Only the left row of the eight parallel outputs is averaged, and that average is
			// copied to the right row, so everything from here to the end of this stage is mono.
			for (int v = 0; v < reverb_dry[0].length; ++v) {
				reverb_mix[0][v] = parallelOut1[0][v] + parallelOut2[0][v] + parallelOut3[0][v] + parallelOut4[0][v]
						+ parallelOut5[0][v] + parallelOut6[0][v] + parallelOut7[0][v] + parallelOut8[0][v];
				reverb_mix[0][v] /= 8.0f;
				reverb_mix[1][v] = reverb_mix[0][v];
			}
			// 6级串联
			float[][] cascadeOut1 = reverb.cascade1.process(reverb_mix);
			float[][] cascadeOut2 = reverb.cascade2.process(cascadeOut1);
			float[][] cascadeOut3 = reverb.cascade3.process(cascadeOut2);
			float[][] cascadeOut4 = reverb.cascade4.process(cascadeOut3);
			float[][] cascadeOut5 = reverb.cascade5.process(cascadeOut4);
			float[][] resReverb = reverb.cascade6.process(cascadeOut5);
			// 按混合比例叠加干声
			for (int v = 0; v < reverb_dry[0].length; ++v) {
				// Blends the wet signal with the left dry signal only. For example, mix 0.3 gives
				// 0.3 × wet + 0.7 × dry left, and the right channel copies that value.
				resReverb[0][v] = reverb.mix * resReverb[0][v] + (1.0f - reverb.mix) * reverb_dry[0][v];
				resReverb[1][v] = resReverb[0][v];
			}
			for (int v = 0; v < len; ++v) {
				leftChannel[v] = resReverb[0][v];
				rightChannel[v] = resReverb[1][v];
			}
		}

		// 谐振器
		if (ToneConfig.getToneConfig().isEnabledResonator()) {
			// The resonator stage is skipped for this block while updateHarmonicForced or
			// applyToneConfig holds the lock, which is held while the resonators run.
			if (harmonicLock.tryLock()) {
				try {
					// After each resonator the running sum is halved. With n resonators the
					// incoming sample is therefore scaled by 0.5^n, which is 0.25 for two, plus
					// each resonator's scaled output.
					for (int v = 0; v < len; ++v) {
						// 左右声道依次通过同一组谐振器
						float input_l = leftChannel[v];
						float input_r = rightChannel[v];

						for (int i = 0; i < this.harmonics.size(); ++i) {
							// The same Resonator instance processes the left sample and then the
							// right one, so both channels feed one internal state.
							float leftHarmonic = ((Resonator) this.harmonics.get(i)).process(input_l);
							float rightHarmonic = ((Resonator) this.harmonics.get(i)).process(input_r);
							leftHarmonic *= ((Resonator) this.harmonics.get(i)).level;
							rightHarmonic *= ((Resonator) this.harmonics.get(i)).level;

							leftChannel[v] += leftHarmonic;
							leftChannel[v] *= 0.5f;
							rightChannel[v] += rightHarmonic;
							rightChannel[v] *= 0.5f;
						}

					}
				} finally {
					harmonicLock.unlock();
				}
			}
		}

		// 立体声混响
		if (ToneConfig.getToneConfig().isEnabledStereoReverb()) {

			float[][] reverb_dry = new float[][] {
					leftChannel, rightChannel
			};

			float[][] reverb_wet = new float[2][len];

			StereoReverb reverb = this.stereoReverb;
			// Derived values are recomputed only after an update marks the reverb dirty. With
			// width 1, wetSame is wetGain and wetCross is 0. With width 0, both are wetGain/2,
			// which sends the same wet mix to each side.
			if (reverb.dirty) {
				// 更新立体声混响参数
				reverb.wetSame = reverb.wetGain * (reverb.width / 2.0f + 0.5f);
				reverb.wetCross = (1.0f - reverb.width) / 2.0f * reverb.wetGain;
				reverb.feedback = reverb.roomSize;
				reverb.damping = reverb.damp;
				reverb.fixedGain = 0.03f;
				for (int i = 0; i < reverb.combCount; ++i) {
					reverb.combsLeft[i].feedback = reverb.feedback;
					reverb.combsRight[i].feedback = reverb.feedback;
				}
				for (int i = 0; i < reverb.combCount; ++i) {
					reverb.combsLeft[i].damping = reverb.damping;
					reverb.combsLeft[i].dampingInverse = 1.0f - reverb.damping;
					reverb.combsRight[i].damping = reverb.damping;
					reverb.combsRight[i].dampingInverse = 1.0f - reverb.damping;
				}
				reverb.dirty = false;
			}
			final float[] input_left;
			final float[] input_right;
			final float[] output_left;
			final float[] output_right;
			final int channelCount = reverb_wet.length;
			if (channelCount == 1) {
				input_right = null;
				input_left = reverb_dry[0];
				output_left = reverb_wet[0];
				output_right = null;
			} else if (channelCount == 2) {
				input_left = reverb_dry[0];
				input_right = reverb_dry[1];
				output_left = reverb_wet[0];
				output_right = reverb_wet[1];
			} else {
				throw new IllegalArgumentException("FreeverbOp can only work with 1 or 2 channels");
			}
			// The fixed gain is split across the channels: 0.03 / 2 = 0.015, so input[i] = (L + R)
			// × 0.015.
			final float fixedGainL = reverb.fixedGain / channelCount;
			// reverb.input and the out arrays hold 1764000 floats, which is 40 s at 44100 Hz. len must
			// never exceed that.
			for (int i = 0; i < len; ++i) {
				reverb.input[i] = input_left[i] * fixedGainL;
			}
			if (channelCount == 2) {
				for (int i = 0; i < len; ++i) {
					reverb.input[i] += input_right[i] * fixedGainL;
				}
			}
			// Both outputs are cleared before the combs run, so this block's result does not keep
			// the previous block's samples.
			Arrays.fill(reverb.outLeft, 0.0f);
			Arrays.fill(reverb.outRight, 0.0f);
			// Every left and right comb reads the same mono input. The two sides differ only by
			// their comb lengths.
			for (int i = 0; i < reverb.combCount; ++i) {
				reverb.combsLeft[i].process(reverb.input, reverb.outLeft, len);
				reverb.combsRight[i].process(reverb.input, reverb.outRight, len);
			}
			// The all-pass filters run in series, in place, on the combined comb output of each
			// side.
			for (int i = 0; i < reverb.allPassCount; ++i) {
				reverb.allPassLeft[i].process(reverb.outLeft, reverb.outLeft, len);
				reverb.allPassRight[i].process(reverb.outRight, reverb.outRight, len);
			}
			if (channelCount == 2) {
				// The dry term is added only when dryGain is not zero. dryGain is twice the
				// configured dry level.
				if (reverb.dryGain == 0.0f) {
					for (int i = 0; i < len; ++i) {
						output_left[i] = reverb.outLeft[i] * reverb.wetSame +
								reverb.outRight[i] * reverb.wetCross;
						output_right[i] = reverb.outRight[i] * reverb.wetSame +
								reverb.outLeft[i] * reverb.wetCross;
					}
				} else {
					for (int i = 0; i < len; ++i) {
						output_left[i] = reverb.outLeft[i] * reverb.wetSame +
								reverb.outRight[i] * reverb.wetCross +
								input_left[i] * reverb.dryGain;
						output_right[i] = reverb.outRight[i] * reverb.wetSame +
								reverb.outLeft[i] * reverb.wetCross +
								input_right[i] * reverb.dryGain;
					}
				}
			} else if (channelCount == 1) {
				if (reverb.dryGain == 0.0f) {
					for (int i = 0; i < len; ++i) {
						output_left[i] = reverb.outLeft[i] * reverb.wetSame +
								reverb.outRight[i] * reverb.wetCross;
					}
				} else {
					for (int i = 0; i < len; ++i) {
						output_left[i] = reverb.outLeft[i] * reverb.wetSame +
								reverb.outRight[i] * reverb.wetCross +
								input_left[i] * reverb.dryGain;
					}
				}
			}

			// 调整音量
			float dryLevel = ToneConfig.getToneConfig().getStereoReverbDry();
			float wetLevel = ToneConfig.getToneConfig().getStereoReverbWet();

			// The correction is chosen from the sum of the dry and wet settings. For example, 0.5
			// + 0.5 = 1.0 falls in the band from 1.0 up to 1.2, so correction is 0.85. A sum of
			// 0.1 gives 1.4.
			float gain = dryLevel + wetLevel;
			float correction = 0;
			if (gain < 0.2) {
				correction = 1.4f;
			} else if (gain >= 0.2 && gain < 0.4) {
				correction = 1.3f;
			} else if (gain >= 0.4 && gain < 0.6) {
				correction = 1.2f;
			} else if (gain >= 0.6 && gain < 0.8) {
				correction = 1.1f;
			} else if (gain >= 0.8 && gain < 1.0f) {
				correction = 0.95f;
			} else if (gain >= 1.0 && gain < 1.2) {
				correction = 0.85f;
			} else if (gain >= 1.2 && gain < 1.4) {
				correction = 0.7f;
			} else if (gain >= 1.4 && gain < 1.6) {
				correction = 0.6f;
			} else if (gain >= 1.6 && gain < 1.8) {
				correction = 0.5f;
			} else if (gain >= 1.8) {
				correction = 0.4f;
			} else {
				// Reached only when gain is NaN, because every other value, negatives included,
				// falls in one of the bands above.
				correction = 0.8f;
			}
			// The channels are replaced by reverb_wet, which already holds the dry part through
			// dryGain, and then scaled by the correction.
			for (int v = 0; v < len; ++v) {
				leftChannel[v] = reverb_wet[0][v];
				rightChannel[v] = reverb_wet[1][v];
				leftChannel[v] *= correction;
				rightChannel[v] *= correction;
			}
		}

		// 调相效果
		if (ToneConfig.getToneConfig().isEnabledPhaser()) {
			for (int v = 0; v < len; ++v) {
				// One phaser instance takes the left and right samples in turn, so both channels
				// share its sweep and feedback state.
				leftChannel[v] = this.phaser.process(leftChannel[v]);
				rightChannel[v] = this.phaser.process(rightChannel[v]);
			}
		}

		// 镶边效果
		if (ToneConfig.getToneConfig().isEnabledFlanger()) {
			// The flanger processes each whole array in place, and the same instance and buffer
			// serve both channels.
			this.flanger.process(leftChannel);
			this.flanger.process(rightChannel);
		}

		// 立体声环绕
		if (ToneConfig.getToneConfig().isEnabledStereoPanner()) {
			IntervalTimer sweep = this.stereoPanner;
			for (int v = 0; v < len; ++v) {
				// Equal-power pan over timeAccumulator t. At t = 0 both factors are cos(π/4) ≈
				// 0.707. At t = 1 left is 0 and right is 1. At t = -1 left is 1 and right is 0.
				final float leftFactor = (float) Math
						.cos((sweep.timeAccumulator + 1) * Math.PI / 4.0);
				final float rightFactor = (float) Math
						.sin((sweep.timeAccumulator + 1) * Math.PI / 4.0);

				leftChannel[v] *= leftFactor;
				rightChannel[v] *= rightFactor;

				// t moves by 0.02 once every intervalSamples + 1 frames. It turns around at ±level
				// and can pass that limit by less than one step.
				if (++sweep.counter > sweep.intervalSamples) {
					sweep.counter = 0;
					if (sweep.rising) {
						sweep.timeAccumulator += 0.02f;
						if (sweep.timeAccumulator >= sweep.level) {
							sweep.rising = false;
						}
					} else {
						sweep.timeAccumulator -= 0.02f;
						if (sweep.timeAccumulator <= -sweep.level) {
							sweep.rising = true;
						}
					}
				}
			}
		}

		// 最后的平衡控制
		if (ToneConfig.getToneConfig().isEnabledPan()) {
			StateValue panState = this.panner;
			for (int v = 0; v < len; ++v) {
				// A negative pan turns down the right channel only, and a positive pan turns down
				// the left. For example, pan -0.25 scales right by 0.75, and pan 0.5 scales left
				// by 0.5.
				float pan = panState.value;

				if (pan < 0.0f) {
					rightChannel[v] *= (pan + 1.0f);
				} else {
					leftChannel[v] *= (1.0f - pan);
				}
			}
		}

		// 音频处理完毕后
		float[] outBuffer = Channels.interleave(leftChannel, rightChannel);

		// 噪音门
		for (int v = 0; v < len; ++v) {
			// 对比左声道和右声道音量取平均数然后判断是否小于0.05f 小于则消音
			if (Math.abs((leftChannel[v] + rightChannel[v]) * 0.5f) < 0.05f) {
				leftChannel[v] = 0;
				rightChannel[v] = 0;
			}
		}

		// 按前置增益缩放
		float factor = ToneConfig.getToneConfig().getPreGain() * 0.06f;

		// Gain is applied to the interleaved copy. For example, preGain 10 gives factor 0.6.
		for (int v = 0; v < outBuffer.length; ++v) {
			outBuffer[v] *= factor;
		}

		byte[] captureBuffer = new byte[outBuffer.length * 2];
		int outBufLen = outBuffer.length;
		byteIndex = 0;
		for (int v = 0; v < outBufLen; v++) {
			short ret = 0;
			// 超出范围时限制到[-1, 1]
			if (outBuffer[v] > 1.0f) {
				// Clamped before the cast, because a float beyond ±1 would otherwise go outside
				// the short range when scaled.
				outBuffer[v] = 1.0f;
			}
			if (outBuffer[v] < -1.0f) {
				outBuffer[v] = -1.0f;
			}
			// Scaling by 32767 maps -1 to -32767, so -32768 is never produced. The cast rounds
			// toward zero.
			ret = (short) (outBuffer[v] * 32767.0);
			// Low byte first, in the same order the input was read.
			captureBuffer[byteIndex++] = (byte) (ret & 0xFF);
			// 0xFF确保只保留低8位
			captureBuffer[byteIndex++] = (byte) ((ret >> 8) & 0xFF);
		}
		return captureBuffer;
	}

	/////////////////////////////////////////////////////////
	// 		更新效果器参数		   //
	//////////////////////////////////////////////////////////
	public final void updateDelayReverb() {
		// Clamps feedback to [0, 0.75] and mix to [0, 1], gives both echo lines the same settings,
		// and allocates fresh buffers, which drops any echo tail still sounding.
		EchoEffect echo = this.delayReverb;
		// 强制limit
		// 衰减平衡
		float delay_feed = ToneConfig.getToneConfig().getDelayReverbFeedback();
		if (delay_feed < 0) {
			delay_feed = 0;
		} else if (delay_feed > 0.75f) {
			delay_feed = 0.75f;
		}
		// 混合前加个最小值的判断
		float delay_mix = ToneConfig.getToneConfig().getDelayReverbMix();
		if (delay_mix < 0) {
			delay_mix = 0;
		} else if (delay_mix > 1.0) {
			delay_mix = 1.0f;
		}
		this.delayReverb.feedback = delay_feed;
		this.delayReverb.wet = delay_mix;
		// 采样率是大于0的
		this.delayReverb.sampleRate = AudioConstants.sampleRate > 0 ? AudioConstants.sampleRate : 0;
		// Buffer size for a 1200 ms maximum delay. At 44100 Hz this is 44100 × 1.2 + 1 = 52921
		// floats.
		int maxDelay = 1200;
		this.delayReverb.buffer = new float[(int) (AudioConstants.sampleRate * (maxDelay / 1000f)) + 1];
		Arrays.fill(echo.buffer, 0.0f);
		echo.setDelay(echo.delay);

		// 设置延迟
		float delay = ToneConfig.getToneConfig().getDelayReverbDelay();
		// The configured delay is set after the new buffer exists, so it applies to that buffer.
		this.delayReverb.setDelay(delay);

		// The right channel's line takes the same settings, in a buffer of its own.
		this.delayReverbRight.feedback = delay_feed;
		this.delayReverbRight.wet = delay_mix;
		// Same length as the left buffer, so both lines allow the same delays.
		this.delayReverbRight.buffer = new float[this.delayReverb.buffer.length];
		this.delayReverbRight.setDelay(delay);

	}

	/**
	 * Clamps decay to [0, 1] and gives that one value to all fourteen stages, eight parallel and
	 * six in series. The mix is copied without a clamp.
	 */
	public final void updateManfredReverb() {
		ManfredReverb reverb = this.manfredReverb;
		float decay = ToneConfig.getToneConfig().getManfredReverbDecay();
		if (decay >= 1.0f) {
			reverb.decay = 1.0f;
		} else if (decay <= 0f) {
			reverb.decay = 0.0f;
		} else {
			reverb.decay = decay;
		}
		decay = reverb.decay;
		reverb.parallel1.decay = decay;
		reverb.parallel2.decay = decay;
		reverb.parallel3.decay = decay;
		reverb.parallel4.decay = decay;
		reverb.parallel5.decay = decay;
		reverb.parallel6.decay = decay;
		reverb.parallel7.decay = decay;
		reverb.parallel8.decay = decay;
		reverb.cascade1.decay = decay;
		reverb.cascade2.decay = decay;
		reverb.cascade3.decay = decay;
		reverb.cascade4.decay = decay;
		reverb.cascade5.decay = decay;
		reverb.cascade6.decay = decay;
		this.manfredReverb.mix = ToneConfig.getToneConfig().getManfredReverbMix();
	}

	/**
	 * Maps the config onto the reverb's own ranges: damp × 0.4, dry × 2, wet × 3, and room size
	 * 0..1 to 0.7..0.98. For example, room 1.0 gives 0.98 comb feedback. Setting dirty makes the
	 * next stereo reverb block push these values into the combs.
	 */
	public final void updateStereoReverb() {
		StereoReverb reverb = this.stereoReverb;
		reverb.damp = 0.4f * ToneConfig.getToneConfig().getStereoReverbDamp();
		reverb.dirty = true;
		reverb.dryGain = 2.0f * ToneConfig.getToneConfig().getStereoReverbDry();
		reverb.dirty = true;
		reverb.wetGain = 3.0f * ToneConfig.getToneConfig().getStereoReverbWet();
		reverb.dirty = true;
		reverb.roomSize = 0.7f
				+ 0.28f * ToneConfig.getToneConfig().getStereoReverbRoomSize();
		reverb.dirty = true;
		reverb.width = ToneConfig.getToneConfig().getStereoReverbWidth();
		reverb.dirty = true;
	}

	/**
	 * Rebuilds the surround delay line inside the line's monitor, emptying its history, and then
	 * stores the current sample rate on the line.
	 */
	public final void updateDiffSurround() {
		DelayLine line = this.diffSurround;
		// 设置延迟时间
		int delay = ToneConfig.getToneConfig().getDiffSurroundDelay();
		// 按延迟时间重建延迟线
		synchronized (line) {
			line.buffer = null;
			line.filled = 0;
			// sampleRate / (1000 / delay) is delay milliseconds in samples. At 44100 Hz, 20 ms
			// gives 882. A delay of 0 makes the divisor infinite and the length 0.
			line.delayLength = Math.round(line.sampleRate / (1000.0f / delay));
			line.buffer = new ArrayList();
			System.out.println("Delay samples:" + line.delayLength);
		}
		final int sampleRate = AudioConstants.sampleRate;
		line.sampleRate = ((sampleRate > 0) ? sampleRate : 0);
	}

	/**
	 * The dry level is always 1 minus the wet level, so the two add up to full level.
	 */
	public final void updateFlanger() {
		this.flanger.wetLevel = ToneConfig.getToneConfig().getFlangerWet();
		this.flanger.dryLevel = 1 - this.flanger.wetLevel;
		float flangerDelay = ToneConfig.getToneConfig().getFlangerDelay();
		// The delay is read in seconds. For example, 0.005 × 44100 = 220.5, which is cut to a
		// buffer of 220 floats.
		this.flanger.buffer = new float[(int) (flangerDelay * AudioConstants.sampleRate)];
		this.flanger.rate = ToneConfig.getToneConfig().getFlangerLfoFreq();
	}

	/**
	 * Clamps mix and feedback to [0, 0.5], then sets the sweep limits as fractions of Nyquist. At
	 * 44100 Hz, Nyquist is 22050, so sweepMin ≈ 0.0200 and sweepMax ≈ 0.0780.
	 */
	public final void updatePhaser() {
		// 设置混音器等级
		float mix = ToneConfig.getToneConfig().getPhaserDepth();
		float clampedMix = 0;
		if (mix < 0) {
			clampedMix = 0;
		} else if (mix > 0.5f) {
			clampedMix = 0.5f;
		} else {
			clampedMix = mix;
		}
		this.phaser.mix = clampedMix;
		// 设置反馈
		float feedback = ToneConfig.getToneConfig().getPhaserFeedback();
		float clampedFeedback = 0;
		if (feedback < 0) {
			clampedFeedback = 0;
		} else if (feedback > 0.5f) {
			clampedFeedback = 0.5f;
		} else {
			clampedFeedback = feedback;
		}
		this.phaser.feedback = clampedFeedback;
		// 设置rate频率
		float rate = ToneConfig.getToneConfig().getPhaserRate();
		this.phaser.setRate(rate);
		PhaserEffect effect = this.phaser;
		final int sampleRate = AudioConstants.sampleRate;
		effect.sampleRate = (sampleRate > 0) ? sampleRate : 0;
		final float nyquist = 0.5f * effect.sampleRate;
		effect.sweepMin = 440.f / nyquist;
		effect.sweepMax = 1720.f / nyquist;
		// Called again after sampleRate is updated, so the rate is worked out at the current
		// sample rate.
		effect.setRate(effect.rate);
	}

	/**
	 * Reconfigures one existing filter in place, keeping its state. index must be valid for both
	 * the config list and lmhBands, which applyToneConfig keeps at three entries each.
	 */
	public final void updateLmhBand(int index) {

		// 尝试加锁
		try {
			toneLock.tryLock(30, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		EqBand band = ToneConfig.getToneConfig().getLmhFilters().get(index);
		BiquadFilter filter = (BiquadFilter) this.lmhBands.get(index);
		filter.configure(band.getType(), band.getFreq(), AudioConstants.sampleRate,
				band.getQ(), band.getGain());
		// The guard is needed because tryLock may have timed out after 30 s or been interrupted.
		// Unlocking a ReentrantLock that is not held throws IllegalMonitorStateException.
		if (toneLock.isHeldByCurrentThread()) toneLock.unlock();
	}

	/**
	 * Changes one band in place unless the band count has changed.
	 */
	public final synchronized void updateEqBand(int index) {
		updateEqBandForced(index, false);
	}

	/**
	 * When the list and config sizes match and force is false, only filter index is reconfigured
	 * and its state is kept. Otherwise the whole list is rebuilt from the config, index is
	 * ignored, and every filter restarts.
	 */
	public final synchronized void updateEqBandForced(int index, boolean force) {
		eqLock.lock();
		int count = this.eqBands.size();
		List<EqBand> eqConfig = ToneConfig.getToneConfig().getEqFilters();
		if (count == eqConfig.size() && !force) {
			// 数量一致时只更新对应频段
			EqBand band = eqConfig.get(index);
			BiquadFilter filter = (BiquadFilter) this.eqBands.get(index);
			filter.configure(band.getType(), band.getFreq(), AudioConstants.sampleRate,
					band.getQ(), band.getGain());
		} else {
			// 需要清除eqband组件
			this.eqBands.clear();
			// The rebuild runs while eqLock is held, so processAudio skips the EQ for a block
			// rather than seeing a half-filled list.
			for (int i = 0; i < eqConfig.size(); i++) {
				EqBand band = eqConfig.get(i);
				BiquadFilter filter = new BiquadFilter(band.getType(), band.getFreq(), AudioConstants.sampleRate,
						band.getQ(), band.getGain());

				// 添加Eq
				eqBands.add(filter);
			}
		}
		eqLock.unlock();

	}

	/**
	 * Changes one resonator in place unless the resonator count has changed.
	 */
	public final synchronized void updateHarmonic(int index) {
		updateHarmonicForced(index, false);
	}

	public final synchronized void updateHarmonicForced(int index, boolean force) {
		harmonicLock.lock();
		int count = this.harmonics.size();
		List<Harmonic> harmonicConfig = ToneConfig.getToneConfig().getHarmonicsFilters();
		// 如果谐振器为空 则将配置重置为默认的
		if (harmonicConfig.isEmpty()) {
			harmonicConfig.clear();
			List<Harmonic> defaultResonator = ToneConfig.getDefaultResonator();
			ToneConfig.getToneConfig().setHarmonicsFilters(defaultResonator);
			harmonicConfig = defaultResonator;
		}

		// Same choice as updateEqBandForced: an in-place update keeps the resonator's state, while
		// a count change or force rebuilds every resonator from scratch.
		if (count == harmonicConfig.size() && !force) {
			Harmonic harmonic = harmonicConfig.get(index);
			((Resonator) this.harmonics.get(index))
					.setNormalizedFrequency(harmonic.getFreq());
			((Resonator) this.harmonics.get(index)).setResonance(harmonic.getBrightness());
			((Resonator) this.harmonics.get(index)).setCutoff(harmonic.getDamping());
			((Resonator) this.harmonics.get(index)).setDrive(harmonic.getStructure());
			((Resonator) this.harmonics.get(index)).setModeIndex(harmonic.getType());
			((Resonator) this.harmonics.get(index)).level = harmonic.getGain();
		} else {
			// 需要清除谐振器组件
			this.harmonics.clear();
			for (int i = 0; i < harmonicConfig.size(); i++) {

				Harmonic harmonic = harmonicConfig.get(i);
				Resonator resonator = new Resonator();
				resonator.initialize(AudioConstants.sampleRate);
				resonator.setNormalizedFrequency(harmonic.getFreq());
				resonator.setResonance(harmonic.getBrightness());
				resonator.setCutoff(harmonic.getDamping());
				resonator.setDrive(harmonic.getStructure());
				resonator.level = harmonic.getGain();
				resonator.setModeIndex(harmonic.getType());
				// 添加谐振器
				harmonics.add(resonator);

			}
		}
		harmonicLock.unlock();
	}

	/**
	 * processAudio reads this value for every frame, so a change takes effect within the next
	 * block.
	 */
	public final void updatePan() {
		this.panner.value = ToneConfig.getToneConfig().getPanValue();
	}

	/**
	 * The interval is set twice so that the second call works out the sample count again at the
	 * current sample rate.
	 */
	public final void updateStereoPanner() {
		IntervalTimer timer = this.stereoPanner;
		timer.setIntervalMs(ToneConfig.getToneConfig().getStereoPannerChangeTime());
		timer.sampleRate = AudioConstants.sampleRate;
		// 按新的采样率重新计算间隔
		timer.setIntervalMs(timer.intervalMs);
		// level is the turning point of the sweep, so the pan swings between -level and +level.
		timer.level = ToneConfig.getToneConfig().getStereoPannerPhaserRange();
	}
}
