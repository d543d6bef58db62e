/*
 * Shows the last step after a payment: either a processing notice, or a confirmation text block or
 * remote image chosen by the configured confirmation page layout, plus order-details and
 * continue-shopping buttons. newInstance stores the order id and processing flag as arguments.
 * onCreate reads them back, or reads saved state after recreation, and onSaveInstanceState writes
 * that state under its own keys. onAttach binds the host activity as PaymentConfirmationHost.
 * onCreateView sets up that host as MainActivity, binds the views and applies the layout-dependent
 * visibility, localized texts, fonts, tints and click listeners. onDetach drops the host
 * reference.
 */
package app.ui2;

import app.config.AppConfig;
import app.util2.AppDataStore;
import app.enumswitch.GuestPreferences;
import app.font.FontLoader;
import app.font.FontWeight;
import app.helper.ActivityUiHelper;
import app.image.ScaledImageTarget;
import app.listener.PaymentConfirmationHost;
import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.Localization;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.ConfirmationPageLayout;
import nl.fentetia.app.model.gson.startup.ExternalLinkMode;
import nl.fentetia.app.model.gson.startup.LinkBlock;
import androidx.core.content.ContextCompat;

public class PaymentConfirmationFragment extends Fragment {

	public static final int DEFAULT_INDEX = 0;
	/**
	 * For layout 2 the order-details button is shown only when this id is non-null and not blank
	 * after trimming.
	 */
	public String paymentOrderId;
	/**
	 * Set in onAttach and cleared in onDetach; onCreateView also casts it to MainActivity, so the
	 * host must be that class as well.
	 */
	public PaymentConfirmationHost callback;
	public ConstraintLayout parentLayout;
	public ImageButton backButton;
	public TextView toolbarTitle;
	public TextView actionTitle;
	public LinearLayout navigationContainer;
	public TextView orderNavigation;
	public TextView paymentNavigation;
	public TextView confirmationNavigation;
	public ImageView confirmationImage;
	public LinearLayout confirmationTitleContainer;
	public TextView confirmationTitle;
	public TextView confirmationSubtitle;
	public Button orderDetailsButton;
	public TextView processingOrderTitle;
	public Button continueShoppingButton;
	/**
	 * When true the view shows only the processing notice and hides the confirmation image and
	 * titles.
	 */
	public boolean isPaymentProcessing;

	/**
	 * Puts both values under the argument keys onCreate reads when there is no saved state;
	 * onCreate throws IllegalArgumentException if a fragment starts without arguments.
	 */
	public static PaymentConfirmationFragment newInstance(String paymentOrderId, boolean isPaymentProcessing) {
		Bundle bundle = new Bundle();
		bundle.putString("payment_order_id", paymentOrderId);
		bundle.putBoolean("is_payment_processing", isPaymentProcessing);
		PaymentConfirmationFragment fragment = new PaymentConfirmationFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// The cast uses getActivity() rather than the context parameter; a host that does not
		// implement PaymentConfirmationHost is recorded in Crashlytics and rethrown with a
		// readable message.
		try {
			this.callback = (PaymentConfirmationHost)getActivity();
		} catch (ClassCastException e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			throw new ClassCastException(getActivity().toString() + " must implement " + PaymentConfirmationHost.class.getSimpleName());
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state takes priority after recreation; its keys differ from the argument keys and
		// must match the ones onSaveInstanceState writes.
		if(savedInstanceState != null) {
			this.paymentOrderId = savedInstanceState.getString("paymentOrderId");
			this.isPaymentProcessing = savedInstanceState.getBoolean("isPaymentProcessing");
		} else {
			Bundle arguments = getArguments();
			if(arguments == null) {
				throw new IllegalArgumentException("getArguments() == null");
			}

			this.paymentOrderId = arguments.getString("payment_order_id");
			this.isPaymentProcessing = getArguments().getBoolean("is_payment_processing");
		}

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Prepares the host screen before inflation; each of these casts throws ClassCastException
		// if the host is not MainActivity.
		ActivityUiHelper.configureActivity((MainActivity)this.callback, false, false,1);
		((MainActivity)this.callback).updateNavigationState(-1L, null);
		((MainActivity)this.callback).updateToolbar(null);
		View view = inflater.inflate(R.layout.fragment_payment_confirmation, container, false);


		// Every view field is assigned here, so all of them are null until the first onCreateView.
		this.parentLayout = view.findViewById(R.id.parent_layout);
		this.backButton = view.findViewById(R.id.icon1);
		this.toolbarTitle = view.findViewById(R.id.toolbar_title);
		this.actionTitle = view.findViewById(R.id.action_title);
		this.navigationContainer = view.findViewById(R.id.navigation_container_parent);
		this.orderNavigation = view.findViewById(R.id.order_navigation);
		this.paymentNavigation = view.findViewById(R.id.payment_navigation);
		this.confirmationNavigation = view.findViewById(R.id.confirmation_navigation);
		this.confirmationImage = view.findViewById(R.id.confirmation_image);
		this.confirmationTitleContainer = view.findViewById(R.id.confirmation_title_container);
		this.confirmationTitle = view.findViewById(R.id.confirmation_title);
		this.confirmationSubtitle = view.findViewById(R.id.confirmation_subtitle);
		this.orderDetailsButton = view.findViewById(R.id.order_details);
		this.processingOrderTitle = view.findViewById(R.id.processing_order_title);
		this.continueShoppingButton = view.findViewById(R.id.continue_shopping);

		Context appContext = inflater.getContext();
		parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(appContext));
		this.backButton.setImageResource(AppUtils.getCloseIcon());


		// Order-details visibility: 8 (View.GONE) without a customer identity, for layout 1, or
		// while processing unless layout 3; otherwise visible for layout 3, or for layout 2 with a
		// non-blank order id. Example: a signed-in guest, layout 2, not processing, id "  "
		// matches no branch, so the inflated default stays.
		if (!GuestPreferences.hasCustomerIdentity() || AppConfig.getConfirmationPageLayout() == ConfirmationPageLayout.CONFIRMATIONPAGE_1
			|| (this.isPaymentProcessing && AppConfig.getConfirmationPageLayout() != ConfirmationPageLayout.CONFIRMATIONPAGE_3)) {
			this.orderDetailsButton.setVisibility(8);
		} else if (AppConfig.getConfirmationPageLayout() == ConfirmationPageLayout.CONFIRMATIONPAGE_3) {
			this.orderDetailsButton.setVisibility(0);
		} else if (AppConfig.getConfirmationPageLayout() == ConfirmationPageLayout.CONFIRMATIONPAGE_2 && this.paymentOrderId != null && !this.paymentOrderId.trim().isEmpty()) {
			this.orderDetailsButton.setVisibility(0);
		}


		// The processing notice replaces both confirmation views, whatever the layout.
		if (isPaymentProcessing) {
			this.processingOrderTitle.setVisibility(0);
			this.confirmationImage.setVisibility(8);
			this.confirmationTitleContainer.setVisibility(8);
		} else {
			this.processingOrderTitle.setVisibility(8);
			// A null layout from AppConfig makes this switch throw NullPointerException; a layout
			// with no case leaves both confirmation views as inflated.
			switch (AppConfig.getConfirmationPageLayout()) {
				case CONFIRMATIONPAGE_1:
				case CONFIRMATIONPAGE_3:
					this.confirmationImage.setVisibility(8);
					this.confirmationTitleContainer.setVisibility(View.VISIBLE);

					// If the startup content has no confirmation page, both titles keep their
					// inflated text.
					LinkBlock confirmationPage = AppDataStore.getStartupCustomContent().getConfirmationPage();

					if (confirmationPage != null) {
						this.confirmationTitle.setText(confirmationPage.getText1());
						this.confirmationSubtitle.setText(confirmationPage.getText2());
					}
					break;
				case CONFIRMATIONPAGE_2:
					this.confirmationImage.setVisibility(View.VISIBLE);
					this.confirmationTitleContainer.setVisibility(8);

					// Layout 2 restyles the order-details button: a lightened cart-button color as
					// background tint and the main color for the text.
					this.orderDetailsButton.setBackgroundTintList(ColorStateList.valueOf(CommonUtils.lightenColor( 0.9f, AppConfig.getCartButtonColor(appContext))));
					this.orderDetailsButton.setTextColor(AppConfig.getMainColor(appContext));

					confirmationPage = AppDataStore.getStartupCustomContent().getConfirmationPage();

					if (confirmationPage != null) {
						// dontTransform and dontAnimate keep the image unchanged;
						// DiskCacheStrategy.ALL caches the downloaded data and the decoded result.
						// ScaledImageTarget receives it with FIT_CENTER scaling.
						RequestBuilder imageRequest = Glide.with(this.confirmationImage.getContext()).load(confirmationPage.getImgUrl())
							.apply(
								((RequestOptions)(new RequestOptions()).dontTransform()).dontAnimate()
									.diskCacheStrategy(DiskCacheStrategy.ALL)
							);
						imageRequest.into(new ScaledImageTarget(this.confirmationImage, ImageView.ScaleType.FIT_CENTER));
					}
					break;
			}
		}

		// The order/payment/confirmation step bar is hidden when payment runs in a web view or the
		// in-app payment page is switched off.
		if (AppConfig.getPaymentFlow2() == ExternalLinkMode.WEBVIEW || !AppConfig.isShowInAppPaymentPage2()) {
			navigationContainer.setVisibility(ViewGroup.GONE);
		} else {
			navigationContainer.setVisibility(ViewGroup.VISIBLE);
		}


		Context context = inflater.getContext();
		this.toolbarTitle.setText(Localization.getText(R.string.confirmation_title));

		this.actionTitle.setText(Localization.getText(R.string.toolbar_close_button));

		this.confirmationNavigation.setText(Localization.getText(R.string.confirmation_title));
		this.paymentNavigation.setText(Localization.getText(R.string.payment_title));
		this.orderNavigation.setText(Localization.getText(R.string.order_title));

		this.continueShoppingButton.setText(Localization.getText(R.string.continue_shopping));

		// Layout 3 labels the button as a link to order history; every other layout uses the
		// order-details label.
		this.orderDetailsButton.setText(Localization.getText(AppConfig.getConfirmationPageLayout() == ConfirmationPageLayout.CONFIRMATIONPAGE_3 ? R.string.go_to_orderhistory : R.string.order_details));

		this.processingOrderTitle.setText(Localization.getText(R.string.processing_your_order));

		this.toolbarTitle.setTypeface(FontLoader.load(FontWeight.BOLD));
		this.actionTitle.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
		this.orderNavigation.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
		this.paymentNavigation.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
		this.confirmationNavigation.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
		this.confirmationTitle.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
		this.confirmationSubtitle.setTypeface(FontLoader.load(FontWeight.REGULAR));
		this.continueShoppingButton.setTypeface(FontLoader.load(FontWeight.REGULAR));
		this.orderDetailsButton.setTypeface(FontLoader.load(FontWeight.REGULAR));
		this.processingOrderTitle.setTypeface(FontLoader.load(FontWeight.REGULAR));

		// mutate() gives each tab its own drawable state, so the tints below do not change other
		// views that load the same resources.
		this.orderNavigation.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_navigation_start).mutate());
		this.paymentNavigation.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_navigation_middle).mutate());
		this.confirmationNavigation.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_navigation_end).mutate());

		this.orderNavigation.getBackground().mutate().setTint(ContextCompat.getColor(context, R.color.orderDetailsNavigationTab));
		this.paymentNavigation.getBackground().mutate().setTint(ContextCompat.getColor(context, R.color.orderDetailsNavigationTab));
		// The confirmation tab is the active step: it gets the main color and the accent text
		// color, while the other two tabs stay neutral.
		this.confirmationNavigation.getBackground().mutate().setTint(AppConfig.getMainColor(context));

		this.orderNavigation.setTextColor(ContextCompat.getColor(context, R.color.orderDetailsNavigationTabText));
		this.paymentNavigation.setTextColor(ContextCompat.getColor(context, R.color.orderDetailsNavigationTabText));
		this.confirmationNavigation.setTextColor(ContextCompat.getColor(context, R.color.orderDetailsNavigationTabTextAccent));

		// Each clickable view gets its own ConfirmationClickListener holding this fragment and a
		// distinct index from 0 to 5.
		this.backButton.setOnClickListener(new ConfirmationClickListener(this, 0));
		this.actionTitle.setOnClickListener(new ConfirmationClickListener(this, 1));
		this.confirmationImage.setOnClickListener(new ConfirmationClickListener(this, 2));
		this.confirmationTitleContainer.setOnClickListener(new ConfirmationClickListener(this, 3));
		this.orderDetailsButton.setOnClickListener(new ConfirmationClickListener(this, 4));
		this.continueShoppingButton.setOnClickListener(new ConfirmationClickListener(this, 5));

		return view;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// These keys are the ones onCreate reads when savedInstanceState is not null.
		outState.putString("paymentOrderId", this.paymentOrderId);
		outState.putBoolean("isPaymentProcessing", this.isPaymentProcessing);
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		// Cleared so the detached fragment no longer refers to the activity; onCreateView must not
		// run again before the next onAttach.
		this.callback = null;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}

}
