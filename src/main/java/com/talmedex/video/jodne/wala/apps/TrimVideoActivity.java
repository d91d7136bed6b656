/*
 * Lets the user pick a time range of the video named by the "VIDEOPATH" intent extra and writes
 * that range to a new file. onCreate binds the views and starts loading the player; once the
 * player is prepared, its duration becomes the maximum of the range bar and the timeline, and the
 * controls appear. The range bar holds the selection, set directly or by the two wheels in
 * 200-unit steps. Play runs an animator across the selection to move the timeline and pause at its
 * end. Save passes the range in seconds to trimVideo, which runs EpEditor and opens SavedActivity
 * on success.
 */
package com.talmedex.video.jodne.wala.apps;

import VideoHandle.EpEditor;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.github.guilhe.rangeseekbar.SeekBarRangedView;
import com.github.shchurov.horizontalwheelview.HorizontalWheelView;
import com.warkiz.widget.IndicatorSeekBar;

import global.videojodanevalaapp.R;

import java.io.File;
import java.util.Random;

import unnamed.SeekParams;
import unnamed.MediaClip;
import unnamed.EditCallback;
import unnamed.CompletionListener;
import unnamed.FileUtils;
import unnamed.ErrorListener;
import unnamed.PreparedListener;
import unnamed.TimeFormatter;
import unnamed.AppConfig;
import unnamed.SeekChangeListener;

public class TrimVideoActivity extends AppCompatActivity {
	
	public String videoPath;
	/**
	 * Set from the player's duration in onPrepared and used as the maximum of both the range bar
	 * and the timeline; being static, it is shared by every instance of this activity.
	 */
	public static long videoDuration;
	/**
	 * Rounded start of the selection, stored by the range bar's onChanged; it is 0 until the range
	 * is first changed and is where the timeline is put when play starts.
	 */
	public long startOffset;
	public String outputFileName;
	public SeekBarRangedView rangeSeekBar;
	public HorizontalWheelView startWheel;
	public HorizontalWheelView endWheel;
	/**
	 * Angle in degrees seen at the previous wheel event, compared with the next one to tell the
	 * turning direction; both angles start at 0.0 and, being static, carry over to later
	 * instances.
	 */
	public static double lastStartAngle;
	public static double lastEndAngle;
	public ImageView cancelButton;
	public ImageView saveButton;
	public ImageView playButton;
	public ImageView stopButton;
	public VideoView videoView;
	public HorizontalScrollView videoControlScroll;
	public ProgressDialog progressDialog;
	/**
	 * Built anew on each play press, so it stays null until play is first pressed.
	 */
	public ValueAnimator trimAnimator;
	public IndicatorSeekBar timeLine;
	
	public TextView startTimeText;
	public TextView endTimeText;
	public TextView trimTimeText;
	
	/**
	 * outputFileName starts empty, so trimVideo returns an empty name if no edit has been started
	 * yet.
	 */
	public TrimVideoActivity() {
		new MediaPlayer();
		outputFileName = "";
	}
	
	/**
	 * startSeconds is the start and durationSeconds the length of the kept part; the save button
	 * passes the range values in milliseconds divided by 1000, so a range of 2500..7500 gives
	 * startSeconds=2.5 and durationSeconds=5.0. Nothing is started for a null or empty path, and the last outputFileName is then
	 * returned.
	 */
	public String trimVideo(String videoPath, float startSeconds, float durationSeconds) {
		
		if (videoPath != null && !"".equals(videoPath)) {
			
			MediaClip mc = new MediaClip(videoPath);
			// The name joins two random numbers, each 0 to 9999, with no separator; for example 42
			// and 7 give "video-427.mp4".
			outputFileName = "video-" + (new Random().nextInt(10000)) + (new Random().nextInt(10000)) + ".mp4";
			progressDialog.setProgress(0);
			progressDialog.show();
			
			// The folder under external storage was created in onCreate if it was missing.
			String out = Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/" + outputFileName;
			
			// clip takes a start and a length, not a start and an end.
			mc.clip(startSeconds, durationSeconds);
			EpEditor.OutputOption outputOption = new EpEditor.OutputOption(out);
			
			EpEditor.exec(mc, outputOption, new EditCallback() {
				@Override
				public void onProgress(final float percent) {
					// The value is scaled by 100 to fit the dialog maximum of 100, so 0.35 shows
					// as 35.
					progressDialog.setProgress((int) (percent * 100));
				}
				
				@Override
				public void onFailure() {
					// On failure only the dialog closes; the user stays on this screen.
					progressDialog.dismiss();
				}
				
				@Override
				public void onSuccess() {
					FileUtils.handleSavedFile(new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/" + outputFileName));
					FileUtils.handleSavedFile(new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/"));
					
					progressDialog.dismiss();
					
					Intent intent = new Intent(getApplicationContext(), SavedActivity.class);
					intent.putExtra("FILENAME", outputFileName);
					startActivity(intent);
					
					// After finish the player is released and set to null, so onStop skips the
					// release and the button handlers do nothing.
					finish();
					
					if (videoView != null) {
						videoView.release();
						videoView = null;
					}
				}
			});
		}
		
		// This is the name chosen above, returned once the edit has been handed to EpEditor.exec; it
		// does not show that the file was written, which is only known in onSuccess.
		return outputFileName;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, so this call keeps its place
		// ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_video_player);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/");
		if (!file.exists()) {
			file.mkdirs();
		}
		
		videoPath = getIntent().getStringExtra("VIDEOPATH");
		
		videoView = findViewById(R.id.videoView);
		rangeSeekBar = findViewById(R.id.rangeSeekBar);
		videoControlScroll = findViewById(R.id.videoControl);
		timeLine = findViewById(R.id.timeLine);
		// The timeline and the control strip stay off until onPrepared has given them a maximum.
		timeLine.setEnabled(false);
		timeLine.setUserSeekAble(true);
		videoControlScroll.setVisibility(View.INVISIBLE);
		
		cancelButton = findViewById(R.id.cancelButton);
		saveButton = findViewById(R.id.saveButton);
		playButton = findViewById(R.id.iv_play);
		stopButton = findViewById(R.id.iv_stop);
		
		startWheel = findViewById(R.id.startWheelView);
		endWheel = findViewById(R.id.endWheelView);
		
		startTimeText = findViewById(R.id.startTime);
		endTimeText = findViewById(R.id.endTime);
		trimTimeText = findViewById(R.id.trimTime);
		
		startWheel.setMarksCount(50);
		endWheel.setMarksCount(50);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(100);
		// With cancel off, the dialog stays until onFailure or onSuccess dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setTitle("Trimming video...please wait");
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != videoView) {
					videoView.stopPlayback();
					videoView.release();
					videoView = null;
					finish();
				}
			}
		});
		
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != videoView) {
					if (videoView.isPlaying()) {
						videoView.pause();
					}
					trimVideo(videoPath, rangeSeekBar.getSelectedMinValue() / 1000f, (rangeSeekBar.getSelectedMaxValue() - rangeSeekBar.getSelectedMinValue()) / 1000f);
				}
			}
		});
		
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != videoView) {
					if (!videoView.isPlaying()) {
						videoView.start();
						timeLine.setProgress(startOffset);
						// The animator counts from the selected start to the selected end with a
						// duration equal to their difference, so its value keeps pace with
						// playback; a range of 2000..7000 runs for 5000 ms.
						trimAnimator = ValueAnimator.ofInt(Math.round(rangeSeekBar.getSelectedMinValue()), Math.round(rangeSeekBar.getSelectedMaxValue()));
						trimAnimator.setDuration(Math.round(rangeSeekBar.getSelectedMaxValue()) - Math.round(rangeSeekBar.getSelectedMinValue()));
						trimAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							@Override
							public void onAnimationUpdate(ValueAnimator animation) {
								timeLine.setProgress((int) animation.getAnimatedValue());
								// When the animator's elapsed time reaches its duration, the
								// player pauses and returns to the range start, ready for the next
								// play.
								if (trimAnimator.getCurrentPlayTime() >= trimAnimator.getDuration()) {
									if (videoView != null) {
										videoView.pause();
										videoView.seekTo(Math.round(rangeSeekBar.getSelectedMinValue()));
									}
								}
							}
						});
						
						trimAnimator.start();
					}
				}
			}
		});
		
		stopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != videoView) {
					if (videoView.isPlaying()) {
						videoView.pause();
						if (trimAnimator != null && trimAnimator.isRunning()) {
							// end() moves the animator straight to its last value so it stops
							// driving the timeline.
							trimAnimator.end();
						}
					}
				}
			}
		});
		
		timeLine.setOnSeekChangeListener(new SeekChangeListener() {
			@Override
			public void onSeeking(IndicatorSeekBar seekBar) {
				// Dragging the timeline to its maximum pauses playback.
				if (seekBar.getProgressFloat() >= seekBar.getMax()) {
					if (null != videoView) {
						if (videoView.isPlaying()) {
							videoView.pause();
						}
					}
				}
			}
			
			@Override
			public void onSeekStart(IndicatorSeekBar seekBar) {
			}
			
			@Override
			public void onSeekEnd(SeekParams seekParams) {
			}
		});
		
		// Loading the path prepares the player; onPrepared runs once that is done.
		videoView.setVideoPath(videoPath);
		videoView.showControls();
		
		videoView.setOnCompletionListener(new CompletionListener() {
			@Override
			public void onCompletion() {
				// Resetting and reloading after completion prepares the video again, so onPrepared
				// runs again and play can be pressed once more.
				videoView.reset();
				videoView.setVideoPath(videoPath);
			}
		});
		
		videoView.setOnPreparedListener(new PreparedListener() {
			@Override
			public void onPrepared() {
				// The range bar, the timeline and seekTo then all work in the player's own
				// position units.
				videoDuration = videoView.getDuration();
				rangeSeekBar.setMaxValue(videoDuration);
				videoControlScroll.setVisibility(View.VISIBLE);
				timeLine.setEnabled(true);
				timeLine.setMax(videoDuration);
				timeLine.setMin(0);
			}
		});
		
		// Handle error
		videoView.setOnErrorListener(new ErrorListener() {
			@Override
			public boolean onError(Exception e) {
				// As on completion, an error reloads the same path so the screen can keep working.
				videoView.reset();
				videoView.setVideoPath(videoPath);
				return false;
			}
		});
		
		rangeSeekBar.setOnSeekBarRangedChangeListener(new SeekBarRangedView.OnSeekBarRangedChangeListener() {
			
			@Override
			public void onChanging(SeekBarRangedView bar, float minValue, float maxValue) {
				if (null != videoView) {
					if (videoView.isPlaying()) {
						videoView.pause();
						// Moving the range while playing stops both the player and the animator so
						// playback does not run past the new bounds.
						if (trimAnimator.isRunning()) {
							trimAnimator.end();
						}
					}
				}
			}
			
			@Override
			public void onChanged(SeekBarRangedView bar, float minValue, float maxValue) {
				// After the range settles, the player is moved to the new start and the three
				// labels show start, end and their difference.
				startOffset = Math.round(minValue);
				if (null != videoView) videoView.seekTo(Math.round(minValue));
				
				startTimeText.setText("Start : " + TimeFormatter.format(Math.round(minValue)));
				endTimeText.setText("End : " + TimeFormatter.format(Math.round(maxValue)));
				trimTimeText.setText("Trim : " + TimeFormatter.format(Math.round(maxValue) - Math.round(minValue)));
				
				timeLine.setProgress(startOffset);
			}
		});
		
		
		startWheel.setListener(new HorizontalWheelView.Listener() {
			public long newValue;
			
			@Override
			public void onRotationChanged(double radians) {
				// The current angle is compared with the last stored one; turning one way
				// moves the start 200 ms earlier, the other way 200 ms later. Equal angles count
				// as the second case.
				if (Double.compare(startWheel.getDegreesAngle(), lastStartAngle) > 0) {
					newValue = Math.round(rangeSeekBar.getSelectedMinValue()) - 200;
				} else {
					newValue = Math.round(rangeSeekBar.getSelectedMinValue()) + 200;
				}
				// For example, a start of 3000 on a larger angle becomes 2800, and on a smaller or
				// equal angle becomes 3200.
				rangeSeekBar.setSelectedMinValue(newValue);
				lastStartAngle = startWheel.getDegreesAngle();
			}
		});
		
		
		// Follows the same rule for the end: a larger angle moves the end 200 earlier, so 9000
		// becomes 8800, otherwise 9200.
		endWheel.setListener(new HorizontalWheelView.Listener() {
			public long newValue;
			
			@Override
			public void onRotationChanged(double radians) {
				if (Double.compare(endWheel.getDegreesAngle(), lastEndAngle) > 0) {
					newValue = Math.round(rangeSeekBar.getSelectedMaxValue()) - 200;
				} else {
					newValue = Math.round(rangeSeekBar.getSelectedMaxValue()) + 200;
				}
				rangeSeekBar.setSelectedMaxValue(newValue);
				lastEndAngle = endWheel.getDegreesAngle();
			}
		});
		
		
	}
	
	
	@Override
	public void onStop() {
		super.onStop();
		if (null != videoView) {
			// The reference is kept here, unlike in cancel, back and save, so onRestart can load
			// the path again.
			videoView.release();
		}
	}
	
	// onStop released the player, so a return to this screen prepares the video again.
	@Override
	public void onRestart() {
		super.onRestart();
		if (null != videoView) {
			videoView.setVideoPath(videoPath);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (null != videoView) {
					videoView.release();
					videoView = null;
					finish();
				}
				// Back is always consumed; once videoView is null, a further press does nothing.
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
