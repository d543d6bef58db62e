/*
 * Shows a dialog asking for a password, with an optional logo, a title, a description and a submit
 * button, all texts and fonts taken from app settings. The submit click is handed to
 * ClickDispatcher with mode 24 and this fragment, and the dialog itself is a DoubleBackExitDialog
 * with a transparent window background.
 */
package app.ui2;

import app.home.adapter.ClickDispatcher;
import app.config.AppConfig;
import app.font.FontLoader;
import app.font.FontWeight;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.click.ProductFilterHolder;
import app.util.AppUtils2;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import nl.fentetia.R;

/**
 * dialogCallback and isPasswordChecked are public fields left for other code to use; this class
 * only sets isPasswordChecked.
 */
public class SplashPasswordDialogFragment extends DialogFragment {

	public ProductFilterHolder dialogCallback;

	public boolean isPasswordChecked = false;

	public ImageView logoImage;
	public TextView enterPasswordTitle;
	public EditText passwordField;
	public Button submitButton;
	public TextView descriptionView;

	public SplashPasswordDialogFragment() {

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A dialog recreated from saved state starts with the password marked unchecked.
		if (savedInstanceState != null) {
			isPasswordChecked = false;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dialog_splash_password, container, false);

		logoImage = (ImageView) view.findViewById(R.id.logo_image);
		enterPasswordTitle = (TextView) view.findViewById(R.id.enter_password_title);
		passwordField = (EditText) view.findViewById(R.id.password);
		submitButton = (Button) view.findViewById(R.id.submit);
		descriptionView = (TextView) view.findViewById(R.id.description);

		inflater.getContext();
		String logoBackgroundURL = AppConfig.getLogoUrl();
		// The logo loads only for a URL that is not blank; otherwise the image view keeps its
		// layout content.
		if (logoBackgroundURL != null && !logoBackgroundURL.trim().isEmpty()) {
			// dontTransform and dontAnimate show the image as delivered with no fade, and
			// DiskCacheStrategy.ALL keeps both the original and the decoded image on disk.
			com.bumptech.glide.Glide.with(logoImage.getContext()).load(logoBackgroundURL)
					.apply(((RequestOptions) ((RequestOptions) new RequestOptions().dontTransform()).dontAnimate())
							.diskCacheStrategy(DiskCacheStrategy.ALL))
					.into(logoImage);
		}

		enterPasswordTitle.setText(AppUtils2.getText(R.string.enter_password));
		passwordField.setHint(AppUtils2.getText(R.string.password));
		submitButton.setText(AppUtils2.getText(R.string.submit));
		descriptionView.setText(AppUtils2.getText(R.string.app_access_guide));

		enterPasswordTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
		passwordField.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
		submitButton.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
		descriptionView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

		submitButton.setOnClickListener(new ClickDispatcher(24, this));
		return view;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstance) {
		Dialog dialog = new DoubleBackExitDialog(this, getActivity(), getTheme(), 1);
		// A color of 0 is fully transparent, so only the layout's own background shows around the
		// content.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		return dialog;
	}
}
