/*
 * Shows a dialog in which the user picks one of four countries by flag, then applies the choice as
 * the active shop. Tapping a flag calls highlightCountry, which records selectedCountry and
 * redraws the green check circles. selectedCountry is saved in onSaveInstanceState and read back
 * in onCreate, and onCreateView redraws it after a rotation. The submit button goes through
 * ClickHandler, and selectShop does the switch. If the stored shop id differs from the new one,
 * selectShop wipes guest preferences and the local database, stores the new id, reconfigures
 * ShopConfig, reloads the splash startup data and dismisses the dialog.
 */
package app.ui2;

import app.util.AppUtils2;

import app.api.ShopConfig;
import app.config.AppConfig;
import app.enumswitch.GuestPreferences;
import app.click.ClickHandler;
import app.helper.ActivityUiHelper;
import filter.BrandFilterHolder;
import com.bumptech.glide.request.RequestOptions;
import app.font.FontLoader;
import app.font.FontWeight;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import nl.fentetia.R;

public class CountryChooserDialog extends DialogFragment {
	
	public static final int DEFAULT_STATE = 0;
	
	public ImageView logoImage;
	public TextView titleText;
	
	public LinearLayout nlFlagContainer;
	public FrameLayout nlCheckedCircle;
	public ShapeableImageView nlFlag;
	public TextView nlDescription;
	
	public LinearLayout deFlagContainer;
	public FrameLayout deCheckedCircle;
	public ShapeableImageView deFlag;
	public TextView deDescription;
	
	public LinearLayout gbFlagContainer;
	public FrameLayout gbCheckedCircle;
	public ShapeableImageView gbFlag;
	public TextView gbDescription;
	
	public LinearLayout frFlagContainer;
	public FrameLayout frCheckedCircle;
	public ShapeableImageView frFlag;
	public TextView frDescription;

	public Button submitButton;
	
	/**
	 * Must be set by the caller before submit. selectShop does nothing while it is null, and it
	 * expects parentCallback.target to be a SplashFragment.
	 */
	public BrandFilterHolder parentCallback;
	public CountryCode selectedCountry = null;
	public boolean countryRestored = false;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// On a fresh start selectedCountry stays null, so no flag is highlighted until the user
		// taps one.
		if(savedInstanceState != null) {
			selectedCountry = (CountryCode) savedInstanceState.getSerializable("selectedCountry");
			countryRestored = false;
		}
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_dialog_splash_choose_country, container, false);
		
		// User Interface
		logoImage = view.findViewById(R.id.logo_image);
		titleText = view.findViewById(R.id.choose_country_title);
		
		nlFlagContainer = view.findViewById(R.id.flag_nl_container);
		nlCheckedCircle = view.findViewById(R.id.flag_nl_checked_circle);
		nlFlag = view.findViewById(R.id.flag_nl);
		nlDescription = view.findViewById(R.id.flag_nl_description);
		
		deFlagContainer = view.findViewById(R.id.flag_de_container);
		deCheckedCircle = view.findViewById(R.id.flag_de_checked_circle);
		deFlag = view.findViewById(R.id.flag_de);
		deDescription = view.findViewById(R.id.flag_de_description);
		
		gbFlagContainer = view.findViewById(R.id.flag_gb_container);
		gbCheckedCircle = view.findViewById(R.id.flag_gb_checked_circle);
		gbFlag = view.findViewById(R.id.flag_gb);
		gbDescription = view.findViewById(R.id.flag_gb_description);
		
		frFlagContainer = view.findViewById(R.id.flag_fr_container);
		frCheckedCircle = view.findViewById(R.id.flag_fr_checked_circle);
		frFlag = view.findViewById(R.id.flag_fr);
		frDescription = view.findViewById(R.id.flag_fr_description);

		submitButton = view.findViewById(R.id.submit);

		final Context context = inflater.getContext();
		String logoUrl = AppConfig.getLogoUrl();
		// Glide is skipped for a null or blank URL, so the logo view keeps whatever its layout
		// sets. Transform and animation are disabled, and disk caching is left to Glide's
		// automatic strategy.
		if(logoUrl != null && !logoUrl.trim().isEmpty()) {
			com.bumptech.glide.Glide.with(logoImage.getContext()).load(logoUrl)
					.apply(((RequestOptions) ((RequestOptions) new RequestOptions().dontTransform()).dontAnimate()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
					.into(logoImage);
		}

		titleText.setText(AppUtils2.getText(R.string.choose_country));
		titleText.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));

		nlDescription.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
		deDescription.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
		gbDescription.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
		frDescription.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
		
		submitButton.setText(AppUtils2.getText(R.string.submit));
		submitButton.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
		
		loadFlagIcon(nlFlag, CountryCode.NL);
		loadFlagIcon(deFlag, CountryCode.DE);
		loadFlagIcon(gbFlag, CountryCode.GB);
		loadFlagIcon(frFlag, CountryCode.FR);
		// This must run after all four circle views are found, because highlightCountry clears
		// each of them unconditionally.
		highlightCountry(selectedCountry);

		// On tablets and in landscape only the NL and DE flags remain visible and clickable.
		if(ActivityUiHelper.isTablet() || ActivityUiHelper.isLandscape()) {
			gbFlagContainer.setVisibility(View.GONE);
			frFlagContainer.setVisibility(View.GONE);
		}
		
		// Click listeners
		nlFlagContainer.setOnClickListener(new CountryClickListener(this, 0));
		deFlagContainer.setOnClickListener(new CountryClickListener(this, 1));
		gbFlagContainer.setOnClickListener(new CountryClickListener(this, 2));
		frFlagContainer.setOnClickListener(new CountryClickListener(this, 3));
		
		// Submit is routed through ClickHandler with action 21 and this dialog as owner.
		submitButton.setOnClickListener(new ClickHandler(this, 21, context));

		return view;
	}
	
	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putSerializable("selectedCountry", selectedCountry);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = new DoubleBackExitDialog(this, getActivity(), getTheme(), 0);
		// A transparent window background leaves only the inflated layout visible around the
		// content.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return dialog;
	}
	
	/**
	 * Opens the shop with shopId, the one the submit button (ClickHandler) picked for the chosen
	 * country and the API the app talks to.
	 */
	public final void openWithId(Context context, String shopId) {
		// This delegates directly, so it has the same precondition: nothing happens unless
		// parentCallback is set.
		selectShop(context, shopId);
	}

	public final void selectShop(Context context, String countryCode) {
		if(parentCallback != null) {
			// Selected shop has changed, remove cached shop data
			String shopId = GuestPreferences.readString("selected_country_shop_id", "");
			// The comparison ignores case, so "nl" and "NL" count as the same shop and keep the
			// cache. When no id is stored yet, the read returns the given default.
			if(!shopId.equalsIgnoreCase(countryCode)) {
				// Clearing must come before the writeString below, or the newly stored shop id
				// would be wiped with everything else.
				synchronized (GuestPreferences.class) {
					GuestPreferences.getInstance();
					GuestPreferences.getPreferences().edit().clear().apply();
				}
				// The local database is deleted so data cached for the previous shop is not shown
				// for the new one.
				context.deleteDatabase("enterprise_db");
			}
			GuestPreferences.writeString("selected_country_shop_id", countryCode);
			
			// Reconfigure shop configuration
			ShopConfig.setShopId(countryCode);
			
			// Reload all startup data
			SplashFragment parentFragment = (SplashFragment) parentCallback.target;
			// The reload passes the splash fragment's own forceReloadApp flag. The dialog is
			// dismissed only after the reload has been started.
			parentFragment.loadStartupData(parentFragment.forceReloadApp);
			dismiss();
		}
	}
	
	public final void highlightCountry(CountryCode countryCode) {
		selectedCountry = countryCode;
		
		// All four circles are cleared first so at most one stays marked. Passing null clears
		// every mark.
		nlCheckedCircle.setBackground(null);
		deCheckedCircle.setBackground(null);
		gbCheckedCircle.setBackground(null);
		frCheckedCircle.setBackground(null);
		if(selectedCountry != null) {
			// Mark the flag matching the selected country's position
			switch(selectedCountry.ordinal()) {
				case 0: {
					nlCheckedCircle.setBackground(ContextCompat.getDrawable(nlCheckedCircle.getContext(), R.drawable.background_circle_green).mutate());
				} break;
				case 1: {
					deCheckedCircle.setBackground(ContextCompat.getDrawable(nlCheckedCircle.getContext(), R.drawable.background_circle_green).mutate());
				} break;
				case 2: {
					gbCheckedCircle.setBackground(ContextCompat.getDrawable(nlCheckedCircle.getContext(), R.drawable.background_circle_green).mutate());
				} break;
				case 3: {
					frCheckedCircle.setBackground(ContextCompat.getDrawable(nlCheckedCircle.getContext(), R.drawable.background_circle_green).mutate());
				} break;
			}
		}
	}
	
	public final void loadFlagIcon(ShapeableImageView flagView, CountryCode countryCode) {
		final VectorDrawable flagIcon;
		try {
			// The resource name comes from the country code in lower case, so a code of "GB" looks
			// up icon_flag_gb. An unknown name gives id 0, and getDrawable then throws
			// Resources.NotFoundException.
			final int drawableId = getResources().getIdentifier("@drawable/icon_flag_" + countryCode.code.toLowerCase(), "drawable", getContext().getPackageName());
			flagIcon = (VectorDrawable) getResources().getDrawable(drawableId).mutate();
		}
		catch (Resources.NotFoundException e) {
			// A missing flag is reported to Crashlytics and replaced by the unknown-flag icon, so
			// the view is never left empty.
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
			final VectorDrawable errorFlagIcon = (VectorDrawable) ContextCompat.getDrawable(flagView.getContext(), R.drawable.icon_flag__unknown).mutate();
			flagView.setImageDrawable(errorFlagIcon);
			return;
		}
		flagView.setImageDrawable(flagIcon);
	}
	
	private static class CountryClickListener implements View.OnClickListener {
		
		private final CountryChooserDialog owner;
		private final int action;
		
		public CountryClickListener(CountryChooserDialog owner, int action) {
			this.owner = owner;
			this.action = action;
		}
		
		@Override
		public void onClick(View view) {
			switch (action) {
				case 0: owner.highlightCountry(CountryCode.NL); break;
				case 1: owner.highlightCountry(CountryCode.DE); break;
				case 2: owner.highlightCountry(CountryCode.GB); break;
				case 3: owner.highlightCountry(CountryCode.FR); break;
			}
		}
	}

}
