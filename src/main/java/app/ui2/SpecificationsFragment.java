/*
 * Screen that shows a list of specification entries passed in its arguments, with a back button
 * and a title in the toolbar. The host activity must implement SpecificationsHost, and it is also
 * used as a MainActivity to configure the activity UI and clear the menu and tab selection. The
 * list is read in onCreate under "specificationsList", from the saved state after recreation and
 * from the arguments on first creation, and it is saved under the same key. The adapter receives
 * the list once in onCreateView, and the list view gets its layout manager from
 * RecyclerUtils.setLinearLayoutManager.
 */
package app.ui2;

import app.util.AppUtils2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import app.callbacks.SpecificationsHost;
import app.config.AppConfig;
import app.font.FontLoader;
import app.font.FontWeight;
import app.home.adapter.ClickDispatcher;
import app.recycler.RecyclerUtils;
import app.helper.ActivityUiHelper;
import app.ui.adapter.SpecificationAdapter;

import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;

/**
 * Fragment for the specifications screen.
 * <p>
 *     Shows a list of specifications.
 */
public class SpecificationsFragment extends Fragment {

    /*------------------------------------------
     *--------------- PROPERTIES ---------------
     *-----------------------------------------*/

    /**
     * Reference to components for user interface events.
     */
    public SpecificationsHost callbacks;

    /**
     * 此视图中包含所有其他元素的层叠布局。
     */
    public RelativeLayout layout;

    /**
     * The back button of the toolbar.
     */
    public ImageButton backView;

    /**
     * 工具栏中的操作按钮文本。
     */
    public TextView title;

    /**
     * 工具栏的标题。
     */
    public TextView toolbar;

    /**
     * 规格列表的回收视图。
     */
    public RecyclerView list;

    /**
     * 规格列表的适配器。
     */
    public SpecificationAdapter adapter;

    /**
     * 规格列表。
     */
    public ArrayList specifications;


    /*------------------------------------------
     *------- FRAGMENT LIFE CYCLE METHODS ------
     *-----------------------------------------*/

    /**
     * Fragment attached.
     * <p>
     *     Get a reference to the components linked to callbacks.
     */
    @Override
    public final void onAttach(Context context) {

        //
        // 使用主要Android框架实现附加。
        //
        super.onAttach(context);

        try {
            // The cast fails if the activity does not implement SpecificationsHost; the failure is
            // recorded in Crashlytics and rethrown with the activity's description in the message.
            callbacks = (SpecificationsHost) getActivity();

        } catch (ClassCastException exception) {

            //
            // 我们必须在活动和SpecificationsHost合同之间实现回调。
            // 否则生成一个异常，让程序员修复这个问题。针对
            // 实例，如果他们忘记实现特定的回调。
            //
            FirebaseCrashlytics.getInstance().recordException(exception);
            String errorMessage = getActivity().toString() + " must implement " + SpecificationsHost.class.getSimpleName();
            throw new ClassCastException(errorMessage);
        }
    }

    /**
     * Fragment created.
     * <p>
     *     Nothing special to do here besides reading the variables.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the arguments; without either, onCreate throws on first
        // creation.
        if (savedInstanceState != null) {
            specifications = savedInstanceState.getParcelableArrayList("specificationsList");

        } else {
            Bundle bundle = getArguments();
            if (bundle == null) {
                String errorMessage = "getArguments() == null";
                throw new IllegalArgumentException(errorMessage);
            }
            specifications = bundle.getParcelableArrayList("specificationsList");
        }
    }

    /**
     * Create the view when we show the fragment.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        // callbacks was set in onAttach, so the activity must also be a MainActivity.
        MainActivity activity = (MainActivity) callbacks;
        ActivityUiHelper.configureActivity(activity, false, false, 1);
        activity.setMenuSelection(-1L, null);
        // The menu selection is cleared with -1, and null is passed as the tab.
        activity.selectTab(null);

        // Ready to inflate the layout,
        // and get a reference to the UI components.
        View view = inflater.inflate(R.layout.fragment_specifications, parent, false);

        // 该视图的组件。
        layout = view.findViewById(R.id.parent_layout);
        backView = view.findViewById(R.id.icon1);
        toolbar = view.findViewById(R.id.toolbar_title);
        title = view.findViewById(R.id.action_title);
        list = view.findViewById(R.id.specifications_recyclerview);

        Context context = inflater.getContext();

        // 此视图的条线和颜色。
        layout.setBackgroundColor(AppConfig.getBackgroundColor(context));

        backView.setImageResource(R.drawable.icon_triangular_left);

        context = inflater.getContext();
        toolbar.setText(AppUtils2.getText(R.string.specifications));
        title.setText(AppUtils2.getText(R.string.toolbar_next_button));
        // The action label gets its text but is hidden, so the toolbar shows only the back button
        // and the title.
        title.setVisibility(View.GONE);

        toolbar.setTypeface(FontLoader.load(FontWeight.BOLD));
        title.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));

        // 设置适配器列表。
        adapter = new SpecificationAdapter(specifications);
        // With stable ids, the list can match rows across data changes, using the ids the adapter
        // reports.
        adapter.setHasStableIds(true);
        list.setAdapter(adapter);
        // Without an item animator, rows change with no animation.
        list.setItemAnimator(null);
        RecyclerUtils.setLinearLayoutManager(1, list);

        backView.setOnClickListener(new ClickDispatcher(22, this));

        return view;
    }

    /**
     * Clear the callback reference.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment holds no activity reference; onCreateView needs
        // onAttach to set it again.
        callbacks = null;
    }

    /**
     * Let's save the instance state.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // onCreate reads the list back under this same key.
        savedInstanceState.putParcelableArrayList("specificationsList", specifications);
    }
}
