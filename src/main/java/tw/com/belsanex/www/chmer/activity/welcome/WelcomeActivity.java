/*
 * Splash screen: fades in a background image, and when the fade ends the presenter builds an
 * intent for the login screen and passes it back to changeActivity. The animation's end callback
 * is the only trigger for leaving, and leaving finishes this activity, so Back does not return
 * here.
 */
package tw.com.belsanex.www.chmer.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.base.BaseActivity;

public class WelcomeActivity extends BaseActivity implements Animation.AnimationListener ,WelcomeContract.View {
    WelcomePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ConstraintLayout welcom =findViewById(R.id.layout_welcome);
        //設定動畫
        Animation myanim = AnimationUtils.loadAnimation(this,R.anim.alpha_in);
        //動畫監聽
        myanim.setAnimationListener(this);
        //設定圖片
        welcom.setBackgroundResource(R.drawable.welcom);
        //開始動畫
        welcom.startAnimation(myanim);
        // Built after startAnimation, yet ready in time: animation callbacks run on the main
        // thread only after onCreate returns.
        presenter = new WelcomePresenter(this);
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        presenter.changeActivity();
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationStart(Animation arg0) {

    }

    @Override
    public void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.bringToFront();
            // A null listener still makes the overlay clickable, so taps stop at it instead of
            // reaching the views beneath.
            progressBar.setOnClickListener(null);
        }
    }

    @Override
    public void hideProgressBar() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void changeActivity(Intent intent) {
        toActivity(intent);
    }

    @Override
    public void showToast(String message) {

    }
}
