/*
 * Handles taps on an EditGuestAddressFragment's address fields and chooses the action by index.
 * Index 0 opens a country picker over the startup countries, and index 1 opens a region picker.
 * Each picker is added through the owner's child fragment manager, with a ShopSelectionListener
 * bound to the owner as its selection callback. Any other index makes the host MainActivity go
 * back.
 */
package app.ui2;

import app.config.AppConfig;
import app.util.AppUtils2;
import app.util2.AppDataStore;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.Country;
import nl.fentetia.app.model.gson.startup.PlatformType;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

public final class AddressFieldClickListener
  implements View.OnClickListener
{
  public final int index;
  public final EditGuestAddressFragment owner;

  public AddressFieldClickListener(EditGuestAddressFragment owner, int index)
  {
    this.index = index;
    this.owner = owner;
  }

  @Override
  final public void onClick(View v)
  {
    switch (index)
    {
      case 0:
      {
        CountryPickerFragment fragmentCountryPicker =
        CountryPickerFragment.newInstance(AppDataStore.getStartupCountries());
        fragmentCountryPicker.countrySelectionListener = new ShopSelectionListener(owner);
        FragmentManager fragmentManager = owner.getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(fragmentCountryPicker, CountryPickerFragment.class.getSimpleName());
        // commitAllowingStateLoss does not throw if state is already saved, but the added picker
        // can then be lost on restore.
        transaction.commitAllowingStateLoss();
      }
      break;
      case 1:
      {
        // The region picker opens only on Shopify, and only when the trimmed country text matches
        // a country with regions; otherwise the tap does nothing.
        Country country = AppUtils2.findCountryWithRegions(owner.country.getText().toString().trim());

        if (AppConfig.getShopType2() == PlatformType.SHOPIFY && country != null)
        {
          RegionPickerDialogFragment fragmentRegionPicker =
          RegionPickerDialogFragment.newInstance(country.getRegions());
          fragmentRegionPicker.regionSelectionListener = new ShopSelectionListener(owner);
          FragmentManager fragmentManager = owner.getChildFragmentManager();
          FragmentTransaction transaction = fragmentManager.beginTransaction();
          transaction.add(fragmentRegionPicker, RegionPickerDialogFragment.class.getSimpleName());
          transaction.commitAllowingStateLoss();
        }
      }
      break;
      default:
        ((MainActivity) owner.listener).onBackPressed();
    }
  }
}
