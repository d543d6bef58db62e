/*
 * Shows and edits a customer's business details: company name, VAT number and chamber of commerce
 * number, plus a choice between a personal and a business customer type. The customer data comes
 * as a parcelable under the key userData, from the fragment arguments or, after recreation, from
 * the saved state together with the chosen type. onCreateView derives the type from that data and
 * shows the type chooser and business rows only for corporate accounts. It then sets labels and
 * fonts and fills the inputs. setCustomerType switches the row visibility and empties the inputs
 * when personal is chosen, and it needs the views found in onCreateView.
 */
package app.ui2;

import app.config.AppConfig;
import app.font.FontLoader;
import app.font.FontWeight;
import app.util.AppUtils2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.usermanagement.CustomerDetails;

public class EditBusinessDetailsFragment extends Fragment
{
    /**
     * Set in onAttach, cleared in onDetach, and also saved with and restored from the instance
     * state.
     */
    public boolean isAttached = false;
    /** The page under the names ClickHandler's save action reads it by; isLoaded while its views stand. */
    public EditText companyNameInput, vatNumberInput, cocNumberInput;
    public boolean isLoaded;

    public RelativeLayout parentLayout;
    public TextView customerTypeTitle;
    /**
     * Read in onCreate; it stays null when the bundle holds no userData entry, and the view code
     * checks for that before using it.
     */
    public CustomerDetails userData;
    /**
     * Starts as PERSONAL, may be replaced from saved state, and is then raised to BUSINESS in
     * onCreateView when the customer has any business value.
     */
    public CustomerType customerType = CustomerType.PERSONAL;
    public LinearLayout customerTypeContainer;
    /** The customer type container, under the name PopupMenuTouchListener anchors its menu to. */
    public LinearLayout typeContainer;
    public TextView customerTypeValue;
    public ImageButton customerTypeArrow;
    public TextView companyNameTitle;
    public EditText companyNameField;
    public TextView vatTitle;
    public EditText vatField;
    public TextView chamberOfCommerceTitle;
    public EditText chamberOfCommerceField;

    public static final int DEFAULT_INDEX = 0;
    public static final int DEFAULT_STATE = 0;

    @Override
    public final void onAttach(@NonNull final Context context)
    {
        super.onAttach(context);
        isAttached = true;
    }

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments, so a recreated fragment keeps the type
        // that was chosen before.
        if (savedInstanceState != null)
        {
            userData = savedInstanceState.getParcelable("userData");
            isAttached = savedInstanceState.getBoolean("isAttached");
            customerType = (CustomerType)savedInstanceState.getSerializable("selectedCustomerType");
        }
        else
        {
            final Bundle args = getArguments();
            // A fresh instance must carry arguments, and a missing bundle throws here. A bundle
            // without userData only leaves userData null.
            if (args == null)
            {
                throw new IllegalArgumentException("getArguments() == null");
            }
            userData = args.getParcelable("userData");
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, @Nullable final Bundle savedInstanceState)
    {
        final View rootView = inflater.inflate(R.layout.fragment_tab_edit_business_details, container, false);

        // Get all views that need updating in this fragment/class
        parentLayout = rootView.findViewById(R.id.parent_layout);
        customerTypeTitle = rootView.findViewById(R.id.customer_type_title);
        customerTypeContainer = rootView.findViewById(R.id.customer_type_container);
        typeContainer = customerTypeContainer;
        customerTypeValue = rootView.findViewById(R.id.customer_type_value);
        customerTypeArrow = rootView.findViewById(R.id.customer_type_arrow_icon);
        companyNameTitle = rootView.findViewById(R.id.company_name_title);
        companyNameField = rootView.findViewById(R.id.company_name);
        vatTitle = rootView.findViewById(R.id.vat_title);
        vatField = rootView.findViewById(R.id.vat);
        chamberOfCommerceTitle = rootView.findViewById(R.id.chamber_of_commerce_title);
        chamberOfCommerceField = rootView.findViewById(R.id.chamber_of_commerce);
        // The aliases hold the very same EditText objects as the field names, so text read through
        // either name is identical.
        companyNameInput = companyNameField;
        vatNumberInput = vatField;
        cocNumberInput = chamberOfCommerceField;
        // Set only after every view is found, so code that checks it can use the inputs.
        isLoaded = true;

        {
            final Context context = inflater.getContext();
            // Prepare values for customer type switch
            if (userData != null)
            {
                // The type is only promoted to BUSINESS, never demoted, and one non-blank value of
                // the three is enough. For example, a company name of "  " trims to empty, but a
                // VAT number of "X1" is non-blank, so the type becomes BUSINESS. A restored
                // BUSINESS choice is kept even when all three values are blank.
                if ((userData.getCustomer() != null)
                    && ((userData.getCustomer().getCompanyName() != null && !userData.getCustomer().getCompanyName().trim().isEmpty())
                        || (userData.getCustomer().getVatNumber() != null && !userData.getCustomer().getVatNumber().trim().isEmpty())
                        || (userData.getCustomer().getCocNumber() != null && !userData.getCustomer().getCocNumber().trim().isEmpty())))
                {
                    customerType = CustomerType.BUSINESS;
                }
            }
            // Edit layout accordingly
            parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(context));
            customerTypeArrow.setImageResource(R.drawable.icon_triangular_down);
            // Corporate accounts get the chooser, and the business rows follow the type. Other
            // accounts hide the chooser and all six business views, and setCustomerType is not
            // called for them.
            if (AppConfig.isCorporateAccount())
            {
                customerTypeTitle.setVisibility(LinearLayout.VISIBLE);
                customerTypeContainer.setVisibility(LinearLayout.VISIBLE);
                // Runs before the inputs are filled from userData further down, so clearing them
                // for PERSONAL does not remove the text set below.
                setCustomerType(customerType);
            }
            else
            {
                customerTypeTitle.setVisibility(LinearLayout.GONE);
                customerTypeContainer.setVisibility(LinearLayout.GONE);
                companyNameTitle.setVisibility(LinearLayout.GONE);
                companyNameField.setVisibility(LinearLayout.GONE);
                vatTitle.setVisibility(LinearLayout.GONE);
                vatField.setVisibility(LinearLayout.GONE);
                chamberOfCommerceTitle.setVisibility(LinearLayout.GONE);
                chamberOfCommerceField.setVisibility(LinearLayout.GONE);
            }
        }

        // Update the text for all views
        {
            final Context context = inflater.getContext();
            // Edit layout texts accordingly
            customerTypeTitle.setText(AppUtils2.getText(R.string.customer_type));
            // The label is set here as well because the non-corporate branch skips
            // setCustomerType, which otherwise writes it.
            customerTypeValue.setText(AppUtils2.getText(customerType.nameResId));
            companyNameTitle.setText(AppUtils2.getText(R.string.company_name_business));
            vatTitle.setText(AppUtils2.getText(R.string.vat));
            chamberOfCommerceTitle.setText(AppUtils2.getText(R.string.chamber_of_commerce));

            customerTypeTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
            customerTypeValue.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
            companyNameTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
            companyNameField.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
            vatTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
            vatField.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
            chamberOfCommerceTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
            chamberOfCommerceField.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

            customerTypeContainer.setOnTouchListener(new PopupMenuTouchListener(this, context, 1));
        }

        // A null value becomes an empty string. So a customer with only a VAT number still gets
        // empty text in the other two inputs.
        if (userData != null && userData.getCustomer() != null)
        {
            {
                final String companyName = userData.getCustomer().getCompanyName() == null ? "" : userData.getCustomer().getCompanyName();
                companyNameField.setText(companyName);
            }
            {
                final String vatNumber = userData.getCustomer().getVatNumber() == null ? "" : userData.getCustomer().getVatNumber();
                vatField.setText(vatNumber);
            }
            {
                final String cocNumber = userData.getCustomer().getCocNumber() == null ? "" : userData.getCustomer().getCocNumber();
                chamberOfCommerceField.setText(cocNumber);
            }
        }

        return rootView;
    }

    @Override
    public final void onDetach()
    {
        super.onDetach();
        isAttached = false;
        // isLoaded is set to true only in onCreateView and set back to false only here.
        isLoaded = false;
    }

    @Override
    public final void onSaveInstanceState(@NonNull final Bundle outState)
    {
        // The keys must match the ones onCreate reads: userData, isAttached and
        // selectedCustomerType.
        outState.putParcelable("userData", userData);
        outState.putBoolean("isAttached", isAttached);
        outState.putSerializable("selectedCustomerType", customerType);
    }

    /**
     * Stores the type and relabels the chooser. It shows the six business views only for BUSINESS,
     * and for PERSONAL empties the three inputs, so switching away discards typed company data. It
     * must run after onCreateView, because it writes to the views found there.
     */
    public final void setCustomerType(final CustomerType customerType)
    {
        this.customerType = customerType;

        customerTypeValue.setText(AppUtils2.getText(customerType.nameResId));
        companyNameTitle.setVisibility(customerType == CustomerType.BUSINESS  ? View.VISIBLE : View.GONE);
        companyNameField.setVisibility(customerType == CustomerType.BUSINESS  ? View.VISIBLE : View.GONE);
        vatTitle.setVisibility(customerType == CustomerType.BUSINESS ? View.VISIBLE : View.GONE);
        vatField.setVisibility(customerType == CustomerType.BUSINESS ? View.VISIBLE : View.GONE);
        chamberOfCommerceTitle.setVisibility(customerType == CustomerType.BUSINESS ? View.VISIBLE : View.GONE);
        chamberOfCommerceField.setVisibility(customerType == CustomerType.BUSINESS ? View.VISIBLE : View.GONE);

        if (customerType == CustomerType.PERSONAL)
        {
            companyNameField.getText().clear();
            vatField.getText().clear();
            chamberOfCommerceField.getText().clear();
        }
    }
}
