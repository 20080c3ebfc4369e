/*
 * Shows a paged leaderboard with the player's name and country flag. Every load goes through
 * loadRanking. It switches to the loading layout, builds an encrypted request parameter and queues
 * an asynchronous Retrofit call for the current page. Paging buttons change page and then reload.
 * The change-flag button first plays clickAnimation and records pendingAction, so the flag screen
 * opens only when that animation ends.
 */
package app.ui;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.truemindgame.quizlogobasketball.ChangeFlagActivity;
import com.truemindgame.quizlogobasketball.ClassementActivity;
import com.truemindgame.quizlogobasketball.QuizLogoBasketballApplication;

import app.library.ContentInfoWrapper;

import core.CipherConfig;

import config.AppLinks;

import api.FeedbackApi;

import compat.ColorResolver;
import compat.DrawableLoader;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import retrofit2.Retrofit;

public abstract class RankingActivity extends ListActivity implements Animation.AnimationListener, View.OnClickListener {
	/**
	 * Upper bound for the next and last buttons; this class only reads it.
	 */
	public int pageCount;
	/**
	 * The page to request; 0, the field's default, is sent as a null page argument.
	 */
	public int page;
	public ImageView changeFlagButton;
	public TextView nameText;
	public ImageView firstPageButton;
	public ImageView previousPageButton;
	public ImageView nextPageButton;
	public ImageView lastPageButton;
	public LinearLayout loadingLayout;
	public LinearLayout facebookLayout;
	public LinearLayout errorLayout;
	public RelativeLayout contentLayout;
	public Animation clickAnimation;
	/**
	 * Records which click started clickAnimation: 1 for the change-flag button, 2 for
	 * facebookLayout. onAnimationEnd opens the flag screen when it is 1.
	 */
	public int pendingAction;
	public HashMap requestParams;

	/**
	 * Only one of the three layouts is visible at a time; 0 is View.VISIBLE and 8 is View.GONE.
	 */
	public final void showError() {
		errorLayout.setVisibility(0);
		loadingLayout.setVisibility(8);
		contentLayout.setVisibility(8);
	}

	/**
	 * Uses the same two-step lookup as CountryPickerActivity.showFlag. The saved code, or the
	 * locale country when it is blank, names a string, and that string's value without its last
	 * four characters names the flag drawable. An unknown code leaves the image unchanged.
	 */
	public final void loadFlag() {
		String code = QuizLogoBasketballApplication.instance.getSharedPreferences(AppLinks.prefsName, 0).getString("countrycode", "");
		if (code == null) {
			code = Locale.getDefault().getCountry();
		} else if (code.trim().equals("")) {
			code = Locale.getDefault().getCountry();
		}
		try {
			String flag = QuizLogoBasketballApplication.instance.getResources().getString(QuizLogoBasketballApplication.instance.getResources().getIdentifier(code, "string", QuizLogoBasketballApplication.instance.getPackageName()));
			if (flag != null && !flag.trim().equals("")) {
				Drawable drawable = DrawableLoader.getDrawable(QuizLogoBasketballApplication.instance, getResources().getIdentifier(flag.substring(0, flag.length() - 4), "drawable", getPackageName()));
				((ImageView) findViewById(2131231022)).setImageDrawable(drawable);
			}
		} catch (Resources.NotFoundException ignored) {
		}
	}

	public final void loadRanking() {
		errorLayout.setVisibility(8);
		loadingLayout.setVisibility(0);
		contentLayout.setVisibility(8);
		requestParams = new HashMap(2);
		requestParams.put("login", "totoaremplacer");
		CipherConfig config = new CipherConfig(8, false);
		config.iv = new IvParameterSpec(AppLinks.iv.getBytes());
		config.keySpec = new SecretKeySpec(AppLinks.key.getBytes(), "AES");
		try {
			config.cipher = Cipher.getInstance("AES/CBC/NoPadding");
		} catch (NoSuchAlgorithmException e) {
			e.getMessage();
		} catch (NoSuchPaddingException e) {
			e.getMessage();
		}
		String encrypted;
        // Any exception while encrypting or hex-encoding is caught, and the parameter is then sent
        // as the literal "error".
        try {
			encrypted = CipherConfig.toHexString(config.encrypt());
        } catch (Exception e) {
            e.getMessage();
			encrypted = "error";
        }
		requestParams.put("encrypt", encrypted);
		// ContentInfoWrapper.instance is created on first use and reused afterwards; its delegate
		// is cast to Retrofit to build the FeedbackApi.
		if (ContentInfoWrapper.instance == null) {
			ContentInfoWrapper.instance = new ContentInfoWrapper(28);
		}
		FeedbackApi api = ((Retrofit) ContentInfoWrapper.instance.delegate).create(FeedbackApi.class);
		// Sends the score, the saved country code (empty if none) and the player name. enqueue
		// returns at once, and the response goes to the ContentInfoWrapper built with this
		// activity.
		api.getRanking(AppLinks.getScore(), QuizLogoBasketballApplication.instance.getSharedPreferences(AppLinks.prefsName, 0).getString("countrycode", ""), AppLinks.getPlayerName(), this.page == 0 ? null : Integer.valueOf(this.page)).enqueue(new ContentInfoWrapper(23, this));
	}

	/**
	 * Runs when any started activity returns, whatever the request or result code. It refreshes
	 * everything onCreate took from shared state, then reloads the current page.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		nameText.setText(AppLinks.getPlayerName());
		if (AppLinks.facebookState.equals("O")) {
			facebookLayout.setVisibility(0);
		} else {
			facebookLayout.setVisibility(8);
		}
		loadFlag();
		loadRanking();
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Waits for the click animation to end, then switches to the loading layout and opens
		// ChangeFlagActivity with request code 1. The cast assumes this instance is a
		// ClassementActivity and throws ClassCastException otherwise.
		if (animation.equals(clickAnimation) && pendingAction == 1) {
			errorLayout.setVisibility(8);
			loadingLayout.setVisibility(0);
			contentLayout.setVisibility(8);
			Activity activity = (ClassementActivity) this;
			Intent intent = new Intent(activity, ChangeFlagActivity.class);
			activity.startActivityForResult(intent, 1);
		}
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		// First sets page 1. Previous and next move one page but stay within 1..pageCount. Last
		// jumps to pageCount. The retry button reloads the same page. For example, previous on
		// page 1 reloads page 1.
		if (viewId == 2131231034) {
			page = 1;
			loadRanking();
		} else if (viewId == 2131231036) {
			if (this.page > 1) {
				this.page--;
			}
			loadRanking();
		} else if (viewId == 2131231035) {
			if (this.page < this.pageCount) {
				this.page++;
			}
			loadRanking();
		} else if (viewId == 2131231029) {
			changeFlagButton.startAnimation(clickAnimation);
			// Set right after the animation starts; onAnimationEnd runs later on the UI thread and
			// sees this value.
			pendingAction = 1;
		} else if (viewId == 2131231028) {
			page = this.pageCount;
			loadRanking();
		} else if (viewId == 2131231142) {
			loadRanking();
		} else if (viewId == 2131230976) {
			facebookLayout.startAnimation(clickAnimation);
			pendingAction = 2;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// facebookState lives in a static AppLinks field, and it is restored from the saved bundle
		// before anything below reads it.
		if (savedInstanceState != null) {
			AppLinks.facebookState = savedInstanceState.getString("state_facebook");
		}
		setContentView(2131427358);
		clickAnimation = AnimationUtils.loadAnimation(this, 2130771995);
		clickAnimation.setAnimationListener(this);
		errorLayout = (LinearLayout) findViewById(2131231141);
		loadingLayout = (LinearLayout) findViewById(2131231351);
		contentLayout = (RelativeLayout) findViewById(2131230908);
		ProgressBar spinner = (ProgressBar) findViewById(2131231191);
		spinner.getIndeterminateDrawable().setColorFilter(ColorResolver.getColor(this, 2131034147), PorterDuff.Mode.SRC_IN);
		firstPageButton = (ImageView) findViewById(2131231034);
		previousPageButton = (ImageView) findViewById(2131231036);
		nextPageButton = (ImageView) findViewById(2131231035);
		lastPageButton = (ImageView) findViewById(2131231028);
		((Button) findViewById(2131231142)).setOnClickListener(this);
		firstPageButton.setOnClickListener(this);
		previousPageButton.setOnClickListener(this);
		nextPageButton.setOnClickListener(this);
		lastPageButton.setOnClickListener(this);
		getListView();
		nameText = (TextView) findViewById(2131231129);
		nameText.setText(AppLinks.getPlayerName());
		changeFlagButton = (ImageView) findViewById(2131231029);
		changeFlagButton.setOnClickListener(this);
		facebookLayout = (LinearLayout) findViewById(2131230976);
		facebookLayout.setOnClickListener(this);
		if (AppLinks.facebookState.equals("O")) {
			facebookLayout.setVisibility(0);
		} else {
			facebookLayout.setVisibility(8);
		}
		loadFlag();
		loadRanking();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onCreate so that facebookState survives the activity being
		// recreated.
		outState.putString("state_facebook", AppLinks.facebookState);
	}
}
