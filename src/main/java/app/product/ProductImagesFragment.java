/*
 * A full-screen product image viewer: a ViewPager2 of images with a dots indicator and a close
 * button. It needs its activity to implement ProductPageListener and, in onCreateView, to be a
 * MainActivity, which it sets up for this screen. The image list and start page come from saved
 * state when present and otherwise from the arguments. onSaveInstanceState writes the current page
 * back under the same keys, so a recreated viewer returns to the same image.
 */
package app.product;

import app.pager.PageChangeListener;
import app.config.AppConfig;
import app.extension.ActivityExtensions;
import app.home.adapter.ClickDispatcher;
import app.listener.ProductPageListener;
import app.ui.adapter.ImagesViewerAdapter;
import app.util.AppUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;

import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;

public class ProductImagesFragment extends Fragment {

    public ArrayList productImages;
    public int position = 0;

    public ImagesViewerAdapter adapter;
    public ViewPager2 viewPager;
    public DotsIndicator dotsIndicator;
    public ImageButton closeButton;

    public ProductPageListener listener;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A host that lacks ProductPageListener is recorded to Crashlytics and then rethrown with
        // a message naming the interface, so attaching fails at once.
        try {
            listener = (ProductPageListener) getActivity();
        } catch (ClassCastException e) {
            //Log the exception
            FirebaseCrashlytics.getInstance().recordException(e);
            throw new ClassCastException(getActivity().toString()
                    + " must implement " + ProductPageListener.class.getSimpleName());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments, which keeps the page the user last viewed; with neither
        // the fragment cannot run and throws.
        if (savedInstanceState != null) {
            productImages = savedInstanceState.getParcelableArrayList("productImages");
            position = savedInstanceState.getInt("viewpagerPosition");
        } else if (getArguments() != null) {
            productImages = getArguments().getParcelableArrayList("productImages");
            position = getArguments().getInt("viewpagerPosition");
        } else {
            throw new IllegalArgumentException("getArguments() == null");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Casts the listener to MainActivity, so the viewer only works inside one; the menu
        // selection and the selected tab are cleared while it is open.
        ActivityExtensions.configure((MainActivity) listener, false, false, 1);
        ((MainActivity) listener).setMenuSelection(-1L, null);
        ((MainActivity) listener).selectTab(null);

        View view = inflater.inflate(R.layout.fragment_productpage_images_viewer, container, false);

        closeButton = view.findViewById(R.id.close_icon);
        viewPager = view.findViewById(R.id.view_pager);
        dotsIndicator = view.findViewById(R.id.view_pager_dots_indicator);

        Context context = inflater.getContext();

        closeButton.setImageResource(AppUtils.getCloseIcon());
        dotsIndicator.setSelectedDotColor(AppConfig.getMainColor(context));

        adapter = new ImagesViewerAdapter(productImages);
        adapter.setItemClickListener(new PageChangeListener(5, this));
        viewPager.setAdapter(adapter);
        // Jumps to the start page without a smooth scroll; the adapter is set first so there are
        // items to select.
        viewPager.setCurrentItem(position, false);
        // Keeps one page built on each side of the current one.
        viewPager.setOffscreenPageLimit(1);
        dotsIndicator.setViewPager2(viewPager);
        // A single image hides the dots, e.g. 1 item gives GONE and 2 give VISIBLE.
        dotsIndicator.setVisibility(adapter.getItemCount() > 1 ? View.VISIBLE : View.GONE);

        closeButton.setOnClickListener(new ClickDispatcher(26, this));

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Keys must match those read back in onCreate.
        if (viewPager != null) position = viewPager.getCurrentItem();
        // position was refreshed from the pager just above when a view exists; otherwise the last
        // known value is saved.
        outState.putParcelableArrayList("productImages", productImages);
        outState.putInt("viewpagerPosition", position);
    }
}
