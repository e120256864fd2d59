/*
 * Builds a measurement screen overlay by inflating a fixed layout into this RelativeLayout, then
 * offers setters that show, hide and fill its icon, labels, star rating row and pulsing heart-rate
 * badge. Construction reads XML attributes for the starting visibility and text.
 * setMeasurementUIConfiguration stores a configuration that setStars, showHeartRate and reset
 * read, so it must be called before any of them. Visibility toggles use INVISIBLE rather than
 * GONE, so hidden parts keep their layout space. startHeartBeating starts the badge animation and
 * reset stops it, with a flag keeping the two in step.
 */
package ai.dordevik.anuracream.ui.views;

import ai.dordevik.anurasdk.R;
import ai.dordevik.anurasdk.output.drawable.DrawableHelper;
import ai.dordevik.anurasdk.render.opengl.GLSurfaceViewTracker;
import ai.dordevik.anurasdk.views.AbstractTrackerView;
import ai.dordevik.anurasdk.views.utils.MeasurementUIConfiguration;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

public class MeasurementView extends RelativeLayout {

  private GLSurfaceViewTracker openGlView;
  private AbstractTrackerView trackerView;

  private ImageView anuraIcon;
  private TextView whiteLabel;
  private ImageView star1,star2,star3,star4,star5;
  private TextView countdownLabel;
  private TextView heartRateLabel;
  private TextView promptLabel;
  private LinearLayout opticalQualityList;
  private RelativeLayout opticalQualityContainer;
  private RelativeLayout heartRateContainer;
 

  /**
   * Scales heartRateContainer to 1.2 on both axes over 300 ms and back, repeating forever; built
   * once in init.
   */
  private ObjectAnimator heartBeatAnimator;

  /**
   * Null until setMeasurementUIConfiguration is called; read by setStars, showHeartRate and,
   * through showHeartRate, reset.
   */
  private MeasurementUIConfiguration configuration;

  /**
   * True while heartBeatAnimator runs, so repeated startHeartBeating calls do not restart the
   * pulse; only reset clears it.
   */
  private boolean heartBeating = false;

  public MeasurementView(Context context) {
    super(context);
    init(context, null);
  }

  public MeasurementView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public MeasurementView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  /**
   * All three constructors funnel here. Attributes are read and the TypedArray is recycled before
   * inflating. Defaults show the icon, prompt and countdown and hide the white label, stars and
   * heart rate; a missing string attribute gives null text.
   */
  private void init(Context context, AttributeSet attrs) {

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MeasurementView, 0, 0);
    boolean showAnuraIcon = a.getBoolean(R.styleable.MeasurementView_showAnuraIcon, true);
    boolean showWhiteLabel = a.getBoolean(R.styleable.MeasurementView_showWhiteLabel, false);
    String whiteLabelText = a.getString(R.styleable.MeasurementView_whiteLabel);
    boolean showStars = a.getBoolean(R.styleable.MeasurementView_showStars, false);
    boolean showHeartRate = a.getBoolean(R.styleable.MeasurementView_showHeartRate, false);
    String heartRate = a.getString(R.styleable.MeasurementView_heartRate);
    boolean showPromtMsg = a.getBoolean(R.styleable.MeasurementView_showPromptMsg, true);
    String promptMsg = a.getString(R.styleable.MeasurementView_promptMsg);
    boolean showCountdown = a.getBoolean(R.styleable.MeasurementView_showCountdown, true);
    String countdown = a.getString(R.styleable.MeasurementView_countdown);

    a.recycle();

    // Inflating with this as root attaches the layout's children directly, so the findViewById
    // lookups below search them.
    inflate(context, R.layout.measurement_view, this);

    openGlView = findViewById(R.id.measurement_opengl_view);
    trackerView = findViewById(R.id.measurement_ui_view);

    anuraIcon = findViewById(R.id.image_nura_icon);
    whiteLabel = findViewById(R.id.label_whitelabel);
    opticalQualityContainer = findViewById(R.id.container_optical_quality_meter);
    opticalQualityList = findViewById(R.id.list_optical_quality_meter);
    star1 = findViewById(R.id.image_star_1);
    star2 = findViewById(R.id.image_star_2);
    star3 = findViewById(R.id.image_star_3);
    star4 = findViewById(R.id.image_star_4);
    star5 = findViewById(R.id.image_star_5);
    heartRateContainer = findViewById(R.id.heart_rate_container);
    countdownLabel = findViewById(R.id.label_countdown);
    heartRateLabel = findViewById(R.id.label_heart_rate);
    promptLabel = findViewById(R.id.label_measurement_prompt);

    anuraIcon.setVisibility(showAnuraIcon ? View.VISIBLE : View.INVISIBLE);
    whiteLabel.setVisibility(showWhiteLabel ? View.VISIBLE : View.INVISIBLE);
    opticalQualityList.setVisibility(showStars ? View.VISIBLE : View.INVISIBLE);
    heartRateContainer.setVisibility(showHeartRate ? View.VISIBLE : View.INVISIBLE);
    countdownLabel.setVisibility(showCountdown ? View.VISIBLE : View.INVISIBLE);
    promptLabel.setVisibility(showPromtMsg ? View.VISIBLE : View.INVISIBLE);

    whiteLabel.setText(whiteLabelText);
    heartRateLabel.setText(heartRate);
    promptLabel.setText(promptMsg);
    countdownLabel.setText(countdown);

    // REVERSE mode with INFINITE repeats makes each beat 300 ms up to 1.2 and 300 ms back to 1.0,
    // a 600 ms pulse; the animator is built here but only started by startHeartBeating.
    PropertyValuesHolder heartBeatScaleUp = PropertyValuesHolder.ofFloat("scaleX", 1.2F);
    PropertyValuesHolder heartBeatScaleUpY = PropertyValuesHolder.ofFloat("scaleY", 1.2F);
    heartBeatAnimator = ObjectAnimator.ofPropertyValuesHolder(heartRateContainer, heartBeatScaleUp, heartBeatScaleUpY);
    heartBeatAnimator.setDuration(300L);
    heartBeatAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    heartBeatAnimator.setRepeatMode(ObjectAnimator.REVERSE);

    Typeface light = Typeface.create("sans-serif-light", Typeface.NORMAL);
    promptLabel.setTypeface(light);
    countdownLabel.setTypeface(light);

  }

  public ImageView getAnuraIconIv() {
    return anuraIcon;
  }

  public String getPromptMsg() {
    return promptLabel.getText().toString();
  }

  public AbstractTrackerView getTracker() {
    return trackerView;
  }

  public GLSurfaceViewTracker getTrackerImageView() {
    return openGlView;
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w,h,oldw,oldh);
  }

  /**
   * Hides heart rate and stars and stops the pulse; since showHeartRate reads configuration, this
   * also needs setMeasurementUIConfiguration first. Clearing heartBeating lets a later
   * startHeartBeating run the animator again.
   */
  public void reset() {
    showHeartRate(false);
    showStars(false);
    heartBeatAnimator.cancel();
    heartBeating = false;
  }

  public void setCountdown(String text) {
    countdownLabel.setText(text);
  }

  public void setCountdownTextColor(int color) {
    countdownLabel.setTextColor(color);
  }

  public void setHeartRate(String text) {
    heartRateLabel.setText(text);
  }

  /**
   * Casts the icon's layout params to MarginLayoutParams, changes the top margin in pixels, and
   * sets them back so the new margin is applied.
   */
  public void setIconHeightFromTop(int topMargin) {
    MarginLayoutParams params = (MarginLayoutParams) anuraIcon.getLayoutParams ();
    params.topMargin = topMargin;
    anuraIcon.setLayoutParams(params);
  }

  public void setIconImageResource(int resId) {
    anuraIcon.setImageResource(resId);
  }

  /**
   * Passes the configuration to the tracker view, then applies its text colours, the heart-rate
   * background drawable and the icon offset: an OVAL outline puts the icon 0 px from the top, any
   * other style 20 px.
   */
  public void setMeasurementUIConfiguration(MeasurementUIConfiguration config){
    this.configuration = config;
    trackerView.setMeasurementUIConfiguration(configuration);
    setPromptMsgColor(configuration.getStatusMessagesTextColor());
    setCountdownTextColor(configuration.getTimerTextColor());
    heartRateContainer.setBackground(ResourcesCompat.getDrawable(getResources(), configuration.getHeartRateImage(), null));

    if(configuration.getMeasurementOutlineStyle() == MeasurementUIConfiguration.MeasurementOutlineStyle.OVAL) {
      setIconHeightFromTop(0);
    } else {
      setIconHeightFromTop(20);
    }
  }

  public void setPromptMsg(String text) {
    promptLabel.setText(text);
  }

  public void setPromptMsgColor(int color) {
    promptLabel.setTextColor(color);
  }

  /**
   * Grays all five stars first, so a lower rank after a higher one leaves no filled stars behind,
   * then fills stars from star1 by range. For example, rank 0.5 fills star1, rank 2.0 fills star1
   * and star2, and rank 3.7 fills star1 to star4. A rank below 0 or above 5 leaves all five gray.
   */
  public void setStars(float rank) {

    int starYellowImageId = configuration.getLightingQualityStarsFilledImage();
    int starGrayImageId = configuration.getLightingQualityStarsEmptyImage();

    DrawableHelper.setDrawable(this, starGrayImageId,null, star1);
    DrawableHelper.setDrawable(this, starGrayImageId,null, star2);
    DrawableHelper.setDrawable(this, starGrayImageId,null, star5);
    DrawableHelper.setDrawable(this, starGrayImageId,null, star4);
    DrawableHelper.setDrawable(this, starGrayImageId,null, star3);

    if(rank>=0 && rank<=1){
      DrawableHelper.setDrawable(this, starYellowImageId,null, star1);

    }else if(rank>1 && rank<=2){
      DrawableHelper.setDrawable(this, starYellowImageId,null, star1);
      DrawableHelper.setDrawable(this, starYellowImageId,null, star2);

    }else if(rank>2 && rank<=3){
      DrawableHelper.setDrawable(this, starYellowImageId,null, star1);
      DrawableHelper.setDrawable(this, starYellowImageId,null, star2);
      DrawableHelper.setDrawable(this, starYellowImageId,null, star3);

    }else if(rank>3 && rank<=4){
      DrawableHelper.setDrawable(this, starYellowImageId,null, star1);
      DrawableHelper.setDrawable(this, starYellowImageId,null, star2);
      DrawableHelper.setDrawable(this, starYellowImageId,null, star4);
      DrawableHelper.setDrawable(this, starYellowImageId,null, star3);

    }else if(rank>4 && rank<=5){
      DrawableHelper.setDrawable(this, starYellowImageId,null, star1);
      DrawableHelper.setDrawable(this, starYellowImageId,null, star2);
      DrawableHelper.setDrawable(this, starYellowImageId,null, star3);
      DrawableHelper.setDrawable(this, starYellowImageId,null, star4);
      DrawableHelper.setDrawable(this, starYellowImageId,null, star5);
    }
  }

  public void setStarsPosition(int left, int top, int right, int bottom) {
    // Replaces the container's layout params with new match-parent RelativeLayout params, so any
    // positioning rules from the layout file are dropped and only the four margins place it.
    LayoutParams layoutParams = new LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ((ViewGroup.LayoutParams.MATCH_PARENT)));
    layoutParams.setMargins(left, top, right, bottom);
    opticalQualityContainer.setLayoutParams(layoutParams);
  }

  public void setWhiteLabel(String text) {
    whiteLabel.setText(text);
  }

  public void showAnuraIcon(boolean visible) {
    anuraIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
  }

  public void showCountdown(boolean show) {
    countdownLabel.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
  }

  public void showHeartRate(boolean show) {
    // Does nothing unless the configuration allows heart rate during measurement, so both show and
    // hide requests are ignored when that is off.
    if(configuration.getShowHeartRateDuringMeasurement()) {
      heartRateContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
      heartRateLabel.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
  }

  public void showPromptMsg(boolean show) {
    promptLabel.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
  }

  public void showStars(boolean show) {
    opticalQualityList.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
  }

  public void showWhiteLabel(boolean show) {
    whiteLabel.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
  }

  /**
   * Starts the pulse only once; later calls are ignored until reset clears the flag.
   */
  public void startHeartBeating() {
    if(!heartBeating) {
      heartBeatAnimator.start();
      heartBeating = true;
    }
  }

}
