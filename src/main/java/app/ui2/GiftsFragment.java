/*
 * Screen that lists the products of every gift group passed in its arguments as a two-column grid
 * and lets the user put one gift in the cart. The host activity must implement GiftsHost, and it
 * is also used as a MainActivity to set up navigation with the cart tab selected. Each GiftProduct
 * is wrapped in a Product that carries its group's id and from-amount, and the price argument goes
 * to the adapter. As the GiftListener handed to the adapter, this fragment opens a dialog for the
 * first option that has no chosen value, and it stores a chosen gift before going back.
 */
package app.ui2;

import app.listener.GiftListener;
import app.callbacks.GiftsHost;
import app.config.AppConfig;
import app.enumswitch.BottomNavMenu;
import app.enumswitch.ShopDatabase;
import app.font.FontLoader;
import app.font.FontWeight;
import app.gson.GiftGroup;
import app.gson.GiftProduct;
import app.home.adapter.ClickDispatcher;
import app.layout.LayoutNodeDelegate;
import app.model.OptionValue;
import app.model.ProductOption;
import app.model.ProductVariant;
import app.helper.ActivityUiHelper;
import app.ui.adapter.GiftAdapter;
import app.util.AppUtils2;
import app.util.ShopUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.Product;
import nl.fentetia.app.model.gson.startup.NavItem;

/**
 * Fragment for the gifts screen.
 * <p>
 *   Lists the products of all gift groups in a grid.
 */
public class GiftsFragment extends Fragment implements GiftListener {

    public static final int DEFAULT_VALUE = 0;
    public static final int zeroFlag = 0;

    /*------------------------------------------
     *--------------- PROPERTIES ---------------
     *-----------------------------------------*/

    /**
     * Reference to components for user interface events.
     */
    public GiftsHost host;

    /**
     * 层级布局的主容器。
     */
    public RelativeLayout layout;

    /**
     * 视图中的返回按钮。
     */
    public ImageButton btnBack;

    /**
     * 页面内容标题的文本组件。
     */
    public TextView content;

    /**
     * 礼品列表的回收视图。
     */
    public RecyclerView recycler;

    /**
     * 礼品列表的适配器。
     */
    public GiftAdapter adapter;

    /**
     * 更新购物车中的礼物商品。
     */
    public ShopDatabase shopDb;

    /**
     * The gift groups passed in the arguments.
     */
    public ArrayList gifts;

    /**
     * The price passed in the arguments.
     */
    public double price;

    /*------------------------------------------
     *------- FRAGMENT LIFE CYCLE METHODS ------
     *-----------------------------------------*/

    /**
     * Fragment attached.
     * <p>
     *   Get a reference to the components linked to callbacks.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails if the activity does not implement GiftsHost; the failure is recorded
            // in Crashlytics and rethrown with the activity's description in the message.
            host = (GiftsHost) getActivity();

        } catch (ClassCastException exception) {
            FirebaseCrashlytics.getInstance().recordException(exception);
            String errorMessage = getActivity().toString() + " must implement " + GiftsHost.class.getSimpleName();
            throw new ClassCastException(errorMessage);
        }
    }

    /**
     * Fragment created.
     * <p>
     *   Nothing special to do here besides reading the variables.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Price and gift groups come from the saved state after recreation and from the arguments
        // otherwise; without arguments, the fragment throws.
        if (savedInstanceState != null) {
            price = savedInstanceState.getDouble("price");
            gifts = savedInstanceState.getParcelableArrayList("gifts");
        } else {
            Bundle bundle = getArguments();
            if (bundle == null) {
                String errorMessage = "getArguments() == null";
                throw new IllegalArgumentException(errorMessage);
            }
            price = bundle.getDouble("price");
            gifts = bundle.getParcelableArrayList("gifts");
        }
    }

    /**
     * Create the view when we show the fragment.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        // host was set in onAttach, so this cast also requires the activity to be a MainActivity.
        MainActivity activity = (MainActivity) host;
        BottomNavMenu bottomNavigation = activity.bottomNavigation;
        // Bottom navigation is shown only when it exists and has a MENU destination.
        boolean showNavigation = bottomNavigation != null && bottomNavigation.hasDestination(NavItem.MENU);
        ActivityUiHelper.configureActivity(activity, showNavigation, true, 1);
        // The menu selection is cleared with -1 and no item, and the cart tab is selected.
        activity.setMenuSelection(-1L, null);
        activity.selectTab(NavItem.CART);

        // Ready to inflate the layout,
        // and get a reference to the UI components.
        View view = inflater.inflate(R.layout.fragment_gifts, parent, false);

        // Reference to the app database.
        shopDb = new ShopDatabase(inflater.getContext());

        // 该视图的组件。
        layout = view.findViewById(R.id.parent_layout);
        btnBack = view.findViewById(R.id.back_icon);
        content = view.findViewById(R.id.gifts_title);
        recycler = view.findViewById(R.id.gifts_recyclerview);

        Context context = inflater.getContext();

        // 此视图的条线和颜色。
        layout.setBackgroundColor(AppConfig.getBackgroundColor(context));

        btnBack.setImageResource(R.drawable.icon_triangular_left);

        context = inflater.getContext();
        content.setText(AppUtils2.getText(R.string.gifts_title));
        content.setTypeface(FontLoader.load(FontWeight.BOLD));

        // 设置适配器列表。
        adapter = new GiftAdapter(price, this);
        // With stable ids, the grid can match items across the full refresh below, using the ids
        // the adapter reports.
        adapter.setHasStableIds(true);
        recycler.setAdapter(adapter);
        // Without an item animator, the full refresh redraws the grid with no change animations.
        recycler.setItemAnimator(null);
        // Grid with two columns.
        recycler.setLayoutManager(new GridLayoutManager(context, 2));

        btnBack.setOnClickListener(new ClickDispatcher(17, this));

        // 从我们读取的商品中更新列表。
        ArrayList list = new ArrayList<>();
        // gifts must be non-null at this point. Each group yields one Product per GiftProduct, so
        // two groups with 3 and 2 products give 5 grid cells.
        for (GiftGroup group : (ArrayList<GiftGroup>) gifts) {
            for (GiftProduct product : group.getProducts()) {
                list.add(new Product(product, group.getId(), group.getFromAmount()));
            }
        }
        // The adapter's own list is cleared and refilled in place, and then a full data change is
        // signalled.
        ArrayList items = adapter.items;
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();

        return view;
    }

    /**
     * View destroyed.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Clear the callback reference.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment does not hold on to the activity; onAttach sets it
        // again.
        host = null;
    }

    /**
     * Let's save the instance state.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // Stored under the same keys that onCreate reads back.
        savedInstanceState.putDouble("price", price);
        savedInstanceState.putParcelableArrayList("gifts", gifts);
    }


    /**
     * Adds the gift to the cart and goes back.
     */
    @Override
    public final void addGiftToCart(Product gift, ArrayList ids) {
        // ids are the chosen option value ids. When no variant matches them, the selected variant
        // id is set to an empty string.
        ProductVariant variant = ShopUtils.findVariantByOptions(gift.getVariants(), ids);
        String id = (variant == null ? "" : variant.getId());

        gift.setSelectedVariantId(id);
        gift.setSelectedOptionsIds(ids);
        // Only one unit of the gift is stored.
        gift.setQuantity(1);

        // Stored gifts are cleared before the new gift is added.
        shopDb.clearGifts();
        shopDb.addGift(gift);

        // 好了，我们来收拾东西吧。
        ((MainActivity) host).onBackPressed();
    }

    /**
     * Show the selection option dialog when
     * the user select a specific gift.
     */
    @Override
    public final void showOptionDialog(Product gift, ArrayList ids) {

        //
        // 循环所有选项，只为第一个需要显示的选项打开对话框。
        //
        for (ProductOption option : gift.getOptions()) {

            //
            // 跳过不需要显示的选项。
            //
            if (ShopUtils.hasAnyValueIn(option, ids)) {
                // An option that already has one of its values in ids is skipped.
                continue;
            }

            //
            // 找到该选项中匹配的值。
            //
            String id = null;
            // id stays null when no value of this option matches.
            OptionValue result = ShopUtils.findMatchingValue(option, ids);
            if (result != null) {
                id = result.getId();
            }

            //
            // Add the ones that match and show them.
            //
            ArrayList items = ShopUtils.createSelectableItems(option, id, gift.getVariants());
            // An option with no selectable items opens no dialog, yet the break below still ends
            // the loop after it.
            if (!items.isEmpty()) {

                // The copy drops this option's own id, so active states are computed from the
                // other choices only; the dialog's delegate still receives the full ids.
                ArrayList result1 = new ArrayList<>(ids);
                result1.remove(id);

                ShopUtils.updateItemsActive(result1, items, gift.getVariants(),
                        ShopUtils.findVariantsByOptions(gift.getVariants(), result1), 2);

                SpinnerItemsDialogFragment dialog = SpinnerItemsDialogFragment.newInstance(items, option.getName(), false);
                // The delegate gets the ids, this option's id, the gift and the dialog, so it can
                // act on the user's pick.
                dialog.listener = new LayoutNodeDelegate(this, ids, id, gift, dialog);

                FragmentManager manager = getFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(dialog, SpinnerItemsDialogFragment.class.getSimpleName());
                // Committing with allowed state loss lets the dialog be added after state has been
                // saved, but then it may not be restored.
                transaction.commitAllowingStateLoss();
            }

            // Each call handles only the first option without a chosen value.
            break;
        }
    }
}
