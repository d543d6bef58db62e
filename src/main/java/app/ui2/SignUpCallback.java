/*
 * Handles the reply to a registration request made from RegisterFragment. Unless the call was
 * cancelled, it first resets the register button. A failure or an incomplete reply shows a
 * registration-failed message. On success it logs a sign-up event and stores the new customer's
 * id, identifier, display name and email in guest preferences. It then clears the stored guest
 * addresses and the form and navigates according to the fragment's pending action.
 */
package app.ui2;

import app.analytics.Analytics;
import app.enumswitch.CompatHelper;
import app.enumswitch.GuestPreferences;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.recycler.RecyclerUtils;
import app.util.AppUtils2;
import app.util.DialogUtils;
import android.content.Context;

import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.usermanagement.Customer2;
import app.product.ProductFragment;

public final class SignUpCallback implements Callback {
   public final RegisterFragment owner;
   public final Context context;
   public final String firstName;
   public final String middleName;
   public final String lastName;
   public final String email;

   public SignUpCallback(RegisterFragment owner, Context context, String firstName, String middleName, String lastName, String email) {
      this.owner = owner;
      this.context = context;
      this.firstName = firstName;
      this.middleName = middleName;
      this.lastName = lastName;
      this.email = email;
   }

   @Override
   public final void onFailure(Call call, Throwable throwable) {
      if (call.isCanceled()) {
         return;
      }

      int initialIndex = RegisterFragment.INITIAL_INDEX;
      RecyclerUtils.logException(throwable, throwable);
      RegisterFragment.resetRegisterButton(this.owner);

      String message = AppUtils2.getText(R.string.registration_failed);

      DialogUtils.createCloseDialog(this.context, message).show();
   }

   @Override
   public final void onResponse(Call call, Response response) {
      if (call.isCanceled()) {
         return;
      }

      int initialIndex = RegisterFragment.INITIAL_INDEX;

      response.isSuccessful();

      CompatHelper.preload();

      RegisterFragment owner = this.owner;

      // Reset before the body is checked, so it happens on both the error path and the success
      // path.
      RegisterFragment.resetRegisterButton(owner);

      String separator = ",\n";
      // A reply counts as a sign-up only when it is successful and its body has both a customer id
      // and a customer identifier. Any other reply is reported through showErrorMessage with this
      // separator.
      if (!response.isSuccessful() || response.body() == null || ((Customer2) response.body()).getCustomerId() == null || ((Customer2) response.body()).getCustomerIdentifier() == null) {
         RecyclerUtils.showErrorMessage(R.string.registration_failed, response, separator, this.context);
         return;
      }

      Context context = this.context;
      String eventName = "sign_up";
      Analytics.logEvent(context, eventName, null);

      String customerId = ((Customer2) response.body()).getCustomerId();
      GuestPreferences.writeString("customer_id", customerId);

      String customerIdentifier = ((Customer2) response.body()).getCustomerIdentifier();
      GuestPreferences.writeString("customer_identifier", customerIdentifier);

      String firstName = this.firstName;
      String middleName = this.middleName;

      String nameFormat = "%s %s%s";
      String middleNamePart;
      // The middle name brings its own trailing space, so a blank one leaves a single space. For
      // example, "Eva", "de", "Wit" gives "Eva de Wit", while "Eva", "  ", "Wit" gives "Eva Wit".
      if (middleName != null && !middleName.trim().isEmpty()) {
         middleNamePart = middleName + " ";
      } else {
         middleNamePart = "";
      }

      String lastName = this.lastName;

      String customerName = String.format(nameFormat, firstName, middleNamePart, lastName);
      GuestPreferences.writeString("customer_name", customerName);

      String email = this.email;
      GuestPreferences.writeString("customer_email", email);

      // Runs only after the new ids, name and email have been written.
      GuestPreferences.clearGuestAddresses();

      RegisterFragment registerFragment = this.owner;

      // The gender label is set to empty text, and the ten inputs below are emptied.
      registerFragment.genderValue.setText("");

      registerFragment.firstName.getText().clear();
      registerFragment.middleName.getText().clear();
      registerFragment.lastName.getText().clear();
      registerFragment.phoneNumber.getText().clear();
      registerFragment.mobilePhoneNumber.getText().clear();
      registerFragment.email.getText().clear();
      registerFragment.password.getText().clear();
      registerFragment.companyName.getText().clear();
      registerFragment.vat.getText().clear();
      registerFragment.chamberOfCommerce.getText().clear();

      SignInUpNavigation listener = registerFragment.listener;
      // Without a listener, the stored data and cleared form remain, but no navigation follows.
      if (listener == null) {
         return;
      }

      long navDrawerId = registerFragment.selectedNavDrawerId;
      PageType actionAfter = registerFragment.actionAfter;

      // The listener must be a SignInUpFragment whose own listener is a MainActivity; otherwise
      // these casts throw ClassCastException.
      MainActivity activity = (MainActivity) ((SignInUpFragment) listener).listener;

      activity.refreshNavigation(1);

      // Continue with the action that was requested before signing up
      switch (actionAfter.ordinal()) {
         // Branches on the ordinal of actionAfter. The first four PageType constants, in declared
         // order, lead to the profile, the customer's orders, the product stored on the activity
         // and the home page. Any later constant only leaves the refreshed navigation.
         case 0:
            // Uses the drawer id that was read from the fragment before navigation.
            activity.replaceFragment(ProfileFragment.newInstance(navDrawerId), null);

            return;

         case 1:
            activity.loadCustomerOrders();

            return;

         case 2:
            activity.replaceFragment(ProductFragment.newInstance(activity.productId), null);

            return;

         case 3:
            activity.showFragment(HomeFragment.newInstance(-1L));

            return;

         default:
            return;
      }
   }
}
