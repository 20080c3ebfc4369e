/*
 * Runs an animated name screen. The controls fade in when the window gains focus, and input is
 * accepted only while interactive is true. A valid start click, a skip click or back plays
 * exitFade. When exitFade ends, finishAnimation and the button slides start. When finishAnimation
 * ends, the activity finishes.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import config.AppLinks;

public abstract class WelcomeActivity extends Activity implements View.OnClickListener, Animation.AnimationListener {
	/**
	 * False during both the entrance and the exit sequences; only the end of skipButtonAnimation
	 * sets it to true.
	 */
	public boolean interactive;
	public Animation exitFade;
	public Animation nameFadeIn;
	public Animation startButtonAnimation;
	public Animation skipButtonAnimation;
	public Animation finishAnimation;
	public Animation startButtonSlide;
	public Animation skipButtonSlide;
	public EditText nameInput;
	public Button startButton;
	public Button skipButton;

	@Override
	public final void onAnimationEnd(Animation animation) {
		// exitFade is shared by the name field and both buttons, so its end starts the same exit
		// whichever view played it.
		if (animation.equals(exitFade)) {
			interactive = false;
			nameInput.startAnimation(finishAnimation);
			startButton.startAnimation(startButtonSlide);
			skipButton.startAnimation(skipButtonSlide);
		}
		// skipButtonAnimation is the only entrance animation with a listener. It comes from the
		// same resource as the others, with a 100 ms offset, so it ends no earlier than they do
		// and input opens once every control has appeared.
		if (animation.equals(skipButtonAnimation)) {
			interactive = true;
		}
		if (animation.equals(finishAnimation)) {
			finish();
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onBackPressed() {
		// super is not called, so back does nothing during animations and otherwise starts the
		// animated exit instead.
		if (interactive) {
			nameInput.startAnimation(exitFade);
		}
	}

	@Override
	public void onClick(View view) {
		if (interactive) {
			int viewId = view.getId();
			if (viewId == 2131230876) {
				// The start button needs a non-blank name; skip does not.
				if (nameInput.getText().toString().trim().length() > 0) {
					startButton.startAnimation(exitFade);
				}
			} else if (viewId == 2131230853) {
				skipButton.startAnimation(exitFade);
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131427365);
		exitFade = AnimationUtils.loadAnimation(this, 2130771995);
		exitFade.setAnimationListener(this);
		nameFadeIn = AnimationUtils.loadAnimation(this, 2130771980);
		startButtonAnimation = AnimationUtils.loadAnimation(this, 2130771980);
		startButtonAnimation.setStartOffset(100);
		skipButtonAnimation = AnimationUtils.loadAnimation(this, 2130771980);
		skipButtonAnimation.setStartOffset(100);
		skipButtonAnimation.setAnimationListener(this);
		finishAnimation = AnimationUtils.loadAnimation(this, 2130772000);
		finishAnimation.setAnimationListener(this);
		startButtonSlide = AnimationUtils.loadAnimation(this, 2130772000);
		startButtonSlide.setStartOffset(50);
		skipButtonSlide = AnimationUtils.loadAnimation(this, 2130772000);
		skipButtonSlide.setStartOffset(50);
		startButton = (Button) findViewById(2131230876);
		skipButton = (Button) findViewById(2131230853);
		startButton.setOnClickListener(this);
		skipButton.setOnClickListener(this);
		nameInput = (EditText) findViewById(2131231131);
		nameInput.setBackgroundResource(2131165330);
		final String name = AppLinks.getPlayerName();
		nameInput.setText(name);
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Each time the window regains focus, the entrance replays and input stays locked until it
		// ends.
		if (hasFocus) {
			interactive = false;
			nameInput.startAnimation(nameFadeIn);
			startButton.startAnimation(startButtonAnimation);
			skipButton.startAnimation(skipButtonAnimation);
		}
	}
}
